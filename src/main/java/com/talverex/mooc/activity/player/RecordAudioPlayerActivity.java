/*
 * Plays a video beside its subtitle list and plays back the user's per-sentence audio recordings.
 * The video fragment is added once the mobile-data prompt is passed, and subtitles load on a
 * background thread and then fill a SubtitleFragment. An EditSubtitleFragment is shown over the
 * list when an EditSubtitleEvent arrives. Sentence playback seeks to an item's start, and a 100 ms
 * poller pauses the video once it passes the item's end. Recording playback runs the video in
 * record mode over the recorded items, while playRecordingFor swaps in one MediaPlayer per item;
 * currentIndex, set from events, drives sentence navigation.
 */
package com.talverex.mooc.activity.player;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.talverex.mooc.business.module.RecordAudioModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.EditSubtitleEvent;
import com.talverex.mooc.obj.PlaySentenceEvent;
import com.talverex.mooc.obj.RecordDialogShowEvent;
import com.talverex.mooc.obj.SubtitleChangedEvent;
import com.talverex.mooc.obj.SubtitleItemHolder;
import com.talverex.mooc.obj.VideoInfoUpdateEvent;
import com.talverex.mooc.service.SubtitleService;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.VideoBriefUpdater;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import de.greenrobot.event.EventBus;
import record.audio.RecordAudio;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 录音播放器界面
 */
