package com.talverex.mooc.activity.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.obj.SubtitleItemHolder;

import java.util.List;

/**
 * The base of every player screen: the video the intent names, the player fragment in
 * playContainer, the loaded subtitle and the line playing now. Subclasses set playContainer,
 * bottomLayout and toolbar after their setContentView and add the player fragment.
 */
public class BasePlayerActivity extends AppCompatActivity implements SubtitlePlayer {
    protected String videoId;
    protected String courseId;
    protected String videoName;
    protected String videoCover;
    /** The cover the list showed, already loaded, shown while the full cover loads. */
    protected String videoCoverOrigin;
    /** The video's address; VideoPlayerFragment plays a downloaded copy instead when there is one. */
    protected String uri;
    protected long videoSize;
    protected String taskId;
    protected int recordType;
    protected String groupId;
    protected int userRole;
    protected String reviewState;

    protected Toolbar toolbar;
    protected FrameLayout playContainer;
    /** The part below the player; hidden while the player fills the screen in landscape. */
    protected ViewGroup bottomLayout;
    protected View contentView;
    protected VideoPlayerFragment playerFragment;
    protected Subtitle subtitle;
    /** Index of the line playing now, -1 before the first line. */
    protected int highlightIndex = -1;
    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoId = getIntent().getStringExtra("videoId");
        courseId = getIntent().getStringExtra("courseId");
        videoName = getIntent().getStringExtra("videoName");
        videoCover = getIntent().getStringExtra("videoCover");
        videoCoverOrigin = getIntent().getStringExtra("videoCoverOrigin");
        uri = getIntent().getStringExtra("uri");
        videoSize = getIntent().getLongExtra("videoSize", 0);
        taskId = getIntent().getStringExtra("taskId");
        recordType = getIntent().getIntExtra("recordType", 0);
        groupId = getIntent().getStringExtra("groupId");
        userRole = getIntent().getIntExtra("userRole", 0);
        reviewState = getIntent().getStringExtra("reviewState");
        contentView = findViewById(android.R.id.content);
    }

    /**
     * Where playback starts, in milliseconds: 0 unless a subclass plays from elsewhere. The player
     * uses a saved play position instead when this is 0.
     */
    public long getStartTime() {
        return 0;
    }

    /**
     * Called by the player as the time goes on: finds the line at currentMs, keeps its index in
     * highlightIndex and hands it to playRecordingFor. Null when no line is playing.
     */
    public SubtitleItemHolder getSubtitleHolderAt(long currentMs) {
        if (subtitle == null || subtitle.getSubtitleItems() == null) {
            return null;
        }
        List<SubtitleItem> items = subtitle.getSubtitleItems();
        for (int i = 0; i < items.size(); i++) {
            SubtitleItem item = items.get(i);
            if (currentMs >= item.getStartTime() && currentMs <= item.getEndTime()) {
                highlightIndex = i;
                playRecordingFor(item);
                return new SubtitleItemHolder(new String[]{subtitle.getBaseLanguage(), subtitle.getTargetLanguage()}, item);
            }
        }
        return null;
    }

    /** The player reached a line while playing; a dubbing screen plays the line's recording. */
    public void playRecordingFor(SubtitleItem item) {
    }

    /** The player started or went on playing. */
    public void onResumePlayback() {
    }

    /** The player was paused by the user or the screen. */
    public void pauseRecordingPlayback() {
    }

    /** The video played to its end or was stopped. */
    public void stopRecordingPlayback() {
    }

    /** The player left the screen (the activity went to the background). */
    public void suspendRecordingPlayback() {
    }

    @Override
    public void seekTo(int index, long position) {
        highlightIndex = index;
        if (playerFragment != null) {
            playerFragment.seekTo(position);
        }
    }

    @Override
    public void play() {
        if (playerFragment != null) {
            playerFragment.play();
        }
    }

    @Override
    public void pauseVideo() {
        if (playerFragment != null) {
            playerFragment.pause();
        }
    }

    @Override
    public boolean isSubtitleTabSelected() {
        return true;
    }

    /** The edit menu covers the line: the video stops so the line can be worked on. */
    @Override
    public void onEditMenuShown() {
        pauseVideo();
    }

    /** The menu closes; the player's controls are hidden again. */
    @Override
    public void onEditMenuAction() {
        if (playerFragment != null) {
            playerFragment.hideControls();
        }
    }

    /**
     * In landscape the player fills the screen: the toolbar and the part below are hidden.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (toolbar != null) {
            toolbar.setVisibility(landscape ? View.GONE : View.VISIBLE);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(landscape ? View.GONE : View.VISIBLE);
        }
        if (playContainer != null) {
            ViewGroup.LayoutParams params = playContainer.getLayoutParams();
            params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            playContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
