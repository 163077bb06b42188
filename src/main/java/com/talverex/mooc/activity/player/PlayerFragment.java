/*
 * Plays a course video beside its subtitle list and keeps the two in step. onCreate reads the
 * arguments from newInstance, onViewCreated builds the list and tabs, and setupPlayer either
 * starts playback at once or first loads subtitles, whose first non-empty result calls
 * onSubtitleLoaded, which starts a repeating timer and then playback. After 500 ms and then every
 * 100 ms while playing, the timer posts sentenceLoopTask to the handler, which finds the subtitle
 * at the player's current value and either scrolls and highlights the list row or, in fullscreen,
 * writes its text into the overlay views. Row taps, the sentence-navigation methods and the edit
 * overlay share selectedIndex, lastHighlightIndex and openEditHolder, and the lifecycle callbacks
 * pause, release and unregister what the earlier steps set up.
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
import android.support.v4.app.Fragment;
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

import com.umeng.analytics.MobclickAgent;
import com.google.a.a.ah;
import com.google.a.a.e.k;
import com.google.a.a.e_2;
import com.google.a.a.f.j;
import com.google.a.a.f.n;
import com.google.a.a.l;
import com.google.a.a.o;
import com.google.a.a.x;
import com.google.gson.Gson;
import com.goyourfly.animation.AnimationHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.business.manager.SubtitleManager;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.util.NetworkUtils;
import com.talverex.mooc.business.util.log.AppLogger;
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
 * Acts as its own surface callback and player listener; the listener methods that do work are the
 * audio, state, error and video-size ones below, and the rest are empty.
 */
