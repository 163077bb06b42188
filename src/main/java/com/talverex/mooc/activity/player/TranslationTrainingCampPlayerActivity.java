/*
 * Plays a video beside its subtitle list for a translation exercise in which the user writes each
 * sentence afresh and submits them together. onCreate adds the player at once, loads the Subtitle
 * bound to this activity, strips each item's target-language history and then builds the list
 * fragment. Playback starts directly off a mobile network and otherwise after confirmation. The
 * sentence editor opens on an EditSubtitleEvent and drives currentIndex and single-sentence
 * playback through the same callbacks as the plain translation player. Submit sends the
 * translations only when every item has one.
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
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.ui.obj.SubtitleTrainObject;
import com.talverex.mooc.obj.EditSubtitleEvent;
import com.talverex.mooc.obj.SubtitleItemHolder;
import com.talverex.mooc.util.FileSizeUtil;
import com.midero.library.feedback_module.FeedbackManager;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 翻译训练营播放器
 */
public class TranslationTrainingCampPlayerActivity extends BasePlayerActivity implements EditSubtitleFragment.EditSubtitleListener,
        PlaybackControl {
    private ViewGroup subtitleContainer;

    private SubtitleFragment subtitleFragment;

    /**
     * Open sentence editor; non-null makes back close the overlay instead of leaving.
     */
    private EditSubtitleFragment editSubtitleFragment;

    /**
     * Target language from the intent, filled from the loaded subtitle when absent.
     */
    private String language;

    /**
     * Index of the edited sentence in subtitle.getSubtitleItems(), set by EditSubtitleEvent and
     * moved by next and previous.
     */
    private int currentIndex;

    private FrameLayout editSubtitleContainer;

    /**
     * Set on cancel so the checker pauses at its next tick.
     */
    private boolean playbackStopped = false;

    /**
     * Sentence bounding single-sentence playback; null ends the checker without pausing.
     */
    private SubtitleItem playingItem = null;

    // Polls the player and pauses once the current sentence has finished or playback was stopped
    private Runnable playbackChecker = new Runnable() {

        @Override
        public void run() {
            // With no player or no sentence the checker ends without reposting.
            if (playerFragment == null) {
                return;
            }
            if (playingItem == null) {
                return;
            }
            // Keeps polling every 100 ms while the sentence is unfinished and not cancelled; with
            // an end of 5000 ms a position of 4980 reposts and 5080 pauses.
            if (playerFragment.getCurrentPosition() <= playingItem.getEndTime() && !playbackStopped) {
                handler.postDelayed(this, 100L);
                return;
            }
            playerFragment.pause();
            playingItem = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_player);
        EventBus.getDefault().register(this);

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

        // The player is added before the subtitle load and the network check, so playerFragment is
        // already set for the dialog and the callbacks below.
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer, playerFragment, "PlayerFragment").commit();

        // bindActivity from RxAndroid ties delivery to this activity; the load runs on a new
        // thread, and with no completion action the list fragment is built in onNext.
        AppObservable.bindActivity(this, SubtitleModule.getInstance().getSubtitle(videoId)).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Subtitle>() {
                    @Override
                    public void call(Subtitle subtitle) {
                        onSubtitleLoaded(subtitle);
                    }

                    public void onSubtitleLoaded(Subtitle subtitle) {
                        if (language == null && subtitle != null) {
                            language = subtitle.getTargetLanguage();
                        }

                        // Built whether or not a subtitle arrived, with no item id passed.
                        subtitleFragment = SubtitleFragment.newInstance(1, language,
                                videoId, courseId, taskId, recordType, null);

                        if(subtitle != null) {
                            TranslationTrainingCampPlayerActivity.this.subtitle = subtitle;
                            // Removes each item's target-language history from the loaded items,
                            // so every sentence starts without a translation in the list.
                            for (SubtitleItem item : TranslationTrainingCampPlayerActivity.this.subtitle.getSubtitleItems()) {
                                SubtitleHistory subtitleHistory = item.getSubtitleHistory(TranslationTrainingCampPlayerActivity.this.subtitle.getTargetLanguage());
                                if (subtitleHistory != null)
                                    item.removeSubtitleHistory(subtitleHistory);
                            }
                            subtitleFragment.setSubtitle(subtitle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.subtitleContainer, subtitleFragment).commit();
                        } else {
                            // On a null result the list is still shown and the subtitle field
                            // keeps its previous value.
                            subtitleFragment.setSubtitle((Subtitle)null);
                            getSupportFragmentManager().beginTransaction().replace(R.id.subtitleContainer, subtitleFragment).commit();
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

        // Off a mobile network playback starts at once; on one, the dialog can be cancelled and
        // Close has a null listener, which only dismisses it and leaves playback unstarted.
        if (!NetworkUtils.isMobileNetwork(this)) {
            playerFragment.play();
        } else {
            new AlertDialog.Builder(TranslationTrainingCampPlayerActivity.this).setTitle("提示")
                    .setMessage("当前为运营商网络，完整播放会消耗" + FileSizeUtil.formatSize(videoSize) + "流量")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playerFragment.play();
                        }
                    }).setNegativeButton("关闭", null).show();
        }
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
        getMenuInflater().inflate(R.menu.menu_translation_training_player, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submission needs a target-language translation with content on every item; the first gap
        // shows a toast and sends nothing, so with 20 items and item 7 lacking content nothing is
        // submitted. Otherwise, given a config, it submits the list, opens the result page with
        // ?videoId= appended and finishes.
        if (item.getItemId() == R.id.action_submit) {
            List<SubtitleTrainObject>  trainList = new ArrayList<>();
            for(SubtitleItem s : subtitle.getSubtitleItems()) {
                if(s.getSubtitleHistory(subtitle.getTargetLanguage()) == null
                        || s.getSubtitleHistory(subtitle.getTargetLanguage()).getContent() == null) {
                    Toast.makeText(this, "您的翻译未达到100%，不能提交", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Pairs each item id with its translated content in list order.
                trainList.add(new SubtitleTrainObject(s.getItemId(), s.getSubtitleHistory(subtitle.getTargetLanguage()).getContent()));
            }
            Config config = ConfigManager.getConfig();
            // Without a config the translations are not submitted either.
            if(config == null)
                return true;
            SubtitleModule.getInstance().submitTraining(videoId, trainList);
            Intent intent = new Intent(this, NewWebActivity.class);
            intent.putExtra("web_url", config.getTranslatePractiseResult() + "?videoId=" + videoId);
            startActivity(intent);
            finish();
            return true;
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
        // play restarts through replay; resume uses the player's play.
        playerFragment.replay();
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
     * EventBus runs this on the main thread; it reads subtitle, so a subtitle must have loaded.
     * The editor is created with the true flag, unlike the plain translation player's.
     */
    public void onEventMainThread(EditSubtitleEvent event) {
        currentIndex = event.index;
        editSubtitleContainer.setVisibility(View.VISIBLE);
        editSubtitleFragment = EditSubtitleFragment.newInstance(true);
        editSubtitleFragment.setSubtitleData(event.subtitleItem, courseId, videoId, subtitle.getBaseLanguage(),
                subtitle.getTargetLanguage(), event.targetLanguage, videoName, subtitle.getSubtitleItems().size(), event.index);

        getSupportFragmentManager().beginTransaction().replace(R.id.editSubtitleContainer, editSubtitleFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerFragment != null) {
            VideoModule.getInstance().savePlayPosition(videoId, playerFragment.getPlayProgress());
            PlayPositionModule.getInstance().savePosition(videoId, playerFragment.getPlayProgress(), courseId, videoName, videoCover, uri, videoSize);
        }
    }

    /**
     * Null past the list end; e.g. 10 items with currentIndex 9 has no next.
     */
    private SubtitleItem getNextItem() {
        if(currentIndex + 1 < subtitle.getSubtitleItems().size())
            return subtitle.getSubtitleItems().get(currentIndex + 1);
        return null;
    }

    /**
     * Null for any index outside the list on either side.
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
    public void onNextSaved(boolean isLast) {
        if(playerFragment == null)
            return;

        if(currentIndex + 1 < subtitle.getSubtitleItems().size())
            currentIndex++;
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
    public void onPreviousSaved(boolean isFirst) {
        if(playerFragment == null)
            return;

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

        handler.postDelayed(playbackChecker, 100L);
    }

    @Override
    public void onCancelRequested() {
        if(playerFragment == null)
            return;
        // Sets the flag and removes pending checks, pausing the player directly.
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
        // First back hides the editor overlay and drops its reference; only a later back leaves,
        // and it posts no SubtitleChangedEvent.
        if (editSubtitleFragment != null) {
            editSubtitleFragment = null;
            editSubtitleContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Names the page for feedback reports with the video name.
        FeedbackManager.getInstance().setCurrentPage("视频播放器-训练营：" + videoName);
    }

}
