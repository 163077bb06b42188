/*
 * Displays one glossary entry loaded by EntryModule. It shows the passed word at once, marks
 * deleted entries, then fetches the entry off the main thread and fills in the word, explanation
 * and edit time on the main thread.
 */
package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.EntryModule;
import com.talverex.mooc.business.ui.obj.Entry;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One glossary entry (the "entryId" extra): its word, explanation and when it was written. The
 * "word" extra is shown while the entry loads; "isDeltete" marks an entry that was deleted.
 */
public class EntryDetailActivity extends AppCompatActivity {
    private TextView word;
    private TextView explain;
    private TextView editTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_detail);
        setSupportActionBar((Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        word = (TextView) findViewById(R.id.word);
        explain = (TextView) findViewById(R.id.explain);
        editTime = (TextView) findViewById(R.id.text_edit_time);
        // A placeholder so the word shows before loading finishes; a null extra leaves the view
        // empty.
        word.setText(getIntent().getStringExtra("word"));
        // The deleted marker is hidden unless the "isDeltete" extra is true; the default is false.
        findViewById(R.id.text_deleted).setVisibility(
                getIntent().getBooleanExtra("isDeltete", false) ? View.VISIBLE : View.GONE);
        // The fetch runs on a new thread and its callbacks run on the main thread, because they
        // update views.
        EntryModule.getInstance().getEntry(getIntent().getStringExtra("entryId"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Entry>() {
                    @Override
                    public void call(Entry entry) {
                        // The loaded word replaces the placeholder from the intent.
                        word.setText(entry.getWords());
                        explain.setText(entry.getExplain());
                        // The edit time is shown as the entry's formatted create time followed by
                        // a fixed suffix.
                        editTime.setText(entry.getCreateTime2() + "编辑");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only a toast appears; the placeholder word stays and the
                        // explanation stays empty.
                        Toast.makeText(EntryDetailActivity.this, "加载失败:" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
