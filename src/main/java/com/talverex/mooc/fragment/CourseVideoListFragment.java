/*
 * Shows one course's units and videos in a RecyclerView as one flat list, where type 1 rows are
 * unit headers and type 2 rows are videos. loadVideoList asks VideoModule for the joined or the
 * public unit list, depending on membership. It rebuilds the adapter rows, the URL-to-row map
 * videoIndexes and the jump-menu entries in one pass, then applies any scroll position saved when
 * the previous view was destroyed. Row clicks go through VideoItemListener: a row tap plays the
 * video, and a tap on a download panel starts or cancels the download. EventBus DownloadEvents
 * find their row through videoIndexes, update the Video's state and rebind that row. The loading
 * flag makes those events wait out a rebuild, and a bottom button (join or unit list) slides away
 * on scroll.
 */
package com.talverex.mooc.fragment;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goyourfly.loading.LoadingHolder;
import com.goyourfly.log.Logger;
import com.google.gson.Gson;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.PendingLoginActivity;
import com.talverex.mooc.activity.SettingsActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Units;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.DownloadEvent;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.ScrollListener;
import com.midero.usermodule.business.UserModule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.android.app.AppObservable;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 获取视频列表
 */
public class CourseVideoListFragment extends BaseFragment2 {
    @BindView(R.id.recycler_container)
    FrameLayout recyclerContainer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This view is visible only while the course is joined, and joinCourse only while it is not.
     * loadVideoList switches between them.
     */
    @BindView(R.id.unit_list)
    View unitList;
    @BindView(R.id.join_course)
    Button joinCourse;

    private String courseId;
    private String courseName;

    private int selectedPosition = 0;

    /**
     * This is passed to getUnits only when loading a course the user has not joined.
     */
    private int courseType;

    /**
     * A broadcast on the name-update action rebuilds the whole list. The receiver is registered in
     * onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadVideoList();
        }
    };
    /**
     * Holds one entry per unit, rebuilt by loadVideoList in unit order, and feeds the unit-jump
     * dialog. loadUnits leaves it unchanged.
     */
    private List<UnitEntry> unitEntries = new ArrayList<>();

    /**
     * The adapter hands clicks to this listener, which passes them to the fragment's download and
     * play methods together with the row's adapter position.
     */
    private VideoItemListener listener = new VideoItemListener() {
        @Override
        public void onVideoDownload(int position, Video video) {
            downloadVideo(position, video);
        }

        @Override
        public void onVideoPlay(int position, Video video) {
            playVideo(position, video);
        }
    };

    /**
     * This is true while a list rebuild is in progress, and onEventMainThread drops download
     * events during that time because items and videoIndexes are being cleared. Each loader's
     * completion and error handlers set it back to false.
     */
    private boolean loading = false;
    /**
     * This is re-read from VideoModule on every loadVideoList. It decides which bottom button is
     * shown and how pull-to-refresh behaves.
     */
    private boolean joined = false;