public class RecordAudioPlayerActivity extends BasePlayerActivity
        implements EditSubtitleFragment.EditSubtitleListener, SubtitleFragment.TaskRefreshListener, PlaybackControl {
    /**
     * Created only after subtitle loading completes, so it is null until then; getSubtitleHolderAt
     * and onAnnotationSaved check for that.
     */
    private SubtitleFragment subtitleFragment;
    private FrameLayout editSubtitleContainer;
    private EditSubtitleFragment editSubtitleFragment;
    /**
     * Index into subtitle.getSubtitleItems() of the sentence being edited or recorded, set by
     * EditSubtitleEvent and RecordDialogShowEvent and moved by onNextSaved and onPreviousSaved.
     */
    private int currentIndex;

    /**
     * Set by onCancelRequested so the poller pauses on its next run even if the sentence end has
     * not been reached.
     */
    private boolean sentenceStopped = false;
    /**
     * Sentence whose end time bounds the current sentence playback; null when no sentence is
     * playing.
     */
    private SubtitleItem currentSentence = null;
    /**
     * Polls every 100 ms while a sentence plays. It stops rescheduling itself only once it has
     * paused the video and posted PlaySentenceEvent(2). With an end time of 5300 ms, the pause
     * lands up to about 100 ms after the position passes 5300.
     */
    private Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            if (playerFragment != null && (currentSentence != null && playerFragment.getCurrentPosition() > currentSentence.getEndTime() || sentenceStopped)) {
                playerFragment.pause();
                currentSentence = null;
                EventBus.getDefault().post(new PlaySentenceEvent(2));
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };
    private com.goyourfly.loading.LoadingHelper loadingDialog = null;
    /**
     * Intent extra; when absent it is filled from the loaded subtitle's target language before the
     * SubtitleFragment is built.
     */
    private String language = null;
    private ViewGroup subtitleContainer;
    /**
     * True between startRecordingPlayback and resetRecordingPlayback; the MediaPlayer hooks and
     * playRecordingFor do nothing while it is false.
     */
    private boolean recordPlaying = false;
    private MediaPlayer mediaPlayer = null;
    /**
     * Recordings for this video keyed by subtitle item id, fetched fresh on each
     * startRecordingPlayback.
     */
    private Map<String, RecordAudio> recordings;
    /**
     * Item whose recording was last set up, so repeated calls for the same item do not rebuild the
     * MediaPlayer.
     */
    private String currentItemId = null;
    /**
     * End time of the last recorded item in subtitle order; -1 means no recording span is active.
     */
    private long recordEndTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_player);
        EventBus.getDefault().register(this);
        playContainer = (FrameLayout) findViewById(R.id.playContainer);
        editSubtitleContainer = (FrameLayout) findViewById(R.id.editSubtitleContainer);
        bottomLayout = (ViewGroup) findViewById(R.id.bottomLayout);
        subtitleContainer = (ViewGroup) findViewById(R.id.subtitleContainer);
        toolbar = (Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar);

        //set toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Read before subtitle loading starts, so an explicit language wins over the subtitle's
        // own target language.
        this.language = getIntent().getStringExtra("language");
        loadingDialog = com.goyourfly.loading.LoadingHelper.with(this)
                .loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error)
                .build();
        //判断网络连接
        if (NetworkUtils.isMobileNetwork(this) && DownloadManager.getInstance().getDownload(videoId) == null) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setCancelable(false)
                    .setMessage("当前为运营商网络，完整播放会消耗" + FileSizeUtil.formatSize(videoSize) + "流量")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            addPlayerFragment();
                        }
                    }).setNegativeButton("关闭",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    }).show();
        } else {
            addPlayerFragment();
        }
        // Loads subtitles off the main thread. The completion callback builds the fragment, so it
        // runs only after onNext has stored the subtitle and only if no error occurred.
        SubtitleModule.getInstance().loadSubtitle(videoId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object subtitle) {
                onSubtitleLoaded((Subtitle) subtitle);
            }

            public void onSubtitleLoaded(Subtitle subtitle) {
                RecordAudioPlayerActivity.this.subtitle = subtitle;
                if (RecordAudioPlayerActivity.this.language == null) {
                    RecordAudioPlayerActivity.this.language = subtitle.getTargetLanguage();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // Shows the error layout; the content layout is shown only from the completion
                // callback, so a failed load stays on the error view.
                loadingDialog.showError();
            }
        }, new Action0() {
            @Override
            public void call() {
                // Built here rather than in onNext so it receives both the stored subtitle and the
                // language resolved there.
                subtitleFragment = SubtitleFragment.newInstance(4, language, videoId, courseId, taskId, recordType, null);
                subtitleFragment.setSubtitle(subtitle);
                getSupportFragmentManager().beginTransaction().replace(R.id.subtitleContainer, subtitleFragment).commit();
                // The loading layout is replaced by content 500 ms after the fragment transaction
                // is committed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.showContent();
                    }
                }, 500);
            }
        });
    }

    /**
     * Replaces rather than adds, tagged "PlayerFragment", so a second call swaps the fragment
     * instead of stacking one.
     */
    private void addPlayerFragment() {
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer,playerFragment,"PlayerFragment").commit();
    }

    @Override
    public SubtitleItemHolder getSubtitleHolderAt(long millis) {
        SubtitleItemHolder holder = super.getSubtitleHolderAt(millis);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subtitleFragment != null) {
                    subtitleFragment.highlightItem(highlightIndex);
                }
            }
        });
        return holder;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_translation_check_player, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions run only when the config and its new-task base URL are present; otherwise
        // the selection falls through to the superclass.
        Config config = ConfigManager.getConfig();
        if (config != null && config.getOperateTaskBaseUrlForNew() != null) {
            if (item.getItemId() == R.id.action_help) {
                //操作帮助
                Intent intent = new Intent(this, NewWebActivity.class);
                intent.putExtra("web_url", config.getCheckHelpUrl());
                startActivity(intent);
            } else if (item.getItemId() == R.id.action_update_name) {
                // Indeterminate and not cancelable, so the user waits until the video fetch
                // succeeds or fails; both callbacks dismiss it.
                final Dialog progressDialog = ProgressDialog.show(this, null, "加载中...", true, false);
                VideoModule.getInstance().getVideo(videoId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object video) {
                        onVideoLoaded((Video) video);
                    }

                    public void onVideoLoaded(Video video) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(RecordAudioPlayerActivity.this, UpdateVideoNameActivity.class);
                        intent.putExtra("videoId", videoId);
                        // The editor receives both names: the English one from getEnName and the
                        // other from getName.
                        intent.putExtra("videoName", video.getEnName());
                        intent.putExtra("videoNameZh", video.getName());
                        startActivity(intent);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onError((Throwable) throwable);
                    }

                    public void onError(Throwable throwable) {
                        progressDialog.dismiss();
                        throwable.printStackTrace();
                        Toast.makeText(RecordAudioPlayerActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                    }
                });
            } else if (item.getItemId() == R.id.action_update_info) {
                final Dialog progressDialog = ProgressDialog.show(this, null, "加载中...", true, false);
                VideoModule.getInstance().getVideo(videoId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object video) {
                        onVideoLoaded((Video) video);
                    }

                    public void onVideoLoaded(Video video) {
                        progressDialog.dismiss();
                        // The brief is edited through VideoBriefUpdater. On success, the new text
                        // is broadcast as a VideoInfoUpdateEvent so other screens can refresh.
                        VideoBriefUpdater.updateBrief(RecordAudioPlayerActivity.this, videoId, video.getBrief(), new VideoBriefUpdater.VideoBriefCallback() {
                            @Override
                            public void onSuccess(String content) {
                                VideoInfoUpdateEvent event = new VideoInfoUpdateEvent();
                                event.content = content;
                                EventBus.getDefault().post(event);
                                Toast.makeText(RecordAudioPlayerActivity.this, "视频简介修改成功", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFailure(String error) {
                                Toast.makeText(RecordAudioPlayerActivity.this, "视频简介修改失败：" + ErrorMessages.getMessage(error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onError((Throwable) throwable);
                    }

                    public void onError(Throwable throwable) {
                        progressDialog.dismiss();
                        throwable.printStackTrace();
                        Toast.makeText(RecordAudioPlayerActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void seekTo(int index, long position) {
        highlightIndex = index;
        playerFragment.seekTo(position);
    }

    @Override
    public void play() {
        if (playerFragment != null) {
            playerFragment.play();
        }
    }

    @Override
    public void pause() {
        if (playerFragment != null) {
            playerFragment.pause();
        }
    }

    @Override
    public void resume() {
        if (playerFragment != null) {
            playerFragment.play();
        }
    }

    @Override
    public void stop() {
        if (playerFragment != null) {
            playerFragment.stop();
        }
    }

    @Override
    public boolean isPlaying() {
        if (playerFragment != null) {
            return playerFragment.isPlaying();
        }
        return false;
    }

    /**
     * Opens the editor for the tapped sentence, passing the total item count and the index for
     * navigation. Each event replaces any editor already in the container.
     */
    public void onEventMainThread(EditSubtitleEvent event) {
        currentIndex = event.index;
        editSubtitleContainer.setVisibility(View.VISIBLE);
        editSubtitleFragment = EditSubtitleFragment.newInstance();
        editSubtitleFragment.setSubtitleData(event.subtitleItem, courseId, videoId, subtitle.getBaseLanguage(), subtitle.getTargetLanguage(), event.targetLanguage, videoName, subtitle.getSubtitleItems().size(), event.index);
        getSupportFragmentManager().beginTransaction().replace(R.id.editSubtitleContainer, editSubtitleFragment).commit();
    }

    /**
     * Only records which sentence the recording dialog refers to; navigation and onPlayRequested
     * use it.
     */
    public void onEventMainThread(RecordDialogShowEvent event) {
        currentIndex = event.index;
    }

    @Override
    protected void onDestroy() {
        // The MediaPlayer is released first. The current progress is then saved to both the video
        // and play-position modules, and a subtitle sync is started.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playerFragment != null) {
            VideoModule.getInstance().savePlayPosition(videoId, playerFragment.getPlayProgress());
            PlayPositionModule.getInstance().savePosition(videoId, playerFragment.getPlayProgress(), courseId, videoName, videoCover, uri, videoSize);
        }
        SubtitleService.startSubtitleSync(this);
    }

    /**
     * Returns null at the last item, for example index 9 of 10 items.
     */
    private SubtitleItem getNextItem() {
        if (currentIndex + 1 < this.subtitle.getSubtitleItems().size()) {
            return this.subtitle.getSubtitleItems().get(currentIndex + 1);
        } else {
            return null;
        }
    }

    /**
     * Bounds-checked both ways, so an index outside the loaded list yields null instead of
     * throwing.
     */
    private SubtitleItem getCurrentItem() {
        if (currentIndex < this.subtitle.getSubtitleItems().size() && currentIndex >= 0) {
            return this.subtitle.getSubtitleItems().get(currentIndex);
        } else {
            return null;
        }
    }

    private SubtitleItem getItemAt(int index) {
        if (index < this.subtitle.getSubtitleItems().size() && index >= 0) {
            return this.subtitle.getSubtitleItems().get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns null when currentIndex is 0.
     */
    private SubtitleItem getPreviousItem() {
        if (currentIndex - 1 >= 0) {
            return this.subtitle.getSubtitleItems().get(currentIndex - 1);
        } else {
            return null;
        }
    }

    @Override
    public void onTaskUpdated() {
        SubtitleModule.getInstance().loadSubtitle(videoId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object subtitle) {
                onSubtitleLoaded((Subtitle) subtitle);
            }

            public void onSubtitleLoaded(Subtitle subtitle) {
                RecordAudioPlayerActivity.this.subtitle = subtitle;
                // Assumes the list fragment already exists, which holds once the first load has
                // completed.
                subtitleFragment.setSubtitle(RecordAudioPlayerActivity.this.subtitle);
                subtitleFragment.refreshItems();
                if (editSubtitleFragment != null) {
                    editSubtitleFragment.setSentenceNavigation(getCurrentItem(), getNextItem(), getPreviousItem(), currentIndex);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object throwable) {
                onError((Throwable) throwable);
            }

            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onNextSaved(boolean isStepByStep) {
        if (playerFragment == null) {
            return;
        }
        if (currentIndex + 1 < this.subtitle.getSubtitleItems().size()) {
            currentIndex += 1;
        }
        SubtitleItem currentItem = getCurrentItem();
        if (currentItem != null) {
            playerFragment.seekTo((int) currentItem.getStartTime());
        }
        playerFragment.pause();
        if (editSubtitleFragment != null) {
            editSubtitleFragment.setSentenceNavigation(currentItem,
                    getNextItem(), getPreviousItem(), currentIndex);
        }
    }

    @Override
    public void onPreviousSaved(boolean isStepByStep) {
        if (playerFragment == null) {
            return;
        }
        if (currentIndex - 1 >= 0) {
            currentIndex -= 1;
        }
        SubtitleItem currentItem = getCurrentItem();
        if (currentItem != null) {
            playerFragment.seekTo((int) currentItem.getStartTime());
        }
        playerFragment.pause();
        if (editSubtitleFragment != null) {
            editSubtitleFragment.setSentenceNavigation(currentItem,
                    getNextItem(), getPreviousItem(), currentIndex);
        }
    }

    @Override
    public void onPlayRequested() {
        if (playerFragment == null) return;
        //播放句子
        resetRecordingPlayback();
        sentenceStopped = false;
        currentSentence = getCurrentItem();
        if (currentSentence == null) {
            return;
        }
        playerFragment.seekTo((int) currentSentence.getStartTime());
        playerFragment.play();
        EventBus.getDefault().post(new PlaySentenceEvent(1));
        // The first check runs 100 ms after play starts; the poller then reschedules itself until
        // the sentence ends or is cancelled.
        handler.postDelayed(progressChecker, 100);
    }

    /**
     * 播放指定位置的句子
     *
     * @param index 句子位置
     */
    public void playSentence(int index) {
        if (playerFragment == null) return;
        resetRecordingPlayback();
        recordPlaying = false;
        sentenceStopped = false;
        // Uses the given index instead of currentIndex; an out-of-range index returns after the
        // reset without playing.
        currentSentence = getItemAt(index);
        if (currentSentence == null) {
            return;
        }
        playerFragment.seekTo((int) currentSentence.getStartTime());
        playerFragment.play();
        EventBus.getDefault().post(new PlaySentenceEvent(1));
        handler.postDelayed(progressChecker, 100);
    }

    @Override
    public void onResumePlayback() {
        super.onResumePlayback();
        if (recordPlaying && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stopRecordingPlayback() {
        super.stopRecordingPlayback();
        if (recordPlaying && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void pauseRecordingPlayback() {
        super.pauseRecordingPlayback();
        if (recordPlaying && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void suspendRecordingPlayback() {
        super.suspendRecordingPlayback();
        if (recordPlaying && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onCancelRequested() {
        if (playerFragment == null) return;
        sentenceStopped = true;
        playerFragment.pause();
        handler.removeCallbacks(progressChecker);
        EventBus.getDefault().post(new PlaySentenceEvent(2));
    }

    @Override
    public void onAnnotationSaved() {
        if (subtitleFragment != null) {
            subtitleFragment.refreshAdapter();
        }
    }

    public boolean isRecordPlaying() {
        return recordPlaying;
    }

    /**
     * Plays the video from the first recorded item's start. The span ends at the last recorded
     * item's end, in subtitle order. For items A 0–2000, B 2000–4000 and C 4000–6000 with
     * recordings for B and C, it seeks to 2000 and sets recordEndTime to 6000.
     */
    public void startRecordingPlayback() {
        if (playerFragment == null) return;
        recordings = RecordAudioModule.INSTANCE.getRecordAudios(videoId);
        if (recordings.isEmpty()) {
            return;
        }
        long startTime = -1;
        recordEndTime = -1;
        for (SubtitleItem subtitleItem : subtitle.getSubtitleItems()) {
            if (recordings.containsKey(subtitleItem.getItemId())) {
                if (startTime < 0) startTime = subtitleItem.getStartTime();
                recordEndTime = subtitleItem.getEndTime();
            }
        }
        // Recordings exist, but none match a loaded subtitle item.
        if (startTime < 0) {
            //没有录音
            return;
        }
        playerFragment.setRecordMode(true);
        playerFragment.seekTo((int) startTime);
        playerFragment.play();
        recordPlaying = true;
    }

    /**
     * Returns to normal playback: record mode off, video paused, MediaPlayer stopped and released.
     * The id is cleared so the same item can set up a player again.
     */
    public void resetRecordingPlayback() {
        recordEndTime = -1;
        recordPlaying = false;
        if (playerFragment != null) {
            playerFragment.setRecordMode(false);
            playerFragment.pause();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        currentItemId = null;
    }

    @Override
    public void playRecordingFor(SubtitleItem item) {
        if (!recordPlaying || item == null) return;
        if (item.getEndTime() > recordEndTime) {
            //播放完成
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RecordAudioPlayerActivity.this, "无跟读，播放停止", Toast.LENGTH_LONG).show();
                    resetRecordingPlayback();
                }
            });
            return;
        }
        // Repeated calls for the same item return here, so its recording is not restarted.
        if (currentItemId != null && currentItemId.equals(item.getItemId())) return;
        currentItemId = item.getItemId();
        // Any previous player is stopped if still playing and then released here. Items without a
        // recording leave no player object.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (recordings.containsKey(item.getItemId())) {
            RecordAudio recordingItem = recordings.get(item.getItemId());
            // The recording starts only while the video is playing; otherwise it stays prepared
            // until onResumePlayback starts it.
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(recordingItem.getFilePath())));
            if (isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (editSubtitleFragment != null) {
            editSubtitleFragment = null;
            editSubtitleContainer.setVisibility(View.GONE);
        } else {
            EventBus.getDefault().post(new SubtitleChangedEvent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags the feedback page with the video name on each resume.
        FeedbackManager.getInstance().setCurrentPage("视频播放器-跟读：" + videoName);
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("跟读页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("跟读页");
        MobclickAgent.onPause(this);
    }
}
