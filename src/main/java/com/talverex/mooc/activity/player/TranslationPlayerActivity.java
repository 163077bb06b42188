/*
 * Plays a video beside its subtitle list so the user can translate it sentence by sentence in an
 * overlay editor. onCreate adds the player, asking first on a mobile network when no download
 * exists, and loads the Subtitle off the main thread; the list fragment is built only when that
 * load completes. An EditSubtitleEvent opens the editor at an index, and the editor calls back to
 * move currentIndex, play one sentence, cancel, or refresh. playbackChecker polls every 100 ms to
 * pause at the sentence end. onDestroy saves the play position and starts a subtitle sync.
 */
package com.talverex.mooc.activity.player;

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
import com.talverex.mooc.obj.EditSubtitleEvent;
import com.talverex.mooc.obj.SubtitleChangedEvent;
import com.talverex.mooc.obj.SubtitleItemHolder;
import com.talverex.mooc.service.SubtitleService;
import com.talverex.mooc.util.FileSizeUtil;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 翻译播放器
 */
public class TranslationPlayerActivity extends BasePlayerActivity implements EditSubtitleFragment.EditSubtitleListener,
        SubtitleFragment.TaskRefreshListener, PlaybackControl {
    private ViewGroup subtitleContainer;

    /**
     * List of subtitle sentences; it stays null until the subtitle load completes, so every use
     * checks for null.
     */
    private SubtitleFragment subtitleFragment;

    /**
     * Current sentence editor; non-null means the editor overlay is open, which onBackPressed uses
     * to decide whether back closes it or leaves the activity.
     */
    private EditSubtitleFragment editSubtitleFragment;
    /**
     * Item id taken from the intent and handed to the subtitle list fragment; it is null when the
     * extra is absent.
     */
    private String subtitleItemId;

    /**
     * Target language from the intent; when absent it is filled from the loaded subtitle before
     * the list fragment is created.
     */
    private String language;

    /**
     * Index into subtitle.getSubtitleItems() of the sentence in the editor, set by
     * EditSubtitleEvent and moved by the next and previous callbacks.
     */
    private int currentIndex;

    private FrameLayout editSubtitleContainer;

    /**
     * Set by onCancelRequested so the checker pauses on its next tick; cleared by onPlayRequested.
     */
    private boolean playbackStopped = false;

    /**
     * Sentence whose end time bounds single-sentence playback; the checker clears it once it
     * pauses.
     */
    private SubtitleItem playingItem = null;

    /**
     * Kept so onDestroy can unsubscribe from the initial subtitle load.
     */
    private Subscription subtitleSubscription;

    // Polls the player and pauses once the current sentence has finished or playback was stopped
    private Runnable playbackChecker = new Runnable() {

        @Override
        public void run() {
            // && binds tighter than ||, so this pauses when the sentence end has passed or
            // playback was stopped; e.g. an item ending at 5000 ms pauses once the position reads
            // over 5000, up to about 100 ms late.
            if (playerFragment != null && (playingItem != null
                    && playerFragment.getCurrentPosition() > playingItem.getEndTime() || playbackStopped)) {
                playerFragment.pause();
                playingItem = null;
                return;
            }
            // Otherwise the runnable reposts itself, so the chain ends only at the return above or
            // through removeCallbacks.
            handler.postDelayed(this, 100L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_player);
        EventBus.getDefault().register(this);

        subtitleItemId = getIntent().getStringExtra("subtitle_item_id");

        language = getIntent().getStringExtra("language");

        playContainer = (FrameLayout) findViewById(R.id.playContainer);
        editSubtitleContainer = (FrameLayout) findViewById(R.id.editSubtitleContainer);
        bottomLayout = (ViewGroup) findViewById(R.id.bottomLayout);
        subtitleContainer = (ViewGroup) findViewById(R.id.subtitleContainer);
        toolbar = (Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        // Warns only on a mobile network when videoId has no download record; the dialog cannot be
        // cancelled, so the user must either start the player or finish the activity.
        if (NetworkUtils.isMobileNetwork(this) && DownloadManager.getInstance().getDownload(videoId) == null) {
            new AlertDialog.Builder(TranslationPlayerActivity.this).setTitle("提示").setCancelable(false)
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
        } else {
            addPlayerFragment();
        }

        // Loads the subtitle on a new thread and delivers results on the main thread; in Rx
        // onError and onCompleted exclude each other, so a failed load shows a toast and never
        // builds the list fragment.
        subtitleSubscription = SubtitleModule.getInstance().getSubtitle(videoId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Subtitle>() {
            @Override
            public void call(Subtitle subtitle) {
                onSubtitleLoaded(subtitle);
            }

            public void onSubtitleLoaded(Subtitle subtitle) {
                TranslationPlayerActivity.this.subtitle = subtitle;
                // Runs before the completion action, so the fragment built there receives the
                // fallback language.
                if (language == null) {
                    language = subtitle.getTargetLanguage();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onSubtitleError(throwable);
            }

            public void onSubtitleError(Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(TranslationPlayerActivity.this, "加载失败", Toast.LENGTH_LONG).show();
            }
        }, new Action0() {
            @Override
            public void call() {
                subtitleFragment = SubtitleFragment.newInstance(3, language,
                        videoId, courseId, taskId, recordType, subtitleItemId);
                subtitleFragment.setSubtitle(subtitle);
                // Allowing state loss avoids the exception a plain commit throws when the load
                // finishes after the activity has saved its state.
                getSupportFragmentManager().beginTransaction().replace(R.id.subtitleContainer, subtitleFragment).commitAllowingStateLoss();
            }
        });
    }

    private void addPlayerFragment() {
        // Called directly or from the mobile-network dialog; until then playerFragment is null,
        // which most callbacks below check for.
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer, playerFragment, "PlayerFragment").commit();
    }

    @Override
    public SubtitleItemHolder getSubtitleHolderAt(long currentMs) {
        SubtitleItemHolder holder = super.getSubtitleHolderAt(currentMs);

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
        getMenuInflater().inflate(R.menu.menu_translation_player, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Config config = ConfigManager.getConfig();
        // Without a config or its getOperateTaskBaseUrlForNew value no item is handled here, help
        // included; the help page itself uses getTranslateHelpUrl.
        if (config == null || config.getOperateTaskBaseUrlForNew() == null) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.action_help) {
            Intent intent = new Intent(this, NewWebActivity.class);
            intent.putExtra("web_url", config.getTranslateHelpUrl());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void seekTo(int position, long startTime) {
        highlightIndex = position;
        playerFragment.seekTo(startTime);
    }

    @Override
    public void resume() {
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
    public void play() {
        if (playerFragment != null) {
            playerFragment.replay();
        }
    }

    @Override
    public void stop() {
        if (playerFragment != null) {
            playerFragment.release();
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
     * EventBus calls this on the main thread; it reads subtitle, so it relies on a subtitle having
     * been delivered. Each event builds a fresh editor that replaces any previous one in the
     * container.
     */
    public void onEventMainThread(EditSubtitleEvent event) {
        currentIndex = event.index;
        editSubtitleContainer.setVisibility(View.VISIBLE);
        editSubtitleFragment = EditSubtitleFragment.newInstance();
        editSubtitleFragment.setSubtitleData(event.subtitleItem, courseId, videoId, subtitle.getBaseLanguage(),
                subtitle.getTargetLanguage(), event.targetLanguage, videoName, subtitle.getSubtitleItems().size(),
                event.index);

        getSupportFragmentManager().beginTransaction().replace(R.id.editSubtitleContainer, editSubtitleFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (subtitleSubscription != null) {
            subtitleSubscription.unsubscribe();
        }
        if (playerFragment != null) {
            // Saves the same progress twice: to VideoModule, and with course and media details to
            // PlayPositionModule.
            VideoModule.getInstance().savePlayPosition(videoId, playerFragment.getPlayProgress());
            PlayPositionModule.getInstance().savePosition(videoId, playerFragment.getPlayProgress(), courseId, videoName, videoCover, uri, videoSize);
        }
        SubtitleService.startSubtitleSync(this);
    }

    /**
     * Returns null at the list end; e.g. with 10 items and currentIndex 9 there is no next item.
     */
    private SubtitleItem getNextItem() {
        if(currentIndex + 1 < subtitle.getSubtitleItems().size())
            return subtitle.getSubtitleItems().get(currentIndex + 1);
        return null;
    }

    /**
     * Checked on both sides, so an index outside the list yields null.
     */
    private SubtitleItem getCurrentItem() {
        if(currentIndex < subtitle.getSubtitleItems().size() && currentIndex >= 0)
            return subtitle.getSubtitleItems().get(currentIndex);
        return null;
    }

    private SubtitleItem getPreviousItem() {
        if(currentIndex - 1 >= 0)
            return subtitle.getSubtitleItems().get(currentIndex - 1);
        return null;
    }

    @Override
    public void onTaskUpdated() {
        SubtitleModule.getInstance().getSubtitle(videoId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Subtitle>() {
            @Override
            public void call(Subtitle subtitle) {
                onSubtitleLoaded(subtitle);
            }

            public void onSubtitleLoaded(Subtitle subtitle) {
                TranslationPlayerActivity.this.subtitle = subtitle;
                if(subtitleFragment != null) {
                    subtitleFragment.setSubtitle(TranslationPlayerActivity.this.subtitle);
                    subtitleFragment.refreshItems();
                }
                if(editSubtitleFragment != null) {
                    editSubtitleFragment.setSentenceNavigation(getCurrentItem(), getNextItem(), getPreviousItem(), currentIndex);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onSubtitleError(throwable);
            }

            public void onSubtitleError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onNextSaved(boolean isLast) {
        if(playerFragment == null)
            return;

        if(currentIndex + 1 < subtitle.getSubtitleItems().size())
            currentIndex++;
        SubtitleItem item = getCurrentItem();
        if(item != null) {
            playerFragment.seekTo((int) item.getStartTime());
        }
        // Pausing after the seek leaves the player parked at the sentence start until the user
        // asks to play it.
        playerFragment.pause();

        if(editSubtitleFragment != null)
            editSubtitleFragment.setSentenceNavigation(item,
                getNextItem(), getPreviousItem(), currentIndex);
    }

    @Override
    public void onPreviousSaved(boolean isFirst) {
        if(playerFragment == null)
            return;

        // Stops at 0, so on the first sentence this re-seeks to that sentence's start.
        if(currentIndex - 1 >= 0)
            currentIndex--;
        SubtitleItem item = getCurrentItem();
        if(item != null) {
            playerFragment.seekTo((int) item.getStartTime());
        }
        playerFragment.pause();

        if(editSubtitleFragment != null)
            editSubtitleFragment.setSentenceNavigation(item,
                getNextItem(), getPreviousItem(), currentIndex);
    }

    @Override
    public void onPlayRequested() {
        if(playerFragment == null)
            return;
        playbackStopped = false;
        playingItem = getCurrentItem();
        if(playingItem == null)
            return;
        playerFragment.seekTo((int) playingItem.getStartTime());
        playerFragment.play();

        // Removing pending checks first keeps a single polling chain when play is requested
        // repeatedly.
        handler.removeCallbacks(playbackChecker);
        handler.postDelayed(playbackChecker, 100L);
    }

    @Override
    public void onCancelRequested() {
        if(playerFragment == null)
            return;
        // The flag and the removed callbacks both end the checker; the direct pause halts the
        // player at once.
        playbackStopped = true;
        playerFragment.pause();
        handler.removeCallbacks(playbackChecker);
    }

    @Override
    public void onAnnotationSaved() {
        if(subtitleFragment != null)
            subtitleFragment.refreshAdapter();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the editor by hiding its container and dropping the reference, with no
        // fragment transaction; only a second back leaves.
        if (editSubtitleFragment != null) {
            editSubtitleFragment = null;
            editSubtitleContainer.setVisibility(View.GONE);
        } else {
            // Posted before leaving so subscribers learn that subtitles may have changed.
            EventBus.getDefault().post(new SubtitleChangedEvent());
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedbackManager.getInstance().setCurrentPage("视频播放器-翻译：" + videoName);

        // Page tracking starts here and ends in onPause, so the two calls stay paired.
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
