/*
 * Plays a video, with its information and group translation in tabs below and an input for
 * commenting on it. onCreate sets the player-area fields BasePlayerActivity needs and shows the
 * cover fragment in the player area. It also fetches the subtitle into the shared subtitle field
 * that getSubtitleHolderAt reads, and fills the two tabs. When the cover is dismissed, the player
 * fragment replaces it, after a data-cost prompt on a mobile network with no downloaded copy. A
 * posted comment goes through CommentModule and is announced over EventBus; on destroy, the play
 * position is saved if a player was shown.
 */
package com.talverex.mooc.activity.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.obj.MainCommentEvent;
import com.talverex.mooc.obj.MainCommentScrollToBottom;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.FileSizeUtil;
import com.talverex.mooc.util.PreferenceUtil;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Watching a video: the cover and then the player on top; below, the tabs with the video's info
 * (ShortVideoInfoFragment) and its translation together (ShortVideoTranslationTogetherFragment),
 * and the input that posts a comment on the video.
 */
public class SubtitleOverviewPlayerActivity extends BasePlayerActivity implements PlayerCoverFragment.OnCoverDismissListener {
    TabLayout tabLayout;
    ViewPager viewpager;
    EditText mInput;
    View mSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitle_overview_player);
        ButterKnife.bind(this);

        // These three fields must be set for BasePlayerActivity.onConfigurationChanged to hide the
        // toolbar and the bottom part and stretch the player in landscape.
        toolbar = (Toolbar) findViewById(com.midero.usermodule.ui.R.id.toolbar);
        playContainer = (FrameLayout) findViewById(R.id.playContainer);
        bottomLayout = (ViewGroup) findViewById(R.id.bottomLayout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(videoName);
        }
        // The toolbar's back arrow is handled here directly rather than through the options menu.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The cover comes first; it gets the auto-play setting and reports back through
        // onCoverDismissed, which is when the player takes its place.
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer,
                PlayerCoverFragment.newInstance(videoCover, videoCoverOrigin, PreferenceUtil.isAutoPlay(this), videoId, courseId)).commit();

        // The lines shown in the player; without them the video plays with no subtitle.
        SubtitleModule.getInstance().getSubtitle(videoId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Subtitle>() {
            @Override
            public void call(Subtitle subtitle) {
                // Stored in the base-class field that getSubtitleHolderAt reads; a failure only
                // prints the trace and leaves the field null.
                SubtitleOverviewPlayerActivity.this.subtitle = subtitle;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        // courseType defaults to 0 and is handed only to the info tab.
        final int courseType = getIntent().getIntExtra("courseType", 0);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // Page 0 is the info tab and any other page is the translation tab; both are
                    // tied to this video by videoId.
                    return ShortVideoInfoFragment.newInstance(courseId, videoId, courseType);
                }
                return ShortVideoTranslationTogetherFragment.newInstance(videoId);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "简介" : "众译";
            }
        });
        tabLayout.setupWithViewPager(viewpager);

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    /** Posts the input as a comment on the video; the info tab shows it at once. */
    private void sendComment() {
        final String text = mInput.getText().toString().trim();
        // The input is trimmed first, so whitespace alone counts as empty and nothing is sent.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Send stays disabled while the request runs so a second tap cannot post the same text
        // again; both outcomes enable it again.
        mSend.setEnabled(false);
        // Posted as a comment on this video, with the arguments not needed here left null.
        CommentModule.getInstance().postComment(null, "视频", videoId, null, text, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Comment>() {
                    @Override
                    public void call(Comment comment) {
                        mSend.setEnabled(true);
                        // The input is cleared only on success, so the text of a failed post stays
                        // for another try.
                        mInput.setText("");
                        // Two events: one carries the new comment to whatever shows comments, the
                        // other asks it to scroll to the end.
                        EventBus.getDefault().post(new MainCommentEvent(comment));
                        EventBus.getDefault().post(new MainCommentScrollToBottom());
                        Toast.makeText(SubtitleOverviewPlayerActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSend.setEnabled(true);
                        Toast.makeText(SubtitleOverviewPlayerActivity.this, "评论失败：" + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * On a mobile network without a downloaded copy, the data cost is confirmed first.
     */
    @Override
    public void onCoverDismissed() {
        // With a downloaded copy, playing costs no mobile data, so the prompt is skipped; the
        // amount shown is videoSize as formatted by FileSizeUtil.
        if (NetworkUtils.isMobileNetwork(this) && DownloadManager.getInstance().getDownload(videoId) == null) {
            // Choosing close leaves the cover in place and shows no player.
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("当前为运营商网络，完整播放会消耗" + FileSizeUtil.formatSize(videoSize) + "流量")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPlayerFragment();
                        }
                    }).setNegativeButton("关闭", null).show();
        } else {
            showPlayerFragment();
        }
    }

    private void showPlayerFragment() {
        // Setting the base-class field lets seekTo, play, pause and the position save in onDestroy
        // reach this player; the tag lets the fragment be found by name.
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer, playerFragment, "PlayerFragment").commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerFragment != null) {
            // Runs only if a player was created; the position, with the details needed to list and
            // resume this video later, goes to PlayPositionModule.
            PlayPositionModule.getInstance().savePosition(videoId, playerFragment.getPlayProgress(), courseId, videoName, videoCover, uri, videoSize);
        }
    }
}