    /**
     * Builds the dialog items from unitEntries titles in list order, so the index of the chosen
     * item is also an index into unitEntries.
     */
    @OnClick(R.id.unit_list)
    public void onUnitListClick() {
        String[] units = new String[unitEntries.size()];
        Iterator<UnitEntry> iterator = unitEntries.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            units[index] = iterator.next().title;
            index++;
        }
        new AlertDialog.Builder(getActivity())
                .setCustomTitle(getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog_title, null))
                .setItems(units, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry's position is the row just after the unit's header, and the
                        // decrement moves the target back onto the header itself. For example, if
                        // the first unit has three videos, the second header is row 4, its entry
                        // holds 5, and i becomes 4.
                        int i = unitEntries.get(which).position;
                        if (i > 0) i--;

                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // When the target is below the first visible row, scrollToPosition only
                        // brings it into view at the bottom. Adding the count of fully visible
                        // rows pushes the scroll further so the header ends up near the top. For
                        // example, with rows 0 to 7 fully visible and i = 4, the scroll goes to 4
                        // + 7 = 11.
                        if (layoutManager.findFirstVisibleItemPosition() < i) {
                            int direction = i + (layoutManager.findLastCompletelyVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition());
                            // The value is capped at the last row, because scrolling to a position
                            // at or past itemCount would be out of range. With 10 rows, for
                            // example, a computed 11 becomes 9.
                            if(direction >=  recyclerView.getAdapter().getItemCount()){
                                direction = recyclerView.getAdapter().getItemCount() - 1;
                            }
                            recyclerView.scrollToPosition(direction);
                        } else if (layoutManager.findFirstVisibleItemPosition() > i) {
                            recyclerView.scrollToPosition(i);
                        }
                    }
                })
                .show();
    }


    @OnClick(R.id.join_course)
    public void onJoinClick() {
        // A user who is not logged in is sent to the login screen. A logged-in user joins through
        // MarketDetailActivity.
        if (!UserModule.getInstance().isLogin()) {
            Intent intent = new Intent(getContext(), PendingLoginActivity.class);
            startActivity(intent);
        } else {
            MarketDetailActivity.joinCourse(getActivity(), courseId, false);
        }
    }

    /**
     * The arguments are stored under "arg1", "name" and "type", and onCreate reads them back with
     * the same keys.
     */
    public static CourseVideoListFragment newInstance(String courseId, String courseName,
                                                      int courseType) {
        CourseVideoListFragment fragment = new CourseVideoListFragment();
        Bundle args = new Bundle();
        args.putString("arg1", courseId);
        args.putString("name", courseName);
        args.putInt("type", courseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the arguments Bundle that newInstance sets. A fragment created without it
        // gets null from getArguments and fails here.
        courseId = getArguments().getString("arg1");
        courseName = getArguments().getString("name");
        courseType = getArguments().getInt("type");
        Logger.debug("onCreate:CourseVideoListFragment");
        // Registering is what delivers DownloadEvents to onEventMainThread on the main thread. It
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * This is set by the first playVideo and reported by hasPlayed.
     */
    private boolean played = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the receiver registered in onCreateView and stops EventBus delivery
        // started in onCreate.
        getActivity().unregisterReceiver(updateReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course_detail, container, false);
        // ButterKnife fills the @BindView fields from the inflated root, so every later use of
        // recyclerView, the buttons or swipeRefreshLayout relies on this running first.
        ButterKnife.bind(this, root);
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.talverex.mooc.name_update"));
        // The overlay covers recyclerContainer until loadVideoList either dismisses it or switches
        // it to the error layout.
        loadingHolder = LoadingHolder.create(getContext().getApplicationContext(), recyclerContainer)
                .init()
                .loadingLayout(R.layout.layout_loading_transparent_white)
                .errorLayout(R.layout.layout_loading_error)
                .build();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the application context, which it uses only for Picasso image loads.
        adapter = new MyAdapter(getContext().getApplicationContext(), listener);
        recyclerView.setAdapter(adapter);

        // The animator is kept so change animations can be turned off below. Without that, the
        // frequent notifyItemChanged calls from download progress would cross-fade each updated
        // row.
        RecyclerView.ItemAnimator I = recyclerView.getItemAnimator();
        // Scrolling one way hides the bottom button and scrolling the other way brings it back.
        // Which button moves depends on joined at the time of the scroll.
        recyclerView.addOnScrollListener(new ScrollListener() {
            @Override
            public void onHide() {
                if (joined) {
                    hideWithAnimation(unitList);
                } else {
                    hideWithAnimation(joinCourse);
                }
            }

            @Override
            public void onShow() {
                if (joined) {
                    showWithAnimation(unitList);
                } else {
                    showWithAnimation(joinCourse);
                }
            }
        });

        if (I instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) I).setSupportsChangeAnimations(false);
        }


        // The load is asynchronous, so the first visible row saved in onDestroyView is brought
        // to the top when that load completes.
        pendingScrollPosition = VideoModule.getInstance().getScrollPosition(courseId);
        loadVideoList();

        // For a joined course, refresh first runs refreshUnits and reloads the list only when it
        // completes. On error the spinner stops and the current list stays. For a course that is
        // not joined, the list reloads at once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (joined) {
                    AppObservable.bindFragment(CourseVideoListFragment.this, VideoModule.getInstance().refreshUnits(courseId))
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<Boolean>() {
                                // The Boolean result is ignored, and the completion handler below
                                // does the reload.
                                @Override
                                public void call(Boolean aBoolean) {

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    swipeRefreshLayout.setRefreshing(false);
                                    loadVideoList();
                                }
                            });
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    loadVideoList();
                }
            }
        });


        // Translations load independently of the list. On arrival every row is rebound, and rows
        // without an entry show no translation. Failures are only logged.
        AppObservable
                .bindFragment(this, VideoModule.getInstance().getTranslations(courseId))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<HashMap<String, String>>() {
                    @Override
                    public void call(HashMap<String, String> stringStringHashMap) {
                        adapter.setTranslations(stringStringHashMap);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // A logged-out user sees a log-in prompt on the join button, in place of its layout text.
        if (!UserModule.getInstance().isLogin()) {
            joinCourse.setText("登录后可加入课程");
        }

    }

    /**
     * Slides the view down by its own measured height while fading it over 300 ms, then makes it
     * GONE when the animation ends so it no longer takes touches.
     */
    private void hideWithAnimation(final View view) {
        view.animate()
                .translationY(view.getMeasuredHeight())
                .alphaBy(1f)
                .alpha(0f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(300)
                .start();
    }

    private void showWithAnimation(final View view) {
        // The view is made visible before animating, since a view made GONE by hideWithAnimation
        // would otherwise stay hidden.
        view.setVisibility(View.VISIBLE);
        view.animate()
                .translationY(0f)
                .alphaBy(0f)
                .alpha(1f)
                .setListener(null)
                .setDuration(300)
                .start();
    }

    /**
     * This is created in onViewCreated and shared by the load callbacks, the event handler and the
     * click handlers.
     */
    private MyAdapter adapter;

    /**
     * Reports row taps as the adapter position plus the Video stored at that row.
     */
    public static interface VideoItemListener {
        void onVideoDownload(int position, Video video);

        void onVideoPlay(int position, Video video);
    }

    /**
     * Renders the flat ListItem list, where a type of 1 gets a header holder and any other type
     * gets a video holder. It has no notify calls of its own, so callers must call
     * notifyDataSetChanged or notifyItemChanged after changing items.
     */
    public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ListItem> items = new ArrayList<>();
        /**
         * Maps a video URL to its row index, matching DownloadEvent.url. If two videos share a
         * URL, the later row overwrites the earlier one, so only the later row gets updates.
         */
        private HashMap<String, Integer> videoIndexes = new HashMap<>();
        /**
         * This stays null until translations arrive. While it is null, onBindViewHolder leaves the
         * translation text as the layout or an earlier binding left it.
         */
        private HashMap<String, String> translations = null;
        private Context context;
        private VideoItemListener listener;

        public MyAdapter(Context context, VideoItemListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * This clears the rows without notifying, so RecyclerView still holds the old count until
         * the caller's notifyDataSetChanged.
         */
        public void clearItems() {
            items.clear();
        }

        public void addItem(ListItem item) {
            items.add(item);
        }

        /**
         * Returns the live list, and playVideo changes the Video objects in it directly.
         */
        public List<ListItem> getItems() {
            return items;
        }

        public void setTranslations(HashMap<String, String> translations) {
            this.translations = translations;
        }

        public HashMap<String, Integer> getVideoIndexes() {
            return videoIndexes;
        }

        public ListItem getItem(int index) {
            return items.get(index);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video_list, parent, false);
                return new UnitViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recycleview_fragment_video_list, parent, false);
                return new VideoViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only types 1 and 2 are bound. A row with any other type keeps what its recycled
            // holder last showed.
            int type = getItemViewType(position);
            if (type == 1) {
                UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
                Units unit = items.get(position).units;
                unitViewHolder.mText.setText(unit.getName());
            } else if (type == 2) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                final Video video = items.get(position).video;

                // 如果被提供了翻译结果
                if (translations != null) {
                    // 如果有该视频
                    if (translations.containsKey(video.getId())) {
                        String result = translations.get(video.getId());
                        videoViewHolder.tvItemRecyclerViewFragmentTranslate.setText(result);
                    } else {
                        videoViewHolder.tvItemRecyclerViewFragmentTranslate.setText("");
                    }
                }

                bindDownloadState(video, videoViewHolder, video.getDownloadState());
                videoViewHolder.tvItemRecyclerViewVideoName.setText(video.getName());
                // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
                // shift when the latest video changes.
                videoViewHolder.ivItemRecyclerViewFragmentLastPlay
                        .setVisibility(video.isLatestPlay() ? View.VISIBLE : View.INVISIBLE);
                // The size is shown as the converted megabyte value followed by "M".
                videoViewHolder.tvVideoSize.setText(FileSizeUtil.toMegabytes(video.getSize()) + "M");
                // The cover is requested at the resized URL with a placeholder. Loading into a
                // recycled ImageView replaces that view's earlier request.
                Picasso.with(context)
                        .load(ImageUrlUtil.getResizedUrl(video.getCoverUrl(), 160))
                        .placeholder(R.drawable.place_holder_market_cover)
                        .into(videoViewHolder.mCover);

            }
        }

        // 下载状态: 0 未下载, 2 下载完成, 3 下载中, 4 暂停, 5 下载错误, 6 等待中, 7 准备中
        private void bindDownloadState(Video video, VideoViewHolder holder, int downloadState) {
            // Each listed state shows exactly one of the four panels. States 3, 5, 6 and 7 share
            // the downloading panel with different text, and any other state leaves all panels as
            // the recycled holder last had them.
            Logger.debug("video:" + video.getId() + ",downloadState:" + downloadState);
            switch (downloadState) {
                case 0:
                    holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownload.setVisibility(View.VISIBLE);
                    holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                    holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    holder.tvItemRecyclerViewFragmentDownloadProcess.setText("准备中");
                    break;
                case 3:
                    // 设置正在下载
                    holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                    holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    // 计算百分比
                    if (video.getTotalByte() > 0) {
                        // The percentage updates only when the total is known and not yet reached.
                        // Otherwise the text keeps its last value. For example, 3,500,000 of
                        // 10,000,000 bytes gives 100 × 3,500,000 / 10,000,000 = 35, shown as
                        // "35%". The product is computed in long arithmetic.
                        if (video.getDownloadByte() < video.getTotalByte()) {
                            long percentage = 100l * video.getDownloadByte() / video.getTotalByte();
                            holder.tvItemRecyclerViewFragmentDownloadProcess.setText(percentage + "%");
                        }
                    }
                    break;
                case 5:
                    holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                    holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    holder.tvItemRecyclerViewFragmentDownloadProcess.setText("下载错误");
                    break;
                case 6:
                    holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                    holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    holder.tvItemRecyclerViewFragmentDownloadProcess.setText("等待中");
                    break;
                case 4:
                    holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentPause.setVisibility(View.VISIBLE);
                    holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    // The pause panel's progress text is cleared, so no old percentage stays
                    // visible there.
                    holder.tvItemRecyclerViewFragmentDownloadPauseProcess.setText("");
                    break;
                case 2:
                    holder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                    holder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;

            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes straight from ListItem, and both loaders set it to 1 for headers and
            // 2 for videos.
            return items.get(position).type;
        }

        @Override
        public int getItemCount() {
            if (items == null) return 0;
            return items.size();
        }

        /**
         * A tap on the row itself plays the video. A tap on any of the four download panels calls
         * onVideoDownload, and downloadVideo then picks start or cancel from the video's current
         * state.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.tv_item_recycler_view_video_name)
            TextView tvItemRecyclerViewVideoName;


            @BindView(R.id.iv)
            View ivItemRecyclerViewFragmentLastPlay;

            @BindView(R.id.iv_act_1_market_course_translate)
            TextView tvItemRecyclerViewFragmentTranslate;
            @BindView(R.id.ll_item_recycler_view_fragment_download_finished)
            LinearLayout llItemRecyclerViewFragmentDownloadFinished;
            @BindView(R.id.tv_item_recycler_view_fragment_download_process)
            TextView tvItemRecyclerViewFragmentDownloadProcess;
            @BindView(R.id.tv_item_recycler_view_fragment_download_pause_process)
            TextView tvItemRecyclerViewFragmentDownloadPauseProcess;
            @BindView(R.id.textView_video_size)
            TextView tvVideoSize;
            @BindView(R.id.ll_item_recycler_view_fragment_downloading)
            LinearLayout llItemRecyclerViewFragmentDownloading;
            @BindView(R.id.ll_item_recycler_view_fragment_pause)
            LinearLayout llItemRecyclerViewFragmentPause;
            @BindView(R.id.ll_item_recycler_view_fragment_download)
            LinearLayout llItemRecyclerViewFragmentDownload;
            @BindView(R.id.iv_item_recycler_view_iv_cover)
            ImageView mCover;

            public VideoViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills the fields below from itemView, and they must be bound before
                // the click listeners are attached to them.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);

                // All four panels send the same callback because the action depends on the state,
                // not on the panel. For the finished state 2, downloadVideo only rebinds the row.
                llItemRecyclerViewFragmentDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVideoDownload(getAdapterPosition(), items.get(getAdapterPosition()).video);
                    }
                });
                llItemRecyclerViewFragmentDownloading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVideoDownload(getAdapterPosition(), items.get(getAdapterPosition()).video);
                    }
                });
                llItemRecyclerViewFragmentDownloadFinished.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVideoDownload(getAdapterPosition(), items.get(getAdapterPosition()).video);
                    }
                });
                llItemRecyclerViewFragmentPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVideoDownload(getAdapterPosition(), items.get(getAdapterPosition()).video);
                    }
                });
            }

            @Override
            public void onClick(View v) {
                listener.onVideoPlay(getAdapterPosition(), items.get(getAdapterPosition()).video);
            }
        }


        /**
         * Holds the header row's single TextView, which shows the unit name.
         */
        public class UnitViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.section)
            TextView mText;

            public UnitViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * A header row (type 1) sets units, and a video row (type 2) sets video. The other field is
     * left null.
     */
    public class ListItem {
        public int type;
        public Units units;
        public Video video;
    }

    /**
     * Rebuilds the adapter rows and videoIndexes from the joined units. Unlike loadVideoList, it
     * leaves unitEntries, the loading overlay and the pending scroll position untouched.
     */
    public void loadUnits() {
        loading = true;
        AppObservable
                .bindFragment(this, VideoModule.getInstance().getJoinedUnits(courseId))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Units>>() {
                    @Override
                    public void call(List<Units> videoUnits) {
                        handleUnits(videoUnits);
                    }

                    private void handleUnits(List<Units> videoUnits) {
                        adapter.clearItems();
                        adapter.getVideoIndexes().clear();
                        int index = 0;
                        for (Units unit : videoUnits) {
                            ListItem item = new ListItem();
                            item.type = 1;
                            item.units = unit;
                            adapter.addItem(item);
                            index++;
                            for (Video video : unit.getVideoList()) {
                                ListItem item_child = new ListItem();
                                item_child.type = 2;
                                item_child.video = video;
                                adapter.addItem(item_child);
                                // The map stores the video row's own index before it is
                                // incremented. For example, a unit with videos a1 and a2 puts its
                                // header at 0, a1 at 1 and a2 at 2.
                                adapter.getVideoIndexes().put(video.getUrl(), index);
                                index++;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error only the flag is reset. If rows were already rebuilt, they are
                        // not shown until the next notify.
                        loading = false;
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        adapter.notifyDataSetChanged();
                        loading = false;
                    }
                });
    }

    private LoadingHolder loadingHolder;

    /**
     * NO_POSITION means there is no scroll to restore. It is set from VideoModule in onViewCreated
     * and used up by the first load that succeeds.
     */
    private int pendingScrollPosition = RecyclerView.NO_POSITION;

    private void loadVideoList() {
        loading = true;

        // This 500 ms fade is used when dismissing the loading overlay.
        final Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);

        Observable<List<Units>> video = null;
        // Membership is read again on each load, so the bottom button, the data source and the
        // refresh path all follow the current value.
        joined = VideoModule.getInstance().isJoined(courseId);
        if (joined) {
            video = VideoModule.getInstance().getJoinedUnits(courseId);
            joinCourse.setVisibility(View.GONE);
            unitList.setVisibility(View.VISIBLE);
        } else {
            joinCourse.setVisibility(View.VISIBLE);
            unitList.setVisibility(View.GONE);
            video = VideoModule.getInstance().getUnits(courseId, courseType);
        }
        AppObservable
                .bindFragment(this, video)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Units>>() {
                    @Override
                    public void call(List<Units> videoUnits) {
                        handleUnits(videoUnits);
                    }

                    // Builds the rows, the URL map and the jump entries in one pass. For example,
                    // unit A with two videos and unit B with one give rows A(0), videos 1 and 2,
                    // B(3) and video 4. The entries are "1. A  (2节)" at 1 and "2. B  (1节)" at 4,
                    // and the URLs map to 1, 2 and 4.
                    private void handleUnits(List<Units> videoUnits) {
                        Logger.debug("GetVideoList:" + videoUnits.size());
                        adapter.clearItems();
                        adapter.getVideoIndexes().clear();
                        unitEntries.clear();
                        int sectionIndex = 0;
                        int index = 0;
                        for (Units unit : videoUnits) {
                            sectionIndex++;
                            ListItem item = new ListItem();
                            item.type = 1;
                            item.units = unit;
                            adapter.addItem(item);
                            index++;

                            UnitEntry unitEntry = new UnitEntry();
                            // The index has already moved past the header, so the entry points at
                            // the unit's first video row. It points at the next header if the unit
                            // is empty.
                            unitEntry.position = index;
                            unitEntry.title = sectionIndex + ". " +unit.getName() + "  (" + unit.getVideoList().size() + "节)";
                            unitEntries.add(unitEntry);

                            for (Video video : unit.getVideoList()) {
                                ListItem item_child = new ListItem();
                                item_child.type = 2;
                                item_child.video = video;
                                adapter.addItem(item_child);
                                adapter.getVideoIndexes().put(video.getUrl(), index);
                                index++;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The error layout replaces the spinner, and pendingScrollPosition is kept
                        // for the next load that succeeds.
                        loadingHolder.showError();
                        loading = false;
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // The adapter is notified before the saved scroll is applied, so the
                        // target row exists. Offset 0 puts that row at the top.
                        loadingHolder.dismiss(animation);
                        adapter.notifyDataSetChanged();
                        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager())
                                    .scrollToPositionWithOffset(pendingScrollPosition, 0);
                            // The position is cleared so that later reloads from refresh or the
                            // broadcast do not jump back.
                            pendingScrollPosition = RecyclerView.NO_POSITION;
                        }
                        loading = false;
                    }
                });
    }

    public boolean hasPlayed() {
        return played;
    }

    /**
     * Starts the player, saves this video as the course's latest play, and moves the latest-play
     * flag in memory so the marker updates without a reload.
     */
    public void playVideo(int position, Video videobean) {
        selectedPosition = position;
        played = true;
        startActivity(IntentHelper.createPlayerIntent(
                getActivity(), SubtitleOverviewPlayerActivity.class, courseId, videobean));
        VideoModule.getInstance().saveLatestPlay(courseId, videobean.getId());

        // The loop clears the first flagged video it finds and stops there. The clicked video is
        // then flagged, even if it was the one just cleared.
        for (ListItem item : adapter.getItems()) {
            if (item.type == 2) {
                if (item.video.isLatestPlay()) {
                    item.video.setIsLatestPlay(false);
                    break;
                }
            }
        }
        videobean.setIsLatestPlay(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Downloads are allowed only for joined courses with a network connection, and each check
     * returns early with a toast and no rebind. States 3, 6 and 7 cancel the download, while 5, 4
     * and 0 start it, subject to the Wi-Fi-only setting and storage permission.
     */
    public void downloadVideo(int position, final Video videobean) {
        if (!VideoModule.getInstance().isJoined(courseId)) {
            Toast.makeText(getActivity(), "只有加入的课程才可以下载视频", Toast.LENGTH_SHORT).show();
            return;
        }


        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
            return;
        } else {
            switch (videobean.getDownloadState()) {
                // 下载中、等待中或准备中：取消下载
                case 3:
                case 6:
                case 7:
                    DownloadManager.getInstance().cancelDownload(videobean.getId());
                    break;
                // 下载错误、暂停或未下载：开始下载
                case 5:
                case 4:
                case 0:
                    if (PreferenceUtil.isWifiOnlyDownload(getActivity())) {
                        if (!NetworkUtils.isWifi(getActivity())) {
                            // When downloads are limited to Wi-Fi and the device is on another
                            // network, a dialog offers to open settings, and the download is not
                            // requested.
                            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setMessage("非Wifi情况下不允许下载，是否去设置修改？")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(getActivity(), SettingsActivity.class));
                                        }
                                    })
                                    .setNegativeButton("否", null)
                                    .create();
                            Window window = dialog.getWindow();
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // The animation style is set on the window before show so that it
                            // applies to this dialog.
                            attributes.windowAnimations = R.style.DialogAnimation;
                            dialog.show();
                            // This leaves the switch without requesting permission, and the row is
                            // still rebound below.
                            break;
                        }
                    }
                    // The download starts only in onGranted. If permission is denied, the user
                    // gets a toast and the state stays unchanged.
                    requestPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            DownloadManager.getInstance().startDownload(videobean.getId());
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(getActivity(), "未获得存储空间的权限，无法下载视频", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
        // This rebinds the row right away. Its new state arrives later through a DownloadEvent.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onDestroyView() {
        // Saves the first visible row per course before the views are released, and onViewCreated
        // restores it after the next load.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        VideoModule.getInstance().saveScrollPosition(courseId, layoutManager.findFirstVisibleItemPosition());
        super.onDestroyView();
    }

    /**
     * Converts a DownloadEvent result code into the video's download state and rebinds its row:
     * 0→7, 1→3, 2→3 with byte counts, 3→4, 4→6, 5→0, 6→2 and 7→5. An unlisted code changes nothing
     * but still rebinds. For example, code 2 with 40 of 160 bytes sets state 3 and the row shows
     * 25%.
     */
    public void onEventMainThread(DownloadEvent event) {
        // Events during a rebuild are dropped, because the index map and rows may be empty or out
        // of step. A later event for the same URL brings the row up to date.
        if (loading) return;
        int resultCode = event.resultCode;
        String url = event.url;
        long totalLength = event.totalLength;
        long downloadLength = event.downloadLength;
        Logger.debug("ResultCodeVideoList:" + resultCode + ",url:" + url
                + ",totalLength:" + totalLength
                + ",downloadLength:" + downloadLength + ",error:" + event.error);
        if (adapter.getVideoIndexes() == null) return;
        // URLs that do not belong to this list are ignored.
        if (!adapter.getVideoIndexes().containsKey(url)) return;

        Integer position = adapter.getVideoIndexes().get(url);
        // The stored index matches items only because both are rebuilt together in the same pass.
        Video video = adapter.getItem(position).video;
        Logger.debug("Position:" + position + ",video:" + new Gson().toJson(video));
        switch (resultCode) {
            case 0:
                video.setDownloadState(7);
                break;
            case 1:
                video.setDownloadState(3);
                break;
            case 2:
                video.setDownloadState(3);
                video.setDownloadByte(downloadLength);
                video.setTotalByte(totalLength);
                break;
            case 3:
                video.setDownloadState(4);
                break;
            case 4:
                video.setDownloadState(6);
                break;
            case 5:
                video.setDownloadState(0);
                break;
            case 6:
                video.setDownloadState(2);
                break;
            case 7:
                video.setDownloadState(5);
                break;
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Holds a jump target: position is the row after a unit's header, and title is the text shown
     * in the unit dialog.
     */
    class UnitEntry {
        int position;
        String title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing for this screen. onPause ends it under the same name, so the two
        // strings must stay the same.
        MobclickAgent.onPageStart("视频列表Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频列表Fragment");
    }
}
