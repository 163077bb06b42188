package com.talverex.mooc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.goyourfly.loading.LoadingLayout;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.CircleImageView;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 词条的历史记录
 */
public class SubtitleHistoryActivity extends AppCompatActivity {

    /**
     * The toolbar id comes from the user module's R class, not this app's, so the layout must
     * define that id.
     */
    @BindView(com.midero.usermodule.ui.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_english_icon)
    ImageView ivEnglishIcon;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Null until the first page arrives, and getItemCount treats null as empty. Later pages are
     * appended to this same list.
     */
    List<SubtitleHistory> histories;
    String subtitleItemId;
    private String searchWord;
    String language;
    private Subscription historySubscription;

    /**
     * One history row. ButterKnife fills these fields from item_subtitle_history, so that layout
     * needs every bound id.
     */
    class MViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.explain)
        TextView explain;
        @BindView(R.id.icon)
        CircleImageView icon;

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.text_edit_time)
        TextView textEditTime;

        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.layout_content)
        View content;

        public MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitle_history);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The extra key is spelled "subtitelItemId". Senders must use exactly this spelling or the
        // id is null.
        subtitleItemId = getIntent().getStringExtra("subtitelItemId");
        searchWord = getIntent().getStringExtra("word");
        language = getIntent().getStringExtra("language");

        text.setText(searchWord);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter uses the raw type, so holders are cast to MViewHolder in onBindViewHolder.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MViewHolder(getLayoutInflater().inflate(R.layout.item_subtitle_history, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MViewHolder vh = (MViewHolder) holder;
                // Only called for positions below getItemCount, which is zero while histories is
                // null.
                SubtitleHistory subtitleHistory = histories.get(position);
                vh.explain.setText(subtitleHistory.getContent());
                vh.name.setText(subtitleHistory.getUserNickname());
                vh.textEditTime.setText(TimeFormatter.formatTime(subtitleHistory.getUpdateTime())+" 最后编辑");
                Picasso.with(SubtitleHistoryActivity.this)
                        .load(subtitleHistory.getAvatarUrl())
                        .into(vh.icon);
            }

            @Override
            public int getItemCount() {
                return histories == null ? 0 : histories.size();
            }
        });
        // The loading overlay is attached before the request starts, so it covers the empty list.
        // Success fades it out over 500 ms; failure swaps in the error layout.
        final LoadingLayout loader = LoadingLayout.with(this)
                .attach()
                .loadingLayout(R.layout.layout_loading_transparent_white)
                .errorLayout(R.layout.layout_loading_error)
                .show();
        // First page starts at 0 and asks for 30 entries. The request runs on a new thread and
        // results come back on the main thread because they touch views.
        historySubscription = SubtitleModule.getInstance().getSubtitleHistory(subtitleItemId, language, 0, 30)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showHistories((List<SubtitleHistory>) o);
                    }

                    private void showHistories(List<SubtitleHistory> subtitleHistories) {
                        AlphaAnimation loadingAnimation = new AlphaAnimation(1, 0);
                        loadingAnimation.setDuration(500);
                        loader.dismiss(loadingAnimation);
                        histories = subtitleHistories;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        Logger.debug("GetEntryList:" + new Gson().toJson(subtitleHistories));
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleLoadError((Throwable) o);
                    }

                    private void handleLoadError(Throwable error) {
                        loader.showError();
                        Logger.error(error);
                    }
                });


        // Paging state lives in this listener. loading blocks overlapping requests and reachedEnd
        // stops all further ones.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean loading = false;
            boolean reachedEnd = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (reachedEnd) return;
                Logger.debug("onScrollStateChanged:" + newState + ",itemCount:" + recyclerView.getAdapter().getItemCount() + "," + (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1));
                // Only acts once scrolling stops, and never before the first page has filled the
                // list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && recyclerView.getAdapter().getItemCount() > 0) {
                    // True when the last item is on screen, e.g. last visible index 29 + 1 == 30
                    // items.
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                        loading = true;
                        // The third argument is the number of items already shown, so after a full
                        // first page the next request starts at 30.
                        SubtitleModule.getInstance().getSubtitleHistory(subtitleItemId,language
                                , recyclerView.getAdapter().getItemCount()
                                , 30)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        appendHistories((List<SubtitleHistory>) o);
                                    }

                                    // The parameter hides the field, so the field is reached
                                    // through SubtitleHistoryActivity.this.
                                    private void appendHistories(List<SubtitleHistory> histories) {
                                        // An empty or null page marks the end. loading is left
                                        // set, and reachedEnd makes every later scroll event
                                        // return early.
                                        if (histories == null || histories.isEmpty()) {
                                            reachedEnd = true;
                                            return;
                                        }
                                        loading = false;
                                        SubtitleHistoryActivity.this.histories.addAll(histories);
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logError((Throwable) o);
                                    }

                                    private void logError(Throwable error) {
                                        loading = false;
                                        Toast.makeText(SubtitleHistoryActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                                        Logger.error(error);
                                    }
                                });
                    }
                }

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

    @Override
    protected void onPause() {
        super.onPause();
        FeedbackManager.getInstance().setCurrentPage("字幕历史");
        // The string passed here matches the one in onResume; keep both in sync.
        MobclickAgent.onPageEnd("字幕历史");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("字幕历史");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        if (historySubscription != null) {
            historySubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
