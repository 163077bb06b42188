/*
 * Plays a stretch of one video around a requested time range, padded by 3000 on each side, and
 * pauses when the padded end is reached. onCreate reads the range from the intent and loads
 * subtitles through SubtitleModule on a new thread. Only when that load completes is the player
 * fragment shown, after a confirmation dialog on a mobile network. A Handler-posted Runnable then
 * polls the player position and calls stopPlayback. startPlayback and stopPlayback share the
 * playbackStopped flag and repost or remove that Runnable.
 */
package com.talverex.mooc.activity.player;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.util.FileSizeUtil;
import com.midero.library.feedback_module.FeedbackManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RequestHelpPlayerActivity extends BasePlayerActivity {
    @BindView(R.id.play_text)
    TextView playText;

    /**
     * Padded range bounds, in the same time unit that playerFragment.getCurrentPosition reports.
     */
    private long startPosition;
    private long endPosition;
    protected Handler uiHandler = new Handler();
    /**
     * Set by stopPlayback and cleared by startPlayback; a pending checker run stops as soon as it
     * sees true.
     */
    private boolean playbackStopped = false;
    private Subscription subtitleSubscription;

    // Stops playback once the end of the requested range is reached
    private Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            // While playerFragment is null and playback is not stopped, the checker keeps
            // rescheduling itself rather than stopping.
            if ((playerFragment != null && playerFragment.getCurrentPosition() >= endPosition) || playbackStopped) {
                stopPlayback();
            } else {
                uiHandler.postDelayed(this, 100);
            }
        }
    };

    @OnClick(R.id.layout_play)
    public void onPlayLayoutClick() {
        startPlayback();
    }

    /**
     * Opens SubtitleOverviewPlayerActivity for the same video, passing the inherited video fields
     * as extras.
     */
    @OnClick(R.id.layout_info)
    public void onInfoLayoutClick() {
        Intent intent = new Intent(this, SubtitleOverviewPlayerActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("videoId", videoId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoCover", videoCover);
        intent.putExtra("videoSize", videoSize);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_request_help_player);

        ButterKnife.bind(this);

        // The start moves back 3000 but never below 0: seekTime 10000 gives 7000, while 2000 or a
        // missing extra (-1) gives 0.
        startPosition = getIntent().getLongExtra("seekTime", -1);
        if (startPosition > 3000) {
            startPosition = startPosition - 3000;
        } else {
            startPosition = 0;
        }
        // The end moves forward 3000: 20000 gives 23000, and a missing extra gives -1 + 3000 =
        // 2999.
        endPosition = getIntent().getLongExtra("INTENT_FORCE_SEEK_END_TIME", -1) + 3000;

        toolbar = (Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar);
        playContainer = (FrameLayout) findViewById(R.id.playContainer);
        bottomLayout = (ViewGroup) findViewById(R.id.bottomLayout);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(videoName);
        }

        // Non-cancelable dialog, dismissed on completion, on error, or on unsubscribe from
        // onDestroy.
        final Dialog progressDialog = ProgressDialog.show(RequestHelpPlayerActivity.this, null, "加载字幕中...", true, false);

        playerFragment = new VideoPlayerFragment();

        // onNext stores the loaded subtitle in the inherited field; only the completion callback
        // shows the player, so an error leaves it unshown.
        subtitleSubscription = SubtitleModule.getInstance().getSubtitle(videoId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog.dismiss();
                    }
                })
                .subscribe(new Action1<Subtitle>() {
                    @Override
                    public void call(Subtitle subtitle) {
                        RequestHelpPlayerActivity.this.subtitle = subtitle;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.dismiss();
                        throwable.printStackTrace();
                        Toast.makeText(RequestHelpPlayerActivity.this, "加载出错 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        progressDialog.dismiss();

                        // On a mobile network the player is shown only if the user presses the
                        // positive button; the negative button leaves the screen without a player.
                        if (!NetworkUtils.isMobileNetwork(RequestHelpPlayerActivity.this)) {
                            showPlayerFragment();
                        } else {
                            new AlertDialog.Builder(RequestHelpPlayerActivity.this)
                                    .setTitle("提示")
                                    .setMessage("当前为运营商网络，完整播放会消耗" + FileSizeUtil.formatSize(videoSize) + "流量")
                                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showPlayerFragment();
                                        }
                                    })
                                    .setNegativeButton("关闭", null)
                                    .show();
                        }
                    }
                });

        // Builds the range label: start 7000 and end 23000 give "[<7000> -- <23000>]". A start of
        // 0 drops the first part, and an end of 3000 or less (including 2999 from a missing extra)
        // drops the second.
        String playTextStr = "[";
        if (startPosition > 0) {
            playTextStr = playTextStr + TimeFormatter.format(startPosition);
        }

        if (endPosition > 3000) {
            playTextStr = playTextStr + " -- " + TimeFormatter.format(endPosition);
        }


        playTextStr = playTextStr + "]";
        playText.setText(playTextStr);
    }

    private void showPlayerFragment() {
        // 添加播放器
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer, playerFragment, "PlayerFragment").commit();

        // Polling starts only for a non-empty range that ends after the start.
        if (endPosition > 0 && endPosition > startPosition) {
            uiHandler.postDelayed(progressChecker, 500);
        }
    }

    /**
     * Reports the padded start computed in onCreate, not the raw seekTime extra.
     */
    @Override
    public long getStartTime() {
        return startPosition;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedbackManager.getInstance().setCurrentPage("视频播放器-众译：" + videoName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the checker keeps it from touching the player after destruction. Unsubscribing
        // also dismisses the loading dialog through doOnUnsubscribe.
        uiHandler.removeCallbacks(progressChecker);
        if (subtitleSubscription != null) {
            subtitleSubscription.unsubscribe();
        }
    }

    public void startPlayback() {
        // Cancels any pending check first, so repeated clicks never leave two polling chains
        // running.
        uiHandler.removeCallbacks(progressChecker);
        playbackStopped = false;
        // Always restarts from the padded start rather than resuming where playback paused.
        playerFragment.seekTo((int) startPosition);
        playerFragment.play();
        if (endPosition > 0 && endPosition > startPosition) {
            uiHandler.postDelayed(progressChecker, 500);
        }
    }

    public void stopPlayback() {
        // Sets the flag before pausing, so a check already queued also ends instead of
        // rescheduling.
        playbackStopped = true;
        playerFragment.pause();
        uiHandler.removeCallbacks(progressChecker);
    }
}
