/*
 * Shows a course's units and videos as one scrolling list and lets the user play a video, or start
 * and pause its download. loadUnits chooses a data source based on whether the course is joined.
 * It then rebuilds three things together: the adapter's flat list of unit headers and video rows,
 * a map from video URL to row index, and the section entries used by the jump dialog. The content
 * is revealed once the stream completes. EventBus events then update single rows in place:
 * download events find their row through the URL map, and play-progress events use the row that
 * playVideo recorded. Two shared flags steer this: loading holds back download events while the
 * list is rebuilt, and joined decides which floating button the scroll listener hides and shows.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.goyourfly.loading.LoadingHelper;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.SettingsActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.manager.DownloadManager;
import com.talverex.mooc.business.manager.VideoApi;
import com.talverex.mooc.business.network.NetworkUtil;
import com.talverex.mooc.business.ui.obj.Units;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.DownloadEvent;
import com.talverex.mooc.obj.PlayProgressChangedEvent;
import com.talverex.mooc.util.FormatUtil;
import com.talverex.mooc.util.HideOnScrollListener;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.util.NotificationUtil;
import com.talverex.mooc.util.TaskTimeUtil;
import com.talverex.mooc.util.VideoIntentLoader;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoListFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the fragment expects its
     * arguments to have been set that way.
     */
    private static final String ARG_1 = "arg1";
    private static final String ARG_2 = "name";
    private static final String ARG_3 = "type";


    /**
     * Course id taken from the arguments; every VideoApi call here and the join screen are keyed
     * by it.
     */
    String courseId;
    MyAdapter adapter;

    @InjectView(R.id.recycler_container)
    FrameLayout recyclerContainer;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.join_course)
    Button joinCourse;
    @InjectView(R.id.unit_list)
    View unitList;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Wraps recyclerContainer so it can switch between the loading, error and content layouts;
     * loadUnits switches it to content or error when its stream ends.
     */
    LoadingHelper loadingHelper;

    private String courseName;
    /**
     * Passed to getUnitsByType when the course is not joined; joined courses ignore it.
     */
    private int type;
    /**
     * Set by the first playVideo call and never cleared; until then, play-progress events are
     * dropped.
     */
    private boolean played;
    /**
     * Adapter index of the row most recently played, which play-progress events write into.
     */
    private int selectedPosition = 0;

    /**
     * Reloads the list whenever the name-update broadcast arrives. It is registered in
     * onCreateView and unregistered in onDestroyView, so it is active only while the view exists.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUnits();
        }
    };

    /**
     * One entry per unit for the jump dialog, rebuilt by loadUnits. Each entry holds the dialog
     * title and the adapter index of the unit's first video row.
     */
    List<SectionItem> units = new ArrayList<>();

    /**
     * Lists the section titles in a dialog and scrolls so that the chosen unit's header comes into
     * view. A section stores the index of its first video, so stepping back one row lands on the
     * header: a header at index 3 stores 4, which becomes 3 again here.
     */
    @OnClick(R.id.unit_list)
    public void onUnitListClick() {

        String[] strings = new String[units.size()];
        int i = 0;
        for (SectionItem u : units) {
            strings[i++] = u.title;
        }
        new AlertDialog.Builder(getActivity())
                .setCustomTitle(getActivity().getLayoutInflater().inflate(R.layout.dialog_title, null))
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int position = units.get(which).position;
                        if (position > 0)
                            --position;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // When scrolling down, scrollToPosition only brings the item into view at
                        // the bottom edge. Adding the visible span (last minus first completely
                        // visible row) moves the target near the top instead. For example, with
                        // rows 2 to 6 fully visible and target 10, the call asks for 14, clamped
                        // to the last index.
                        if (layoutManager.findFirstVisibleItemPosition() < position) {
                            int distance = layoutManager.findLastCompletelyVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition();
                            int d = position + distance;
                            if (d >= recyclerView.getAdapter().getItemCount())
                                d = recyclerView.getAdapter().getItemCount() - 1;
                            recyclerView.scrollToPosition(d);
                        } else if (layoutManager.findFirstVisibleItemPosition() > position) {
                            recyclerView.scrollToPosition(position);
                        }
                    }
                })
                .show();
    }

    /**
     * Opens the course detail screen. loadUnits shows this button only when the course is not
     * joined.
     */
    @OnClick(R.id.join_course)
    public void onJoinClick() {
        MarketDetailActivity.start(getActivity(), courseId, false);
    }

    /**
     * True from the start of loadUnits or loadVideos until that stream completes or fails. While
     * it is set, DownloadEvent handling is skipped, so no event reads the URL map while it is
     * being cleared and refilled.
     */
    boolean loading = false;

    /**
     * Builds the fragment with the course id, name and type stored in its arguments, which is the
     * only state onCreate reads back.
     */
    public static VideoListFragment newInstance(String courseId, String name, int type) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_1, courseId);
        args.putString(ARG_2, name);
        args.putInt(ARG_3, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getString(ARG_1);
        courseName = getArguments().getString(ARG_2);
        type = getArguments().getInt(ARG_3);
        Logger.d("onCreate:VideoListFragment");
        // Registration lasts from onCreate to onDestroy and delivers DownloadEvent and
        // PlayProgressChangedEvent to the two onEventMainThread methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recycler_video_list, container, false);
        ButterKnife.inject(this, view);
        // Paired with unregisterReceiver in onDestroyView, so each view creation registers the
        // receiver exactly once.
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.talverex.mooc.name_update"));
        // Built on the application context and attached to recyclerContainer, which it covers with
        // the loading layout or the error layout until showContent is called.
        loadingHelper = LoadingHelper.with(getContext().getApplicationContext(), recyclerContainer)
                .builder()
                .loadingLayout(R.layout.loading_layout)
                .errorLayout(R.layout.error_layout)
                .build();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Row taps go to playVideo and taps on the download controls go to downloadVideo, each
        // with the adapter index and the row's Video.
        adapter = new MyAdapter(getContext().getApplicationContext(), new VideoActionListener() {
            @Override
            public void onPlayClick(int position, Video video) {
                playVideo(position, video);

            }

            @Override
            public void onDownloadClick(int position, Video video) {
                downloadVideo(position, video);
            }
        });
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // While scrolling, hides or shows the unit-list button if the course is joined, otherwise
        // the join button. joined is read at each call, so it follows the most recent loadUnits.
        recyclerView.addOnScrollListener(new HideOnScrollListener() {
            @Override
            public void onHide() {
                if (joined) {
                    hideView(unitList);
                } else {
                    hideView(joinCourse);
                }
            }

            @Override
            public void onShow() {
                if (joined) {
                    showView(unitList);
                } else {
                    showView(joinCourse);
                }
            }
        });
        // Change animations are turned off so that the frequent notifyItemChanged calls from
        // download and progress events rebind rows without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Starts the asynchronous fill; the adapter stays empty until the stream delivers.
        loadUnits();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Scrolls to the last played index plus the current visible span, the same offset the unit
        // dialog uses when moving down.
        int lastPosition = VideoApi.getInstance().getLastPlayIndex(courseId);
        int l = linearLayoutManager.findLastCompletelyVisibleItemPosition() - linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        recyclerView.scrollToPosition(l + lastPosition);
        // For a joined course, VideoApi.refresh runs on a new thread; only its completion reloads
        // the list, while an error just stops the spinner and keeps the current rows. For a course
        // that is not joined, the spinner stops and the list reloads at once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (joined) {
                    rx.android.a.a_2.a(VideoListFragment.this, VideoApi.getInstance().refresh(courseId))
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean result) {

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable t) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    swipeRefreshLayout.setRefreshing(false);
                                    loadUnits();
                                }
                            });
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    loadUnits();
                }
            }
        });

        // Translations, keyed by video id, load separately from the units. Setting them and
        // rebinding every row fills in each row's translation text. A failure only prints the
        // stack trace, which leaves the translation texts empty.
        rx.android.a.a_2.a(this, VideoApi.getInstance().getTranslations(courseId))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<HashMap<String, String>>() {
                               @Override
                               public void call(HashMap<String, String> map) {
                                   adapter.setTranslations(map);
                                   adapter.notifyDataSetChanged();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * 隐藏控件
     */
    private void hideView(final View view) {
        // Slides the view down by its own measured height while fading it out over 300 ms. The end
        // callback then sets it GONE, so it stops taking up space and receiving touches.
        view.animate()
                .translationY(view.getMeasuredHeight())
                .alphaBy(1)
                .alpha(0)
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

    /**
     * 显示控件
     */
    final void showView(View view) {
        // VISIBLE is set before animating because a GONE view would not be drawn while it slides
        // back up and fades in.
        view.setVisibility(View.VISIBLE);
        // Setting the listener to null keeps hideView's end callback, which sets GONE, from being
        // attached to this show animation on the same view animator.
        view.animate()
                .translationY(0)
                .alphaBy(0)
                .alpha(1)
                .setListener(null)
                .setDuration(300)
                .start();
    }


    /**
     * Applies progress to the row last opened through playVideo. Events before any play are
     * ignored. The row is rebound to show it.
     */
    public void onEventMainThread(PlayProgressChangedEvent event) {
        if (!played) {
            return;
        }
        // Progress is stored on the Video object itself, so the row keeps showing it on later
        // rebinds until loadUnits replaces the items.
        adapter.getItem(selectedPosition).video.setPlayProgress(event.progress);
        adapter.notifyItemChanged(selectedPosition);
    }


    /**
     * Fills the list from getUnits without the joined check, the section list or the
     * loading-helper switch that loadUnits performs. Headers and videos are added in order, and
     * rows appear only when the stream completes.
     */
    public void loadVideos() {
        loading = true;
        rx.android.a.a_2.a(this, VideoApi.getInstance().getUnits(courseId))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Units>>() {
                               @Override
                               public void call(List<Units> units) {
                                   adapter.clearItems();
                                   adapter.getPositionMap().clear();
                                   // Counts the rows added so far, so the first video after a
                                   // header at index 0 is mapped to index 1.
                                   int position = 0;
                                   for (Units unit : units) {
                                       ListItem listItem = new ListItem(VideoListFragment.this);
                                       listItem.type = 1;
                                       listItem.unit = unit;
                                       adapter.addItem(listItem);
                                       ++position;
                                       for (Video video : unit.getVideoList()) {
                                           ListItem listItem2 = new ListItem(VideoListFragment.this);
                                           listItem2.type = 2;
                                           listItem2.video = video;
                                           adapter.addItem(listItem2);
                                           adapter.getPositionMap().put(video.getUrl(), position);
                                           position++;
                                       }
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // An error only clears loading; any items already added remain,
                                // but no rebind is requested.
                                loading = false;
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                adapter.notifyDataSetChanged();
                                loading = false;

                            }
                        });
    }

    /**
     * Snapshot of VideoApi.isJoined, refreshed on every loadUnits call. The scroll listener and
     * the refresh handler read it too.
     */
    boolean joined = false;
    /**
     * Reloads the whole list from VideoApi and reveals it. On completion the loading helper fades
     * in the content and the adapter is rebound; on error the helper shows its error layout.
     * Either way, loading is cleared.
     */
    final void loadUnits(){
        loading = true;
        // 使用渐变的方式隐藏
        final Animation alphaAnimation = new AlphaAnimation(1, 0);
        // This 500 ms fade is handed to showContent when the stream completes.
        alphaAnimation.setDuration(500);
        joined = VideoApi.getInstance().isJoined(courseId);
        Observable<List<Units>> observable;
        // Joined courses load all units and show the unit-list button; other courses load by type
        // and show the join button instead.
        if (joined){
            observable = VideoApi.getInstance().getUnits(courseId);
            joinCourse.setVisibility(View.GONE);
            unitList.setVisibility(View.VISIBLE);
        } else {
            joinCourse.setVisibility(View.VISIBLE);
            unitList.setVisibility(View.GONE);
            observable = VideoApi.getInstance().getUnitsByType(courseId, type);
        }

        rx.android.a.a_2.a(this, observable)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<Units>>() {
                               @Override
                               public void call(List<Units> units) {
                                   Logger.d("GetVideoList:" + units.size());
                                   // Adapter items, the URL map and the section list are cleared
                                   // together, so all three describe the same rebuild.
                                   adapter.clearItems();
                                   adapter.getPositionMap().clear();
                                   VideoListFragment.this.units.clear();
                                   // position numbers the units from 1 for the titles, and i is
                                   // the adapter index of the next row. With unit A having 2
                                   // videos and unit B having 1: A's header is at 0, its section
                                   // stores 1, its videos sit at 1 and 2, B's header is at 3, B's
                                   // section stores 4, and B's video is at 4.
                                   int position = 0;
                                   int i = 0;
                                   for (Units unit : units) {
                                       position++;
                                       ListItem listItem = new ListItem(VideoListFragment.this);
                                       listItem.type = 1;
                                       listItem.unit = unit;
                                       adapter.addItem(listItem);
                                       ++i;

                                       SectionItem sectionItem = new SectionItem(VideoListFragment.this);
                                       sectionItem.position = i;
                                       // For example, a second unit named Intro with 3 videos gets
                                       // the title "2. Intro  (3节)".
                                       sectionItem.title = position + ". " + unit.getName() + "  (" + unit.getVideoList().size() + "节)";
                                       VideoListFragment.this.units.add(sectionItem);

                                       for (Video video : unit.getVideoList()) {
                                           ListItem listItem2 = new ListItem(VideoListFragment.this);
                                           listItem2.type = 2;
                                           listItem2.video = video;
                                           adapter.addItem(listItem2);
                                           // Maps the video URL to the adapter index of this row,
                                           // which is how DownloadEvent finds it; if two videos
                                           // share a URL, only the later index is kept.
                                           adapter.getPositionMap().put(video.getUrl(), i);
                                           ++i;
                                       }

                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // The error layout replaces the content while the adapter keeps
                                // whatever items onNext had already added.
                                loadingHelper.showError();
                                loading = false;
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                loadingHelper.showContent(alphaAnimation);

                                // Rows are rebound only here, after every item has been added.
                                adapter.notifyDataSetChanged();
                                loading = false;
                            }
                        });
    }

    public boolean isPlayed() {
        return played;
    }

    /**
     * Records the row for later progress events, launches the player with an intent built for this
     * course and video, and saves the play to VideoApi. The loop clears the latest-play flag only
     * on the first row found with it set, the new video then gets the flag, and a full rebind
     * moves the marker.
     */
    public void playVideo(int position, Video video) {
        selectedPosition = position;
        played = true;
        Intent intent = VideoIntentLoader.createIntent(getActivity(), SubtitleOverviewPlayerActivity.class, courseId, video);
        startActivity(intent);
        VideoApi.getInstance().savePlayed(courseId, video.getId());

        for (ListItem item: adapter.getItems()) {
            if (item.type == 2){
                if (item.video.isLatestPlay()){
                    item.video.setIsLatestPlay(false);
                    break;
                }

            }
        }
        video.setIsLatestPlay(true);
        adapter.notifyDataSetChanged();
    }


    /**
     * Refuses with a toast if the course is not joined or there is no network. Active states 3, 6
     * and 7 pause the download. Idle states 0, 4 and 5 start it, after the Wi-Fi-only check and
     * the storage permission. A finished video (state 2) matches neither branch, but its row is
     * still rebound.
     */
    public void downloadVideo(int position, final Video video) {
        if (!VideoApi.getInstance().isJoined(courseId)) {
            Toast.makeText(getActivity(), "只有加入的课程才可以下载视频", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // 点击暂停
        if (video.getDownloadState() == 3 ||
                video.getDownloadState() == 6 ||
                video.getDownloadState() == 7) {
            DownloadManager.getInstance().pause(video.getId());
        }
        // 点击下载
        else if (video.getDownloadState() == 0 ||
                video.getDownloadState() == 4 ||
                video.getDownloadState() == 5) {
            // With the Wi-Fi-only setting on and no Wi-Fi connection, a dialog offers to open the
            // settings screen and nothing is downloaded.
            if (NotificationUtil.isWifiOnlyEnabled(getActivity()) && !NetworkUtil.isWifi(getActivity())) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("非Wifi情况下不允许下载，是否去设置修改？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("否", null)
                        .create();

                // The window animation style is set on the dialog's window attributes after create
                // and before show.
                dialog.getWindow().getAttributes().windowAnimations = R.style.mystyle;
                dialog.show();
            } else {
                // The download starts only from the permission callback; if permission is denied,
                // a toast is shown and nothing starts.
                requestStoragePermission(new DownloadCallback() {

                    @Override
                    public void onStartDownload() {
                        DownloadManager.getInstance().start(video.getId());
                    }

                    @Override
                    public void onStorageDenied() {
                        Toast.makeText(getActivity(), "未获得存储空间的权限，无法下载视频", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        // Rebinds the row with the video's current state. This method never changes
        // getDownloadState itself; only the DownloadEvent handler sets it.
        adapter.notifyItemChanged(position);
    }

    /**
     * Holds a flat list of header rows (type 1) and video rows (type 2), along with a URL-to-index
     * map and an id-to-translation map that the fragment fills in. addItem and clearItems send no
     * notifications, so the fragment calls the notify methods itself after each batch.
     */
    public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ListItem> items = new ArrayList<>();
        VideoActionListener listener;
        private Context context;
        /**
         * Maps each video URL to its adapter index. The fragment's loaders write it and the
         * DownloadEvent handler reads it.
         */
        private HashMap<String, Integer> positionByUrl = new HashMap<>();

        public MyAdapter(Context context, VideoActionListener l) {
            this.context = context;
            this.listener = l;
        }

        public void clearItems() {
            items.clear();
        }

        public void addItem(ListItem listItem) {
            items.add(listItem);
        }

        public List<ListItem> getItems() {
            return items;
        }

        /**
         * Maps video id to translated text; it stays null until the fragment's getTranslations
         * call delivers.
         */
        private HashMap<String, String> translations = null;

        public void setTranslations(HashMap<String, String> translations) {
            this.translations = translations;
        }

        /**
         * Returns the live field rather than a copy, which is why the fragment can clear and fill
         * it directly.
         */
        public HashMap<String, Integer> getPositionMap() {
            return positionByUrl;
        }

        public ListItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // type 1 is a unit header, any other type is a video
            if (viewType == 1) {
                return new UnitViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recycler_view_fragment_unit, parent, false));
            } else {
                return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recycler_view_fragment_video, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            // Only types 1 and 2 are bound. onCreateViewHolder builds a video holder for any other
            // type, but that holder would be left unbound here.
            if (getItemViewType(position) == 1) {
                Units unit = items.get(position).unit;
                UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
                unitViewHolder.mText.setText(unit.getName());
            } else if (getItemViewType(position) == 2) {
                Video video = items.get(position).video;
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

                // Videos without an entry in the map get an empty translation text.
                if (translations != null && translations.containsKey(video.getId())) {
                    String translation = translations.get(video.getId());
                    videoViewHolder.tvItemRecyclerViewFragmentTranslate.setText(translation);
                } else {
                    videoViewHolder.tvItemRecyclerViewFragmentTranslate.setText("");
                }

                // The download state is applied first, so the name, duration, marker, size and
                // cover are set after it on every bind.
                updateDownloadState(video, videoViewHolder, video.getDownloadState());
                videoViewHolder.tvItemRecyclerViewVideoName.setText(video.getName());
                videoViewHolder.tvItemRecyclerViewFragmentVideoDuration
                        .setText(TaskTimeUtil.formatDuration(video.getLength()));
                // INVISIBLE rather than GONE keeps the row layout the same whether or not the
                // marker shows.
                videoViewHolder.ivItemRecyclerViewFragmentLastPlay
                        .setVisibility(video.isLatestPlay() ? View.VISIBLE : View.INVISIBLE);

                // The size goes through FormatUtil.formatSize and gets an "M" suffix.
                videoViewHolder.tvVideoSize.setText(FormatUtil.formatSize(video.getSize()) + "M");

                // Picasso loads the cover from the URL returned by ImageUrlUtil.getResizedUrl with
                // 160, with R.drawable.ic_lear passed to .a.
                Picasso.with(context)
                        .load(ImageUrlUtil.getResizedUrl(video.getCoverUrl(), 160))
                        .a(R.drawable.ic_lear)
                        .into(videoViewHolder.mCover);


            }

        }

        /**
         * Makes exactly one of the four state containers visible for each handled state. States 3,
         * 5, 6 and 7 share the downloading container and differ only in its text. Any other value,
         * such as 1, changes nothing, so a recycled holder keeps its previous look.
         */
        private void updateDownloadState(Video video, VideoViewHolder videoViewHolder, int state) {
            Logger.d("video:" + video.getId() + ",downloadState:" + state);
            // 0 not downloaded, 2 finished, 3 downloading, 4 paused, 5 error, 6 waiting, 7 preparing
            switch (state) {
                case 0:
                    videoViewHolder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownload.setVisibility(View.VISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);

                    break;
                case 3:

                    videoViewHolder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    // The percentage updates only while the total is known and the download is
                    // incomplete; otherwise the text is left unchanged. For example, 2,500,000 of
                    // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25, shown as "25%".
                    if (video.getTotalByte() > 0 && video.getDownloadByte() < video.getTotalByte()) {
                        videoViewHolder.tvItemRecyclerViewFragmentDownloadProcess
                                .setText(video.getDownloadByte() * 100 / video.getTotalByte() + "%");
                    }

                    break;
                case 2:
                    videoViewHolder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    videoViewHolder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentPause.setVisibility(View.VISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloading.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    // The paused container's progress text is cleared rather than showing a
                    // percentage.
                    videoViewHolder.tvItemRecyclerViewFragmentDownloadPauseProcess.setText("");
                    break;
                case 5:
                    videoViewHolder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    videoViewHolder.tvItemRecyclerViewFragmentDownloadProcess.setText("下载错误");
                    break;
                case 6:
                    videoViewHolder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    videoViewHolder.tvItemRecyclerViewFragmentDownloadProcess.setText("等待中");
                    break;
                case 7:
                    videoViewHolder.llItemRecyclerViewFragmentPause.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownload.setVisibility(View.INVISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloading.setVisibility(View.VISIBLE);
                    videoViewHolder.llItemRecyclerViewFragmentDownloadFinished.setVisibility(View.INVISIBLE);
                    videoViewHolder.tvItemRecyclerViewFragmentDownloadProcess.setText("准备中");
                    break;
            }
        }


        @Override
        public int getItemViewType(int position) {
            // The view type is the item's own type field, so headers and videos share one index
            // space in items.
            return items.get(position).type;
        }


        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }


        /**
         * Binds only the header title; its text is set from the unit name in onBindViewHolder.
         */
        public class UnitViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.tv_title)
            TextView mText;

            public UnitViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        /**
         * A tap on the whole row plays the video. A tap on any of the four download-state
         * containers goes to onDownloadClick, where downloadVideo decides from the state whether
         * to pause, start or do nothing. Positions are read at click time with getAdapterPosition,
         * so a recycled holder reports its current row.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @InjectView(R.id.tv_item_recycler_view_video_name)
            TextView tvItemRecyclerViewVideoName;

            @InjectView(R.id.iv_item_recycler_view_fragment_last_play)
            View ivItemRecyclerViewFragmentLastPlay;

            @InjectView(R.id.tv_item_recycler_view_fragment_translate)
            TextView tvItemRecyclerViewFragmentTranslate;


            @InjectView(R.id.tv_item_recycler_view_fragment_video_duration)
            TextView tvItemRecyclerViewFragmentVideoDuration;

            @InjectView(R.id.ll_item_recycler_view_fragment_download_finished)
            LinearLayout llItemRecyclerViewFragmentDownloadFinished;

            @InjectView(R.id.tv_item_recycler_view_fragment_download_process)
            TextView tvItemRecyclerViewFragmentDownloadProcess;

            @InjectView(R.id.tv_item_recycler_view_fragment_download_pause_process)
            TextView tvItemRecyclerViewFragmentDownloadPauseProcess;

            @InjectView(R.id.tv_video_size)
            TextView tvVideoSize;

            @InjectView(R.id.ll_item_recycler_view_fragment_downloading)
            LinearLayout llItemRecyclerViewFragmentDownloading;
            @InjectView(R.id.ll_item_recycler_view_fragment_pause)
            LinearLayout llItemRecyclerViewFragmentPause;
            @InjectView(R.id.ll_item_recycler_view_fragment_download)
            LinearLayout llItemRecyclerViewFragmentDownload;

            @InjectView(R.id.iv_cover)
            ImageView mCover;

            public VideoViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
                itemView.setOnClickListener(this);
                llItemRecyclerViewFragmentDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDownloadClick(getAdapterPosition(), items.get(getAdapterPosition()).video);
                    }
                });
                llItemRecyclerViewFragmentDownloading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDownloadClick(getAdapterPosition(), items.get(getAdapterPosition()).video);
                    }
                });
                llItemRecyclerViewFragmentDownloadFinished.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDownloadClick(getAdapterPosition(), items.get(getAdapterPosition()).video);
                    }
                });
                llItemRecyclerViewFragmentPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDownloadClick(getAdapterPosition(), items.get(getAdapterPosition()).video);
                    }
                });
            }

            @Override
            public void onClick(View v) {
                listener.onPlayClick(getAdapterPosition(), items.get(getAdapterPosition()).video);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver registered in onCreateView and saves the first visible row. Both
        // steps use the injected views, so they run before ButterKnife.reset clears them.
        getActivity().unregisterReceiver(updateReceiver);
        VideoApi.getInstance().saveScrollPosition(courseId,
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());

        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Turns download result codes into the row states that updateDownloadState draws: 0→7, 1→3,
     * 2→3 with byte counts, 3→4, 4→6, 5→0, 6→2, 7→5. Events for URLs missing from the map are
     * ignored. An unlisted code keeps the current state but still rebinds the row.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (!loading) {
            int resultCode = event.resultCode;
            String url = event.url;
            long totalLength = event.totalLength;
            long downloadLength = event.downloadLength;
            Logger.d("ResultCodeVideoList:" + resultCode
                    + ",url:" + url
                    + ",totalLength:" + totalLength
                    + ",downloadLength:" + downloadLength
                    + ",error:" + event.error);

            if (adapter.getPositionMap() != null &&
                    adapter.getPositionMap().containsKey(url)) {
                int position = adapter.getPositionMap().get(url);
                Video video = adapter.getItem(position).video;

                Logger.d("Position:" + position + ",video:" + new Gson().toJson(video));

                switch (resultCode) {
                    case 0: {
                        video.setDownloadState(7);
                        break;
                    }
                    case 1: {
                        video.setDownloadState(3);
                        break;
                    }
                    case 2: {
                        video.setDownloadState(3);
                        // The byte counts feed the percentage in updateDownloadState; for example,
                        // 5,000,000 of 20,000,000 bytes shows "25%".
                        video.setDownloadByte(downloadLength);
                        video.setTotalByte(totalLength);
                        break;
                    }
                    case 3: {
                        video.setDownloadState(4);
                        break;
                    }
                    case 4: {
                        video.setDownloadState(6);
                        break;
                    }
                    case 5: {
                        video.setDownloadState(0);
                        break;
                    }
                    case 6: {
                        video.setDownloadState(2);
                        break;
                    }
                    case 7: {
                        video.setDownloadState(5);
                        break;
                    }
                }
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause, under the same page name.
        MobclickAgent.onPageStart("视频列表Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频列表Fragment");
    }
}
