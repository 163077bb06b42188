/*
 * Builds the screen for posting a help request tied to a video. onCreate first lets the base class
 * read its target and content extras, then reads the course, video, play-time and group extras.
 * setupViews fills the video card and the group row, and loadMarkInfo fetches the user's points in
 * the background. selectedGroupId starts from the Intent's group id and can be changed through a
 * dialog once markInfo has arrived. That value drives both the points line drawn by showScore and
 * the group passed to postComment, while submitComment packs the video details into a JSON extra.
 */
package com.talverex.mooc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentAdditional;
import com.talverex.mooc.business.ui.obj.MarkInfo;
import com.talverex.mooc.business.ui.obj.SubGroup;
import com.talverex.mooc.util.ErrorMessages;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewRequestCommentActivity extends NewSimpleCommentActivity {

    @BindView(R.id.image_score_arrow_right)
    ImageView imageScoreArrowRight;
    @BindView(R.id.image_which_group_arrow_right)
    ImageView imageWhichGroupArrowRight;
    /**
     * These are Intent extras, and each stays null when its extra is absent; a null videoId hides
     * the video card in setupViews.
     */
    private String courseId;
    private String videoId;
    private String videoTitle;
    private String videoCover;
    private String action;
    /**
     * This is the starting value for selectedGroupId. The base class also reads the same extra
     * into groupId, but this screen posts with selectedGroupId instead.
     */
    private String requestedGroupId;
    private String language;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.video_name)
    TextView videoName;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.layout_which_group)
    RelativeLayout layoutWhichGroup;
    @BindView(R.id.layout_score)
    RelativeLayout layoutScore;
    @BindView(R.id.text_which_group)
    TextView textSelectGroup;
    @BindView(R.id.text_score)
    TextView textSelectScore;
    /**
     * Filled only when loadMarkInfo succeeds and null until then; the group picker refuses to open
     * while it is null.
     */
    private MarkInfo markInfo;
    /**
     * Play positions from the Intent, -1 when absent, copied unchanged into the comment's extra
     * JSON.
     */
    private long playTime;
    /**
     * When true the group row is locked: its arrow is hidden and its click handler returns at
     * once.
     */
    private boolean fromPublic;
    private long playEndTime;
    /**
     * 为 null 表示发布公共区
     */
    private String selectedGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate reads content, parentId, targetId, targetName and groupId from the
        // same Intent, and submitComment later relies on targetId and targetName from there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        courseId = getIntent().getStringExtra("INTENT_COURSE_ID");
        videoId = getIntent().getStringExtra("INTENT_VIDEO_ID");
        videoTitle = getIntent().getStringExtra("INTENT_VIDEO_NAME");
        videoCover = getIntent().getStringExtra("INTENT_VIDEO_COVER");
        action = getIntent().getStringExtra("INTENT_ACTION");
        language = getIntent().getStringExtra("INTENT_LANGUAGE");
        requestedGroupId = getIntent().getStringExtra("INTENT_GROUP_ID");
        playTime = getIntent().getLongExtra("INTENT_PLAY_TIME", -1L);
        fromPublic = getIntent().getBooleanExtra("INTENT_FROM_PUBLIC", false);
        playEndTime = getIntent().getLongExtra("INTENT_PLAY_END_TIME", -1L);
        // loadMarkInfo only starts the request; its result arrives later on the main thread and
        // fills in the points line.
        setupViews();
        loadMarkInfo();
    }

    private void showGroupName(String name) {
        textSelectGroup.setText("求助区域：" + name);
    }

    /**
     * Posting to the public area (selectedGroupId null) costs markInfo's consume mark, while any
     * group costs 0. For example, with consume 5 and total 120 this shows 积分扣除：5（现有120分） for the
     * public area and 积分扣除：0（现有120分） once a group is picked.
     */
    private void showScore(MarkInfo markInfo) {
        if (selectedGroupId == null) {
            textSelectScore.setText("积分扣除：" + String.valueOf(markInfo.getConsumeMark()) + "（现有" + markInfo.getTotalMark() + "分）");
        } else {
            textSelectScore.setText("积分扣除：" + String.valueOf(0) + "（现有" + markInfo.getTotalMark() + "分）");
        }
    }

    private void setupViews() {
        if (videoId == null) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }

        // Pre-fills the editor with the INTENT_CONTENT text read by the base onCreate.
        if (content != null) {
            textContent.setText(content);
        }
        Picasso.with(this).load(videoCover).into(ivCover);
        videoName.setText(videoTitle);

        layoutWhichGroup.setVisibility(View.VISIBLE);
        layoutScore.setVisibility(View.VISIBLE);
        if (fromPublic) {
            imageWhichGroupArrowRight.setVisibility(View.GONE);
        }

        // 设置区域选择
        selectedGroupId = requestedGroupId;
        if (selectedGroupId != null) {
            SubtitleModule.getInstance().getSubGroup(selectedGroupId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SubGroup>() {
                        @Override
                        public void call(SubGroup SubGroup) {
                            showGroupName(SubGroup.getName());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            showGroupName("公共求助区");
        }
        layoutWhichGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromPublic) {
                    return;
                }
                // The dialog's choice calls showScore(markInfo), which reads markInfo's fields, so
                // picking is blocked until the points have loaded.
                if (markInfo == null) {
                    Toast.makeText(NewRequestCommentActivity.this, "正在加载积分信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Uses the account's joined groups; with none joined, no dialog is shown and the
                // selection stays as it was.
                final List<SubGroup> groupList = AccountManager.getInstance().getAccount().getGroupList();
                if (groupList.isEmpty()) {
                    Toast.makeText(NewRequestCommentActivity.this, "您没有加入任何小分队", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A name-only entry is inserted at index 0 so the first dialog row is the public
                // area. The same list feeds both the titles and the callback, so the dialog's
                // which index maps directly into groupList.
                SubGroup publicGroup = new SubGroup();
                publicGroup.setName("公共求助区");
                groupList.add(0, publicGroup);

                String[] groupTitle = new String[groupList.size()];
                for (int i = 0; i < groupList.size(); i++) {
                    groupTitle[i] = groupList.get(i).getName();
                }
                new AlertDialog.Builder(NewRequestCommentActivity.this)
                        .setItems(groupTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the picked group's id as the selection and redraws the
                                // points line for it.
                                SubGroup selectedGroup = groupList.get(which);
                                showGroupName(selectedGroup.getName());
                                selectedGroupId = selectedGroup.getId();

                                showScore(markInfo);
                            }
                        }).show();
            }
        });
        layoutScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the points explanation page in NewWebActivity; any exception from reading
                // the config or starting the activity is only printed.
                try {
                    startActivity(new Intent(NewRequestCommentActivity.this, NewWebActivity.class)
                            .putExtra("web_url", ConfigManager.getInstance().getMarkIntroductionUrl()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * On success this stores markInfo and draws the points line; on failure it prints the trace
     * and shows a long toast with ErrorMessages' text. subscribeOn acts on the upstream work
     * wherever it sits in the chain, so placing it after observeOn still runs the fetch on a new
     * thread.
     */
    public void loadMarkInfo() {
        AccountManager.getInstance().getMarkInfo(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<MarkInfo>() {
                    @Override
                    public void call(MarkInfo markInfo) {
                        onMarkInfoLoaded(markInfo);
                    }

                    public void onMarkInfoLoaded(MarkInfo markInfo) {
                        NewRequestCommentActivity.this.markInfo = markInfo;
                        showScore(NewRequestCommentActivity.this.markInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(NewRequestCommentActivity.this, "网络错误 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void submitComment() {
        String strComment = textContent.getText().toString();
        if (strComment.isEmpty()) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored in submitDialog so the base onDestroy can dismiss it if the screen closes
        // mid-post.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "发布中...", true, true);
        submitDialog = progressDialog;

        CommentAdditional commentAdditional = new CommentAdditional();
        commentAdditional.setVideoId(videoId);
        commentAdditional.setCourseId(courseId);
        commentAdditional.setImg(videoCover);
        commentAdditional.setPlayTime(playTime);
        commentAdditional.setPlayEndTime(playEndTime);
        commentAdditional.setTitle(videoTitle);
        commentAdditional.setAction(action);
        commentAdditional.setBaselanguage(language);

        // The button stays disabled unless the post fails, so a second tap cannot send the comment
        // twice; success finishes the screen instead.
        findViewById(R.id.btn_topic_commit).setClickable(false);
        // Kept in submitSubscription so the base onDestroy can unsubscribe, and these callbacks
        // then do not run on a destroyed activity.
        submitSubscription = CommentModule.getInstance().postComment(null, targetName, targetId, selectedGroupId, strComment, new Gson().toJson(commentAdditional))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Comment>() {
                    @Override
                    public void call(Comment comment) {
                        onSubmitSuccess(comment);
                    }

                    private void onSubmitSuccess(Comment feed) {
                        Toast.makeText(NewRequestCommentActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_OK);
                        progressDialog.dismiss();
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSubmitError(throwable);
                    }

                    // Shows the exception message, closes the dialog and re-enables the button so
                    // the user can retry with the same text.
                    private void onSubmitError(Throwable throwable) {
                        Toast.makeText(NewRequestCommentActivity.this, "发布失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        findViewById(R.id.btn_topic_commit).setClickable(true);
                    }
                });
    }

    /**
     * The button binding calls onCommitClick on the target, so this override routes taps to this
     * class's submitComment.
     */
    @Override
    @OnClick(R.id.btn_topic_commit)
    public void onCommitClick() {
        submitComment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's own feedback page name, while the analytics page name matches
        // the base screen's and is ended in onPause.
        FeedbackManager.getInstance().setCurrentPage("新求译话题");
        MobclickAgent.onPageStart("新话题");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新话题");
        MobclickAgent.onPause(this);
    }
}
