/*
 * Runs a full-screen video player screen: it reads the launch Intent's extras, places a
 * PlayerFragment in R.id.content, and passes subtitle-editor and sentence-playback requests from
 * the fragments on to it. The Intent's forced-landscape flag filters every later orientation
 * request. Each configuration change is recorded and switches the player into or out of
 * fullscreen. Back either finishes with the list position and playback progress, turns a free
 * landscape screen back to portrait, or leaves an open editor and stops the sentence loop. On
 * destroy the playback position is saved through BusinessService.
 */
package com.talverex.mooc.activity.player;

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

import com.talverex.mooc.R;
import com.talverex.mooc.business.service.BusinessService;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.util.log.AppLogger;
import com.midero.feedbacklib.CreateFeedbackActivity;

public class PlayerActivity extends AppCompatActivity implements SubtitleEditListener, PlaybackControlListener {
    private EditSubtitleFragment subtitleFragment;
    private PlayerFragment playerFragment;
    private String videoId;
    /**
     * List position from the "mPosition" extra, -1 when absent, handed back unchanged as
     * "position" in the result Intent.
     */
    private int position;
    private Handler handler;
    private boolean noSubtitle;
    private boolean forceLandscape;
    /**
     * Last orientation seen by onConfigurationChanged. It starts at 0, which is not
     * ORIENTATION_LANDSCAPE, so before any change Back finishes at once.
     */
    private int orientation;
    private String courseName;
    private String videoName;
    private String courseId;
    private int baseNumber;
    private int translateNumber;
    /**
     * Compared with 100 in onCreateOptionsMenu; 0 when the extra is missing, so the menu item
     * stays visible.
     */
    private float translateProgress;
    /**
     * Posted through handler instead of run inline, so the bar hides on a later pass of the main
     * thread's queue, after the current callback has returned.
     */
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

