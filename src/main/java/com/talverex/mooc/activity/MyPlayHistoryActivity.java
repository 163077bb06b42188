/*
 * Shows the user's play history as a paged list and opens the player when an entry is tapped.
 * onCreate reads the first page from PlayPositionModule. Pull-to-refresh syncs histories in the
 * background and then rebuilds the list from offset 0, and scrolling to the bottom appends the
 * next page at an offset equal to the current row count. historyItems is the one list the adapter
 * reads; each VideoPlayHistory is wrapped in a HistoryItem of view type 2. allLoaded stops paging
 * after an empty page, and a refresh resets it.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.business.ui.obj.VideoPlayHistory;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyPlayHistoryActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_tip)
    TextView emptyTip;

    private MyAdapter adapter;

    /**
     * This is the adapter's only data source. Every change to it is followed by
     * notifyDataSetChanged, and each change happens on the main thread, either in onCreate, in the
     * scroll callback or in the refresh result.
     */
    private List<HistoryItem> historyItems = new ArrayList<>();

    /**
     * Set once a load-more page comes back empty, after which the scroll listener returns at once.
     * Only a successful refresh clears it.
     */
    private boolean allLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_play_history);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // Reads the first page synchronously on the main thread, with offset 0 and 50, the same
        // arguments the refresh path uses.
        final List<VideoPlayHistory> histories = PlayPositionModule.getInstance().getPlayHistories(0, 50);

        adapter = new MyAdapter();
        recycler.setAdapter(adapter);
        // The adapter is attached before this check, so with no histories it shows zero rows and
        // only the empty tip is visible.
        if (!histories.isEmpty()) {
            addHistoryItems(histories);
            adapter.notifyDataSetChanged();
        } else {
            emptyTip.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The sync runs on a new thread and the callbacks run on the main thread. The
                // Boolean it emits is ignored, and any emission triggers a reload of the first
                // page.
                PlayPositionModule.getInstance().syncPlayHistories()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                swipeRefreshLayout.setRefreshing(false);
                                // The list is cleared and allLoaded is reset before reloading, so
                                // paging restarts from offset 0 and works again after an earlier
                                // empty page.
                                historyItems.clear();
                                allLoaded = false;
                                final List<VideoPlayHistory> histories = PlayPositionModule.getInstance().getPlayHistories(0, 50);
                                if (!histories.isEmpty()) {
                                    addHistoryItems(histories);
                                    emptyTip.setVisibility(View.GONE);
                                } else {
                                    emptyTip.setVisibility(View.VISIBLE);
                                    historyItems.clear();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the current rows stay as they are; only the spinner
                                // is stopped and a toast is shown.
                                throwable.printStackTrace();
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(MyPlayHistoryActivity.this, "刷新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Guards against appending twice. It is true only while a page is being added inside
            // one onScrollStateChanged call.
            boolean loadingMore = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (allLoaded) {
                    return;
                }
                // Paging is checked only when scrolling comes to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadingMore) {
                    int totalItemCount = adapter.getItemCount();
                    // 判断是否滚动到底部
                    if (totalItemCount > 0 && (((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition() + 1) == totalItemCount) {
                        loadingMore = true;
                        // Example: with 50 rows the last visible position is 49, and 49 + 1 equals
                        // 50, so this requests the page at offset 50. A short final page still
                        // lets one more request happen, and only the empty reply that follows sets
                        // allLoaded.
                        final List<VideoPlayHistory> histories = PlayPositionModule.getInstance().getPlayHistories(adapter.getItemCount(), 50);

                        addHistoryItems(histories);
                        adapter.notifyDataSetChanged();
                        // Both a null and an empty page end paging. addHistoryItems has already
                        // ignored them, so no rows are added.
                        if (histories == null || histories.isEmpty()) {
                            allLoaded = true;
                        }
                        loadingMore = false;
                    }
                }
            }
        });
    }

    /**
     * Appends one HistoryItem of view type 2 per history, in the given order, with playNum left at
     * -1. Null or empty input adds nothing. Callers must notify the adapter themselves.
     */
    private void addHistoryItems(List<VideoPlayHistory> histories) {
        if (histories == null || histories.isEmpty()) {
            return;
        }
        for (VideoPlayHistory history : histories) {
            HistoryItem item = new HistoryItem();
            // view type of an open course item
            item.viewType = 2;
            item.data = history;
            historyItems.add(item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name goes to both the feedback manager and analytics. onPageStart here is
        // paired with onPageEnd in onPause.
        FeedbackManager.getInstance().setCurrentPage("播放历史");
        MobclickAgent.onPageStart("播放历史");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("播放历史");
        MobclickAgent.onPause(this);
    }

    /**
     * Row model for the adapter. data holds a VideoPlayHistory for type 2. A playNum of -1 means
     * the count is not fetched yet; onBindViewHolder caches the fetched value here so later binds
     * of the same item skip the request.
     */
    public class HistoryItem {
        public int viewType;
        public Object data;
        public int playNum = -1;
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // historyItems is filled only through addHistoryItems, which always sets type 2, so
            // rows from this screen always take this branch.
            switch (viewType) {
                case 2:
                    return new OpenItemViewHolder(LayoutInflater.from(MyPlayHistoryActivity.this)
                            .inflate(R.layout.item_recycleview_homepage_open,
                                    parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HistoryItem item = getHistoryItem(position);
            if (holder instanceof OpenItemViewHolder) {
                final OpenItemViewHolder viewHolder = (OpenItemViewHolder) holder;
                // The tag records which item this recycled holder currently shows, so the async
                // callbacks below can tell whether their result still belongs here.
                viewHolder.itemView.setTag(item);
                final VideoPlayHistory history = (VideoPlayHistory) item.data;
                viewHolder.tvAct1MarketCourseName.setText(history.getVideoName());
                // The row height in pixels is passed to ImageUrlUtil to build a cover URL sized
                // for the row.
                final int height = getResources().getDimensionPixelSize(R.dimen.market_item_height);
                Picasso.with(MyPlayHistoryActivity.this)
                        .load(ImageUrlUtil.getResizedUrl(history.getVideoCover(), height))
                        .placeholder(R.drawable.place_holder_course_intro)
                        .into(viewHolder.ivAct1MarketCourseFrontCover);
                // "--" stands in until a university is known. The course-detail fetch below may
                // fill it in and also saves it on the history.
                if (history.getVideoUniversity() != null) {
                    viewHolder.tvAct1MarketCourseUniversity.setText(history.getVideoUniversity());
                } else {
                    viewHolder.tvAct1MarketCourseUniversity.setText("--");
                }
                if (item.playNum >= 0) {
                    viewHolder.textPlayNum.setText(item.playNum + "次");
                } else {
                    // A negative playNum means there is no cached count yet, so the course detail
                    // is fetched on a new thread through a subscription bound to this activity.
                    // The fetch runs again each time the item is bound while the count is still
                    // missing.
                    AppObservable.bindActivity(MyPlayHistoryActivity.this, VideoModule.getInstance().getCourseDetail(history.getCourseId()))
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<CourseDetail>() {
                                @Override
                                public void call(CourseDetail detail) {
                                    // The results are cached on the item and the history before
                                    // the tag check. A holder that was recycled meanwhile still
                                    // leaves the data in place for the next bind.
                                    item.playNum = detail.getJoinNum();
                                    if (detail.getUniversity() != null) {
                                        history.setVideoUniversity(detail.getUniversity().getName());
                                    }
                                    // If the holder now shows another item, the views are left
                                    // alone so that item's count is not overwritten.
                                    if (viewHolder.itemView.getTag() != item) {
                                        return;
                                    }
                                    viewHolder.textPlayNum.setText(detail.getJoinNum() + "次");
                                    if (detail.getUniversity() != null) {
                                        viewHolder.tvAct1MarketCourseUniversity.setText(detail.getUniversity().getName());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // playNum stays -1 on failure, so the next bind of this item
                                    // tries again.
                                    if (viewHolder.itemView.getTag() == item) {
                                        viewHolder.textPlayNum.setText("获取失败");
                                    }
                                }
                            });
                }

                // A tap loads the Video by id in the background and then starts
                // SubtitleOverviewPlayerActivity with the course id and that video. Errors are
                // only printed, so a failed tap does nothing visible.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoModule.getInstance().getVideo(history.getVideoId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1<Video>() {
                                    @Override
                                    public void call(Video video) {
                                        Intent intent = IntentHelper.createPlayerIntent(MyPlayHistoryActivity.this, SubtitleOverviewPlayerActivity.class, history.getCourseId(), video);
                                        startActivity(intent);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });


                    }
                });

            }
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the item itself; onCreateViewHolder handles only type 2.
            return getHistoryItem(position).viewType;
        }

        /**
         * Indexes straight into historyItems; an index outside 0..size-1 throws from
         * ArrayList.get.
         */
        public HistoryItem getHistoryItem(int index) {
            return historyItems.get(index);
        }

        @Override
        public int getItemCount() {
            return historyItems == null ? 0 : historyItems.size();
        }


        public class OpenItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_act_1_market_send_word)
            TextView tvAct1MarketCourseUniversity;
            @BindView(R.id.iv_act_1_market_course_front_cover)
            ImageView ivAct1MarketCourseFrontCover;
            @BindView(R.id.text_play_num)
            TextView textPlayNum;
            @BindView(R.id.tv_act_1_market_course_name)
            TextView tvAct1MarketCourseName;

            OpenItemViewHolder(View itemView) {
                super(itemView);
                // Fills the four annotated fields from the row view through the matching binding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }


    }
}