public class PlayerFragment extends Fragment implements SurfaceHolder.Callback, com.google.a.a.a.d_2,
		com.google.a.a.e.w, com.google.a.a.h, x, SubtitlePlaybackControl {
	/**
	 * Null until startPlayback builds it and again after releasePlayer, so most uses check it
	 * first.
	 */
	e_2 exoPlayer;
	private ah videoRenderer;
	private ah audioRenderer;
	/**
	 * Carried across player instances: releasePlayer and getPlayerPosition store exoPlayer.d()
	 * here, setPlayerPosition overwrites it, and preparePlayer hands it to the next player.
	 */
	private long playerPosition;
	@InjectView(R.id.cover)
	View cover;
	@InjectView(R.id.surface_view)
	SurfaceView surfaceView;
	PlayerController controller;
	private ScheduledFuture<?> subtitleTask;
	private com.google.a.a.a.b_2 networkMonitor;
	/**
	 * Recorded in onPause as whether playback was already stopped, so onResume only calls
	 * controller.start() when it was playing before the pause.
	 */
	private boolean wasPaused;
	/**
	 * Set by setAutoPlay and read once by setupPlayer, so it only takes effect when set before
	 * onViewCreated runs.
	 */
	private boolean autoPlayPending;
	private Uri videoUri;
	@InjectView(R.id.info)
	RelativeLayout info;
	@InjectView(R.id.layout_bottom)
	ViewGroup layoutBottom;
	@InjectView(R.id.subtitle_group)
	ViewGroup subtitleLayout;
	@InjectView(R.id.layout_empty_view)
	LinearLayout layoutNoSubtitle;
	@InjectView(R.id.tabLayout)
	TabLayout tabLayout;
	@InjectView(R.id.recyclerView)
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	@InjectView(R.id.progress)
	ProgressBar mProgress;
	@InjectView(R.id.fastscroller)
	FastScroller mFastScroller;
	private com.google.a.a.a.a_2 audioCapabilities;
	private VideoInfoFragment videoInfoFragment;
	private String videoId;
	private String courseId;
	@InjectView(R.id.root)
	FrameLayout root;
	/**
	 * Figures stored by updateTranslateProgress; a translateProgress below 100 makes
	 * onSubtitleLoaded offer the jump snackbar, and the two counts feed percentDelta.
	 */
	private float translateProgress;
	private float translateTotal;
	private float translateCount;
	private String courseName;

	/**
	 * Returns how many whole percentage points the count-to-total ratio moves, counting one more
	 * item when increase is true. With translateCount 3 and translateTotal 7, before is (int)
	 * 42.86 = 42, the count becomes 4, after is (int) 57.14 = 57, so 15 is returned; with increase
	 * false both sides match and 0 is returned. Each side is truncated separately.
	 */
	public int percentDelta(boolean increase) {
		int percentBefore = (int) (100 * translateCount / translateTotal);
		if (increase) {
			translateCount += 1;
		}
		int percent = (int) (100 * translateCount / translateTotal);
		AppLogger.i("Percent:" + percent + "," + "PercentBefore:" + percentBefore);
		return percent - percentBefore;
	}

	/**
	 * onCreate reads these four keys from getArguments() with no null check, so instances must be
	 * created through this method.
	 */
	public static PlayerFragment newInstance(Uri videoUri, String videoId, String courseId,
			String courseName) {
		PlayerFragment fragment = new PlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("video", videoUri);
		bundle.putString("videoId", videoId);
		bundle.putString("courseId", courseId);
		bundle.putString("courseName", courseName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoUri = getArguments().getParcelable("video");
		videoId = getArguments().getString("videoId");
		courseId = getArguments().getString("courseId");
		courseName = getArguments().getString("courseName");
		AppLogger.i("VideoSource:" + new Gson().toJson(videoUri));
		// 广播接收者
		getActivity().registerReceiver(receiver, new IntentFilter("com.talverex.mooc.subtitle_update"));
		// Overlay shown by loadSubtitles and dismissed with a 500 ms fade once subtitles arrive or
		// the load completes empty.
		loadingOverlay = AnimationHelper.with(getActivity())
				.contentLayout(2130968749)
				.loadingLayout(2130968746);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewRoot = inflater.inflate(2130968680, container, false);
		// Fills the @InjectView fields through the generated injector; they stay valid until
		// ButterKnife.reset in onDestroyView.
		ButterKnife.inject(this, viewRoot);
		return viewRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		layoutManager = new WrapLinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		android.support.v7.widget.RecyclerView.ItemAnimator itemAnimator = recyclerView
				.getItemAnimator();
		// Turning off change animations stops rows from cross-fading on the frequent
		// notifyDataSetChanged calls made as the highlight moves.
		if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
				LinearLayoutManager.VERTICAL));
		// The listener records the scroll state for sentenceLoopTask and closes any open edit
		// overlay on scroll.
		recyclerView.addOnScrollListener(scrollListener);
		adapter = new SubtitleAdapter();
		recyclerView.setAdapter(adapter);
		tabLayout.addTab(tabLayout.newTab().setText("字幕"));
		tabLayout.addTab(tabLayout.newTab().setText("信息"));
		// Tab 0 shows the subtitle list and hides the info pane; any other tab does the reverse.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(TabLayout.Tab arg0) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab arg0) {
				if (arg0.getPosition() == 0) {
					subtitleLayout.setVisibility(View.VISIBLE);
					info.setVisibility(View.GONE);
				} else {
					subtitleLayout.setVisibility(View.GONE);
					info.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab arg0) {
			}
		});
		videoInfoFragment = VideoInfoFragment.newInstance(courseId, courseName, videoId);
		// VideoInfoFragment is placed into the info container as a child fragment.
		getChildFragmentManager().beginTransaction().replace(R.id.info, videoInfoFragment).commit();
		setupPlayer();
	}

	/**
	 * Wires the surface callback, controller and cover tap, then chooses the start path: with
	 * autoPlayPending, playback starts at once and subtitles are not loaded; otherwise
	 * loadSubtitles runs, and playback starts only after subtitles arrive or the load completes
	 * empty.
	 */
	private void setupPlayer() {
		surfaceView.getHolder().addCallback(PlayerFragment.this);
		controller = new ExoPlayerControllerImpl(getActivity());
		controller.setAnchorView(root);
		Point size = getScreenSize();
		// A display wider than it is tall, e.g. 1920x1080, starts in fullscreen mode (displayMode
		// 2).
		if (size.x > size.y) {
			enterFullscreen();
		}
		networkMonitor = new com.google.a.a.a.b_2(getActivity().getApplicationContext(), this);
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the view over the video toggles the controller, passing 3000 when it
				// shows it.
				if (controller.isShowing()) {
					controller.hide();
				} else {
					controller.show(3000);
				}
			}
		});
		if (autoPlayPending) {
			startPlayback();
		} else {
			loadSubtitles();
		}
	}

	/**
	 * Shows the progress bar, which stays until the player reports state 4, then creates the
	 * player, passes it this fragment and the saved playerPosition, and connects the controller
	 * through a wrapper around the player.
	 */
	private void preparePlayer() {
		mProgress.setVisibility(View.VISIBLE);
		this.exoPlayer = com.google.a.a.g.a(5);
		exoPlayer.a(this);
		exoPlayer.a(playerPosition);
		j playerControl = new j(exoPlayer);
		controller.setMediaPlayer(playerControl);
		controller.setEnabled(true);
	}

	/**
	 * Builds the player and its two renderers only on the first call; later calls reuse the
	 * existing player and only repeat the network check below.
	 */
	final void startPlayback() {
		if (exoPlayer == null) {
			preparePlayer();
			com.google.a.a.e.i loadControl = new com.google.a.a.e.i(65536, 1);
			k dataSourceFactory = new k(getActivity(), this, n.a(
					getActivity(), "CoursePlayer"));

			com.google.a.a.c.b.h extractorsFactory = new com.google.a.a.c.b.h();
			com.google.a.a.c.g sampleSource = new com.google.a.a.c.g(videoUri, dataSourceFactory,
					loadControl, 655360, extractorsFactory);
			videoRenderer = new com.google.a.a.w(sampleSource, 1, 0, handler, this, -1);
			audioRenderer = new l(sampleSource);
			exoPlayer.a(new ah[] { videoRenderer, audioRenderer });
			// The surface is passed here as well as in surfaceCreated, because surfaceCreated
			// returns early while no player exists.
			exoPlayer.a(videoRenderer, 1, surfaceView.getHolder().getSurface());
		}
		// exoPlayer.a(true) is called only off a mobile network, with the controller given 5000
		// (500 * 10); on a mobile network that call is skipped and the controller is shown with no
		// argument.
		if (!NetworkUtils.isMobileNetwork(getActivity())) {
			exoPlayer.a(true);
			controller.show(500 * 10);
		} else {
			controller.show();
		}
	}

	/**
	 * Switches to displayMode 2: hides the bottom panel, makes the video root match its parent
	 * (-1), fits the surface to the whole screen, tells the controller and sets the window's
	 * fullscreen flag. Until the player reports a video size, fitting uses the 1920x1080 defaults.
	 */
	public void enterFullscreen() {
		displayMode = 2;
		layoutBottom.setVisibility(View.GONE);
		Point size = getScreenSize();
		ViewGroup.LayoutParams videoLayoutParams = root.getLayoutParams();
		videoLayoutParams.width = -1;
		videoLayoutParams.height = -1;
		root.setLayoutParams(videoLayoutParams);
		fitSurfaceView(videoWidth, videoHeight, size.x, size.y);
		controller.onEnterFullscreen();
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Pixel size of the default display, read on each call.
	 */
	final Point getScreenSize() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/**
	 * Returns 0 when subtitle or its item list is null.
	 */
	public int getSubtitleCount() {
		int subtitleCount = subtitle != null && subtitle.getSubtitleItems() != null ? subtitle
				.getSubtitleItems().size() : 0;
		return subtitleCount;
	}

	/**
	 * Reverse of enterFullscreen with displayMode 1: the root takes the screen width and the
	 * height of dimension 2131361968, and the surface is fitted into that box. From then on
	 * sentenceLoopTask scrolls the list instead of writing the overlay views.
	 */
	public void exitFullscreen() {
		displayMode = 1;
		layoutBottom.setVisibility(View.VISIBLE);
		Point size = getScreenSize();
		ViewGroup.LayoutParams videoLayoutParams = root.getLayoutParams();
		videoLayoutParams.width = size.x;
		videoLayoutParams.height = getResources().getDimensionPixelSize(2131361968);
		root.setLayoutParams(videoLayoutParams);
		fitSurfaceView(videoWidth, videoHeight, size.x, getResources().getDimensionPixelSize(2131361968));
		controller.onExitFullscreen();
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Set by the first non-empty subtitle result or by an empty completion, whichever comes first,
	 * so only one of those paths starts playback.
	 */
	boolean subtitleLoaded = false;
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Stored so that sentenceLoopTask only auto-scrolls while the list is idle and does
			// not fight a drag or fling.
			scrollState = newState;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Any scroll, whether by the user or by sentenceLoopTask, removes the open edit
			// overlay, since its row may scroll away or be rebound.
			if (openEditHolder != null) {
				openEditHolder.clearEditView();
				openEditHolder = null;
			}
		}
	};
	int scrollState = RecyclerView.SCROLL_STATE_IDLE;
	/**
	 * Row drawn in the highlight color; 0 at first, then moved by sentenceLoopTask and by row
	 * taps.
	 */
	int lastHighlightIndex;
	Subtitle subtitle;
	/**
	 * Overlay text views keyed by "中文" and "英文", filled by addSubtitleView; sentenceLoopTask reads
	 * both keys directly in fullscreen, so both must have been added.
	 */
	Map<String, SubtitleTextView> subtitleViews = new HashMap<String, SubtitleTextView>();
	/**
	 * Single background thread that only runs the subtitle timer; once onDestroy shuts it down,
	 * startSubtitleTimer schedules nothing.
	 */
	private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	SubtitleAdapter adapter;
	@InjectView(R.id.mCoordinatoryLayout)
	View mCoordinatoryLayout;
	/** 用户添加的总时长 */
	long userDurationMs;
	AnimationHelper loadingOverlay;
	private Subscription subscription;
	/**
	 * Bound to the thread that constructs the fragment; the timer, the counting thread and the
	 * sentence loop post their view work through it.
	 */
	Handler handler = new Handler();

	/**
	 * Runs once, from the first non-empty subtitle result. When items are present it fades the
	 * overlay, attaches the fast scroller, starts the timer, schedules the jump snackbar after
	 * 3000 ms if translateProgress is under 100, and starts a scan thread; playback starts in
	 * every case.
	 */
	final void onSubtitleLoaded() {
		if (subtitle != null && subtitle.getSubtitleItems() != null
				&& !subtitle.getSubtitleItems().isEmpty()) {
			AlphaAnimation alpha = new AlphaAnimation(1, 0);
			alpha.setDuration(500);
			loadingOverlay.dismiss(alpha);

			mFastScroller.setRecyclerView(recyclerView);
			startSubtitleTimer();
			if (translateProgress < 100) {
				handler.postDelayed(jumpSnackbarTask, 3000);
			}
			// The scan runs off the main thread and only posts the dialog back through handler. It
			// adds end minus start for every item whose extension subtitle's username equals the
			// current user's, e.g. items spanning 2000-5000 and 8000-9500 add 4500. containAuto is
			// only set when the notice preference is enabled and some base item has autoCaption 1.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// 统计 用户添加的总时长
					boolean isEnableAutoCaption = AppUtils.isShowAutoCaptionNotice(getActivity());
					boolean containAuto = false;
					for (SubtitleItem item : subtitle.getSubtitleItems()) {
						if (isEnableAutoCaption) {
							if (item.getBaseSubtitleItem() != null) {
								if (item.getBaseSubtitleItem().getAutoCaption() == 1) {// 基础字幕是否有自动字幕
									containAuto = true;
								}
							}
						}
						// 当前用户是否增加字幕
						if (item.getExtSubtitleItem() != null
								&& UserModule.getInstance().getUser().getUsername()
										.equals(item.getExtSubtitleItem().getUsername())) {
							userDurationMs = userDurationMs + (item.getEndTime() - item.getStartTime());
						}
					}
					if (containAuto) {
						handler.post(noticeDialogTask);
					}
				}
			}).start();
		}
		startPlayback();
	}

	/**
	 * Checking the box before pressing the button turns the notice preference off, so later loads
	 * skip both the auto-caption check in the scan and this dialog.
	 */
	Runnable noticeDialogTask = new Runnable() {

		@Override
		public void run() {

			View dialogView = getActivity().getLayoutInflater().inflate(2130968658,
					null);
			final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkBox1);
			new AlertDialog.Builder(getActivity()).setTitle("说明").setView(dialogView)
					.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							boolean isChecked = checkBox.isChecked();
							if (isChecked) {
								AppUtils.setShowAutoCaptionNotice(getActivity(), false);
							}
						}
					}).show();
		}
	};
	/**
	 * Offers a jump to the first untranslated row. mCoordinatoryLayout is checked because the task
	 * runs 3000 ms after being posted, and onDestroyView may have reset the views by then.
	 */
	private Runnable jumpSnackbarTask = new Runnable() {
		@Override
		public void run() {
			if (mCoordinatoryLayout != null) {
				Snackbar.make(mCoordinatoryLayout, "立刻跳到最后一条带翻译字幕？", Snackbar.LENGTH_LONG)
						.setAction("是", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								scrollToCurrentSubtitle();
							}
						}).show();
			}
		}
	};

	/**
	 * Adds the two overlay views and registers them as controller options before subscribing, then
	 * loads on a new thread and handles results on the main thread. A null emission keeps any
	 * earlier subtitle; a non-empty one refreshes the list and, the first time, triggers
	 * onSubtitleLoaded. An error shows a toast and finishes the activity.
	 */
	private void loadSubtitles() {
		loadingOverlay.show();
		addSubtitleView("中文");
		addSubtitleView("英文");
		controller.setSubtitleOptions(new String[] { "中文", "英文" }, PlayerFragment.this);
		// The subscription is kept so onDestroy can unsubscribe and stop results from reaching a
		// destroyed fragment.
		subscription = SubtitleManager.getInstance().loadSubtitle(videoId).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Subtitle>() {
					@Override
					public void call(Subtitle freeSubtitle) {
						if (freeSubtitle != null) {
							subtitle = freeSubtitle;
						}
						if (subtitle != null && subtitle.getSubtitleItems() != null
								&& !subtitle.getSubtitleItems().isEmpty()) {
							recyclerView.getAdapter().notifyDataSetChanged();
							if (!subtitleLoaded) {
								subtitleLoaded = true;
								AlphaAnimation alpha = new AlphaAnimation(1, 0);
								alpha.setDuration(500);
								loadingOverlay.dismiss(alpha);
								onSubtitleLoaded();
							}
						}
						AppLogger.i("LoadSubtitle:" + new Gson().toJson(freeSubtitle));
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						AppLogger.w("LoadSubtitle:" + e.getMessage());
						e.printStackTrace();
						Toast.makeText(getActivity(), "字幕加载失败:" + getErrorMessage(e.getMessage()), Toast.LENGTH_SHORT)
								.show();
						getActivity().finish();
					}
				}, new Action0() {
					@Override
					public void call() {
						// Completion only acts when no items ever arrived: it shows the empty
						// view, hides the fast scroller and starts playback if nothing has started
						// it yet.
						if (subtitle == null || subtitle.getSubtitleItems() == null
								|| subtitle.getSubtitleItems().isEmpty()) {
							layoutNoSubtitle.setVisibility(View.VISIBLE);
							mFastScroller.setVisibility(View.GONE);
							AlphaAnimation alpha = new AlphaAnimation(1, 0);
							alpha.setDuration(500);
							loadingOverlay.dismiss(alpha);
							if (!subtitleLoaded) {
								subtitleLoaded = true;
								startPlayback();
							}
						}
					}
				});
	}

	/**
	 * Cancels any earlier task first, so only one timer runs. The executor thread only checks
	 * controller.isPlaying(), and while playing it posts sentenceLoopTask to handler, because that
	 * task touches views.
	 */
	private void startSubtitleTimer() {
		cancelSubtitleTimer();
		// Scheduling on a shut-down executor would throw, so nothing is scheduled after onDestroy.
		if (!executor.isShutdown()) {
			subtitleTask = executor.scheduleAtFixedRate(new Runnable() {

				@Override
				public void run() {
					if (controller.isPlaying()) {
						handler.post(sentenceLoopTask);
					}
				}
			}, 500, 100, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Runs on the handler's thread. In displayMode 1 it scrolls the list to the subtitle found for
	 * exoPlayer.d() and moves the highlight. In displayMode 2 it writes that item's base text to
	 * the "英文" view and its extension text to the "中文" view, using "" for missing content and
	 * clearing both views when no item matches.
	 */
	Runnable sentenceLoopTask = new Runnable() {

		@Override
		public void run() {
			if (exoPlayer != null) {
				long position = exoPlayer.d();
				// findSubtitleIndex needs a non-empty item list, which holds here because the
				// timer is only started from onSubtitleLoaded after that check.
				final int subtitleItemIndex = findSubtitleIndex(subtitle, position);
				if (displayMode == 1) {
					if (subtitleItemIndex >= 0) {
						// Nothing happens while the same row stays current, so the list is not
						// rebound every 100 ms.
						if (lastHighlightIndex != subtitleItemIndex) {
							if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
								// offset aims to centre the row: with rows 10 to 20 visible (span
								// 10) and index 30 it is 25. If the index lies more than a span
								// from the last visible row the list jumps; e.g. index 40 is 20
								// away, giving scrollToPositionWithOffset(35, 10) when moving
								// forward and scrollToPosition(35) when moving back. Otherwise, as
								// for index 30, it smooth-scrolls to 25. Negative offsets clamp to
								// 0.
								int offset = subtitleItemIndex
										- (layoutManager.findLastVisibleItemPosition() - layoutManager
												.findFirstVisibleItemPosition()) / 2;
								int childHieght = layoutManager.findLastVisibleItemPosition()
										- layoutManager.findFirstVisibleItemPosition();
								if (offset < 0) {
									offset = 0;
								}
								if (Math.abs(layoutManager.findLastVisibleItemPosition() - subtitleItemIndex) > childHieght) {
									if (lastHighlightIndex - subtitleItemIndex < 0) {
										layoutManager.scrollToPositionWithOffset(offset, childHieght);
									} else {
										layoutManager.scrollToPosition(offset);
									}
								} else {
									layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), offset);
								}
							}
							// The rebind sits outside the idle check, so the highlight moves even
							// during a drag; bindItemView colours the row equal to
							// lastHighlightIndex, which is updated below before the next layout
							// pass rebinds the rows.
							adapter.notifyDataSetChanged();
							lastHighlightIndex = subtitleItemIndex;
						}

					}
				} else if (displayMode == 2) {
					if (subtitleItemIndex >= 0) {
						SubtitleItem subtitleItem = subtitle.getSubtitleItems().get(subtitleItemIndex);
						String baseSubtitle = subtitleItem.getBaseSubtitleItem() != null
								&& subtitleItem.getBaseSubtitleItem().getContent() != null ? subtitleItem
								.getBaseSubtitleItem().getContent() : "";
						SubtitleTextView englishView = subtitleViews.get("英文");
						englishView.setSubtitle(baseSubtitle);

						String userSubtitle = subtitleItem.getExtSubtitleItem() != null
								&& subtitleItem.getExtSubtitleItem().getContent() != null ? subtitleItem
								.getExtSubtitleItem().getContent() : "";
						SubtitleTextView chineseView = subtitleViews.get("中文");
						chineseView.setSubtitle(userSubtitle);
					} else {
						SubtitleTextView englishView = subtitleViews.get("英文");
						englishView.setSubtitle("");
						SubtitleTextView chineseView = subtitleViews.get("中文");
						chineseView.setSubtitle("");
					}
				}
			}
		}
	};

	/**
	 * Linear scan for the first item whose closed range start..end contains position. For items
	 * 0-1000 and 2000-3000, position 1000 gives 0, 1500 gives -1 and 3500 gives 1. The list must
	 * hold at least one item, because the fallback reads the last one.
	 */
	private int findSubtitleIndex(Subtitle subtitle, long position) {
		int subtitleItemIndex = 0;
		for (SubtitleItem subtitleItem : subtitle.getSubtitleItems()) {
			long startTime = subtitleItem.getStartTime();
			long endTime = subtitleItem.getEndTime();
			if (position >= startTime && position <= endTime) {
				return subtitleItemIndex;
			}
			subtitleItemIndex++;
		}
		// between items: past the last start means the last item, otherwise none
		subtitleItemIndex = subtitle.getSubtitleItems().size();
		SubtitleItem lastSubtitle = subtitle.getSubtitleItems().get(subtitleItemIndex - 1);
		if (position >= lastSubtitle.getStartTime()) {
			subtitleItemIndex -= 1;
		} else {
			subtitleItemIndex = -1;
		}
		return subtitleItemIndex;
	}

	/**
	 * cancel(false) lets a run already in progress finish; the executor itself stays alive.
	 */
	private void cancelSubtitleTimer() {
		if (subtitleTask != null) {
			subtitleTask.cancel(false);
		}
	}

	/**
	 * Stores exoPlayer.d() in playerPosition before exoPlayer.b() and drops the reference, so a
	 * later preparePlayer would pass that value to the new player.
	 */
	private void releasePlayer() {
		if (exoPlayer != null) {
			playerPosition = exoPlayer.d();
			exoPlayer.b();
			exoPlayer = null;
		}
	}

	/**
	 * The host activity must implement PlaybackControlListener or the cast throws; the edit
	 * overlay's buttons call it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			this.activityCallback = (PlaybackControlListener) activity;
		}
	}

	public void setPlayerPosition(long position) {
		this.playerPosition = position;
	}

	public void setAutoPlay() {
		this.autoPlayPending = true;
	}

	public void updateTranslateProgress(float progress, int translateNumber, int translateTotal) {
		this.translateProgress = progress;
		this.translateTotal = translateNumber;
		this.translateCount = translateTotal;
		AppLogger.i("TranslateProgress:" + translateNumber + "," + "translateNumber:" + translateTotal);
	}

	/**
	 * Refreshes playerPosition from the live player when one exists; otherwise returns the last
	 * saved or set value.
	 */
	public long getPlayerPosition() {
		if (exoPlayer != null) {
			playerPosition = exoPlayer.d();
		}
		return playerPosition;
	}

	/**
	 * Playback restarts only if it was playing when onPause ran (see wasPaused); the two
	 * exoPlayer.a(index, true) calls mirror the false calls in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		networkMonitor.a();
		if (exoPlayer != null) {
			exoPlayer.a(0, true);
			exoPlayer.a(1, true);
			if (!wasPaused) {
				controller.start();
			}
		}
		MobclickAgent.onPageStart("播放器Fragment");
	}

	/**
	 * wasPaused is recorded before pausing, since pausing makes isPlaying() false and would lose
	 * the earlier state. exoPlayer.b gets the same arguments that startPlayback and surfaceCreated
	 * pass to exoPlayer.a.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (controller != null) {
			wasPaused = !controller.isPlaying();
		}
		if (controller != null && controller.isPlaying()) {
			controller.pause();
		}
		if (exoPlayer != null) {
			exoPlayer.a(0, false);
			exoPlayer.a(1, false);
			exoPlayer.b(videoRenderer, 1, surfaceView.getHolder().getSurface());
		}
		networkMonitor.b();
		MobclickAgent.onPageEnd("播放器Fragment");
	}

	/**
	 * Undoes the setup in order: releasing first keeps the last position in playerPosition, the
	 * timer is cancelled before the executor shuts down, the receiver from onCreate is removed,
	 * the delayed snackbar is dropped and the subtitle load is unsubscribed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
		cancelSubtitleTimer();
		executor.shutdown();
		getActivity().unregisterReceiver(receiver);
		activityCallback = null;
		handler.removeCallbacks(jumpSnackbarTask);
		if (subscription != null) {
			subscription.unsubscribe();
		}
	}

	@Override
	public void onDestroyView() {
		// Nulls all injected views; the fragment can outlive its view, so later code must not
		// assume they exist.
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/**
	 * Keeps the value reported while no player exists, and afterwards replaces it only when it
	 * differs from the stored one.
	 */
	@Override
	public void a(com.google.a.a.a.a_2 audioCapabilities) {
		boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
		AppLogger.i("player:" + exoPlayer + "," + "audioCapabilitiesChanged:"
				+ audioCapabilitiesChanged);
		if (exoPlayer == null || audioCapabilitiesChanged) {
			this.audioCapabilities = audioCapabilities;
		}
	}

	/**
	 * State 5 rewinds to 0 and leaves the controller shown and paused; states 2 and 3 show the
	 * progress bar and 4 hides it. Any other value leaves the bar as it is.
	 */
	@Override
	public void a(boolean playWhenReady, int playerState) {
		if (playerState == 5) {
			controller.show();
			controller.seekTo(0);
			controller.pause();
		} else if (playerState == 3 || playerState == 2) {
			mProgress.setVisibility(View.VISIBLE);
		} else if (playerState == 4) {
			mProgress.setVisibility(View.GONE);
		}
		AppLogger.i("onPlayerStateChanged:" + playerState);
	}

	/**
	 * A null message, or any message without "Unable to connect to", yields ":("; the subtitle and
	 * player error handlers append the result to their toast text.
	 */
	final String getErrorMessage(String message) {
		String errorMsg = "";
		if (message != null && message.contains("Unable to connect to")) {
			errorMsg = "网络异常";
		} else {
			errorMsg = ":(";
		}
		return errorMsg;
	}

	/**
	 * 1 竖屏 2 全屏
	 */
	int displayMode = 1;
	/**
	 * Set by the previous/next seeks and by stopSentenceLoop, cleared by replayCurrentSentence; a
	 * running sentence loop pauses as soon as it sees true.
	 */
	boolean navigating = false;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Last reported video size; 1920x1080 until the player's size callback fires. enterFullscreen
	 * and exitFullscreen use it to fit the surface.
	 */
	private int videoWidth = 1920;
	private int videoHeight = 1080;
	PlaybackControlListener activityCallback;

	/**
	 * Counts items from the start while each has extension content and stops at the first without;
	 * that count is the first untranslated row. For translated, translated, untranslated it is 2,
	 * and when every item is translated it goes back to 0. It pauses, then scrolls with the same
	 * centring offset as sentenceLoopTask but never smooth-scrolls, and it leaves the highlight
	 * unchanged. subtitle must already be loaded.
	 */
	public void scrollToCurrentSubtitle() {
		int currentSubtitleIndex = 0;
		boolean allTranslated = true;
		for (SubtitleItem item : subtitle.getSubtitleItems()) {
			if (item.getExtSubtitleItem() != null && item.getExtSubtitleItem().getContent() != null) {
				currentSubtitleIndex += 1;
			} else {
				allTranslated = false;
				break;
			}
		}
		// every item is translated: go back to the top
		if (allTranslated) {
			currentSubtitleIndex = 0;
		}
		if (controller != null) {
			controller.pause();
			int offset = currentSubtitleIndex
					- (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition())
					/ 2;
			int height = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
			if (offset < 0) {
				offset = 0;
			}
			if (lastHighlightIndex - currentSubtitleIndex < 0) {
				layoutManager.scrollToPositionWithOffset(offset, height);
			} else {
				layoutManager.scrollToPosition(offset);
			}
		} else {
			Toast.makeText(getActivity(), "视频还没有开始播放", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void a() {
	}

	/**
	 * The row whose edit overlay is open, or null; only one overlay is open at a time, because
	 * each path that opens one closes the previous one first.
	 */
	SubtitleAdapter.ViewHolder openEditHolder;

	/**
	 * Any player error shows a toast with getErrorMessage's text and finishes the host activity.
	 */
	@Override
	public void a(com.google.a.a.d_2 e) {
		AppLogger.i("onPlayerError:" + e.getMessage());
		Toast.makeText(getActivity(), "播放失败:" + getErrorMessage(e.getMessage()), Toast.LENGTH_SHORT).show();
		getActivity().finish();
	}

	@Override
	public void c() {
	}

	/**
	 * Returns while no player exists; startPlayback passes the surface itself when it builds the
	 * player, and this call passes it again when the surface is created later.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (exoPlayer == null || videoRenderer == null || surfaceView == null) {
			return;
		}
		exoPlayer.a(videoRenderer, 1, surfaceView.getHolder().getSurface());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void a(int bufferPercentage) {
	}

	@Override
	public void b() {
	}

	@Override
	public void a(int droppedFrames, long elapsedMs) {
	}

	/** Exoplayer listener */
	@Override
	public void a(int width, int height, float pixelWidthHeightRatio) {
		// Stores the reported size and refits it inside the surface view's current width and
		// height, keeping the aspect ratio.
		videoWidth = width;
		videoHeight = height;
		fitSurfaceView(videoWidth, videoHeight, surfaceView.getWidth(), surfaceView.getHeight());

	}

	/**
	 * Fits the video's aspect ratio inside a width by height box. For 1920x1080 in 1080x600,
	 * 1080/1920 = 0.5625 exceeds 600/1080 = 0.556, so height limits and the result is 1066x600. In
	 * 1920x1200, 1.0 does not exceed 1.11, so width limits and the result is 1920x1080.
	 */
	private void fitSurfaceView(int videoWidth, int videoHeight, float width, float height) {
		float widthHeightRatio = (float) videoWidth / videoHeight;
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		float layoutWidthHeightRatio = width / videoWidth;
		if (layoutWidthHeightRatio > height / videoHeight) {
			params.width = (int) ((height) * widthHeightRatio);
			params.height = (int) height;
		} else {
			params.width = (int) width;
			params.height = (int) ((width) / widthHeightRatio);
		}
		surfaceView.setLayoutParams(params);
	}

	@Override
	public void a(Surface surface) {
	}

	@Override
	public void a(o format) {
	}

	@Override
	public void a(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
	}

	@Override
	public void a(MediaCodec.CryptoException e) {
	}

	/**
	 * Setting navigating ends any running sentence loop. selectPrevious clamps at 0, so on the
	 * first item it returns that item again; the controller then seeks to its start and pauses.
	 * selectedIndex must not still be -1.
	 */
	public SubtitleItem seekToPreviousSubtitle() {
		navigating = true;
		SubtitleItem subtitleItem = adapter.selectPrevious();
		controller.seekTo((int) subtitleItem.getStartTime());
		controller.pause();
		return subtitleItem;
	}

	/**
	 * selectNext clamps at the last index and, from the initial -1, selects item 0; e.g. with 5
	 * items at index 4 it stays at 4 and returns that item.
	 */
	public SubtitleItem seekToNextSubtitle() {
		navigating = true;
		SubtitleItem subtitleItem = adapter.selectNext();
		controller.seekTo((int) subtitleItem.getStartTime());
		controller.pause();
		return subtitleItem;
	}

	/**
	 * Returns null at either end of the list, through the adapter's bounds checks.
	 */
	public SubtitleItem peekNextSubtitle() {
		return adapter.peekNext();
	}

	public SubtitleItem peekPreviousSubtitle() {
		return adapter.peekPrevious();
	}

	public int getCurrentSubtitleIndex() {
		int index = adapter.getSelectedPosition();
		return index;
	}

	/**
	 * Plays the selected item from its start and polls every 100 ms on the handler, pausing once
	 * exoPlayer.d() passes the item's end or navigating becomes true; polling also stops when the
	 * player has been released. navigating is cleared first so that an earlier stop does not end
	 * this loop at once. The adapter's selectedIndex must already point at an item.
	 */
	public void replayCurrentSentence() {
		navigating = false;
		final SubtitleItem item = adapter.getCurrent();
		controller.seekTo((int) item.getStartTime());
		controller.start();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				AppLogger.i(">>>>>>>>PlayCurrentSentenceLoop:" + Thread.currentThread().getName());
				if (exoPlayer == null) {
					return;
				}
				if (exoPlayer.d() > item.getEndTime() || navigating) {
					controller.pause();
				} else {
					handler.postDelayed(this, 100);
				}
			}

		}, 100);
	}

	/**
	 * Pauses now and makes a running replay loop stop polling on its next check; the controller
	 * check covers calls before setupPlayer has run.
	 */
	public void stopSentenceLoop() {
		navigating = true;
		if (controller != null) {
			controller.pause();
		}
	}

	/**
	 * Hides every overlay view, then shows those whose key is listed; unknown keys are ignored and
	 * an empty list leaves all hidden. With several selected, "英文" gets dimension 2131361966 and
	 * "中文" gets 2131361965. With one selected, each selected view is then set to 2131361965, so
	 * "英文" alone shows at the "中文" size.
	 */
	@Override
	public void onSubtitleSelected(List<String> subtitlePackages) {
		if (subtitleViews == null || subtitlePackages == null) {
			return;
		}
		for (TextView view : subtitleViews.values()) {
			view.setVisibility(View.GONE);
		}
		for (String subtitlePackage : subtitlePackages) {
			if (subtitleViews.get(subtitlePackage) != null) {
				subtitleViews.get(subtitlePackage).setVisibility(View.VISIBLE);
			}
		}
		if (subtitlePackages.size() > 1) {
			AppLogger.i("Size:" + getResources().getDimension(2131361966));
			if (subtitleViews.get("英文") != null) {
				subtitleViews.get("英文").setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(2131361966));
			}
			if (subtitleViews.get("中文") != null) {
				subtitleViews.get("中文").setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(2131361965));
			}
		} else {
			if (subtitleViews.get("英文") != null) {
				subtitleViews.get("英文").setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(2131361966));
			}
			if (subtitleViews.get("中文") != null) {
				subtitleViews.get("中文").setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(2131361965));
			}
			for (String subtitlePackage : subtitlePackages) {
				if (subtitleViews.get(subtitlePackage) != null) {
					subtitleViews.get(subtitlePackage).setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(2131361965));
				}
			}
		}
	}

	/**
	 * Creates a white, centred overlay text view under key pkg and adds it to the controller's
	 * subtitle container, so setupPlayer must have created the controller first.
	 */
	private void addSubtitleView(String pkg) {
		SubtitleTextView subtitleTextView = new SubtitleTextView(this.getActivity());
		subtitleTextView.setTextColor(getResources().getColor(android.R.color.white));
		subtitleTextView.setGravity(Gravity.CENTER);
		subtitleViews.put(pkg, subtitleTextView);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		controller.getSubtitleContainer().addView(subtitleTextView, lp);
	}

	/**
	 * Adapter over subtitle's item list that also keeps the selected row for sentence navigation
	 * and supplies time labels to the fast scroller. selectedIndex -1 means nothing is selected
	 * yet; selectNext and selectPrevious clamp within the list, while getCurrent reads it
	 * unchecked.
	 */
	public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.ViewHolder> implements
			FastScrollerIndexer {

		int selectedIndex = -1;

		public SubtitleAdapter() {
			super();
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int position) {
			bindItemView(viewHolder, position);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup gropu, int position) {
			return createItemView(gropu, position);
		}

		public ViewHolder createItemView(ViewGroup parent, int position) {
			return new ViewHolder(getActivity().getLayoutInflater().inflate(
					2130968740, parent, false));
		}

		/**
		 * Rows are recycled, so every branch sets visibility explicitly. With a user translation
		 * the "zh" line gets size 2131361962 and color 2131558486, and the "en" line gets
		 * 2131361963 and 2131558492; without one the "en" line takes 2131361962 and 2131558486.
		 * Missing base text is INVISIBLE and keeps its space, while a missing translation is GONE.
		 * Color 2131558413 then overrides both lines for lastHighlightIndex.
		 */
		public void bindItemView(ViewHolder holder, int position) {
			SubtitleItem item = getItem(position);
			holder.time.setText(TimeFormatter.format(item.getStartTime()));
			holder.auto.setVisibility(item.getBaseSubtitleItem() != null
					&& item.getBaseSubtitleItem().getAutoCaption() == 1 ? View.VISIBLE : View.GONE);
			String userSubtitle = null;
			if (item.getExtSubtitleItem() != null && item.getExtSubtitleItem().getContent() != null) {
				userSubtitle = item.getExtSubtitleItem().getContent();
				holder.subtitleZh.setText(userSubtitle);
				holder.subtitleZh.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(2131361962));
				holder.subtitleZh.setTextColor(getResources().getColor(2131558486));
				holder.subtitleZh.setVisibility(View.VISIBLE);
			} else {
				holder.subtitleZh.setVisibility(View.GONE);
			}
			if (item.getBaseSubtitleItem() != null && item.getBaseSubtitleItem().getContent() != null) {
				String baseSubtitle = item.getBaseSubtitleItem().getContent();
				holder.subtitleEn.setText(baseSubtitle);
				holder.subtitleEn.setVisibility(View.VISIBLE);
				if (userSubtitle == null) {
					holder.subtitleEn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(2131361962));
					holder.subtitleEn.setTextColor(getResources().getColor(2131558486));
				} else {
					holder.subtitleEn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(2131361963));
					holder.subtitleEn.setTextColor(getResources().getColor(2131558492));
				}
			} else {
				holder.subtitleEn.setVisibility(View.INVISIBLE);
			}
			if (position == lastHighlightIndex) {
				holder.subtitleEn.setTextColor(getResources().getColor(2131558413));
				holder.subtitleZh.setTextColor(getResources().getColor(2131558413));
			}
			// changed shows for new items; difficult shows only when getIsDifficult() is 2.
			if (item.isNew()) {
				holder.changed.setVisibility(View.VISIBLE);
			} else {
				holder.changed.setVisibility(View.INVISIBLE);
			}
			if (item.getIsDifficult() == 2) {
				holder.difficult.setVisibility(View.VISIBLE);
			} else {
				holder.difficult.setVisibility(View.INVISIBLE);
			}

		}

		@Override
		public int getItemCount() {
			// Returns 0 while no subtitle is loaded, so the list stays empty until the first
			// result.
			return subtitle != null && subtitle.getSubtitleItems() != null ? subtitle
					.getSubtitleItems().size() : 0;
		}

		/**
		 * No bounds or null checks; callers pass positions taken from the list itself.
		 */
		public SubtitleItem getItem(int index) {
			return subtitle.getSubtitleItems().get(index);
		}

		public int getSelectedPosition() {
			return selectedIndex;
		}

		public SubtitleItem selectNext() {
			if (selectedIndex + 1 < getItemCount()) {
				selectedIndex += 1;
			}
			return subtitle.getSubtitleItems().get(selectedIndex);
		}

		public SubtitleItem peekNext() {
			if (selectedIndex + 1 < getItemCount()) {
				return subtitle.getSubtitleItems().get(selectedIndex + 1);

			} else {
				return null;
			}
		}

		public SubtitleItem peekPrevious() {
			if (selectedIndex - 1 >= 0) {
				return subtitle.getSubtitleItems().get(selectedIndex - 1);
			} else {
				return null;
			}
		}

		public SubtitleItem getCurrent() {
			return subtitle.getSubtitleItems().get(selectedIndex);
		}

		public SubtitleItem selectPrevious() {
			if (selectedIndex - 1 >= 0) {
				selectedIndex -= 1;
			}
			return subtitle.getSubtitleItems().get(selectedIndex);
		}

		/**
		 * Label the fast scroller shows for a position: that item's start time as formatted by
		 * TimeFormatter.
		 */
		@Override
		public String getBubbleText(int position) {
			return TimeFormatter.format(subtitle.getSubtitleItems().get(position).getStartTime());
		}

		/**
		 * Row holder; clicking a row selects it and opens the edit overlay inside the row's root
		 * view, which must be a FrameLayout for the casts below.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

			@InjectView(R.id.subtitle_zh)
			TextView subtitleZh;
			@InjectView(R.id.subtitle_en)
			TextView subtitleEn;
			@InjectView(R.id.time)
			TextView time;
			@InjectView(R.id.auto)
			ImageView auto;
			@InjectView(R.id.changed)
			ImageView changed;
			@InjectView(R.id.difficult)
			ImageView difficult;
			private View rootView;

			ViewHolder(View itemView) {
				super(itemView);
				this.rootView = itemView;
				itemView.setOnClickListener(this);
				ButterKnife.inject(this, rootView);

			}

			/**
			 * Seeks to the row's start and pauses, makes the row the selected item and closes any
			 * other overlay, then inflates a new overlay tagged with id subtitle_edit so
			 * clearEditView can find it. The overlay slides in across the screen width over 300
			 * ms, and its three buttons scale up with start offsets of 200, 250 and 300 ms. The
			 * old and new highlight rows are both rebound so the color moves.
			 */
			@Override
			public void onClick(View v) {
				SubtitleItem item = getItem(getAdapterPosition());

				controller.seekTo((int) item.getStartTime());
				controller.pause();
				selectedIndex = getAdapterPosition();

				if (openEditHolder != null) {
					openEditHolder.clearEditView();
					openEditHolder = null;
				}
				EditViewHolder editHolder = new EditViewHolder(getActivity()
						.getLayoutInflater().inflate(2130968791, null));
				editHolder.getView().setId(R.id.subtitle_edit);
				FrameLayout frameLayout = (FrameLayout) rootView;
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				frameLayout.addView(editHolder.getView(), layoutParams);
				Point size = getScreenSize();
				TranslateAnimation translateAnimation = new TranslateAnimation(-size.x, 0, 0, 0);
				translateAnimation.setDuration(300);
				editHolder.getView().startAnimation(translateAnimation);
				ScaleAnimation editZhAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				ScaleAnimation editPlayAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				ScaleAnimation editEmAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

				editZhAnim.setDuration(300);
				editPlayAnim.setDuration(300);
				editEmAnim.setDuration(300);
				editZhAnim.setStartOffset(200);
				editHolder.editZh.startAnimation(editZhAnim);
				editPlayAnim.setStartOffset(250);
				editHolder.editPlay.startAnimation(editPlayAnim);
				editEmAnim.setStartOffset(300);
				editHolder.editEn.startAnimation(editEmAnim);
				openEditHolder = this;
				controller.show();
				adapter.notifyItemChanged(lastHighlightIndex);
				lastHighlightIndex = selectedIndex;
				adapter.notifyItemChanged(lastHighlightIndex);
			}

			/**
			 * Removes this row's overlay, found by its subtitle_edit id.
			 */
			public void clearEditView() {
				FrameLayout frameLayout = (FrameLayout) rootView;
				frameLayout.removeView(frameLayout.findViewById(R.id.subtitle_edit));
			}
		}

		/**
		 * Overlay buttons: the two edit buttons hand the selected item to the host activity's
		 * callbacks, and play starts the controller, hides it and closes the overlay.
		 */
		public class EditViewHolder {

			@InjectView(R.id.edit_zh)
			View editZh;
			@InjectView(R.id.edit_en)
			View editEn;
			@InjectView(R.id.edit_play)
			View editPlay;
			public View view;

			EditViewHolder(View view) {
				this.view = view;
				ButterKnife.inject(this, view);

				editZh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getCurrent belongs to the adapter and returns the item selected by the
						// row click that opened this overlay.
						activityCallback.onEditTranslation(getCurrent(), true);
					}
				});
				editEn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activityCallback.onEditOriginal(getCurrent(), true);
					}
				});
				editPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						controller.start();
						controller.hide();
						if (openEditHolder != null) {
							openEditHolder.clearEditView();
							openEditHolder = null;
						}
					}
				});
			}

			public View getView() {
				return view;
			}
		}
	}
}
