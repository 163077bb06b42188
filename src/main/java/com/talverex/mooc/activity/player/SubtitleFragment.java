/*
 * Shows a video's subtitles as a scrolling list beside the player and runs per-mode actions on
 * them; EditViewHolder shows one action block for each of modes 1 to 4. After the arguments are
 * read, onViewCreated starts a chain: check marks load in modes 2 and 3, then task state loads,
 * then applyTaskState fills the adapter with an optional header row followed by one row per
 * subtitle. The adapter reads shared fields such as subtitle, checkMarks, taskState, currentIndex
 * and activeEditHolder while binding, so each change is followed by a notify call. The host
 * activity is cast to SubtitlePlayer, or to RecordAudioPlayerActivity, for seeking, playback and
 * edit-menu callbacks.
 */
package com.talverex.mooc.activity.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.TaskHistoryActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.RecordAudioModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.TaskModule;
import com.talverex.mooc.business.ui.obj.CheckMark;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.SessionList;
import com.talverex.mooc.business.ui.obj.SimpleTaskState;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.message.activity.ChatActivity;
import com.talverex.mooc.obj.EditSubtitleEvent;
import com.talverex.mooc.obj.Item;
import com.talverex.mooc.obj.RecordAudioUpdateEvent;
import com.talverex.mooc.obj.RecordDialogShowEvent;
import com.talverex.mooc.obj.TaskOperateEvent;
import com.talverex.mooc.player.audio.AudioPlayer;
import com.talverex.mooc.player.audio.FileListAudioPlayer;
import com.talverex.mooc.player.record.RecordAudioDialog;
import com.talverex.mooc.util.ListDividerDecoration;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.FastScroller;
import com.talverex.mooc.view.SectionTitleProvider;
import com.talverex.mooc.view.SmoothScrollLinearLayoutManager;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.dao.User;
import com.nex3z.flowlayout.FlowLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import record.audio.RecordAudio;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnPlayStateListener so that the FileListAudioPlayer created in audioPlayListener
 * reports start and stop back through onPlayStateChanged, which relabels the recording header
 * button.
 */
public class SubtitleFragment extends Fragment implements AudioPlayer.OnPlayStateListener {

    /**
     * The host activity implements this when it can reload data. onAttach picks it up, and
     * onActivityResult calls onTaskUpdated when the timeline screen returns RESULT_OK.
     */
    public interface TaskRefreshListener {
        void onTaskUpdated();
    }
    private TextView playAudioButton;
    /**
     * Holds the latest RecyclerView scroll state from scrollListener. highlightItem only scrolls
     * automatically while this is SCROLL_STATE_IDLE, so playback does not move the list while the
     * user drags or flings it.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * The row whose FrameLayout currently hosts the edit overlay, or null. Each path that removes
     * the overlay also resets this field, so at most one overlay is tracked.
     */
    private SubtitleAdapter.SubtitleViewHolder activeEditHolder;
    /**
     * Falls back to 3 when no argument is given. Modes 2, 3 and 4 put a header row at adapter
     * position 0 and mode 1 does not, which is why many index calculations subtract 1 only outside
     * mode 1.
     */
    private int mode = 3; //1-训练 2-审核 3-翻译 4-跟读
    private String videoId;
    private String courseId;
    private String taskId;
    /**
     * The subtitle item id to scroll to once rows are built. Null means no initial scroll.
     */
    private String firstScrollItemId;
    /**
     * Passed unchanged into task requests and URLs. Binding also compares it: check-header buttons
     * are enabled only when it is 4, and translate-header buttons only when it is 2.
     */
    private int recordType;
    /**
     * Must be set through setSubtitle before the view is created for the list to show.
     * onViewCreated checks it to choose between the list and the empty layout.
     */
    private Subtitle subtitle;
    private TaskRefreshListener refreshListener;
    /**
     * Copied from the loaded task state. In mode 2 a row shows the green change marker when its
     * base or target text was updated after this time.
     */
    private long lastTaskCheckTime;
    private String language;

    /**
     * Check marks keyed by subtitle item id. A present key turns the row's second dot red and
     * pre-fills the mark dialog. Putting the same id again replaces the earlier mark, so each
     * subtitle has at most one.
     */
    private HashMap<String, CheckMark> checkMarks = new HashMap<>();
    /**
     * Item ids whose mark Snackbar the user acknowledged with its action button.
     */
    private Set<String> shownMarkIds = new HashSet<>();
    private SimpleTaskState taskState;
    /**
     * Index of the highlighted subtitle, counted without the header row. Binding compares it with
     * position minus 1 in header modes and with the position itself in mode 1.
     */
    private int currentIndex;
    private LinearLayoutManager layoutManager;

    /**
     * Records the scroll state for highlightItem and closes any open edit overlay as soon as the
     * list moves, so the overlay does not stay inside a row view while rows shift or are rebound.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (activeEditHolder != null) {
                activeEditHolder.removeEditLayout();
                activeEditHolder = null;
            }
        }
    };

    @BindView(R.id.fast_scroller)
    FastScroller mFastScroller;
    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    public SubtitleAdapter subtitleAdapter;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.layout_no_subtitle)
    View mNoSubtitleLayout;
    /**
     * Player for one recorded clip. audioPlayListener stops and releases the previous instance
     * before it creates the next one, so at most one clip plays.
     */
    FileListAudioPlayer audioPlayer;
    /**
     * Recordings for this video keyed by subtitle item id. applyTaskState loads them in mode 4 and
     * onEventMainThread reloads them. Binding and the skip button read this map only in mode 4.
     */
    private Map<String, RecordAudio> audioFiles;

    /**
     * Loading and content overlay over root. It is created in onViewCreated, so a setSubtitle call
     * made earlier only stores the subtitle.
     */
    private com.goyourfly.loading.LoadingHelper loadingHelper;

