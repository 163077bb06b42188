/*
 * Hosts the subtitle proofreading screen: a video player fragment, a subtitle list fragment and a
 * slide-in editor fragment share the playback state held by the base activity. onCreate starts
 * playback at once or after a mobile-data warning, and builds the subtitle list once the subtitle
 * stream completes. Edit requests arrive over EventBus and open the editor, which then calls back
 * through the listener interfaces to step between items, replay one item's time range, or report
 * saves. The progressChecker runnable polls the player every 100 ms so that playback stops at the
 * end of the item being checked.
 */
package com.talverex.mooc.activity.player;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.UpdateVideoNameActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.EditSubtitleEvent;
import com.talverex.mooc.obj.SubtitleChangedEvent;
import com.talverex.mooc.obj.SubtitleItemHolder;
import com.talverex.mooc.obj.VideoInfoUpdateEvent;
import com.talverex.mooc.service.SubtitleService;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.VideoBriefUpdater;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TranslationCheckPlayerActivity extends BasePlayerActivity implements EditSubtitleFragment.EditSubtitleListener, SubtitleFragment.TaskRefreshListener, PlaybackControl {

    private SubtitleFragment subtitleFragment;
    private EditSubtitleFragment editSubtitleFragment;
    private FrameLayout editSubtitleContainer;
    private ViewGroup subtitleContainer;
    /**
     * Index of the subtitle item currently open in the editor; the next/previous/current helpers
     * and the editor's sentence navigation are all derived from it.
     */
    private int currentIndex;
    /**
     * Set by onCancelRequested and cleared only by onPlayRequested; while true, any still-running
     * checker pauses the player on its next tick.
     */
    private boolean isSeeking = false;
    /**
     * Item whose time range is being replayed, or null when no clip playback is active; the
     * checker clears it after pausing.
     */
    private SubtitleItem currentSubtitle = null;
    /**
     * Comes from the intent extra "language"; when that is absent, it falls back to the subtitle's
     * target language once the subtitle loads.
     */
    private String language = null;

    // 播放到当前字幕结束或被取消时暂停，否则继续轮询
    private Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            // The inner && binds before ||, so this pauses when playback has passed the clip's end
            // time, or when a cancel is in effect. Otherwise it re-posts itself, including while
            // playerFragment is still null.
            if (playerFragment != null && (currentSubtitle != null
                    && playerFragment.getCurrentPosition() > currentSubtitle.getEndTime() || isSeeking)) {
                playerFragment.pause();
                currentSubtitle = null;
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_player);

        // Registration enables onEventMainThread below; it is paired with unregister in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);

        // UI components
        playContainer = ((FrameLayout) findViewById(R.id.playContainer));
        editSubtitleContainer = (FrameLayout) findViewById(R.id.editSubtitleContainer);
        bottomLayout = (ViewGroup) findViewById(R.id.bottomLayout);
        subtitleContainer = (ViewGroup) findViewById(R.id.subtitleContainer);

        // setup toolbar
        toolbar = (Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 设置初始语言选择
        language = getIntent().getStringExtra("language");

        // 如果是wifi或者包含视频了
        if (!NetworkUtils.isMobileNetwork(this) || DownloadManager.getInstance().getDownload(videoId) != null) {
            addPlayerFragment();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示").setCancelable(false)
                    .setMessage("当前为运营商网络，完整播放会消耗" + FileSizeUtil.formatSize(videoSize) + "流量")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addPlayerFragment();
                        }
                    }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }

        // Loads on a new thread and delivers on the main thread. The list fragment is created only
        // in the completion callback, so after an error subtitleFragment stays null and only a
        // toast appears.
        SubtitleModule.getInstance().getSubtitle(videoId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Subtitle>() {
                    @Override
                    public void call(Subtitle subtitle) {
                        TranslationCheckPlayerActivity.this.subtitle = subtitle;

                        if (TranslationCheckPlayerActivity.this.language == null) {
                            TranslationCheckPlayerActivity.this.language = subtitle.getTargetLanguage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(TranslationCheckPlayerActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                        // The language resolved during onNext is passed here, so an
                        // intent-supplied language takes precedence over the subtitle's target
                        // language.
                        subtitleFragment = SubtitleFragment.newInstance(2, TranslationCheckPlayerActivity.this.language, videoId, courseId, taskId, recordType, null);
                        subtitleFragment.setSubtitle(TranslationCheckPlayerActivity.this.subtitle);
                        getSupportFragmentManager().beginTransaction().replace(R.id.subtitleContainer, subtitleFragment).commit();
                    }
                });
    }

    /**
     * Each call replaces whatever is in playContainer under the tag "PlayerFragment", so only one
     * player fragment is attached there.
     */
    private void addPlayerFragment() {
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer, playerFragment, "PlayerFragment").commit();
    }

    @Override
    public SubtitleItemHolder getSubtitleHolderAt(long currentPosition) {
        // The lookup itself is left to the base class. The list highlight of highlightIndex is
        // posted through runOnUiThread so that the fragment's views are touched only on the main
        // thread, whichever thread calls this.
        SubtitleItemHolder result = super.getSubtitleHolderAt(currentPosition);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (subtitleFragment != null)
                    subtitleFragment.highlightItem(highlightIndex);
            }
        });
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_translation_check_player, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a config, or without its operate-task base URL, none of this screen's items are
        // handled here.
        Config config = ConfigManager.getConfig();

        if (config == null || config.getOperateTaskBaseUrlForNew() == null) {
            // 如果配置为空，交给super处理
            return super.onOptionsItemSelected(item);
        }

        if (item.getItemId() == R.id.action_help) {

            Intent helpIntent = new Intent(this, NewWebActivity.class);
            helpIntent.putExtra("web_url", config.getCheckHelpUrl());
            startActivity(helpIntent);
        } else if (item.getItemId() == R.id.action_update_name) {
            // ProgressDialog.show with indeterminate true and cancelable false blocks the screen
            // until the fetch succeeds or fails; both callbacks dismiss it.
            final Dialog dialog = ProgressDialog.show(this, null, "加载中...", true, false);
            VideoModule.getInstance().getVideo(videoId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Video>() {
                        @Override
                        public void call(Video video) {
                            dialog.dismiss();
                            // Passes the English name under "videoName" and the localized name
                            // under "videoNameZh", so the rename screen can show both.
                            Intent intent = new Intent(TranslationCheckPlayerActivity.this, UpdateVideoNameActivity.class);
                            intent.putExtra("videoId", videoId);
                            intent.putExtra("videoName", video.getEnName());
                            intent.putExtra("videoNameZh", video.getName());
                            startActivity(intent);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dialog.dismiss();
                            throwable.printStackTrace();
                            Toast.makeText(TranslationCheckPlayerActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    });
        } else if (item.getItemId() == R.id.action_update_info) {
            final Dialog dialog = ProgressDialog.show(this, null, "加载中...", true, false);
            VideoModule.getInstance().getVideo(videoId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Video>() {
                        @Override
                        public void call(Video video) {
                            dialog.dismiss();
                            // The fetched brief is the starting text for the updater. On success,
                            // the new content is broadcast as a VideoInfoUpdateEvent so other
                            // registered screens can refresh.
                            VideoBriefUpdater.updateBrief(TranslationCheckPlayerActivity.this, videoId, video.getBrief(), new VideoBriefUpdater.VideoBriefCallback() {
                                @Override
                                public void onSuccess(String content) {
                                    VideoInfoUpdateEvent event = new VideoInfoUpdateEvent();
                                    event.content = content;
                                    de.greenrobot.event.EventBus.getDefault().post(event);

                                    Toast.makeText(TranslationCheckPlayerActivity.this, "视频简介修改成功", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(TranslationCheckPlayerActivity.this, "视频简介修改失败：" + ErrorMessages.getMessage(error), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dialog.dismiss();
                            throwable.printStackTrace();
                            Toast.makeText(TranslationCheckPlayerActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    });
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void seekTo(int index, long position) {
        // Sets the highlight index before seeking, so the next subtitle lookup highlights the
        // chosen row.
        highlightIndex = index;
        playerFragment.seekTo(position);
    }

    @Override
    public void play() {
        if (playerFragment != null)
            playerFragment.play();
    }

    @Override
    public void pause() {
        if (playerFragment != null)
            playerFragment.pause();
    }

    /**
     * Within PlaybackControl, resume and stop only show or hide the player's controls; they do not
     * change playback state.
     */
    @Override
    public void resume() {
        if (playerFragment != null)
            playerFragment.showControls();
    }

    @Override
    public void stop() {
        if (playerFragment != null)
            playerFragment.hideControls();
    }

    @Override
    public boolean isPlaying() {
        if (playerFragment != null) {
            return playerFragment.isPlaying();
        } else {
            return false;
        }
    }

    // 接收编辑请求
    public void onEventMainThread(EditSubtitleEvent event) {
        currentIndex = event.index;
        editSubtitleContainer.setVisibility(View.VISIBLE);
        editSubtitleFragment = EditSubtitleFragment.newInstance();
        editSubtitleFragment.setSubtitleData(event.subtitleItem, courseId, videoId, subtitle.getBaseLanguage(), subtitle.getTargetLanguage(),
                event.targetLanguage, videoName, subtitle.getSubtitleItems().size(), event.index);
        getSupportFragmentManager().beginTransaction().replace(R.id.editSubtitleContainer, editSubtitleFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistered before the saves below so that no further edit events arrive during
        // teardown.
        de.greenrobot.event.EventBus.getDefault().unregister(this);


        if (playerFragment != null) {
            // 保存视频的播放位置
            VideoModule.getInstance().savePlayPosition(videoId, playerFragment.getCurrentPosition());
            PlayPositionModule.getInstance().savePosition(videoId, playerFragment.getCurrentPosition(), courseId, videoName, videoCover, uri, videoSize);
        }

        // Starting the sync here lets edits made on this screen be uploaded after it closes.
        SubtitleService.startSubtitleSync(this);
    }

    private SubtitleItem getNextSubtitleItem() {
        SubtitleItem nextItem = null;
        // Returns null at the end of the list; for example, with 10 items and currentIndex 9, the
        // check 10 < 10 fails.
        if (currentIndex + 1 < subtitle.getSubtitleItems().size()) {
            nextItem = subtitle.getSubtitleItems().get(currentIndex + 1);
        }

        return nextItem;
    }

    private SubtitleItem getCurrentSubtitleItem() {
        SubtitleItem currentItem = null;
        // Both bounds are checked, so an index outside the list, for example after a reload
        // shortened it, yields null rather than throwing.
        if (currentIndex < subtitle.getSubtitleItems().size() && currentIndex >= 0) {
            currentItem = subtitle.getSubtitleItems().get(currentIndex);
        }

        return currentItem;
    }

    private SubtitleItem getPreviousSubtitleItem() {
        SubtitleItem previousItem = null;
        // Returns null at index 0, so the first item has no previous item.
        if (currentIndex - 1 >= 0) {
            previousItem = subtitle.getSubtitleItems().get(currentIndex - 1);
        }

        return previousItem;
    }

    @Override
    public void onTaskUpdated() {
        // 获取新的字幕
        SubtitleModule.getInstance().getSubtitle(videoId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Subtitle>() {
                    @Override
                    public void call(Subtitle subtitle) {
                        TranslationCheckPlayerActivity.this.subtitle = subtitle;
                        subtitleFragment.setSubtitle(subtitle);
                        subtitleFragment.refreshItems();

                        if (editSubtitleFragment != null)
                            editSubtitleFragment.setSentenceNavigation(getCurrentSubtitleItem(), getNextSubtitleItem(), getPreviousSubtitleItem(), currentIndex);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                    }
                });
    }

    @Override
    public void onNextSaved(boolean isLast) {
        if (playerFragment == null)
            return;

        // Clamps at the last item: with 10 items and currentIndex 9, the index stays 9, and the
        // player seeks back to the start of that same item.
        if (currentIndex + 1 < subtitle.getSubtitleItems().size()) {
            currentIndex++;
        }
        SubtitleItem item = getCurrentSubtitleItem();
        if (item != null)
            playerFragment.seekTo((int) item.getStartTime());
        // Pausing after the seek leaves the player parked at the new item's start until play is
        // requested.
        playerFragment.pause();

        if (editSubtitleFragment != null)
            editSubtitleFragment.setSentenceNavigation(item, getNextSubtitleItem(), getPreviousSubtitleItem(), currentIndex);
    }

    @Override
    public void onPreviousSaved(boolean isLast) {
        if (playerFragment == null)
            return;

        // Clamps at 0, so stepping back from the first item re-seeks to its own start.
        if (currentIndex - 1 >= 0) {
            currentIndex--;
        }
        SubtitleItem item = getCurrentSubtitleItem();
        if (item != null)
            playerFragment.seekTo((int) item.getStartTime());
        playerFragment.pause();

        if (editSubtitleFragment != null)
            editSubtitleFragment.setSentenceNavigation(item, getNextSubtitleItem(), getPreviousSubtitleItem(), currentIndex);
    }

    @Override
    public void onPlayRequested() {
        if (playerFragment == null)
            return;

        // Removing any pending checker first keeps only one polling loop alive when play is
        // pressed repeatedly.
        handler.removeCallbacks(progressChecker);
        // Must be cleared before posting the checker, or the first tick would see the cancel flag
        // and pause at once.
        isSeeking = false;
        currentSubtitle = getCurrentSubtitleItem();

        if (currentSubtitle == null)
            return;

        // Plays only the current item's range. For an item spanning 12000–15500 ms, play starts at
        // 12000, and the player is paused on the first 100 ms tick after the position passes
        // 15500, so it can overshoot by up to one interval.
        playerFragment.seekTo((int) currentSubtitle.getStartTime());
        playerFragment.play();
        handler.postDelayed(progressChecker, 100);
    }

    @Override
    public void onCancelRequested() {
        if (playerFragment == null)
            return;

        // Setting the flag also makes any checker tick that is already running pause instead of
        // re-posting.
        isSeeking = true;
        playerFragment.pause();
        handler.removeCallbacks(progressChecker);
    }

    @Override
    public void onAnnotationSaved() {

        if (subtitleFragment != null) {
            // Annotation saves change only how rows are shown, so the adapter is refreshed rather
            // than the subtitle being reloaded.
            subtitleFragment.refreshAdapter();
        }
    }

    @Override
    public void onBackPressed() {

        // The first back press closes the editor by hiding its container and dropping the
        // reference. A later press tells listeners that the subtitles may have changed, then
        // leaves.
        if (editSubtitleFragment != null) {
            editSubtitleFragment = null;
            editSubtitleContainer.setVisibility(View.GONE);
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new SubtitleChangedEvent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //意见反馈
        FeedbackManager.getInstance().setCurrentPage("视频播放器-翻译：" + videoName);

        // Page start here is paired with page end in onPause, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("翻译页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("翻译页");
        MobclickAgent.onPause(this);
    }
}
