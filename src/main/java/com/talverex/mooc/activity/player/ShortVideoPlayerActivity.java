/*
 * Runs the short-video variant of the player screen. onCreate reads the Intent into fields, and
 * initPlayer then sets the title, places a ShortVideoPlayerFragment, applies the saved position
 * and orientation, and reports the video as watched. Separately, it loads the course detail and
 * sends an OpenCourseEvent once that arrives. Orientation, Back and editor handling follow the
 * same pattern as PlayerActivity. Back from an editor and pausePlayback both call beginSeek on the
 * player. The menu adds a share action: it fetches a share link while a cancelable progress dialog
 * is shown, then opens a ShareDialog.
 */
package com.talverex.mooc.activity.player;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.talverex.mooc.R;
import com.talverex.mooc.business.service.BusinessService;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.util.log.AppLogger;
import com.talverex.mooc.obj.OpenCourseEvent;
import com.talverex.mooc.share.ShareDialog;
import com.talverex.mooc.share.ShareLinkService;
import com.talverex.mooc.util.ErrorFormatter;
import com.midero.feedbacklib.CreateFeedbackActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShortVideoPlayerActivity extends AppCompatActivity implements ShortVideoSubtitleEditListener, ShortVideoPlaybackListener {
    private ShortVideoEditSubtitleFragment subtitleFragment;
    private ShortVideoPlayerFragment playerFragment;
    private String videoId;
    private int position;
    private Handler handler;
    private boolean noSubtitle;
    private boolean forceLandscape;
    /**
     * Last orientation from onConfigurationChanged. It starts at 0, so Back finishes directly
     * until a landscape change is recorded.
     */
    private int orientation;
    private int baseNumber;
    private int translateNumber;
    String videoName;
    String courseId;
    /**
     * Passed to the fragment's factory; false unless the launching Intent sets it.
     */
    private boolean firstShowVideoInfo = false;
    private Runnable hideActionBarTask = new Runnable() {
        @Override
        public void run() {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        }
    };
    private Runnable showActionBarTask = new Runnable() {
        @Override
        public void run() {
            if (getSupportActionBar() != null) getSupportActionBar().show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        getWindow().setBackgroundDrawable(null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme_primary_dark)));
        }
        final Intent intent = getIntent();
        courseId = intent.getStringExtra("course_id");
        position = intent.getIntExtra("mPosition", -1);
        baseNumber = intent.getIntExtra("INTENT_BASE_NUMBER", -1);
        translateNumber = intent.getIntExtra("INTENT_TRANSLATE_NUMBER", -1);
        videoId = intent.getStringExtra("video_id");
        videoName = intent.getStringExtra("videoName");
        noSubtitle = intent.getBooleanExtra("INTENT_NO_SUBTITLE", false);
        firstShowVideoInfo = intent.getBooleanExtra("INTENT_FIRST_SHOW_VIDEO_INFO", false);
        forceLandscape = intent.getBooleanExtra("INTENT_FORCE_LANDSCAPE", false);
        videoUri = intent.getParcelableExtra("video");
        progress = intent.getIntExtra("video_play_progress", 0);
        // videoUri and progress are fields declared further down. They must be assigned before
        // this call because initPlayer reads them.
        initPlayer();
        // The request runs on a new thread, and its result is observed through the scheduler given
        // to observeOn. The CourseDetail value itself is not used; only courseId goes into the
        // OpenCourseEvent. A failure is printed and nothing else happens.
        BusinessService.getInstance().getCourseDetail(courseId).subscribeOn(Schedulers.newThread()).observeOn(rx.a.c.a_2.a()).subscribe(new Action1<CourseDetail>() {
            @Override
            public void call(CourseDetail courseDetail) {
                OpenCourseEvent openCourseEvent = new OpenCourseEvent();
                openCourseEvent.courseId = courseId;
                de.a.a.c_2.a()
                        .c(openCourseEvent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private Uri videoUri;
    private int progress;

    private void initPlayer() {
        if (getSupportActionBar() != null && videoName != null) {
            getSupportActionBar().setTitle(videoName);
        }

        playerFragment = ShortVideoPlayerFragment.newInstance(videoUri, videoId, courseId, firstShowVideoInfo);
        getSupportFragmentManager().a().b(R.id.content, playerFragment).b();
        if (noSubtitle) {
            // Without subtitles the fragment is marked ready at once, and onCreateOptionsMenu adds
            // no menu.
            playerFragment.markReady();
        }
        playerFragment.updateTranslateProgress(baseNumber, translateNumber);

        // The "video_play_progress" extra, 0 when absent, widened to long.
        playerFragment.setPosition((long) progress);

        handler = new Handler();
        handler.post(hideActionBarTask);

        // Only a landscape request gets past the override below while landscape is forced.
        if (forceLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // countWatched is requested every time initPlayer runs. Success is only logged and errors
        // are printed, so neither changes the screen.
        BusinessService.getInstance().countWatched(courseId).subscribeOn(Schedulers.newThread())
                .observeOn(rx.a.c.a_2.a()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                AppLogger.log("Count watched");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While landscape is forced, only landscape requests are honoured
        if (forceLandscape) {
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                super.setRequestedOrientation(requestedOrientation);
            }
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.log("OnCOnfigurationChanged");
        orientation = newConfig.orientation;
        // Landscape enters fullscreen and any other orientation value exits it; the stored value
        // drives onBackPressed.
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
            playerFragment.enterFullscreen();
        } else {
            playerFragment.exitFullscreen();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (!noSubtitle) {
            getMenuInflater().inflate(R.menu.activity_short_video_player, menu);
            // The ratio is computed in float. For example 30 of 30 gives 1.0 and hides the item,
            // while 12 of 30 gives 0.4 and keeps it.
            if ((float) baseNumber / translateNumber >= 1) {
                menu.findItem(R.id.action_to_original).setVisible(false);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoId != null) {
            // The position is taken from the fragment after super.onDestroy() and saved only when
            // a video id was supplied.
            BusinessService.getInstance().saveVideoProgress(videoId, playerFragment.getPosition());
        }
        AppLogger.log("ActivityOnDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_feedback) {
            final Intent intent = new Intent(this, CreateFeedbackActivity.class);
            // Unlike PlayerActivity, only the video name is sent, with no course name.
            intent.putExtra("addi", videoName);
            startActivity(intent);
        } else {
            if (item.getItemId() == R.id.action_to_original) {
                playerFragment.scrollToCurrentSubtitle();
            } else if (item.getItemId() == R.id.action_share) {
                // Both values come from the player fragment. If either is still null, a "loading"
                // toast is shown instead of sharing.
                final String url = playerFragment.getSubtitleText();
                final String shareTitle = playerFragment.getDetailInfo();
                if (url != null && shareTitle != null) {
                    // The dialog is cancelable. Its dismiss listener, set below, unsubscribes, so
                    // cancelling it drops the pending link request. The success and error paths
                    // dismiss it as well.
                    final ProgressDialog dialog = ProgressDialog.show(this, null, "获取分享链接中...", true, true);
                    dialog.show();
                    final Subscription sub = ShareLinkService.requestShareLink(courseId)
                            .observeOn(rx.a.c.a_2.a()).subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    dialog.dismiss();
                                    // The link returned by the service, the detail text and a
                                    // prefixed video name are passed to the dialog. prepare() is
                                    // called before show().
                                    ShareDialog shareDialog = new ShareDialog(ShortVideoPlayerActivity.this, s, shareTitle, "【译学馆】" + videoName, url);
                                    shareDialog.prepare();
                                    shareDialog.show();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    dialog.dismiss();
                                    // ErrorFormatter turns the failure into the toast text, after
                                    // the dialog has been closed.
                                    Toast.makeText(ShortVideoPlayerActivity.this, ErrorFormatter.format(throwable), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            sub.unsubscribe();
                        }
                    });
                } else {
                    Toast.makeText(this, "视频加载中，请稍候", Toast.LENGTH_SHORT).show();
                }
            }
            // Scrolling and sharing both fall through to super, so their return value is super's,
            // not true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void openEnSubtitleEditor(final SubtitleItem subtitleItem, final boolean addToBackStack) {
        subtitleFragment = ShortVideoEditSubtitleFragment.newInstance();
        // Language code 1 marks the English editor (2 in the Chinese one). The count and selected
        // position are read from the player when the editor opens.
        subtitleFragment
                .setup(subtitleItem, courseId, videoId, 1, videoName,
                        playerFragment.getSubtitleCount(), playerFragment
                                .getSelectedPosition());
        // The tag passed here is EditSubtitleFragment's class name, the same string that
        // PlayerActivity uses.
        getSupportFragmentManager().a().a(R.id.content, subtitleFragment).a(EditSubtitleFragment.class.getName())
                .b();
        handler.post(hideActionBarTask);
        com.d.a.b_2.a(this, "edit_en_subtitle");
    }

    @Override
    public void openZhSubtitleEditor(final SubtitleItem subtitleItem, final boolean addToBackStack) {
        subtitleFragment = ShortVideoEditSubtitleFragment.newInstance();
        subtitleFragment
                .setup(subtitleItem, courseId, videoId, 2, videoName,
                        playerFragment.getSubtitleCount(),
                        playerFragment.getSelectedPosition());
        getSupportFragmentManager().a().a(R.id.content, subtitleFragment).a(EditSubtitleFragment.class.getName())
                .b();
        handler.post(hideActionBarTask);
        com.d.a.b_2.a(this, "edit_zh_subtitle");
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().e() == 0) {
            // Finishing happens when landscape is forced or the screen is not in landscape.
            // Otherwise the first Back only requests portrait, and a later Back, once portrait is
            // recorded, returns position and progress.
            if (forceLandscape || orientation != Configuration.ORIENTATION_LANDSCAPE) {
                final Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("progress", playerFragment.getPosition());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            getSupportFragmentManager().c();
            // Unlike PlayerActivity, the fragment is null-checked here before beginSeek is called.
            if (playerFragment != null) {
                playerFragment.beginSeek();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.d.a.b_2.b(this);
        com.d.a.b_2.a("播放器");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.d.a.b_2.a(this);
        com.d.a.b_2.b("播放器");
    }

    @Override
    public void loadPreviousSubtitle(boolean animate) {
        // The seek comes first so that the neighbour items, the selected position and the delta
        // all refer to the new item. subtitleFragment must have been created by an
        // open*SubtitleEditor call.
        final SubtitleItem item = playerFragment.seekToPrevious();
        subtitleFragment.setSubtitleItems(item, playerFragment.getNextItem(), playerFragment.getPreviousItem(),
                playerFragment.getSelectedPosition());
        subtitleFragment.showPlusPercent(playerFragment.getTranslateDelta(animate));
    }

    @Override
    public void loadNextSubtitle(boolean animate) {
        final SubtitleItem item = playerFragment.seekToNext();
        subtitleFragment.setSubtitleItems(item, playerFragment.getNextItem(), playerFragment.getPreviousItem(),
                playerFragment.getSelectedPosition());
        subtitleFragment.showPlusPercent(playerFragment.getTranslateDelta(animate));
    }

    @Override
    public void startPlayback() {
        playerFragment.playCurrentSentence();
    }

    @Override
    public void pausePlayback() {
        // Pausing reuses the call made when Back leaves an editor, not a separate stop method.
        playerFragment.beginSeek();
    }
}
