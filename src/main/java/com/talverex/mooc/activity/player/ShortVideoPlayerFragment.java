/*
 * Plays a short video on a SurfaceView next to a list of bilingual subtitle items, and keeps the
 * list highlight (or, in fullscreen, the overlay text) in step with playback. After onViewCreated
 * builds the list, the tabs and the detail fragment, setupPlayer either starts playback at once
 * (after markReady) or first loads subtitles through SubtitleManager. The first non-empty result
 * calls startSubtitleSync, which starts a scheduled task that posts syncRunnable to the handler
 * every 100 ms while the video plays. The adapter, its row and edit-panel holders, the runnables
 * and the public seek methods all share subtitle, currentIndex, displayMode, suppressSync and
 * expandedHolder. onPause pauses playback, and onDestroy releases the player, shuts down the
 * scheduler and drops the receiver and the subscription.
 */
package com.talverex.mooc.activity.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.b.w;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.goyourfly.helper.AnimationHelper;
import com.google.a.a.ah;
import com.google.a.a.e.k;
import com.google.a.a.e_2;
import com.google.a.a.f.j;
import com.google.a.a.f.n;
import com.google.a.a.l;
import com.google.a.a.o;
import com.google.a.a.x;
import com.talverex.mooc.R;
import com.talverex.mooc.business.manager.SubtitleManager;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.util.NetworkUtils;
import com.talverex.mooc.business.util.log.AppLogger;
import com.talverex.mooc.fragment.ShortVideoDetailFragment;
import com.talverex.mooc.util.AppUtils;
import com.talverex.mooc.util.DividerItemDecoration;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.ExoPlayerControllerImpl;
import com.talverex.mooc.view.FastScroller;
import com.talverex.mooc.view.FastScrollerIndexer;
import com.talverex.mooc.view.PlayerController;
import com.talverex.mooc.view.SubtitlePlaybackControl;
import com.talverex.mooc.view.SubtitleTextView;
import com.talverex.mooc.view.WrapLinearLayoutManager;
import com.midero.usermodule.business.UserModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The single-letter callbacks further down come from these player interfaces. Only the ones with a
 * body affect this fragment: playback state, errors, the reported video size and audio
 * capabilities.
 */