        // Clears the window background so only the layout draws behind the player.
        getWindow().setBackgroundDrawable(null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme_primary_dark)));
        }

        final Intent intent = getIntent();
        position = intent.getIntExtra("mPosition", -1);
        baseNumber = intent.getIntExtra("INTENT_BASE_NUMBER", -1);
        translateNumber = intent.getIntExtra("INTENT_TRANSLATE_NUMBER", -1);
        videoId = intent.getStringExtra("video_id");
        courseName = intent.getStringExtra("courseName");
        videoName = intent.getStringExtra("videoName");
        courseId = intent.getStringExtra("course_id");
        noSubtitle = intent.getBooleanExtra("INTENT_NO_SUBTITLE", false);
        forceLandscape = intent.getBooleanExtra("INTENT_FORCE_LANDSCAPE", false);
        translateProgress=intent.getFloatExtra("INTENT_TRANSLATE_PROGRESS",0);

        final String name = intent.getStringExtra("name");
        if (name != null) {
            getSupportActionBar().setTitle(name);
        }

        final Uri videoUri = intent.getParcelableExtra("video");

        playerFragment = PlayerFragment.newInstance(videoUri, videoId, courseId, courseName);
        getSupportFragmentManager().a().b(R.id.content, playerFragment).b();
        // Without subtitles the player starts on its own, and onCreateOptionsMenu adds no menu.
        if (noSubtitle) {
            playerFragment.setAutoPlay();
        }
        //  设置翻译进度
        playerFragment.updateTranslateProgress(translateProgress,baseNumber,translateNumber);

        // A missing extra gives 0, so playback starts from the beginning; the int is widened to
        // long for the fragment.
        final int progress = intent.getIntExtra("video_play_progress", 0);
        playerFragment.setPlayerPosition((long) (progress));
        handler = new Handler();
        handler.post(hideActionBarTask);

        // Goes through the override below, which lets this landscape request through.
        if (forceLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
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

    /**
     * Landscape enters fullscreen and any other orientation value exits it. The stored value
     * decides what Back does next.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.log("OnConfigurationChanged");
        orientation = newConfig.orientation;
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
            playerFragment.enterFullscreen();
        } else {
            playerFragment.exitFullscreen();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (!noSubtitle) {
            getMenuInflater().inflate(R.menu.activity_player, menu);
            // A value of 100 or more hides the back-to-original item; for example 100 hides it,
            // and 99.5 keeps it.
            if (translateProgress>=100){
                menu.findItem(R.id.action_to_original).setVisible(false);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The position is read from playerFragment after super.onDestroy(). It is saved only when
        // a video id came with the Intent.
        super.onDestroy();
        if (videoId != null) {
            BusinessService.getInstance().saveVideoProgress(videoId, playerFragment.getPlayerPosition());
        }
        AppLogger.log("ActivityOnDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_feedback) {
            final Intent intent = new Intent(PlayerActivity.this, CreateFeedbackActivity.class);
            // The feedback screen gets both names joined by a colon, for example "Algebra:Lesson
            // 3"; a missing name shows as "null".
            intent.putExtra("addi", courseName + ":" + videoName);
            startActivity(intent);
        } else {
            // Scrolling to the current subtitle still falls through to super, so this item returns
            // super's result, not true.
            if (item.getItemId()==R.id.action_to_original){
                playerFragment.scrollToCurrentSubtitle();
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void openEnSubtitleEditor(final SubtitleItem subtitleItem, final boolean addToBackStack) {
        subtitleFragment = EditSubtitleFragment.newInstance();
        // Language code 1 marks this editor as the English one (2 in openZhSubtitleEditor). The
        // subtitle count and current index are taken from the player at the moment it opens.
        subtitleFragment.setup(subtitleItem, courseId, videoId, 1, courseName, videoName, playerFragment
                .getSubtitleCount(), playerFragment.getCurrentSubtitleIndex());
        getSupportFragmentManager().a().a(R.id.content, subtitleFragment).a(EditSubtitleFragment.class.getName())
                .b();
        // The action bar is hidden again, because the editor is shown over the same content area.
        handler.post(hideActionBarTask);
        com.d.a.b_2.a(this, "edit_en_subtitle");
    }

    @Override
    public void openZhSubtitleEditor(final SubtitleItem subtitleItem, final boolean addToBackStack) {
        subtitleFragment = EditSubtitleFragment.newInstance();
        subtitleFragment.setup(subtitleItem, courseId, videoId, 2, courseName, videoName, playerFragment
                .getSubtitleCount(), playerFragment.getCurrentSubtitleIndex());
        getSupportFragmentManager().a().a(R.id.content, subtitleFragment).a(EditSubtitleFragment.class.getName())
                .b();
        handler.post(hideActionBarTask);
        com.d.a.b_2.a(this, "edit_zh_subtitle");
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().e() == 0) {
            // Finishing happens when landscape is forced or the screen is not landscape. Otherwise
            // Back only asks for portrait. For example, in free landscape the first Back rotates
            // the screen, and a second Back, after the change is recorded, finishes.
            if (forceLandscape || orientation != Configuration.ORIENTATION_LANDSCAPE) {
                final Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("progress", playerFragment.getPlayerPosition());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            getSupportFragmentManager().c();
            // Leaving an editor also stops any sentence loop the editor started.
            playerFragment.stopSentenceLoop();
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
        // The seek runs first, so the peeked neighbours and the index describe the new current
        // item. subtitleFragment must already exist from an open*SubtitleEditor call.
        SubtitleItem item = playerFragment.seekToPreviousSubtitle();
        subtitleFragment.setSubtitleItems(item, playerFragment.peekNextSubtitle(), playerFragment.peekPreviousSubtitle(), playerFragment.getCurrentSubtitleIndex());
        subtitleFragment.showPlusPercent(playerFragment.percentDelta(animate));
    }

    @Override
    public void loadNextSubtitle(boolean animate) {
        SubtitleItem item = playerFragment.seekToNextSubtitle();
        subtitleFragment.setSubtitleItems(item, playerFragment.peekNextSubtitle(), playerFragment.peekPreviousSubtitle(), playerFragment.getCurrentSubtitleIndex());
        subtitleFragment.showPlusPercent(playerFragment.percentDelta(animate));
    }

    @Override
    public void startPlayback() {
        playerFragment.replayCurrentSentence();
    }

    @Override
    public void pausePlayback() {
        playerFragment.stopSentenceLoop();
    }

}
