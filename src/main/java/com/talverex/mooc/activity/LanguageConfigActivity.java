/*
 * Shows a list of language entries, each with a name, a pass date and a level, and lets the user
 * pick another language to apply for. loadLanguages fetches the language info off the main thread,
 * keeps it in languageInfo and hands its entries to the adapter. The add button builds a dialog
 * from the info's exam languages and opens the chosen page in NewWebActivity with request code 1.
 * A successful result reloads the list and posts a SupportLanguageChangeEvent. Only one fetch
 * subscription is kept, and onDestroy cancels it.
 */
package com.talverex.mooc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.ObtainLanguage;
import com.talverex.mooc.business.ui.obj.TranslatorLanguageInfo;
import com.talverex.mooc.obj.SupportLanguageChangeEvent;
import com.talverex.mooc.util.TimeFormatter;

import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LanguageConfigActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    MyAdapter adapter;

    /**
     * Null until the first successful load; onAddClick treats null as "data not ready".
     */
    TranslatorLanguageInfo languageInfo;

    /**
     * The single fetch, in flight or finished, kept so that a new load or onDestroy can cancel it.
     */
    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_config);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();

        recyclerView.setAdapter(adapter);
        loadLanguages();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late result from updating the adapter of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void loadLanguages() {
        // Dropping the previous fetch means only the newest request can write languageInfo and
        // update the adapter.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = AccountManager.getInstance().getTranslatorLanguages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<TranslatorLanguageInfo>() {
                    @Override
                    public void call(TranslatorLanguageInfo info) {
                        // languageInfo is only replaced on success, so after a failed reload the
                        // previous info stays in use.
                        languageInfo = info;
                        adapter.setData(info.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // languageInfo stays null, so the add button shows the wait toast and
                        // starts the load again.
                        e.printStackTrace();
                        Toast.makeText(LanguageConfigActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.btn_add)
    public void onAddClick() {
        if (languageInfo == null) {
            Toast.makeText(LanguageConfigActivity.this, "还没准备好，请稍等", Toast.LENGTH_SHORT).show();
            // Restarts the fetch only when none is running. A finished or failed subscription
            // reports itself as unsubscribed, while one still in flight is left alone, so repeated
            // taps do not pile up requests.
            if (subscription == null || subscription.isUnsubscribed()) {
                loadLanguages();
            }
            return;
        }
        if (languageInfo.getExamLanguage() == null || languageInfo.getExamLanguage().isEmpty()) {
            Toast.makeText(LanguageConfigActivity.this, "没有可以考试的科目了", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dialog rows are built in the same order as the exam list, so the clicked index maps
        // straight back to that list's entry.
        String[] items = new String[languageInfo.getExamLanguage().size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = languageInfo.getExamLanguage().get(i).getLanguageName();
        }
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Config config = ConfigManager.getConfig();
                        // Without a loaded config there is no apply address, so the choice is
                        // ignored.
                        if(config==null){
                            return;
                        }
                        Intent intent = new Intent(LanguageConfigActivity.this, NewWebActivity.class);
                        // For example, an apply address A and a language code c give A?language=c.
                        // Request code 1 is the code onActivityResult checks for.
                        intent.putExtra("web_url", config.getApplyTranslator() + "?language=" + languageInfo.getExamLanguage().get(which).getLanguage());
                        startActivityForResult(intent, 1);
                    }
                })
                .setTitle("选择语言")
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a page that returns RESULT_OK triggers a reload and notifies other screens through
        // the event bus; a cancelled page changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadLanguages();
            EventBus.getDefault().post(new SupportLanguageChangeEvent());
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        List<ObtainLanguage> languages;

        @Override public void onBindViewHolder(MyViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        /**
         * Only stores the list; the caller must notify the adapter afterwards, as loadLanguages
         * does.
         */
        public void setData(List<ObtainLanguage> languages) {
            this.languages = languages;
        }

        public MyViewHolder inflateHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(getLayoutInflater().inflate(R.layout.item_language_select, parent, false));
        }

        public void bindItem(MyViewHolder holder, int position) {
            ObtainLanguage language = languages.get(position);
            holder.textLanguageName.setText(language.getLanguageName());
            // The long literal makes the product long, so a passTime of 1500000000 becomes
            // 1500000000000 instead of overflowing in int arithmetic.
            holder.textLanguageAdditional.setText(TimeFormatter.formatDate(language.getPassTime() * 1000L) + " 通过测试 等级" + language.getLanguageLevel());
        }

        @Override public int getItemCount() {
            // Gives zero rows before the first load sets the list, and when a result carries a
            // null list.
            return languages == null ? 0 : languages.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_language_name)
            TextView textLanguageName;
            @BindView(R.id.text_language_additional)
            TextView textLanguageAdditional;

            MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