public class ShortVideoPlayerFragment extends w implements
        SurfaceHolder.Callback,
        com.google.a.a.a.d_2,
        com.google.a.a.e.w,
        com.google.a.a.h,
        x,
        SubtitlePlaybackControl {
    /**
     * The injected views below are filled in onCreateView and nulled in onDestroyView, so they can
     * only be used between those two calls.
     */
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.subtitle_layout)
    ViewGroup subtitleLayout;
    @InjectView(R.id.layout_bottom)
    ViewGroup layoutBottom;
    @InjectView(R.id.layoutNoSubtitle)
    LinearLayout layoutNoSubtitle;
    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(R.id.info)
    RelativeLayout info;
    @InjectView(R.id.cover)
    View cover;
    @InjectView(R.id.surfaceView)
    SurfaceView surfaceView;
    @InjectView(R.id.root)
    FrameLayout root;
    @InjectView(R.id.mProgress)
    ProgressBar mProgress;
    @InjectView(R.id.mFastScroller)
    FastScroller mFastScroller;
    @InjectView(R.id.mCoordinatoryLayout)
    View mCoordinatoryLayout;
    @InjectView(R.id.mOnePlus)
    View mOnePlus;
    /**
     * Playback start value. setPosition sets it from outside, preparePlayer hands it to each new
     * player, and getPosition and releasePlayer refresh it from the player's d() value, so it
     * survives the player being released.
     */
    private long position;
    private ah videoRenderer;
    private ah audioRenderer;
    private com.google.a.a.a.a_2 audioCapabilities;
    private com.google.a.a.a.b_2 audioCapabilitiesReceiver;
    /**
     * null until preparePlayer runs and null again after releasePlayer. syncRunnable, the sentence
     * loop, onResume and onPause all check it before use.
     */
    e_2 player;
    /**
     * Handle of the periodic sync task. startProgressTask cancels the old one before storing a new
     * one, so at most one task is scheduled at a time.
     */
    private ScheduledFuture<?> progressTask;
    /**
     * Shared with SubtitleAdapter, which reads it directly on every call. It stays null until the
     * first non-null emission from the subtitle load.
     */
    Subtitle subtitle;
    private Uri videoUri;
    PlayerController playerController;
    LinearLayoutManager layoutManager;
    private Subscription subscription;
    /**
     * Set only by markReady. It must be set before onViewCreated; when it is true, setupPlayer
     * calls preparePlayback directly and loadSubtitles never runs, so the list stays empty.
     */
    private boolean ready;
    /**
     * translatePercent only gates the scroll hint in startSubtitleSync, which is posted while it
     * is below 100. translateTotal and translateCount are floats, so getTranslateDelta divides
     * without truncating before its own int casts.
     */
    private float translatePercent;
    private float translateTotal;
    private float translateCount;
    /**
     * A single background thread that runs the sync ticks. onDestroy shuts it down, and after that
     * startProgressTask's isShutdown check stops any new scheduling.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private boolean wasPlaying;
    /* 当前用户翻译过的字幕总时长 */
    long userTime;
    /**
     * Overlay text views keyed by the labels "中文" and "英文" that loadSubtitles registers.
     * syncRunnable and updateSubtitleVisibility look them up by the same strings, so the keys must
     * match exactly.
     */
    Map<String, SubtitleTextView> subtitleViews = new HashMap<>();
    private ShortVideoDetailFragment detailFragment;
    private String videoId;
    private String courseId;
    /**
     * When true, onViewCreated selects the second tab, so the info pane shows first instead of the
     * subtitle list.
     */
    private boolean videoInfo;

    public ShortVideoPlayerFragment() {

    }

    /**
     * Stores the four values under the keys that onCreate reads back ("video", "videoId",
     * "courseId", "video_info"). The keys on both sides must stay in sync.
     */
    public static ShortVideoPlayerFragment newInstance(Uri videoUri, String videoId, String courseId, boolean videoInfo) {
        ShortVideoPlayerFragment fragment = new ShortVideoPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", videoUri);
        bundle.putString("videoId", videoId);
        bundle.putString("courseId", courseId);
        bundle.putBoolean("video_info", videoInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments and registers subtitleUpdateReceiver on the hosting activity; onDestroy
     * unregisters it, so the two calls must stay paired. It also builds the AnimationHelper whose
     * loading overlay loadSubtitles shows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUri = getArguments().getParcelable("video");
        videoId = getArguments().getString("videoId");
        courseId = getArguments().getString("courseId");
        videoInfo = getArguments().getBoolean("video_info");
        AppLogger.debug("VideoSource:" + new Gson().toJson(videoUri));
        getActivity().registerReceiver(subtitleUpdateReceiver, new IntentFilter("com.talverex.mooc.subtitle_update"));
        animationHelper = AnimationHelper.with(getActivity())
                .setLoadingLayout(2130968749)
                .setErrorLayout(2130968746);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_short_video_player, container, false);
        // Injection must finish here, because onViewCreated uses recyclerView, tabLayout and the
        // other injected views straight away.
        ButterKnife.inject(this, layout);
        com.d.a.b_2.a(getActivity(), "play_video");
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept in a field because syncRunnable and scrollToCurrentSubtitle read its first and last
        // visible positions to centre rows.
        layoutManager = new WrapLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are turned off. The sync loop and row taps call notifyDataSetChanged
        // and notifyItemChanged often, and with this setting those rows rebind in place instead of
        // cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // scrollListener records the scroll state that syncRunnable checks, and it closes any open
        // edit panel on any scroll.
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new SubtitleAdapter(this);
        recyclerView.setAdapter(adapter);
        // Tab 0 is the subtitle list and tab 1 is the info container. The listener below and the
        // videoInfo check both depend on this order.
        tabLayout.addTab(tabLayout.newTab().setText("字幕"));
        tabLayout.addTab(tabLayout.newTab().setText("信息"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    subtitleLayout.setVisibility(View.VISIBLE);
                    info.setVisibility(View.GONE);
                } else {
                    subtitleLayout.setVisibility(View.GONE);
                    info.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Kept in a field because getDetailInfo reads from this same instance. It is given to the
        // child fragment manager with the R.id.info container.
        detailFragment = ShortVideoDetailFragment.newInstance(courseId, videoId);
        getChildFragmentManager().a()
                .b(R.id.info, detailFragment)
                .b();
        // select() on tab 1 fires the listener set above, which hides subtitleLayout and shows
        // info.
        if (videoInfo) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        }
        // Runs last because it needs surfaceView, root and cover injected, and the adapter set,
        // before loadSubtitles refreshes the list.
        setupPlayer();

    }

    /**
     * Builds text from the first one or two items. Each item gives its ext content when it has an
     * ext item, otherwise its base content, and two items are joined with no separator. For
     * example, item 0 with ext "A" and item 1 with only base "B" give "AB". A single item gives
     * its own text alone, and with no items the result is null.
     */
    public String getSubtitleText() {
        String text = null;
        if (subtitle != null && subtitle.getSubtitleItems() != null
                && !subtitle.getSubtitleItems().isEmpty()) {
            if (subtitle.getSubtitleItems().size() < 2) {
                text = subtitle.getSubtitleItems().get(0).getExtSubtitleItem() != null ? subtitle.getSubtitleItems().get(0).getExtSubtitleItem().getContent() : subtitle.getSubtitleItems().get(0).getBaseSubtitleItem().getContent();
            } else {
                String zh;
                String en;
                if (subtitle.getSubtitleItems().get(0).getExtSubtitleItem() == null)
                    zh = subtitle.getSubtitleItems().get(0).getBaseSubtitleItem().getContent();
                else zh = subtitle.getSubtitleItems().get(0).getExtSubtitleItem().getContent();

                if (subtitle.getSubtitleItems().get(1).getExtSubtitleItem() == null) {
                    en = subtitle.getSubtitleItems().get(1).getBaseSubtitleItem().getContent();
                    text = zh + en;
                } else {
                    en = subtitle.getSubtitleItems().get(1).getExtSubtitleItem().getContent();
                    text = zh + en;
                }

            }
        }
        return text;
    }

    /**
     * Reads from the detail fragment created in onViewCreated, so it must not be called before
     * that method runs.
     */
    public String getDetailInfo() {
        return detailFragment.getCoverUrl();
    }

    /**
     * Registers the surface callback so that surfaceCreated can pass a new surface to the player.
     * It then creates the controller anchored to root and switches to the fullscreen layout on a
     * wide screen. Finally it either starts playback now (ready) or loads subtitles, in which case
     * startSubtitleSync or the onCompleted branch starts playback later.
     */
    private void setupPlayer() {
        surfaceView.getHolder().addCallback(this);
        playerController = new ExoPlayerControllerImpl(getActivity());
        playerController.setAnchorView(root);
        Point point = getScreenSize();
        // For example, a 1920x1080 screen has x > y and enters fullscreen, while a 1080x1920
        // screen keeps the default list layout (displayMode 1).
        if (point.x > point.y) {
            enterFullscreen();
        }

        // onResume and onPause call this receiver without a null check, so setupPlayer must have
        // run before the fragment resumes.
        audioCapabilitiesReceiver = new com.google.a.a.a.b_2(
                getActivity().getApplicationContext(), this);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cover toggles the controller overlay: it hides the overlay if
                // showing, otherwise shows it with a 3000 timeout argument.
                if (playerController.isControllerShowing()) playerController.hide();
                else playerController.show(3000);
            }
        });
        if (ready) preparePlayback();
        else loadSubtitles();
    }

    /**
     * Builds the player and connects it to this fragment and to the controller. Only
     * preparePlayback calls it, and only while player is null, so one player exists at a time. The
     * spinner shown here is hidden later by the state callback (state 4).
     */
    private void preparePlayer() {
        mProgress.setVisibility(View.VISIBLE);
        player = com.google.a.a.g.a(5);
        player.a(this);
        player.a(position);
        j mediaPlayer = new j(player);
        playerController.setMediaPlayer(mediaPlayer);
        playerController.setEnabled(true);
    }

    /**
     * The player == null guard keeps repeated calls from building a second pipeline, but the tip
     * and controller part below runs on every call. On the subtitle path, the animated flag limits
     * the calls to one.
     */
    final void preparePlayback() {
        if (player == null) {
            preparePlayer();
            com.google.a.a.e.i allocator = new com.google.a.a.e.i(65536, 1);
            k dataSource = new k(getActivity(), this,
                    n.a(getActivity(), "ExampleApp"));
            com.google.a.a.c.d_2[] extractors = {new com.google.a.a.c.b.h()};
            com.google.a.a.c.g sampleSource = new com.google.a.a.c.g(videoUri, dataSource, allocator,
                    655360, extractors);
            // videoRenderer is kept in a field because onPause and surfaceCreated pass it to the
            // player again together with the surface.
            videoRenderer = new com.google.a.a.w(sampleSource, 1, 0L, handler, this, -1);
            audioRenderer = new l(sampleSource);
            player.a(new ah[]{videoRenderer, audioRenderer});
            player.a(videoRenderer, 1, surfaceView.getHolder().getSurface());
        }
        // The flag is cleared before the tip is built, so the share tip appears only once per
        // install setting. While it shows, the controller is pinned with showForever and
        // player.a(true) is not called.
        if (AppUtils.shouldShowShareTip(getActivity())) {
            AppUtils.setShowShareTip(getActivity(), false);
            new d.a.a.a.h(getActivity())
                    .a(new d.a.a.a.o() {

                        @Override
                        public Point a() {
                            // For a mooc_width of 80 px on a screen 1080 px wide, this gives (1080
                            // - 80 - 20, 80 - 20) = (980, 60).
                            int width = getResources().getDimensionPixelSize(R.dimen.mooc_width);
                            return new Point(getScreenSize().x - width
                                    - width / 4, width - width / 4);
                        }

                        @Override
                        public int b() {
                            return getResources()
                                    .getDimensionPixelOffset(R.dimen.bt_size);
                        }
                    }).a((CharSequence) "知道了")
                    .a(getResources().getDimensionPixelSize(R.dimen.bt_size))
                    .a(false)
                    .e(500)
                    .b(true)
                    .b("好知识要分享 :）")
                    .d(500)
                    .a();
            playerController.showForever();
        } else {

            // Off a mobile network it calls player.a(true) and shows the controller with 5000. On
            // a mobile network it only pins the controller.
            if (!NetworkUtils.isMobileNetwork(getActivity())) {
                player.a(true);
                playerController.show(5000);
            } else {
                playerController.showForever();
            }
        }
    }

    /**
     * Returns 0 before subtitles arrive or when none exist, so callers can use it at any time.
     */
    public int getSubtitleCount() {
        return subtitle != null && subtitle.getSubtitleItems() != null ? subtitle.getSubtitleItems().size() : 0;
    }

    /**
     * Sets displayMode 2, which makes syncRunnable write the current line into the overlay text
     * views instead of scrolling the list. It hides the bottom pane, lets root fill the window,
     * fits the surface to the full screen and sets FLAG_FULLSCREEN on the window.
     */
    public void enterFullscreen() {
        displayMode = 2;
        layoutBottom.setVisibility(View.GONE);
        Point point = getScreenSize();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.setLayoutParams(params);
        // videoWidth and videoHeight start at 1920x1080 and are replaced when the size callback
        // fires, so an early call fits that default shape.
        adjustSurfaceSize(videoWidth, videoHeight, point.x, point.y);
        playerController.setPortraitMode();
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);
    }

    /**
     * Needs an attached activity, because it reads the default display through getActivity.
     */
    final Point getScreenSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * Returns -1 until a row is tapped or seekToNext selects one.
     */
    public int getSelectedPosition() {
        return adapter.getSelectedPosition();
    }

    /**
     * Sets displayMode 1 (list sync), shows the bottom pane, sizes root to the screen width and
     * the player_height dimension, fits the surface inside that box and clears FLAG_FULLSCREEN.
     */
    public void exitFullscreen() {
        displayMode = 1;
        layoutBottom.setVisibility(View.VISIBLE);
        Point point = getScreenSize();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = point.x;
        params.height = getResources().getDimensionPixelSize(R.dimen.player_height);
        root.setLayoutParams(params);
        adjustSurfaceSize(videoWidth, videoHeight, point.x, getResources().getDimensionPixelSize(R.dimen.player_height));
        playerController.setLandscapeMode();
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);
    }

    /**
     * Creates a centred white overlay text view, stores it in subtitleViews under lang and adds it
     * to the controller's subtitle container. A second call with the same lang replaces the map
     * entry, but the earlier view stays in the container.
     */
    private void addSubtitleView(String lang) {
        SubtitleTextView textView = new SubtitleTextView(getActivity());
        textView.setTextColor(getResources().getColor(android.R.color.white));
        textView.setGravity(Gravity.CENTER);
        subtitleViews.put(lang, textView);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        playerController.getSubtitleContainer().addView(textView, param);
    }

    AnimationHelper animationHelper;
    /**
     * Shows the loading overlay, creates both overlay views and offers the two tracks to the
     * controller. It then loads the subtitle on a new thread and handles the results on the main
     * thread. Results are handled by onNext, onError and onCompleted below.
     */
    private void loadSubtitles() {
        animationHelper.showLoading();
        addSubtitleView("中文");
        addSubtitleView("英文");
        playerController.setSubtitleTracks(new String[]{"中文", "英文"}, this);
        subscription = SubtitleManager.getInstance().loadSubtitle(videoId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Subtitle>() {
                    @Override
                    public void call(Subtitle subtitle1) {
                        // A null emission keeps the subtitle from earlier, so the field only ever
                        // changes to real data.
                        if (subtitle1 != null) subtitle = subtitle1;
                        if (subtitle1 != null && subtitle1.getSubtitleItems() != null
                                && !subtitle1.getSubtitleItems().isEmpty())
                            AppLogger.debug("MySubtitle>>>" + subtitle1.getSubtitleItems().size() + " end:" + new Gson().toJson(subtitle1.getSubtitleItems().get(subtitle1.getSubtitleItems().size() - 1)));
                        if (subtitle != null && subtitle.getSubtitleItems() != null
                                && !subtitle.getSubtitleItems().isEmpty()) {
                            // The list refreshes on every non-empty emission. Dismissing the
                            // overlay and calling startSubtitleSync (which starts playback) happen
                            // only once, guarded by animated.
                            recyclerView.getAdapter().notifyDataSetChanged();
                            if (!animated) {
                                animated = true;
                                AlphaAnimation animation = new AlphaAnimation(1, 0);
                                animation.setDuration(500);
                                animationHelper.dismiss(animation);
                                startSubtitleSync();
                            }
                        }
                        AppLogger.debug("LoadSubtitle:" + new Gson().toJson(subtitle1));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLogger.error("LoadSubtitle:" + throwable.getMessage());
                        throwable.printStackTrace();
                        Toast.makeText(getActivity(), "字幕加载失败:" + getErrorMessage(throwable.getMessage()), Toast.LENGTH_SHORT).show();
                        // Any load error shows a toast with getErrorMessage's text and finishes
                        // the whole hosting activity, not just this fragment.
                        getActivity().finish();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Covers the case where no emission brought items: the empty-state layout
                        // appears, the fast scroller hides, and playback starts without the sync
                        // task. When items were found, animated is already true and
                        // preparePlayback is not called again.
                        if (subtitle == null || subtitle.getSubtitleItems() == null
                                || subtitle.getSubtitleItems().isEmpty()) {
                            layoutNoSubtitle.setVisibility(View.VISIBLE);
                            mFastScroller.setVisibility(View.GONE);
                            AlphaAnimation animation = new AlphaAnimation(1, 0);
                            animation.setDuration(500);
                            animationHelper.dismiss(animation);
                            if (!animated) {
                                animated = true;
                                preparePlayback();
                            }
                        }
                    }
                });
    }

    /**
     * Set by whichever load path first dismisses the overlay and starts playback. It is never
     * reset, so only the first load triggers that step.
     */
    boolean animated = false;
    /**
     * With items present it dismisses the overlay, attaches the fast scroller, starts the sync
     * task, posts the scroll hint after 3000 unless translatePercent has reached 100, and scans
     * the items in the background. preparePlayback runs whether or not items exist.
     */
    final void startSubtitleSync() {
        if (subtitle != null && subtitle.getSubtitleItems() != null && !subtitle.getSubtitleItems().isEmpty()) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            animationHelper.dismiss(animation);
            mFastScroller.setRecyclerView(recyclerView);
            startProgressTask();
            if (translatePercent < 100) {
                handler.postDelayed(scrollHintRunnable, 3000);
            }

            // The scan adds end minus start to userTime for each item whose ext item belongs to
            // the current user; for example, an item from 1000 to 3500 adds 2500. It also notes
            // whether any base item has autoCaption 1. The dialog is posted to the handler because
            // the scan runs off the view thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean showTip = false;
                    boolean processTip = AppUtils.shouldShowAutoCaptionTip(getActivity());
                    for (SubtitleItem item : subtitle.getSubtitleItems()) {
                        if (processTip && item.getBaseSubtitleItem() != null && item.getBaseSubtitleItem().getAutoCaption() == 1) {
                            showTip = true;
                        }
                        if (item.getExtSubtitleItem() != null && UserModule.getInstance().getUser().getUsername().equals(item.getExtSubtitleItem().getUsername())) {
                            userTime += item.getEndTime() - item.getStartTime();
                        }
                    }

                    if (showTip) {
                        handler.post(showTipRunnable);
                    }
                }
            }).start();


        }
        preparePlayback();
    }

    /**
     * Shows the auto-caption explanation. If the checkbox is ticked when the user confirms,
     * AppUtils turns the tip off, so later loads skip it through processTip.
     */
    Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View proCheckTip = inflater.inflate(R.layout.view_mooc_show_process_message, null);
            final CheckBox cb = (CheckBox) proCheckTip.findViewById(R.id.show_again);
            new AlertDialog.Builder(getActivity())
                    .setTitle("说明")
                    .setView(proCheckTip)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (cb.isChecked()) {
                                AppUtils.setShowAutoCaptionTip(getActivity(), false);
                            }
                        }
                    })
                    .show();
        }
    };

    // 时间超过最后一条字幕的开始时间时返回最后一条，落在字幕之间时返回 -1
    private int findSubtitleIndex(Subtitle subtitle, long time) {
        // Scans for the first item whose start-to-end range contains time, with both ends
        // included. With items 0–2000 and 3000–5000: 2500 gives -1, 5000 gives 1, 9000 gives 1,
        // and -5 gives -1. The list must not be empty, because get(end - 1) runs when nothing
        // matches; the sync task only starts once items exist.
        int i = 0;
        for (SubtitleItem item : subtitle.getSubtitleItems()) {
            if (time >= item.getStartTime() && time <= item.getEndTime()) {
                return i;
            }
            i++;
        }
        int end = subtitle.getSubtitleItems().size();
        return time >= subtitle.getSubtitleItems().get(end - 1).getStartTime() ? end - 1 : -1;
    }

    /**
     * Cancels any previous task first. The new one waits 500, then every 100 ms checks isPlaying
     * on the scheduler thread and posts syncRunnable to the handler, because syncRunnable touches
     * views.
     */
    private void startProgressTask() {
        stopProgressTask();
        if (!scheduler.isShutdown()) {
            progressTask = scheduler.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (playerController.isPlaying())
                                handler.post(syncRunnable);
                        }
                    }, 500,
                    100, TimeUnit.MILLISECONDS);
        }
    }

    private void stopProgressTask() {
        if (progressTask != null) {
            // cancel(false) lets a tick that is already running finish; that tick may still post
            // one more syncRunnable.
            progressTask.cancel(false);
        }
    }

    /**
     * Saves the player's d() value into position before releasing it, so getPosition and the next
     * preparePlayer still have it. Setting player to null lets preparePlayback rebuild, and it
     * stops syncRunnable and the sentence loop from touching the player.
     */
    private void releasePlayer() {
        if (player != null) {
            position = player.d();
            player.b();
            player = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            // The host activity must implement ShortVideoPlaybackListener, or this cast throws
            // ClassCastException. The edit panel's buttons call through this listener.
            listener = (ShortVideoPlaybackListener) activity;
        }
    }

    /**
     * Takes effect only for a player that preparePlayer creates later. While a player exists,
     * getPosition overwrites this value.
     */
    public void setPosition(long position) {
        this.position = position;
    }

    public void markReady() {
        this.ready = true;
    }

    /**
     * Returns how many whole percentage points translateCount gains when plus is true, and 0 when
     * it is false. For total 30 and count 10: before is 33, count becomes 11, after is 36, so it
     * returns 3.
     */
    public int getTranslateDelta(boolean plus) {
        int percentBefore = (int) (translateCount * 100 / translateTotal);
        if (plus) translateCount ++;
        int percent = (int) (translateCount * 100 / translateTotal);
        AppLogger.debug("Percent:" + percent + ",PercentBefore:" + percentBefore);
        return percent - percentBefore;
    }

    /**
     * translateProgress is stored as the total and translateNumber as the done count. The percent
     * uses int division, so 7 of 20 gives 35 and 1 of 3 gives 33. A total of 0 keeps the old
     * translatePercent but still stores 0 as the total.
     */
    public void updateTranslateProgress(int translateProgress, int translateNumber) {
        if (translateProgress != 0) translatePercent = translateNumber * 100 / translateProgress;
        translateTotal = translateProgress;
        translateCount = translateNumber;
        AppLogger.debug("TranslateProgress:" + translateProgress + ",translateNumber:" + translateNumber);
    }

    public long getPosition() {
        // While a player exists this returns its live d() value; otherwise it returns the value
        // saved by releasePlayer or setPosition.
        if (player != null) position = player.d();
        return position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every player step below is skipped while player is null, for example while subtitles are
        // still loading and preparePlayback has not run yet.
        audioCapabilitiesReceiver.a();
        if (player != null) {
            player.a(0, true);
            player.a(1, true);
            if (!wasPlaying) {
                playerController.startPlayback();
            }
        }
        com.d.a.b_2.a("短视频播放器Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerController != null) {
            // This must be read before pausePlayback below, because isPlaying would be false by
            // then.
            wasPlaying = !playerController.isPlaying();
        }
        if (playerController != null && playerController.isPlaying())
            playerController.pausePlayback();
        if (player != null) {
            player.a(0, false);
            player.a(1, false);
            // surfaceCreated repeats the matching player.a call with the same renderer and
            // surface, so the pair must keep using the same renderer and index.
            player.b(videoRenderer, 1, surfaceView.getHolder().getSurface());
        }
        audioCapabilitiesReceiver.b();
        com.d.a.b_2.b("短视频播放器Fragment");
    }

    /**
     * Order matters here. Releasing the player and cancelling and shutting down the scheduler stop
     * new sync ticks. Then the receiver from onCreate is unregistered, the listener dropped, the
     * pending scroll hint removed, and the subtitle load unsubscribed so its callbacks no longer
     * reach this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        stopProgressTask();
        scheduler.shutdown();
        getActivity().unregisterReceiver(subtitleUpdateReceiver);
        listener = null;
        handler.removeCallbacks(scrollHintRunnable);
        if (subscription != null) subscription.unsubscribe();
        de.a.a.c_2.a().b(this);
    }

    @Override
    public void onDestroyView() {
        // After this the injected fields are null, so any runnable still queued must check them
        // before use.
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Stores the new capabilities when no player exists yet or when they differ from the stored
     * ones. Nothing else reacts to the change here.
     */
    @Override
    public void a(com.google.a.a.a.a_2 audioCapabilities) {
        boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
        AppLogger.debug("player:" + player + ",audioCapabilitiesChanged:" + audioCapabilitiesChanged);
        if (player == null || audioCapabilitiesChanged) {
            this.audioCapabilities = audioCapabilities;
        }
    }

    /**
     * State 5 pins the controller, seeks to 0 and pauses. States 2 and 3 show the spinner and
     * state 4 hides it. Any other value is only logged.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {
        if (playbackState == 5) {
            playerController.showForever();
            playerController.seekTo(0);
            playerController.pausePlayback();
        } else if (playbackState == 3
                || playbackState == 2) {
            mProgress.setVisibility(View.VISIBLE);
        } else if (playbackState == 4) {
            mProgress.setVisibility(View.GONE);
        }
        AppLogger.debug("onPlayerStateChanged:" + playbackState);
    }

    /**
     * Any message containing "Unable to connect to" becomes "网络异常"; every other message, null
     * included, becomes ":(". Callers add their own prefix.
     */
    final String getErrorMessage(String error) {
        if (error != null && error.contains("Unable to connect to")) error = "网络异常";
        else error = ":(";
        return error;
    }

    /**
     * Reads fragment.subtitle on every call, so the count and contents follow that field at once;
     * the list only redraws after a notify call. It also tracks a selected position for the
     * fragment's step-through seek methods.
     */
    public class SubtitleAdapter extends RecyclerView.Adapter implements FastScrollerIndexer {
        final ShortVideoPlayerFragment fragment;

        /**
         * -1 means nothing is selected, and -1 is not a valid index for getCurrentItem,
         * selectPrevious or playCurrentSentence. A row tap or selectNext must set it first.
         */
        int selectedPosition = -1;

        public SubtitleAdapter(ShortVideoPlayerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Rows are inflated from item_short_video, and ViewHolder.onClick casts the row view to
         * FrameLayout, so that layout's root must be a FrameLayout.
         */
        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(this, fragment.getActivity().getLayoutInflater().inflate(R.layout.item_short_video, parent, false));
        }

        /**
         * Visibility of every row view is set on each branch, so a recycled row keeps nothing from
         * its previous item. The ext text goes in subtitleZh and the base text in subtitleEn. The
         * row at fragment.currentIndex is drawn in colorPrimary, on top of the grey styling.
         */
        public void bindHolder(ViewHolder holder, int position) {
            SubtitleItem item = getItem(position);
            holder.time.setText(TimeFormatter.format(item.getStartTime()));
            holder.auto.setVisibility(item.getBaseSubtitleItem() != null && item.getBaseSubtitleItem().getAutoCaption() == 1 ? View.VISIBLE : View.GONE);
            String content = null;
            if (item.getExtSubtitleItem() != null
                    && item.getExtSubtitleItem().getContent() != null) {
                content = item.getExtSubtitleItem().getContent();
                holder.subtitleZh.setText(content);
                holder.subtitleZh.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(2131361962));
                holder.subtitleZh.setTextColor(fragment.getResources().getColor(R.color.gray1));
                holder.subtitleZh.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleZh.setVisibility(View.GONE);
            }
            if (item.getBaseSubtitleItem() != null
                    && item.getBaseSubtitleItem().getContent() != null) {
                String en = item.getBaseSubtitleItem().getContent();
                holder.subtitleEn.setText(en);
                holder.subtitleEn.setVisibility(View.VISIBLE);
                // With base text only, the base line takes the main-line size and gray1. When ext
                // text is also present, the base line drops to the second dimension and gray2
                // beneath it.
                if (content == null) {
                    holder.subtitleEn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimensionPixelSize(2131361962));
                    holder.subtitleEn.setTextColor(fragment.getResources().getColor(R.color.gray1));
                } else {
                    holder.subtitleEn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(2131361963));
                    holder.subtitleEn.setTextColor(fragment.getResources().getColor(R.color.gray2));
                }
            } else {
                holder.subtitleEn.setVisibility(View.INVISIBLE);
            }
            if (position == fragment.currentIndex) {
                holder.subtitleEn.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
                holder.subtitleZh.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
            }
            if (item.isNew()) {
                holder.changed.setVisibility(View.VISIBLE);
            } else {
                holder.changed.setVisibility(View.INVISIBLE);
            }
            // Only the value 2 shows the difficult marker.
            if (item.getIsDifficult() == 2) {
                holder.difficult.setVisibility(View.VISIBLE);
            } else {
                holder.difficult.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return fragment.subtitle != null && fragment.subtitle.getSubtitleItems() != null ? fragment.subtitle.getSubtitleItems().size() : 0;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public SubtitleItem getItem(int position) {
            return fragment.subtitle.getSubtitleItems().get(position);
        }

        /**
         * Moves forward unless already on the last item, then returns the item at the position,
         * which may be unchanged. At the end it keeps returning the last item, and from -1 it
         * selects 0.
         */
        public SubtitleItem selectNext() {
            if (selectedPosition + 1 < getItemCount())
                selectedPosition += 1;
            return fragment.subtitle.getSubtitleItems().get(selectedPosition);
        }

        /**
         * Reads the neighbour without moving the selection, and returns null at either end of the
         * list.
         */
        public SubtitleItem peekNextItem() {
            if (selectedPosition + 1 < getItemCount())
                return fragment.subtitle.getSubtitleItems().get(selectedPosition + 1);
            return null;
        }

        public SubtitleItem peekPreviousItem() {
            if (selectedPosition - 1 >= 0)
                return fragment.subtitle.getSubtitleItems().get(selectedPosition - 1);
            return null;
        }

        public SubtitleItem getCurrentItem() {
            return fragment.subtitle.getSubtitleItems().get(selectedPosition);
        }

        /**
         * Stays at 0 when already first. From -1 it stays at -1, which is not a valid index for
         * the get below.
         */
        public SubtitleItem selectPrevious() {
            if (selectedPosition - 1 >= 0)
                selectedPosition -= 1;
            return fragment.subtitle.getSubtitleItems().get(selectedPosition);
        }

        /**
         * The fast scroller's bubble shows the start time of the row at pos, formatted by
         * TimeFormatter.
         */
        @Override
        public String getIndicatorText(int pos) {
            return TimeFormatter.format(fragment.subtitle.getSubtitleItems().get(pos).getStartTime());
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @InjectView(R.id.time)
            TextView time;
            @InjectView(R.id.changed)
            View changed;
            @InjectView(R.id.difficult)
            View difficult;
            @InjectView(R.id.auto)
            ImageView auto;
            @InjectView(R.id.subtitle_en)
            TextView subtitleEn;
            @InjectView(R.id.subtitle_zh)
            TextView subtitleZh;

            final SubtitleAdapter adapter;
            private View itemView;

            ViewHolder(SubtitleAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
                this.itemView = view;
                view.setOnClickListener(this);
                ButterKnife.inject(this, view);
            }

            /**
             * A tap seeks to the row's start, pauses and selects the row. It replaces any open
             * edit panel with a new one laid over this row, which slides in from the left while
             * its buttons scale in at offsets 200, 250 and 300. It then pins the controller and
             * moves the highlight, calling notifyItemChanged on the old currentIndex and then the
             * new one so both rows rebind.
             */
            @Override
            public void onClick(View v) {
                SubtitleItem item = adapter.getItem(getAdapterPosition());
                adapter.fragment.playerController.seekTo((int) item.getStartTime());
                adapter.fragment.playerController.pausePlayback();
                adapter.selectedPosition = getAdapterPosition();
                if (adapter.fragment.expandedHolder != null) {
                    adapter.fragment.expandedHolder.removeEditView();
                    adapter.fragment.expandedHolder = null;
                }
                EditViewHolder holder = new EditViewHolder(adapter, adapter.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_edit, null));
                // The fixed id lets removeEditView find this panel inside the row again.
                holder.getView().setId(2131623954);
                FrameLayout layout = (FrameLayout) itemView;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_VERTICAL;

                layout.addView(holder.getView(), params);
                TranslateAnimation animation = new TranslateAnimation(-adapter.fragment.getScreenSize().x, 0, 0, 0);
                animation.setDuration(300);
                holder.getView().startAnimation(animation);
                ScaleAnimation scaleAnimation1 = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                ScaleAnimation scaleAnimation3 = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation1.setDuration(300);
                scaleAnimation2.setDuration(300);
                scaleAnimation3.setDuration(300);
                scaleAnimation1.setStartOffset(200);
                holder.editZh.startAnimation(scaleAnimation1);
                scaleAnimation2.setStartOffset(250);
                holder.editPlay.startAnimation(scaleAnimation2);
                scaleAnimation3.setStartOffset(300);
                holder.editEn.startAnimation(scaleAnimation3);
                // Records which row holds the panel, so a later tap, any scroll or the panel's
                // play button can remove it.
                adapter.fragment.expandedHolder = this;

                adapter.fragment.playerController.showForever();
                adapter.fragment.adapter.notifyItemChanged(adapter.fragment.currentIndex);
                // With currentIndex equal to the tapped row, syncRunnable leaves the list alone
                // until playback reaches a different item.
                adapter.fragment.currentIndex = adapter.selectedPosition;
                adapter.fragment.adapter.notifyItemChanged(adapter.fragment.currentIndex);
            }

            public void removeEditView() {
                FrameLayout root = (FrameLayout) itemView;
                View view = root.findViewById(2131623954);
                root.removeView(view);
            }
        }

        /**
         * Holds the inline edit panel. The two edit buttons pass the adapter's current item to the
         * activity listener with true. The play button resumes playback, hides the controller and
         * removes the panel.
         */
        public class EditViewHolder {
            @InjectView(R.id.edit_zh)
            View editZh;
            @InjectView(R.id.edit_en)
            View editEn;
            @InjectView(R.id.edit_play)
            View editPlay;
            public View view;
            final SubtitleAdapter adapter;

            EditViewHolder(final SubtitleAdapter adapter, View view) {
                this.adapter = adapter;
                this.view = view;
                ButterKnife.inject(this, view);
                editZh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCurrentItem returns the tapped row, because onClick sets
                        // selectedPosition before it builds this panel.
                        adapter.fragment.listener.onEditZh(adapter.getCurrentItem(), true);
                    }
                });
                editEn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.fragment.listener.onEditEn(adapter.getCurrentItem(), true);
                    }
                });
                editPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.fragment.playerController.startPlayback();
                        adapter.fragment.playerController.hide();
                        if (adapter.fragment.expandedHolder != null) {
                            adapter.fragment.expandedHolder.removeEditView();
                            adapter.fragment.expandedHolder = null;
                        }
                    }
                });
            }

            public View getView() {
                return view;
            }
        }

    }

    /**
     * The row now showing the edit panel, or null. Each place that removes the panel also clears
     * this field.
     */
    SubtitleAdapter.ViewHolder expandedHolder;
    SubtitleAdapter adapter;
    ShortVideoPlaybackListener listener;
    /**
     * The latest RecyclerView scroll state. syncRunnable only auto-scrolls while it equals
     * SCROLL_STATE_IDLE, so it never moves the list during a user drag or fling.
     */
    int scrollState = 0;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            AppLogger.debug("Scroll>>>>state:" + newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any scroll, including the programmatic ones from syncRunnable, closes the edit
            // panel.
            if (expandedHolder != null) {
                expandedHolder.removeEditView();
                expandedHolder = null;
            }
        }
    };

    /**
     * Handler() binds to the Looper of the thread that creates the fragment, so all posted
     * runnables run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Finds the first item without translated ext content, pauses playback and scrolls that item
     * towards the middle of the visible rows. subtitle must already be loaded; the snackbar that
     * calls this is only scheduled once items exist.
     */
    public void scrollToCurrentSubtitle() {
        // 第一条未翻译字幕的位置；全部已翻译时为 0
        int index = 0;
        boolean untranslatedFound = false;
        for (SubtitleItem item : subtitle.getSubtitleItems()) {
            if (item.getExtSubtitleItem() != null && item.getExtSubtitleItem().getContent() != null)
                index++;
            else {
                untranslatedFound = true;
                break;
            }
        }
        if (!untranslatedFound)
            index = 0;
        if (playerController != null) {
            playerController.pausePlayback();
            // With rows 20 to 30 visible (half of 10 is 5), index 40 gives middle 35, and index 3
            // gives -2, which is clamped to 0.
            int originMiddle = index - (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) / 2;
            int visible = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
            int middle = originMiddle >= 0 ? originMiddle : 0;
            if (currentIndex - index < 0) {
                layoutManager.scrollToPositionWithOffset(middle, visible);
            } else {
                layoutManager.scrollToPosition(middle);
            }
        } else {
            Toast.makeText(getActivity(), "视频还没有开始播放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers the jump in a long snackbar. The null check covers a view reset before the 3000 delay
     * ends, and onDestroy removes any post still pending.
     */
    private Runnable scrollHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCoordinatoryLayout != null) {
                Snackbar.make(mCoordinatoryLayout, "立刻跳到最后一条带翻译字幕？", Snackbar.LENGTH_LONG)
                        .setAction("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                scrollToCurrentSubtitle();
                            }
                        })
                        .show();
            }
        }
    };

    Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler roughly every 100 ms while playing. It maps the player's d()
            // value to an item index. In list mode (1) it moves the highlight only when the index
            // changes to a real item; in fullscreen mode (2) it rewrites both overlay lines on
            // every tick.
            if (player != null) {
                long playerPosition = player.d();
                final int index = findSubtitleIndex(subtitle, playerPosition);
                if (displayMode == 1) {
                    if (index >= 0 && currentIndex != index) {
                        // 列表静止时把正在播放的字幕滚到中间附近
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Example: with rows 20 to 30 visible (visible 10) and index 35,
                            // middle is 30.
                            int middle = index - (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) / 2;
                            int visible = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                            if (middle < 0)
                                middle = 0;

                            // A distant target jumps at once and a near one scrolls smoothly. With
                            // the last visible row at 30 and visible 10, index 35 gives |30 - 35|
                            // = 5, so it scrolls smoothly; index 55 gives 25 > 10, so it jumps.
                            if (Math.abs(layoutManager.findLastVisibleItemPosition() - index) > visible) {
                                if (currentIndex - index < 0) {
                                    layoutManager.scrollToPositionWithOffset(middle, visible);
                                } else {
                                    layoutManager.scrollToPosition(middle);
                                }
                            } else {
                                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), middle);
                            }
                        }
                        // The rebind happens on a later layout pass, after currentIndex is updated
                        // below, so the rows draw the new highlight. An index of -1, between
                        // items, keeps the old highlight.
                        adapter.notifyDataSetChanged();
                        currentIndex = index;
                    }

                } else if (displayMode == 2) {
                    if (index >= 0) {
                        String text1 = null;
                        SubtitleItem subtitleItem = subtitle.getSubtitleItems().get(index);
                        if (subtitleItem.getBaseSubtitleItem() != null
                                && subtitleItem.getBaseSubtitleItem().getContent() != null) {
                            text1 = subtitleItem.getBaseSubtitleItem().getContent();
                        } else {
                            text1 = "";
                        }
                        // Both keys exist here, because loadSubtitles adds them before
                        // startSubtitleSync can start this loop. The base text goes to "英文" and
                        // the ext text to "中文", with "" when missing.
                        subtitleViews.get("英文").setSubtitle(text1);
                        String text2 = null;
                        if (subtitleItem.getExtSubtitleItem() != null
                                && subtitleItem.getExtSubtitleItem().getContent() != null) {
                            text2 = subtitleItem.getExtSubtitleItem().getContent();

                        } else {
                            text2 = "";
                        }
                        subtitleViews.get("中文").setSubtitle(text2);
                    } else {
                        subtitleViews.get("英文").setSubtitle("");
                        subtitleViews.get("中文").setSubtitle("");
                    }
                }
            }
        }
    };
    /**
     * The highlighted row, starting at 0. syncRunnable and row taps write it, and bindHolder reads
     * it.
     */
    int currentIndex;

    /**
     * Used when the video reports no size yet; the size callback replaces them with the real
     * values.
     */
    private int videoWidth = 1920;
    private int videoHeight = 1080;

    /**
     * Only 1 (set by exitFullscreen, list sync) and 2 (set by enterFullscreen, overlay text) are
     * ever assigned.
     */
    int displayMode = 1;
    /**
     * seekToPrevious, seekToNext and beginSeek set it, and playCurrentSentence clears it. Its only
     * reader is the sentence loop, which pauses as soon as it sees true.
     */
    boolean suppressSync = false;
    private BroadcastReceiver subtitleUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast only redraws the list from the subtitle object already held; nothing is
            // reloaded.
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void a() {
    }

    @Override
    public void a(com.google.a.a.d_2 error) {
        // Any player error shows a toast with getErrorMessage's text and finishes the hosting
        // activity.
        AppLogger.debug("onPlayerError:" + error.getMessage());
        Toast.makeText(getActivity(), "播放失败:" + getErrorMessage(error.getMessage()), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Repeats the surface hand-off from preparePlayback whenever a new surface appears, such
        // as after onPause. It is skipped while no player has been built.
        if (player != null && videoRenderer != null
                && surfaceView != null) {
            player.a(videoRenderer, 1, surfaceView.getHolder().getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void a(int droppedFrames, long elapsedMs) {

    }

    @Override
    public void a(int width, int height, float pixelWidthHeightRatio) {
        // Stores the reported size for later enterFullscreen and exitFullscreen calls, and fits
        // the surface inside its current size now.
        videoWidth = width;
        videoHeight = height;
        adjustSurfaceSize(videoWidth, videoHeight, surfaceView.getWidth(), surfaceView.getHeight());
    }

    /**
     * Fits the video's aspect ratio inside the given box. A 1920x1080 video in a 1080x600 box
     * compares 0.5625 > 0.556, so the height limits it: 1066x600. In a 1080x1920 box, 0.5625 <
     * 1.78, so the width limits it: 1080x607.
     */
    private void adjustSurfaceSize(int videoWidth, int videoHeight, float surfaceWidth, float surfaceHeight) {
        float ratio = ((float) videoWidth) / videoHeight;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        if (surfaceWidth / videoWidth > surfaceHeight / videoHeight) {
            params.width = (int) (surfaceHeight * ratio);
            params.height = (int) surfaceHeight;
        } else {
            params.width = (int) surfaceWidth;
            params.height = (int) (surfaceWidth / ratio);
        }
        surfaceView.setLayoutParams(params);
    }

    public SubtitleItem seekToPrevious() {
        // Seeks to the previous item's start and pauses, and setting suppressSync stops any
        // running sentence loop. The list highlight (currentIndex) is not changed here.
        suppressSync = true;
        SubtitleItem item = adapter.selectPrevious();
        playerController.seekTo((int) item.getStartTime());
        playerController.pausePlayback();
        return item;
    }

    @Override
    public void b() {

    }

    @Override
    public void a(int streamIndex) {

    }

    @Override
    public void c() {

    }

    public SubtitleItem seekToNext() {
        // The same as seekToPrevious but forward; at the last item it seeks to that item's start
        // again.
        suppressSync = true;
        SubtitleItem item = adapter.selectNext();
        playerController.seekTo((int) item.getStartTime());
        playerController.pausePlayback();
        return item;
    }

    /**
     * Read-only look at the neighbours of the current selection; the selection does not move.
     */
    public SubtitleItem getNextItem() {
        return adapter.peekNextItem();
    }

    public SubtitleItem getPreviousItem() {
        return adapter.peekPreviousItem();
    }

    @Override
    public void a(Surface surface) {

    }

    @Override
    public void a(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {

    }

    @Override
    public void a(o format) {

    }

    /**
     * Plays the selected item from its start and polls every 100 ms on the handler. It pauses once
     * the player's d() value passes the item's end or a seek sets suppressSync; releasing the
     * player ends the loop. For an item from 3000 to 5000, the first poll that reads above 5000
     * pauses it, so playback can run up to one poll past the end.
     */
    public void playCurrentSentence() {
        suppressSync = false;
        final SubtitleItem item = adapter.getCurrentItem();
        playerController.seekTo((int) item.getStartTime());
        playerController.startPlayback();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLogger.debug(">>>>>>>>PlayCurrentSentenceLoop:" + Thread.currentThread().getName());
                if (player == null) return;
                if (player.d() > item.getEndTime() || suppressSync) {
                    playerController.pausePlayback();
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    /**
     * Sets suppressSync first, so a sentence loop that is running pauses on its next poll instead
     * of playing on through the seek.
     */
    public void beginSeek() {
        suppressSync = true;
        if (playerController != null)
            playerController.pausePlayback();
    }

    @Override
    public void a(MediaCodec.CryptoException e) {

    }

    /**
     * Hides every overlay view, then shows those whose keys are listed; unknown keys are skipped.
     * With two or more languages each view gets its own size. With one, the listed view gets
     * ch_text_length, so ["英文"] alone shows at the Chinese size. An empty list hides everything
     * and resets both sizes.
     */
    @Override
    public void updateSubtitleVisibility(List<String> languages) {
        if (subtitleViews != null && languages != null) {
            for (TextView textView : subtitleViews.values()) {
                textView.setVisibility(View.GONE);
            }
            for (String s : languages) {
                if (subtitleViews.get(s) != null) {
                    subtitleViews.get(s).setVisibility(View.VISIBLE);
                }
            }
            if (languages.size() > 1) {
                AppLogger.debug("Size:" + getResources().getDimension(R.dimen.en_text_length));
                if (subtitleViews.get("英文") != null) {
                    subtitleViews.get("英文").setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.en_text_length));
                }
                if (subtitleViews.get("中文") != null) {
                    subtitleViews.get("中文").setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ch_text_length));
                }
            } else {
                if (subtitleViews.get("英文") != null) {
                    subtitleViews.get("英文").setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.en_text_length));
                }
                if (subtitleViews.get("中文") != null) {
                    subtitleViews.get("中文").setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ch_text_length));
                }
                for (String s : languages) {
                    if (subtitleViews.get(s) != null) {
                        subtitleViews.get(s).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ch_text_length));
                    }
                }
            }
        }
    }
}