    /**
     * Registered in onCreate for the subtitle_update action and unregistered in onDestroy. Any
     * such broadcast rebinds every row; the data itself is not reloaded.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            subtitleAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds a tip dialog with a single confirm button. If the checkbox is ticked when the user
     * confirms, setShowAutoCaptionTip(false) is saved through PreferenceUtil.
     */
    private Runnable captionTipRunner = new Runnable() {
        @Override
        public void run() {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_auto_caption_tip, null);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            new AlertDialog.Builder(getActivity())
                    .setTitle("说明")
                    .setView(view)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (checkBox.isChecked()) {
                                PreferenceUtil.setShowAutoCaptionTip(getActivity(), false);
                            }
                        }
                    })
                    .show();
        }
    };

    /**
     * Offers a long Snackbar whose action calls jumpToUntranslated. The null check skips it when
     * ButterKnife has not bound the list yet.
     */
    private Runnable jumpTipRunner = new Runnable() {
        @Override
        public void run() {
            if (recycler != null) {
                Snackbar.make(recycler, "立刻跳到最后一条待翻译字幕？", Snackbar.LENGTH_LONG)
                        .setAction("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jumpToUntranslated();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Packs the factory arguments into the Bundle that onCreate reads back, so a recreated
     * fragment gets the same values. The scroll target is stored only when non-null, so in that
     * case onCreate reads null for it.
     */
    public static SubtitleFragment newInstance(int mode, String language, String videoId, String courseId, String taskId, int recordType, String firstScrollTo) {
        SubtitleFragment fragment = new SubtitleFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_MODE", mode);
        args.putString("ARG_VIDEO_ID", videoId);
        args.putString("ARG_COURSE_ID", courseId);
        args.putString("ARG_TASK_ID", taskId);
        args.putString("ARG_LANGUAGE", language);
        if (firstScrollTo != null) {
            args.putString("ARG_FIRST_SCROOL_TO_ITEM_ID", firstScrollTo);
        }
        args.putInt("ARG_RECORD_TYPE", recordType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy. The receiver is registered on the activity
        // for the whole lifetime of the fragment instance, not only while its view exists.
        getActivity().registerReceiver(updateReceiver, new IntentFilter("com.talverex.mooc.subtitle_update"));
        if (getArguments() != null) {
            // When a key is absent, mode defaults to 3 and recordType defaults to 0, the getInt
            // fallback.
            mode = getArguments().getInt("ARG_MODE", 3);
            videoId = getArguments().getString("ARG_VIDEO_ID");
            courseId = getArguments().getString("ARG_COURSE_ID");
            taskId = getArguments().getString("ARG_TASK_ID");
            firstScrollItemId = getArguments().getString("ARG_FIRST_SCROOL_TO_ITEM_ID");
            recordType = getArguments().getInt("ARG_RECORD_TYPE");
            language = getArguments().getString("ARG_LANGUAGE");
        }
        // greenrobot EventBus delivers RecordAudioUpdateEvent to onEventMainThread on the main
        // thread. The matching unregister runs in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle, container, false);
        ButterKnife.bind(this, view);
        // The layout manager is kept in a field because scrollToItem and highlightItem ask it for
        // the first and last visible positions.
        layoutManager = new SmoothScrollLinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = recycler.getItemAnimator();
        // With change animations turned off, the frequent notifyItemChanged and
        // notifyDataSetChanged calls made as the highlight moves redraw rows without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recycler.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mFastScroller.setRecyclerView(recycler);
        // The adapter starts empty. applyTaskState appends the rows once check marks and task
        // state have been handled.
        subtitleAdapter = new SubtitleAdapter();
        recycler.setAdapter(subtitleAdapter);
        recycler.addOnScrollListener(scrollListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subtitle must already be set. If it is missing or has no items, the empty layout
        // appears, the fast scroller hides and a long toast shows, but the loading chain below
        // still runs.
        if (subtitle == null || subtitle.getSubtitleItems() == null || subtitle.getSubtitleItems().isEmpty()) {
            mNoSubtitleLayout.setVisibility(View.VISIBLE);
            mFastScroller.setVisibility(View.GONE);
            Toast.makeText(getContext(), "字幕加载有误，请检查网络并重试，如仍有问题，请反馈给我们，谢谢。", Toast.LENGTH_LONG).show();
        } else {
            recycler.setVisibility(View.VISIBLE);
            mNoSubtitleLayout.setVisibility(View.GONE);
            mFastScroller.setVisibility(View.VISIBLE);
        }

        loadingHelper = com.goyourfly.loading.LoadingHelper.with(getContext(), root)
                .errorLayout(R.layout.layout_loading_error_no_retry)
                .loadingLayout(R.layout.layout_loading_realy_white);

        // Starts the chain loadCheckMarks, then loadTaskState, then applyTaskState. The loader is
        // passed along so each task-state path can call showContent at its end.
        loadCheckMarks(loadingHelper);
    }

    /**
     * Fetches the task state on a new thread and handles the result on the main thread. Success
     * and failure both end in applyTaskState and showContent, so rows appear even after a failed
     * request. After a failure the task state is null, so the window and owner checks in binding
     * return false.
     */
    void loadTaskState(final com.goyourfly.loading.LoadingHelper loader) {
        TaskModule.getInstance().getTaskState(taskId, recordType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object o) {
                                   handleTaskState((SimpleTaskState) o);
                               }

                               public void handleTaskState(SimpleTaskState simpleTaskState) {
                                   // Stored before applyTaskState so that the adapter's window and
                                   // owner checks can read it during the bind that follows.
                                   taskState = simpleTaskState;
                                   lastTaskCheckTime = simpleTaskState.getLastTaskCheckTime();
                                   applyTaskState(simpleTaskState);
                                   if (loader != null) {
                                       loader.showContent();
                                   }
                               }
                           },
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                handleError((Throwable) o);
                            }

                            public void handleError(Throwable throwable) {
                                throwable.printStackTrace();
                                // A null state still builds the rows. Header binding then shows no
                                // task brief and treats the state as not 5.
                                applyTaskState(null);
                                if (loader != null) {
                                    loader.showContent();
                                }
                            }
                        });
    }

    /**
     * Marks are used only in modes 2 and 3. Other modes go straight to applyTaskState with a null
     * state and never fetch the task state. A non-null cached list skips the network request.
     */
    private void loadCheckMarks(final com.goyourfly.loading.LoadingHelper loader) {
        if (mode == 2 || mode == 3) {
            List<CheckMark> checkMarkList = SubtitleModule.getInstance().getCachedCheckMarks(videoId);
            if (checkMarkList == null) {
                SubtitleModule.getInstance().loadCheckMarks(videoId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<Object>() {
                                       @Override
                                       public void call(Object o) {
                                           handleCheckMarks((List<CheckMark>) o);
                                       }

                                       public void handleCheckMarks(List<CheckMark> checkMarks) {
                                           for (CheckMark checkMark : checkMarks) {
                                               // A duplicate item id overwrites the earlier mark in
                                               // the map, leaving one mark per subtitle.
                                               SubtitleFragment.this.checkMarks.put(checkMark.getSubtitleItemId(), checkMark);
                                           }
                                           // Rebinds so the second dot reflects the loaded marks
                                           // before task state arrives.
                                           subtitleAdapter.notifyDataSetChanged();
                                           loadTaskState(loader);
                                       }
                                   },
                                new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        handleError((Throwable) o);
                                    }

                                    public void handleError(Throwable e) {
                                        e.printStackTrace();
                                        // In mode 2 a failed mark load shows a toast and closes
                                        // the activity. In mode 3 loading continues without marks.
                                        if (mode == 2) {
                                            Toast.makeText(getContext(), "审核时需要保持在线，请检查网络", Toast.LENGTH_LONG).show();
                                            getActivity().finish();
                                        } else {
                                            loadTaskState(loader);
                                        }
                                    }
                                });
            } else {
                // The cached marks fill the map without a notify here. applyTaskState, reached
                // through loadTaskState, refreshes the list afterwards.
                for (CheckMark checkMark : checkMarkList) {
                    checkMarks.put(checkMark.getSubtitleItemId(), checkMark);
                }
                loadTaskState(loader);
            }
        } else {
            applyTaskState(null);
        }
    }

    /**
     * Appends the header for the mode (type 1 for mode 2, type 2 for mode 3, type 3 for mode 4,
     * none otherwise), then one type 4 row per subtitle item. These rows are added after whatever
     * the adapter already holds.
     */
    private void applyTaskState(SimpleTaskState taskState) {
        if (mode == 2) {
            subtitleAdapter.addItem(new Item(1, taskState));
        } else if (mode == 3) {
            subtitleAdapter.addItem(new Item(2, taskState));
        } else if (mode == 4) {
            subtitleAdapter.addItem(new Item(3, taskState));
        }
        List<Item> items = new ArrayList<>();
        if (subtitle != null && subtitle.getSubtitleItems() != null) {
            for (SubtitleItem subtitleItem : subtitle.getSubtitleItems()) {
                items.add(new Item(4, subtitleItem));
            }
        }
        subtitleAdapter.addItems(items);
        // Searches the adapter for the requested item. If it is not found, the position stays at
        // the item count and the time at 0. Example: with the header at 0 and the item third among
        // the subtitles, the position is 3 and currentIndex becomes 2.
        if (firstScrollItemId != null && subtitle != null && subtitle.getSubtitleItems() != null) {
            long scrollToTime = 0;
            int scrollToPosition = subtitleAdapter.getItemCount();
            for (int i = 0; i < subtitleAdapter.getItemCount(); i++) {
                Item item = subtitleAdapter.getItem(i);
                if (subtitleAdapter.getItemViewType(i) == 4) {
                    SubtitleItem subtitleItem = (SubtitleItem) item.obj;
                    if (firstScrollItemId.equals(subtitleItem.getItemId())) {
                        scrollToTime = subtitleItem.getStartTime();
                        scrollToPosition = i;
                        break;
                    }
                }
            }
            final int index = scrollToPosition;
            final long time = scrollToTime;
            // The scroll, seek and full rebind run 500 ms later through a Handler bound to the
            // calling main thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Subtracting 1 skips the header at position 0, turning the adapter position
                    // into a subtitle index for currentIndex.
                    currentIndex = index - 1;
                    scrollToItem(currentIndex, time);
                    subtitleAdapter.notifyDataSetChanged();
                }
            }, 500);
        } else {
            subtitleAdapter.notifyDataSetChanged();
        }

        // Only mode 4 binding and its buttons read audioFiles, so only mode 4 loads recordings
        // here.
        if (mode == 4) {
            audioFiles = RecordAudioModule.INSTANCE.getRecordAudios(videoId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional. Without it, a RESULT_OK from the timeline screen causes no
        // reload.
        if (context instanceof TaskRefreshListener) {
            this.refreshListener = (TaskRefreshListener) context;
        }
    }

    /**
     * Builds the mode 3 header text from the two counts, with percentOf giving one decimal place.
     * Example: 120 items with 45 translated gives 45 / 120 * 1000 = 375, shown as 37.5.
     */
    private String buildProgressText() {
        int itemCount = countSubtitleItems();
        int translatedCount = countTranslatedItems();
        return "原文字幕：" + itemCount + "条  翻译完成：" + translatedCount + "条  翻译进度：" +
                percentOf((float) itemCount, (float) translatedCount) + "%";
    }

    /**
     * Counts an item as translated when a history exists for the target language, whatever its
     * content. jumpToUntranslated also treats null or empty content as untranslated.
     */
    private int countTranslatedItems() {
        int translatedCount = 0;
        if (subtitle != null && subtitle.getSubtitleItems() != null) {
            for (SubtitleItem item : subtitle.getSubtitleItems()) {
                SubtitleHistory itemTrans = item.getSubtitleHistory(subtitle.getTargetLanguage());
                if (itemTrans != null) {
                    translatedCount++;
                }
            }
        }
        return translatedCount;
    }

    /**
     * Returns 0 when there is no subtitle or no item list, which percentOf turns into 0.0.
     */
    private int countSubtitleItems() {
        if (subtitle != null && subtitle.getSubtitleItems() != null) {
            return subtitle.getSubtitleItems().size();
        }
        return 0;
    }

    /**
     * Walks the adapter rows in order and stops at the first subtitle row whose target history is
     * missing or whose content is null or empty. It then scrolls there and seeks to that row's
     * start time; header rows are passed over.
     */
    void jumpToUntranslated() {
        int position = 0;
        long seekTo = 0;
        SubtitleItem subtitleItem;
        for (int i = 0; i < subtitleAdapter.getItemCount(); i++) {
            Item item = subtitleAdapter.getItem(i);
            if (subtitleAdapter.getItemViewType(i) == 4) {
                subtitleItem = (SubtitleItem) item.obj;
                if (subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage()) == null ||
                        subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage()).getContent() == null ||
                        subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage()).getContent().isEmpty()) {
                    position = i;
                    seekTo = subtitleItem.getStartTime();
                    break;
                }
                // -1 stays when every subtitle checked so far is already translated
                position = -1;
            }
        }
        // If no untranslated row was found, a short toast appears. Otherwise currentIndex is set
        // to position minus 1, the subtitle index after the header, before scrolling so that the
        // row is highlighted.
        if (position == -1) {
            Toast.makeText(getContext(), "视频已译完", Toast.LENGTH_SHORT).show();
        } else {
            currentIndex = position - 1;
            scrollToItem(currentIndex, seekTo);
        }
    }

    /**
     * Passes half the visible row count as the offset for scrollToPositionWithOffset, asks the
     * host to seek, and rebinds all rows so the highlight updates. Callers set currentIndex
     * themselves beforehand. A negative position is clamped to 0, so -1 from a first-row target
     * becomes 0.
     */
    void scrollToItem(int toPosition, long seekToTime) {
        int delta = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
        if (toPosition < 0) {
            toPosition = 0;
        }
        layoutManager.scrollToPositionWithOffset(toPosition, delta / 2);
        ((SubtitlePlayer) getActivity()).seekTo(toPosition, seekToTime);
        subtitleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only stores the subtitle and shows content if the loader exists. Existing rows are not
     * rebuilt here; refreshItems does that.
     */
    public void setSubtitle(Subtitle subtitle) {
        this.subtitle = subtitle;
        if (loadingHelper != null) {
            loadingHelper.showContent();
        }
    }

    /**
     * Called as playback reaches a subtitle index. It does nothing without an activity, for a
     * negative or unchanged index, or while another tab is selected. If the list is idle it
     * scrolls the row toward the middle. currentIndex is updated even while the user is scrolling,
     * so binding still follows playback.
     */
    public void highlightItem(int index) {
        if (getActivity() == null) {
            return;
        }
        if (index >= 0) {
            if (currentIndex != index) {
                boolean subtitleTab = ((SubtitlePlayer) getActivity()).isSubtitleTabSelected();
                if (subtitleTab) {
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        int delta = Math.abs(layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition());
                        // Places the index near the middle of the visible span. Example: with rows
                        // 10 to 18 visible, delta is 8, and index 20 gives position 20 - 4 + 1 =
                        // 17.
                        int position = index - (delta / 2) + 1;
                        // Values past the end are capped at the item count and negative values are
                        // raised to 0.
                        if (position >= subtitleAdapter.getItemCount()) {
                            position = subtitleAdapter.getItemCount();
                        } else {
                            if (position < 0) {
                                position = 0;
                            }
                        }
                        try {
                            // Targets farther than twice the visible span from the first visible
                            // row jump rather than smooth-scroll. Example: first visible 10, delta
                            // 8, position 37 gives |37 - 10| = 27 > 16, and last visible 18 < 37,
                            // so scrollToPositionWithOffset(37, 8) runs.
                            if (Math.abs(position - layoutManager.findFirstVisibleItemPosition()) > delta * 2) {
                                if (layoutManager.findLastVisibleItemPosition() < position) {
                                    layoutManager.scrollToPositionWithOffset(position,delta);
                                } else {
                                    layoutManager.scrollToPosition(position);
                                }
                            } else {
                                layoutManager.smoothScrollToPosition(recycler, new RecyclerView.State(), position);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        subtitleAdapter.notifyDataSetChanged();
                    }
                    currentIndex = index;
                }
            }

        }
    }

    /**
     * Rebuilds the rows from the current subtitle and keeps the existing item at position 0 as the
     * header in every mode except 1. The subtitle and its item list must be non-null.
     */
    public void refreshItems() {
        List<Item> items = new ArrayList<>();
        if (mode != 1) {
            items.add(subtitleAdapter.getItem(0));
        }
        for (SubtitleItem subtitleItem : subtitle.getSubtitleItems()) {
            items.add(new Item(4, subtitleItem));
        }
        subtitleAdapter.setItems(items);
        subtitleAdapter.notifyDataSetChanged();
    }

    /**
     * The null check covers calls made before onCreateView has created the adapter.
     */
    public void refreshAdapter() {
        if (subtitleAdapter != null) {
            subtitleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Views of the mark dialog. Each child of the flow layout acts as a quick tag that adds text
     * to the note.
     */
    class MarkDialogViewHolder {
        @BindView(R.id.flow_layout)
        FlowLayout flowLayout;
        @BindView(R.id.text_base)
        TextView textBase;
        @BindView(R.id.text_ext)
        TextView textExt;
        @BindView(R.id.edit_text)
        EditText editText;
        @BindView(R.id.btn_confirm)
        TextView btnConfirm;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;
        @BindView(R.id.btn_annotation)
        TextView btnDelete;
        /**
         * Appends the tapped tag's text to the note and moves the cursor to the end, so several
         * tags can be chained in order.
         */
        View.OnClickListener tagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView view = (TextView) v;
                    editText.append(view.getText());
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        };

        MarkDialogViewHolder(View view) {
            ButterKnife.bind(this, view);
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                flowLayout.getChildAt(i).setOnClickListener(tagClickListener);
            }
        }

    }

    /**
     * Copies the activity's own intent, extras included, and retargets it at
     * TimelinePlayerActivity with the subtitle index and base language. Request code 2 makes
     * onActivityResult ask the host to reload when the result is RESULT_OK.
     */
    private void openTimeline(int position) {
        Intent intent = new Intent(getActivity().getIntent());
        intent.setClass(getContext(), TimelinePlayerActivity.class);
        intent.putExtra("subtitle_index", position);
        intent.putExtra("language", subtitle.getBaseLanguage());
        startActivityForResult(intent, 2);
    }

    /**
     * Receives state changes from the clip player. The button is known only after the mode 4
     * header row has been created, so earlier calls return early. When playback starts, the host
     * video is paused.
     */
    @Override
    public void onPlayStateChanged(boolean isPlay) {
        if (playAudioButton == null) {
            return;
        }
        if (isPlay) {
            playAudioButton.setText("停止播放");
            ((SubtitlePlayer) getActivity()).pauseVideo();
        } else {
            playAudioButton.setText("播放跟读");
        }
    }

    /**
     * Stores rows as Item objects whose type selects the layout: 1 check header, 2 translate
     * header, 3 recording header, 4 subtitle row. The adapter also supplies fast scroller section
     * titles and holds the nested view holders that handle taps.
     */
    public class SubtitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider {
        private List<Item> items = new ArrayList<>();
        /**
         * Adapter position of the last tapped subtitle row, or -1 until the first tap. Edit, mark
         * and record actions read it, subtracting 1 in header modes to get the subtitle index.
         */
        private int selectedPosition = -1;

        /**
         * The add methods do not notify the RecyclerView; callers notify after they finish adding.
         */
        public void addItem(Item item) {
            items.add(item);
        }

        /**
         * Replaces the list reference itself rather than copying it. The caller notifies
         * afterwards.
         */
        public void setItems(List<Item> list) {
            this.items = list;
        }

        public void addItems(List<Item> items) {
            this.items.addAll(items);
        }

        /**
         * Any type other than 1, 3 or 4 gets the translate header layout, which covers type 2.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 4) {
                return new SubtitleViewHolder(getActivity().getLayoutInflater().inflate(R.layout.item_subtitle, parent, false));
            } else if (viewType == 1) {
                return new CheckingHeadViewHolder(getActivity().getLayoutInflater().inflate(R.layout.item_subtitle_check_action, parent, false));
            } else if (viewType == 3) {
                return new RecordAudioViewHolder(getActivity().getLayoutInflater().inflate(R.layout.item_subtitle_record_audio, parent, false));
            }
            return new TranslateHeadViewHolder(getActivity().getLayoutInflater().inflate(R.layout.item_subtitle_translate_header, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            Item item = getItem(position);
            // The task brief is shown only when a state was loaded. The three action buttons
            // depend only on recordType being 4.
            if (type == 1) {
                SimpleTaskState taskState = (SimpleTaskState) item.obj;
                CheckingHeadViewHolder headViewHolder = (CheckingHeadViewHolder) holder;
                if (taskState != null) {
                    headViewHolder.textTip.setText(taskState.getTaskBrief());
                }
                if (recordType == 4) {
                    headViewHolder.btnOperate.setEnabled(true);
                    headViewHolder.btnGiveUp.setEnabled(true);
                    headViewHolder.btnClearMark.setEnabled(true);
                } else {
                    headViewHolder.btnOperate.setEnabled(false);
                    headViewHolder.btnGiveUp.setEnabled(false);
                    headViewHolder.btnClearMark.setEnabled(false);
                }
            } else if (type == 2) {
                SimpleTaskState taskState = (SimpleTaskState) item.obj;
                TranslateHeadViewHolder headViewHolder = (TranslateHeadViewHolder) holder;
                headViewHolder.textTip.setText(buildProgressText());
                // Commit and give-up are enabled only when recordType is 2 and the task state is
                // not 5. A null state counts as not 5, so the buttons stay enabled after a failed
                // load.
                if (recordType == 2) {
                    if (taskState != null && taskState.getTaskState() == 5) {
                        headViewHolder.btnCommit.setEnabled(false);
                        headViewHolder.btnGiveUp.setEnabled(false);
                    } else {
                        headViewHolder.btnCommit.setEnabled(true);
                        headViewHolder.btnGiveUp.setEnabled(true);
                    }
                } else {
                    headViewHolder.btnCommit.setEnabled(false);
                    headViewHolder.btnGiveUp.setEnabled(false);
                }

            } else if (type == 3) {
                SimpleTaskState taskState = (SimpleTaskState) item.obj;
                RecordAudioViewHolder headViewHolder = (RecordAudioViewHolder) holder;
                // The button text follows the activity's recording playback. Outside
                // RecordAudioPlayerActivity the text set by the layout is kept.
                if (getActivity() instanceof RecordAudioPlayerActivity) {
                    RecordAudioPlayerActivity activity = (RecordAudioPlayerActivity) getActivity();
                    if (activity.isRecordPlaying()) {
                        headViewHolder.btnPlayAudio.setText("停止跟读");
                    } else {
                        headViewHolder.btnPlayAudio.setText("播放跟读");
                    }

                }
            } else {
                SubtitleItem subtitleItem = (SubtitleItem) getItem(position).obj;
                SubtitleViewHolder viewHolder = (SubtitleViewHolder) holder;
                viewHolder.time.setText(TimeFormatter.format(subtitleItem.getStartTime()));
                String zh = null;
                // The translation line is shown large and dark when the target history has
                // non-empty content, and hidden otherwise. zh stays null in the hidden case, and
                // the original line below checks it.
                if (subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage()) != null && !TextUtils.isEmpty(subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage()).getContent())) {
                    zh = subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage()).getContent();
                    viewHolder.subtitleZh.setText(zh);
                    viewHolder.subtitleZh.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.subtitle_list_text_size_max));
                    viewHolder.subtitleZh.setTextColor(getResources().getColor(R.color.talverex_app_main_color_text_dark));
                    viewHolder.subtitleZh.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.subtitleZh.setVisibility(View.GONE);
                }
                // When a translation is shown, the original line is smaller and lighter; without
                // one, the original takes the large dark style. Without original content the view
                // becomes INVISIBLE, so it keeps its space.
                if (subtitleItem.getSubtitleHistory(subtitle.getBaseLanguage()) != null && !TextUtils.isEmpty(subtitleItem.getSubtitleHistory(subtitle.getBaseLanguage()).getContent())) {
                    String en = subtitleItem.getSubtitleHistory(subtitle.getBaseLanguage()).getContent();
                    viewHolder.subtitleEn.setText(en);
                    viewHolder.subtitleEn.setVisibility(View.VISIBLE);
                    if (zh == null) {
                        viewHolder.subtitleEn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.subtitle_list_text_size_max));
                        viewHolder.subtitleEn.setTextColor(getResources().getColor(R.color.talverex_app_main_color_text_dark));
                    } else {
                        viewHolder.subtitleEn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.subtitle_list_text_size_min));
                        viewHolder.subtitleEn.setTextColor(getResources().getColor(R.color.talverex_app_main_color_text_light));
                    }

                } else {
                    viewHolder.subtitleEn.setVisibility(View.INVISIBLE);
                }

                if (subtitleItem.isNew()) {
                    viewHolder.changed.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.changed.setVisibility(View.INVISIBLE);
                }
                // The highlight colour overrides the colours set above. Mode 1 compares positions
                // directly, and the other modes subtract the header row first.
                if (mode == 1) {
                    if (position == currentIndex) {
                        viewHolder.subtitleEn.setTextColor(getResources().getColor(R.color.apptheme_color));
                        viewHolder.subtitleZh.setTextColor(getResources().getColor(R.color.apptheme_color));
                    }
                } else {
                    if (position - 1 == currentIndex) {
                        viewHolder.subtitleEn.setTextColor(getResources().getColor(R.color.apptheme_color));
                        viewHolder.subtitleZh.setTextColor(getResources().getColor(R.color.apptheme_color));
                    }
                }
                // The first dot shows the item's sync state and the second shows whether a check
                // mark exists for the item id.
                if (subtitleItem.isSynced()) {
                    viewHolder.imagePoint1.setImageResource(R.drawable.ic_circle_green);
                } else {
                    viewHolder.imagePoint1.setImageResource(R.drawable.ic_circle_red);
                }
                if (checkMarks.containsKey(subtitleItem.getItemId())) {
                    viewHolder.imagePoint2.setImageResource(R.drawable.ic_circle_red);
                } else {
                    viewHolder.imagePoint2.setImageResource(R.drawable.ic_circle_green);
                }
                // The third dot uses the fragment's language field. It is red when the history
                // changed inside the task window, yellow when written by the task owner in mode 2
                // or by the signed-in user in mode 3, and green otherwise. Modes 1 and 4 do not
                // set it here.
                SubtitleHistory currentHistory = subtitleItem.getSubtitleHistory(language);
                if (mode == 2) {
                    if (isWithinTaskWindow(currentHistory)) {
                        viewHolder.imagePoint3.setImageResource(R.drawable.ic_circle_red);
                    } else if (isTaskOwnerHistory(currentHistory)) {
                        viewHolder.imagePoint3.setImageResource(R.drawable.ic_circle_yellow);
                    } else {
                        viewHolder.imagePoint3.setImageResource(R.drawable.ic_circle_green);
                    }
                } else if (mode == 3) {
                    if (isWithinTaskWindow(currentHistory)) {
                        viewHolder.imagePoint3.setImageResource(R.drawable.ic_circle_red);
                    } else if (isOwnHistory(currentHistory)) {
                        viewHolder.imagePoint3.setImageResource(R.drawable.ic_circle_yellow);
                    } else {
                        viewHolder.imagePoint3.setImageResource(R.drawable.ic_circle_green);
                    }
                }

                // In mode 2 the marker is red when the history has an annotation. Otherwise it is
                // green when the base or target text was updated after lastTaskCheckTime and
                // before now. A missing history leaves -1. Example: check time 1000 and a target
                // update at 1500 give green.
                if (mode == 2) {
                    long lastUpdate = SubtitleFragment.this.lastTaskCheckTime;
                    long baseTime = -1;
                    if (subtitleItem.getSubtitleHistory(subtitle.getBaseLanguage()) != null) {
                        baseTime = subtitleItem.getSubtitleHistory(subtitle.getBaseLanguage()).getUpdateTime();
                    }
                    long targetTime = -1;
                    if (subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage()) != null) {
                        targetTime = subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage()).getUpdateTime();
                    }
                    if (currentHistory != null && !TextUtils.isEmpty(currentHistory.getAnnotation())) {
                        viewHolder.changeTimes.setVisibility(View.VISIBLE);
                        viewHolder.changeTimes.setBackgroundResource(R.drawable.ic_triangle_2_red_24dp);
                    } else if ((baseTime > lastUpdate && baseTime < System.currentTimeMillis())
                            || (targetTime > lastUpdate && targetTime < System.currentTimeMillis())) {
                        viewHolder.changeTimes.setVisibility(View.VISIBLE);
                        viewHolder.changeTimes.setBackgroundResource(R.drawable.ic_triangle_2_green_24dp);
                    } else {
                        viewHolder.changeTimes.setVisibility(View.GONE);
                    }
                } else if (mode == 3) {
                    if (currentHistory != null && !TextUtils.isEmpty(currentHistory.getAnnotation())) {
                        viewHolder.changeTimes.setVisibility(View.VISIBLE);
                        viewHolder.changeTimes.setBackgroundResource(R.drawable.ic_triangle_2_red_24dp);
                    } else {
                        viewHolder.changeTimes.setVisibility(View.GONE);
                    }
                } else if (mode == 4) {
                    viewHolder.changeTimes.setBackgroundResource(R.drawable.ic_triangle_2_green_24dp);
                    if (audioFiles.containsKey(subtitleItem.getItemId())) {
                        viewHolder.changeTimes.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.changeTimes.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.changeTimes.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Returns true only when the history has a username, a user is signed in, and the two
         * usernames are equal.
         */
        boolean isOwnHistory(SubtitleHistory subtitleHistory) {
            if (subtitleHistory == null) {
                return false;
            }
            if (subtitleHistory.getUsername() == null) {
                return false;
            }
            if (!UserModule.getInstance().isLogin()) {
                return false;
            }
            if (subtitleHistory.getUsername().equals(UserModule.getInstance().getUser().getUsername())) {
                return true;
            }
            return false;
        }

        /**
         * Compares the history's username with the task state's. Returns false while no task state
         * is loaded.
         */
        boolean isTaskOwnerHistory(SubtitleHistory subtitleHistory) {
            if (subtitleHistory == null) {
                return false;
            }
            if (subtitleHistory.getUsername() == null) {
                return false;
            }
            if (taskState == null) {
                return false;
            }
            if (subtitleHistory.getUsername().equals(taskState.getUsername())) {
                return true;
            }
            return false;
        }

        /**
         * Example: start 100, end 0 and update 150 give true, because an end of 0 or less leaves
         * the window open. With end 120 the same update gives false. A start of 0 always gives
         * false.
         */
        boolean isWithinTaskWindow(SubtitleHistory subtitleHistory) {
            return taskState != null && subtitleHistory != null && taskState.getTaskStartTime() != 0 &&
                    subtitleHistory.getUpdateTime() >= taskState.getTaskStartTime() &&
                    (taskState.getTaskEndTime() <= 0 || subtitleHistory.getUpdateTime() <= taskState.getTaskEndTime());
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Returns null rather than throwing for an index below 0 or past the last row.
         */
        public Item getItem(int index) {
            if (index < 0) {
                return null;
            }
            if (index > items.size() - 1) {
                return null;
            }
            return items.get(index);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        /**
         * Reads the row at selectedPosition and casts its object to SubtitleItem, so a subtitle
         * row must have been tapped first.
         */
        public SubtitleItem getSelectedSubtitle() {
            return (SubtitleItem) subtitleAdapter.getItem(selectedPosition).obj;
        }

        /**
         * Gives the fast scroller the start time for a position, capped at the last subtitle. The
         * position is used directly as a subtitle index.
         */
        @Override
        public String getSectionTitle(int position) {
            if (position > subtitle.getSubtitleItems().size() - 1) {
                position = subtitle.getSubtitleItems().size() - 1;
            }
            return TimeFormatter.format(subtitle.getSubtitleItems().get(position).getStartTime());
        }

        /**
         * Header for mode 3. It shows progress and holds the commit, give-up, jump and history
         * buttons; commit and give-up go through sendTaskAction.
         */
        class TranslateHeadViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_tip)
            TextView textTip;
            @BindView(R.id.btn_commit)
            TextView btnCommit;
            @BindView(R.id.btn_give_up)
            TextView btnGiveUp;
            @BindView(R.id.btn_jump_to_end)
            TextView btnJumpToEnd;
            @BindView(R.id.btn_history)
            TextView btnHistory;

            TranslateHeadViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Commit first asks for confirmation. The positive button sends action 3. The
                // negative button seeks to this header's adapter position at time 0 and starts
                // playback.
                btnCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("注意")
                                .setMessage("任务即将提交审核。\n" +
                                        "示例平台审核团会对 时间轴断句否合理、原文是否准确、译文是否流畅 做仔细的检查。\n" +
                                        "为了避免打回，影响自己的任务成功率，也为了让审核人员省点事，请确认：\n" +
                                        "“我已经重新完整看过一遍本视频，本任务我自己很满意。”")
                                .setPositiveButton("我已看过", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendTaskAction(3, 2);
                                    }
                                })
                                .setNegativeButton("完整观看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((SubtitlePlayer) getActivity()).seekTo(getAdapterPosition(), 0);
                                        ((SubtitlePlayer) getActivity()).play();
                                    }
                                })
                                .show();
                    }
                });
                // Give-up sends action 2 straight away, without a confirmation dialog.
                btnGiveUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendTaskAction(2, 2);
                    }
                });
                btnJumpToEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToUntranslated();
                    }
                });
                btnHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), TaskHistoryActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("videoId", videoId);
                        startActivity(intent);
                    }
                });
            }

            /**
             * Gets a token and then opens the operate URL in NewWebActivity with the username,
             * token, video id, action, recordType, state and replayState. Request code 1 means
             * that on RESULT_OK onActivityResult posts TaskOperateEvent and closes the activity. A
             * token error shows a short toast.
             */
            private void sendTaskAction(final int action, final int state) {
                UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
                    @Override
                    public void onReceive(String token, String other) {
                        StringBuffer urlString = new StringBuffer(ConfigManager.getConfig().getOperateTaskBaseUrlForNew())
                                .append("?username=").append(UserModule.getInstance().getUser().getUsername())
                                .append("&token=").append(token)
                                .append("&videoId=").append(videoId)
                                .append("&action=").append(action)
                                .append("&recordType=").append(recordType)
                                .append("&state=").append(state)
                                .append("&replayState=").append(true);
                        Intent intent = new Intent(getContext(), NewWebActivity.class);
                        intent.putExtra("web_url", urlString.toString());
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * Header for mode 2. Its buttons open the check page, give up the check, clear marks, show
         * task history and start a chat with the task owner.
         */
        class CheckingHeadViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_tip)
            TextView textTip;
            @BindView(R.id.btn_operate)
            TextView btnOperate;
            @BindView(R.id.btn_give_up)
            TextView btnGiveUp;
            @BindView(R.id.btn_clear_mark)
            TextView btnClearMark;
            @BindView(R.id.btn_check_record)
            TextView btnCheckRecord;
            @BindView(R.id.btn_chat)
            TextView btnChat;

            CheckingHeadViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                btnOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openOperateWeb();
                    }
                });
                // After confirmation, a successful give-up posts TaskOperateEvent, clears the
                // check cache, returns RESULT_OK and finishes the activity. An error only
                // dismisses the dialog and shows a toast, so the screen stays open.
                btnGiveUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("确定放弃审核吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Indeterminate and not cancelable, so the user cannot
                                        // leave while the request runs. The error path dismisses
                                        // it and shows a message.
                                        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, "正在放弃...", true, false);
                                        TaskModule.getInstance().giveUpCheck(videoId, recordType)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.newThread())
                                                .subscribe(new Action1<Object>() {
                                                               @Override
                                                               public void call(Object o) {
                                                                   handleResult((Boolean) o);
                                                               }

                                                               // Runs for any emitted value; the Boolean itself is
                                                               // not read before finishing.
                                                               public void handleResult(Boolean aBoolean) {
                                                                   progressDialog.dismiss();
                                                                   EventBus.getDefault().post(new TaskOperateEvent());
                                                                   SubtitleModule.getInstance().clearCheckCache();
                                                                   getActivity().setResult(Activity.RESULT_OK);
                                                                   getActivity().finish();
                                                               }
                                                           },
                                                        new Action1() {
                                                            @Override
                                                            public void call(Object o) {
                                                                handleError((Throwable) o);
                                                            }

                                                            public void handleError(Throwable e) {
                                                                progressDialog.dismiss();
                                                                Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
                // Does nothing when there are no marks. Otherwise it asks for confirmation with
                // the mark count, then clears the module's marks and the local map and rebinds, so
                // every second dot turns green.
                btnClearMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkMarks.isEmpty()) {
                            return;
                        }
                        new AlertDialog.Builder(v.getContext())
                                .setTitle("提示")
                                .setMessage("当前一共有" + checkMarks.size() + "条标记，是否确认全部删除？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SubtitleModule.getInstance().clearCheckMarks();
                                        checkMarks.clear();
                                        subtitleAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton("否", null)
                                .show();
                    }
                });
                btnCheckRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), TaskHistoryActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("videoId", videoId);
                        startActivity(intent);
                    }
                });
                // Requires the loaded task state for the task user id. It fetches the session list
                // for that user and task, passing 0 and 30, then loads the task owner's user info,
                // and only then opens ChatActivity.
                btnChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (taskState == null) {
                            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        CommentModule.getInstance().getSessionList(taskState.getTaskUserId(), taskId, 0, 30)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1<Object>() {
                                               @Override
                                               public void call(Object o) {
                                                   handleSession((SessionList) o);
                                               }

                                               public void handleSession(final SessionList sessionList) {
                                                   UserModule.getInstance().getUserInfo(taskState.getUsername(), new UserModule.OnPostListener() {
                                                       @Override
                                                       public void onSuccess(Object obj) {
                                                           User user = (User) obj;
                                                           Map<String, String> map = new HashMap<String, String>();
                                                           // The reason extra is the Gson JSON of a map holding
                                                           // the display text and the task id as a string.
                                                           map.put("text", "任务《" + ((BasePlayerActivity) getActivity()).videoName + "》审核讨论");
                                                           map.put("taskId", String.valueOf(taskId));
                                                           Intent intent = new Intent(getContext(), ChatActivity.class);
                                                           intent.putExtra("id", taskState.getTaskUserId());
                                                           intent.putExtra("name", user.getNickname());
                                                           Gson gson = new Gson();
                                                           intent.putExtra("reason", gson.toJson(map));
                                                           intent.putExtra("maskName", "审核员" + AccountManager.getInstance().getAccount().getMaskName());
                                                           // When a thread exists, its target id replaces the
                                                           // id extra set above and its own id becomes
                                                           // parentId. Without threads, the task user id stays
                                                           // as the id extra.
                                                           if (sessionList.getThreads() != null && sessionList.getThreads().size() > 0) {
                                                               intent.putExtra("id", sessionList.getThreads().get(0).getTargetId());
                                                               intent.putExtra("parentId", sessionList.getThreads().get(0).getId());
                                                           }
                                                           startActivity(intent);
                                                       }

                                                       @Override
                                                       public void onFailure(String msg) {
                                                           Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                                       }
                                                   });
                                               }
                                           },
                                        new Action1() {
                                            @Override
                                            public void call(Object o) {
                                                handleError((Throwable) o);
                                            }

                                            public void handleError(Throwable e) {
                                                e.printStackTrace();
                                                Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                    }
                });
            }

            /**
             * Opens the check page for this video and task. Request code 111 makes
             * onActivityResult close the activity on RESULT_OK. A null config shows a toast and
             * returns.
             */
            private void openOperateWeb() {
                Config config = ConfigManager.getConfig();
                if (config == null) {
                    Toast.makeText(getContext(), "Config为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The video id and task id are appended as raw strings to the configured check
                // URL.
                String urlString = config.getSubtitleCheckUrl() + "?videoId=" + videoId + "&taskId=" + taskId;
                Intent intent = new Intent(getContext(), NewWebActivity.class);
                intent.putExtra("web_url", urlString);
                startActivityForResult(intent, 111);
            }


        }

        /**
         * Header for mode 4. It offers skipping to the first unrecorded subtitle, toggling
         * recording playback and clearing all recordings for the video.
         */
        class RecordAudioViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_tip)
            TextView textTip;
            @BindView(R.id.btn_skip_to_unread)
            TextView btnSkipToUnread;
            @BindView(R.id.btn_play_audio)
            TextView btnPlayAudio;
            @BindView(R.id.btn_clear_all)
            TextView btnClearAll;

            RecordAudioViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Finds the first subtitle without a recording. toIndex starts at 1 to skip the
                // header and grows by one for each recorded item. Example: the first two are
                // recorded and the third is not, so toIndex is 3 and the seek goes to the third
                // item's start. If all are recorded, toIndex is the count plus 1 and seekTo stays
                // 0.
                btnSkipToUnread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int toIndex = 1;
                        long seekTo = 0;
                        for (SubtitleItem subtitleItem : subtitle.getSubtitleItems()) {
                            if (!audioFiles.containsKey(subtitleItem.getItemId())) {
                                seekTo = subtitleItem.getStartTime();
                                break;
                            }
                            toIndex++;
                        }
                        scrollToItem(toIndex, seekTo);
                    }
                });
                // Stores this button in the fragment so that onPlayStateChanged can relabel it
                // when a single clip starts or stops.
                playAudioButton = btnPlayAudio;
                btnPlayAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof RecordAudioPlayerActivity) {
                            RecordAudioPlayerActivity activity = (RecordAudioPlayerActivity) getActivity();
                            if (activity.isRecordPlaying()) {
                                activity.resetRecordingPlayback();
                            } else {
                                activity.startRecordingPlayback();
                            }
                            // Rebinds only this header row, so the button text follows the new
                            // playback state.
                            notifyItemChanged(getAdapterPosition());
                        }
                    }
                });
                btnClearAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("警告")
                                .setMessage("确认全部清空吗？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Calls the event handler directly, without posting an
                                        // event, to reload the map and rebind after clearing.
                                        RecordAudioModule.INSTANCE.clearRecordAudios(videoId);
                                        onEventMainThread(new RecordAudioUpdateEvent());
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
            }
        }

        /**
         * A subtitle row. The item view also serves as the FrameLayout host into which onClick
         * adds the edit overlay.
         */
        public class SubtitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.subtitle_en)
            TextView subtitleEn;
            @BindView(R.id.subtitle_zh)
            TextView subtitleZh;
            @BindView(R.id.view_change_times)
            View changeTimes;
            @BindView(R.id.image_point_1)
            ImageView imagePoint1;
            @BindView(R.id.image_point_2)
            ImageView imagePoint2;
            @BindView(R.id.image_point_3)
            ImageView imagePoint3;
            @BindView(R.id.mark_changed)
            ImageView changed;
            private View container;

            SubtitleViewHolder(View itemView) {
                super(itemView);
                // The container must be a FrameLayout, because onClick and removeEditLayout cast
                // it to add and remove the overlay.
                container = itemView;
                itemView.setOnClickListener(this);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onClick(View v) {
                // Ignores taps when the holder has no valid adapter position and taps on rows that
                // are not subtitles.
                if (getAdapterPosition() < 0 || getAdapterPosition() > getItemCount() - 1) {
                    return;
                }
                Item item = getItem(getAdapterPosition());
                if (item.type != 4) {
                    return;
                }
                final SubtitleItem subtitleItem = (SubtitleItem) item.obj;
                ((SubtitlePlayer) getActivity()).seekTo(getAdapterPosition(), (int) subtitleItem.getStartTime());
                selectedPosition = getAdapterPosition();
                // Closes the overlay on any other row before opening one here, so only one row
                // carries it.
                if (activeEditHolder != null) {
                    activeEditHolder.removeEditLayout();
                    activeEditHolder = null;
                }
                EditViewHolder holder = new EditViewHolder(getActivity().getLayoutInflater().inflate(R.layout.sub_item_subtitle_edit, null));
                // The fixed id lets removeEditLayout find and remove this overlay later.
                holder.getView().setId(R.id.subtitle_edit_sub_layout);
                FrameLayout frameContainer = (FrameLayout) container;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                frameContainer.addView(holder.getView(), params);
                // Slides the overlay in from the left by one screen width over 300 ms.
                TranslateAnimation animation = new TranslateAnimation(-getScreenSize().x, 0, 0, 0);
                animation.setDuration(300);
                holder.getView().startAnimation(animation);
                activeEditHolder = this;

                ((SubtitlePlayer) getActivity()).onEditMenuShown();
                // Refreshes the previously active row and then the new one, so the highlight
                // moves. Here currentIndex is set to the subtitle index of the tapped row.
                int headerOffset = mode != 1 ? 1 : 0;
                subtitleAdapter.notifyItemChanged(currentIndex + headerOffset);
                currentIndex = selectedPosition - headerOffset;
                subtitleAdapter.notifyItemChanged(selectedPosition);

                // Shows the mark text in a long Snackbar, with a placeholder when the content is
                // empty. Tapping the action adds the item id to shownMarkIds.
                final CheckMark checkMark = findCheckMark(subtitleItem.getItemId());
                if (checkMark != null) {
                    String markInfo = checkMark.getContent();
                    if (TextUtils.isEmpty(markInfo)) {
                        markInfo = "<空>";
                    }
                    Snackbar snackbar = Snackbar.make(root, "审核标记：" + markInfo, Snackbar.LENGTH_LONG)
                            .setAction("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shownMarkIds.add(subtitleItem.getItemId());
                                }
                            });
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    // Allowing many lines keeps long mark text from being cut off in the Snackbar.
                    textView.setMaxLines(999);
                    snackbar.show();
                }
            }

            CheckMark findCheckMark(String subtitleItemId) {
                if (checkMarks == null) {
                    return null;
                }
                return checkMarks.get(subtitleItemId);
            }

            /**
             * Looks the overlay up by the fixed id set in onClick and removes it from this row's
             * FrameLayout.
             */
            public void removeEditLayout() {
                FrameLayout frameContainer = (FrameLayout) container;
                frameContainer.removeView(frameContainer.findViewById(R.id.subtitle_edit_sub_layout));
            }

        }

        /**
         * Views of the edit overlay. The constructor wires every listener and then shows only the
         * action block for the current mode.
         */
        public class EditViewHolder {
            @BindView(R.id.edit_subtitle)
            LinearLayout editSubtitle;
            @BindView(R.id.edit_update_time_line)
            LinearLayout editUpdateTimeline;
            @BindView(R.id.edit_update_time_line_2)
            LinearLayout editUpdateTimeline2;
            @BindView(R.id.edit_play)
            LinearLayout editPlay;
            @BindView(R.id.layout_translate_mode)
            LinearLayout layoutTranslateMode;
            @BindView(R.id.train_zh)
            LinearLayout trainZh;
            @BindView(R.id.train_play)
            LinearLayout trainPlay;
            @BindView(R.id.layout_train_mode)
            LinearLayout layoutTrainMode;
            @BindView(R.id.check_play)
            LinearLayout checkPlay;
            @BindView(R.id.mark_this_subtitle)
            LinearLayout markThisSubtitle;
            @BindView(R.id.correct_this_subtitle)
            LinearLayout correctThisSubtitle;
            @BindView(R.id.layout_check_mode)
            LinearLayout layoutCheckMode;
            @BindView(R.id.edit_play_origin)
            LinearLayout editPlayOrigin;
            @BindView(R.id.edit_play_audio)
            LinearLayout editPlayAudio;
            @BindView(R.id.layout_record_audio)
            LinearLayout layoutRecordAudio;
            @BindView(R.id.edit_record_audio)
            LinearLayout editRecordAudio;

            public View rootView;

            /**
             * Posts an EditSubtitleEvent for the selected subtitle with the fragment's language
             * and the subtitle index. The index is selectedPosition minus 1, except in mode 1.
             */
            private View.OnClickListener editListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SubtitlePlayer) getActivity()).onEditMenuAction();
                    EditSubtitleEvent event = new EditSubtitleEvent();
                    event.subtitleItem = getSelectedSubtitle();
                    event.targetLanguage = language;
                    if (mode != 1) {
                        event.index = selectedPosition - 1;
                    } else {
                        event.index = selectedPosition;
                    }
                    EventBus.getDefault().post(event);
                }
            };

            /**
             * Starts video playback, notifies the host, and closes the overlay.
             */
            private View.OnClickListener playListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SubtitlePlayer) getActivity()).play();
                    ((SubtitlePlayer) getActivity()).onEditMenuAction();
                    if (activeEditHolder != null) {
                        activeEditHolder.removeEditLayout();
                        activeEditHolder = null;
                    }
                }
            };
            /**
             * Opens the timeline screen with the subtitle index, using the same header offset as
             * the edit action.
             */
            private View.OnClickListener timelineListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index;
                    if (mode != 1) {
                        index = selectedPosition - 1;
                    } else {
                        index = selectedPosition;
                    }
                    openTimeline(index);
                }
            };
            /**
             * Part of the mode 4 block only, which is why the activity can be cast to
             * RecordAudioPlayerActivity. It closes the overlay and then plays the original
             * sentence.
             */
            private View.OnClickListener originPlayListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeEditHolder.removeEditLayout();
                    int index;
                    if (mode != 1) {
                        index = selectedPosition - 1;
                    } else {
                        index = selectedPosition;
                    }
                    ((RecordAudioPlayerActivity) getActivity()).playSentence(index);
                }
            };
            /**
             * Stops and releases any current clip, then plays the selected subtitle's recording if
             * one is stored. A stored path that no longer exists leaves the file list empty; the
             * player is still created and started with that list.
             */
            private View.OnClickListener audioPlayListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeEditHolder.removeEditLayout();
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                        audioPlayer.release();
                        audioPlayer = null;
                    }
                    SubtitleItem subtitleItem = getSelectedSubtitle();
                    if (audioFiles.containsKey(subtitleItem.getItemId())) {
                        List<File> files = new ArrayList<>();
                        RecordAudio audioFile = audioFiles.get(subtitleItem.getItemId());
                        File file = new File(audioFile.getFilePath());
                        if (file.exists()) {
                            files.add(file);
                        }
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                            audioPlayer.release();
                        }
                        audioPlayer = new FileListAudioPlayer(getContext(), files, SubtitleFragment.this);
                        audioPlayer.start();
                    }
                }
            };
            /**
             * Closes the overlay, plays the sentence, posts RecordDialogShowEvent, and opens
             * RecordAudioDialog. The dialog gets the item id, the duration as end minus start, and
             * the base and target texts, which are null when no history exists.
             */
            private View.OnClickListener recordListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeEditHolder.removeEditLayout();
                    int index;
                    if (mode != 1) {
                        index = selectedPosition - 1;
                    } else {
                        index = selectedPosition;
                    }
                    ((RecordAudioPlayerActivity) getActivity()).playSentence(index);
                    RecordDialogShowEvent event = new RecordDialogShowEvent();
                    // Subtracts 1 without a mode check. This button sits in the mode 4 block,
                    // which always has a header row.
                    event.index = selectedPosition - 1;
                    EventBus.getDefault().post(event);
                    SubtitleItem subtitleItem = getSelectedSubtitle();
                    RecordAudioDialog dialog = RecordAudioDialog.newInstance(videoId, subtitleItem.getItemId(),
                            subtitleItem.getEndTime() - subtitleItem.getStartTime(),
                            getItemContent(subtitleItem, subtitle.getBaseLanguage()),
                            getItemContent(subtitleItem, subtitle.getTargetLanguage()));
                    // The dialog is shown through the child fragment manager, so it belongs to
                    // this fragment.
                    dialog.show(getChildFragmentManager(), "dialog");

                }
            };

            EditViewHolder(View view) {
                rootView = view;
                ButterKnife.bind(this, view);
                editUpdateTimeline.setOnClickListener(timelineListener);
                editUpdateTimeline2.setOnClickListener(timelineListener);
                editSubtitle.setOnClickListener(editListener);
                editPlay.setOnClickListener(playListener);
                trainZh.setOnClickListener(editListener);
                trainPlay.setOnClickListener(playListener);
                checkPlay.setOnClickListener(playListener);
                correctThisSubtitle.setOnClickListener(editListener);

                editPlayOrigin.setOnClickListener(originPlayListener);
                editPlayAudio.setOnClickListener(audioPlayListener);
                editRecordAudio.setOnClickListener(recordListener);

                markThisSubtitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the mark dialog only when the selected row holds a SubtitleItem.
                        if (subtitleAdapter.getItem(selectedPosition).obj instanceof SubtitleItem) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialog_DarkerBg);
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_mark_subtitle, null, false);
                            final SubtitleItem subtitleItem = (SubtitleItem) subtitleAdapter.getItem(selectedPosition).obj;
                            final MarkDialogViewHolder holder = new MarkDialogViewHolder(view);

                            // A missing history or null content appears as empty text in the
                            // dialog.
                            SubtitleHistory baseHistory = subtitleItem.getSubtitleHistory(subtitle.getBaseLanguage());
                            if (baseHistory != null) {
                                String base = baseHistory.getContent();
                                if (base == null) {
                                    base = "";
                                }
                                holder.textBase.setText(base);
                            } else {
                                holder.textBase.setText("");
                            }

                            SubtitleHistory targetHistory = subtitleItem.getSubtitleHistory(subtitle.getTargetLanguage());
                            if (targetHistory != null) {
                                String target = targetHistory.getContent();
                                if (target == null) {
                                    target = "";
                                }
                                holder.textExt.setText(target);
                            } else {
                                holder.textExt.setText("");
                            }
                            // An existing mark pre-fills the note, with the cursor placed at its
                            // end.
                            final CheckMark checkMark = checkMarks.get(subtitleItem.getItemId());
                            if (checkMark != null && checkMark.getContent() != null) {
                                holder.editText.setText(checkMark.getContent());
                                holder.editText.setSelection(holder.editText.getText().toString().length());
                            }

                            builder.setView(view);
                            final AlertDialog dialog = builder.show();
                            holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Reuses this item's existing mark, or creates one with the
                                    // item's times and ids. Only the content changes when an
                                    // existing mark is edited.
                                    CheckMark mark = checkMarks.get(subtitleItem.getItemId());
                                    if (mark == null) {
                                        mark = new CheckMark();
                                        mark.setStartTime(subtitleItem.getStartTime());
                                        mark.setEndTime(subtitleItem.getEndTime());
                                        mark.setSubtitleItemId(subtitleItem.getItemId());
                                        mark.setVideoId(videoId);
                                    }
                                    mark.setContent(holder.editText.getText().toString());
                                    checkMarks.put(subtitleItem.getItemId(), mark);
                                    // The local list shadows the field, hence
                                    // SubtitleFragment.this. The whole map is saved every time,
                                    // not just the changed mark.
                                    List<CheckMark> checkMarks = new ArrayList<CheckMark>();
                                    checkMarks.addAll(SubtitleFragment.this.checkMarks.values());
                                    SubtitleModule.getInstance().saveCheckMarks(checkMarks);

                                    if (activeEditHolder != null) {
                                        activeEditHolder.removeEditLayout();
                                        activeEditHolder = null;
                                    }
                                    subtitleAdapter.notifyItemChanged(selectedPosition);
                                }
                            });
                            holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // The delete button, bound to btn_annotation, removes this item's mark
                            // and saves the remaining marks as a full list.
                            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    checkMarks.remove(subtitleItem.getItemId());
                                    List<CheckMark> checkMarkList = new ArrayList<CheckMark>();
                                    checkMarkList.addAll(SubtitleFragment.this.checkMarks.values());
                                    SubtitleModule.getInstance().saveCheckMarks(checkMarkList);
                                    if (activeEditHolder != null) {
                                        activeEditHolder.removeEditLayout();
                                        activeEditHolder = null;
                                    }
                                    subtitleAdapter.notifyItemChanged(selectedPosition);
                                }
                            });
                        }
                    }
                });

                // Makes exactly one action block visible for modes 1 to 4. Any other mode leaves
                // the visibilities set by the layout.
                switch (mode) {
                    case 2:
                        layoutCheckMode.setVisibility(View.VISIBLE);
                        layoutTranslateMode.setVisibility(View.GONE);
                        layoutTrainMode.setVisibility(View.GONE);
                        layoutRecordAudio.setVisibility(View.GONE);
                        break;
                    case 3:
                        layoutCheckMode.setVisibility(View.GONE);
                        layoutTranslateMode.setVisibility(View.VISIBLE);
                        layoutTrainMode.setVisibility(View.GONE);
                        layoutRecordAudio.setVisibility(View.GONE);
                        break;
                    case 1:
                        layoutCheckMode.setVisibility(View.GONE);
                        layoutTranslateMode.setVisibility(View.GONE);
                        layoutTrainMode.setVisibility(View.VISIBLE);
                        layoutRecordAudio.setVisibility(View.GONE);
                        break;
                    case 4:
                        layoutCheckMode.setVisibility(View.GONE);
                        layoutTranslateMode.setVisibility(View.GONE);
                        layoutTrainMode.setVisibility(View.GONE);
                        layoutRecordAudio.setVisibility(View.VISIBLE);
                        break;
                }
            }

            public View getView() {
                return this.rootView;
            }
        }
    }

    /**
     * Request code 1 comes from the task web page, 2 from the timeline screen, and 111 from the
     * check page. Other codes and non-OK results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new TaskOperateEvent());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // With no listener attached, nothing reloads and the loading overlay is not shown.
            if (refreshListener != null) {
                loadingHelper.showLoading();
                refreshListener.onTaskUpdated();
            }
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver and EventBus.register calls in onCreate.
        getActivity().unregisterReceiver(updateReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the display size. The overlay slide-in uses its width as the starting offset.
     */
    private Point getScreenSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Returns null when the item has no history for the given language.
     */
    public String getItemContent(SubtitleItem subtitleItem, String language) {
        SubtitleHistory subtitleHistory = subtitleItem.getSubtitleHistory(language);
        if (subtitleHistory == null) {
            return null;
        } else {
            return subtitleHistory.getContent();
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread when recordings change. The clear-all
     * button also calls it directly. It reloads the map and rebinds every row.
     */
    public void onEventMainThread(RecordAudioUpdateEvent event) {
        audioFiles = RecordAudioModule.INSTANCE.getRecordAudios(videoId);
        subtitleAdapter.notifyDataSetChanged();
    }

    /**
     * Gives get as a percentage of total, truncated to one decimal place. Example: total 3 and get
     * 1 give 333.3, truncated to 333 and then divided to 33.3. With total 0 and get 0, the NaN
     * casts to 0, giving 0.0.
     */
    private float percentOf(float total, float get) {
        int result = (int) (get / total * 1000);
        return (float) result / 10;
    }

}
