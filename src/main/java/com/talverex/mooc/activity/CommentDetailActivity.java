/*
 * Shows one top-level comment as a header, followed by its replies, in a RecyclerView. The user
 * can reply, like the comment, delete the comment or their own replies, and open the course video
 * a help request points to. onCreate reads the comment from the intent and loads replies through
 * CommentModule on a new thread, with results delivered on the main thread; swipe-to-refresh
 * repeats that query. The replies list and topComment are shared by the adapter, the holders and
 * every callback, and each change to them is followed by an adapter notification or a rebind.
 */
package com.talverex.mooc.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.RequestHelpPlayerActivity;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentAdditional;
import com.talverex.mooc.business.ui.obj.CommentList;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.PreferenceUtil;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.util.LinkUtil;
import com.talverex.mooc.view.CircleImageView;
import com.midero.usermodule.business.UserModule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentDetailActivity extends AppCompatActivity {

    @BindView(R.id.et_input_box)
    EditText mInputBox;

    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;

    @BindView(R.id.srl_reply_refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.input_layout)
    LinearLayout mInputLayout;

    /**
     * Replies shown after the header. This is null until the first load succeeds, and until then
     * the adapter counts only the header. Each load replaces it wholesale, a successful post
     * appends to it, and a successful delete removes from it.
     */
    private List<Comment> replies;
    /**
     * Comment whose thread is shown, taken from the INTENT_COMMENT extra. Its reply count, praise
     * flag and up count are edited in place and handed back by finishWithResult(false).
     */
    private Comment topComment;
    /**
     * Handler used by the input-box click listener to delay the scroll to the last row.
     */
    private Handler handler = new Handler();

    private CommentAdapter commentAdapter;
    /**
     * Switches the screen between the loading, error and content layouts. Only the initial load
     * drives it; refresh uses the swipe indicator instead.
     */
    private com.goyourfly.loading.LoadingHolder loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The getComments call below reads this comment's id straight away, so the activity needs
        // the extra to be present.
        topComment = getIntent().getParcelableExtra("INTENT_COMMENT");
        loadingView = com.goyourfly.loading.LoadingHolder.with(this).builder()
                .loadingLayout(R.layout.layout_loading_transparent_white)
                .errorLayout(R.layout.layout_loading_error).build();
        commentAdapter = new CommentAdapter();
        // Kept in a final local so the input-box click listener can scroll with the same manager.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setAdapter(commentAdapter);
        mRecycler.setLayoutManager(layoutManager);

        mInputBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls after 100 ms to index getItemCount() - 1, which is the last reply, or
                // the header when there are no replies.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollToPosition(mRecycler, new RecyclerView.State(), commentAdapter.getItemCount() - 1);
                    }
                }, 100);
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same query and arguments as the initial load. Success replaces replies entirely
                // rather than merging, and both outcomes stop the refresh spinner.
                CommentModule.getInstance().getComments(topComment.getId(),
                        topComment.getTargetId(), 1,
                        topComment.getTargetName(), 0, -1).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showReplies((CommentList) o);
                    }

                    public void showReplies(CommentList commentList) {
                        mRefresh.setRefreshing(false);
                        replies = commentList.getComments();
                        commentAdapter.notifyDataSetChanged();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    // On failure the list already on screen stays as it was; only the spinner
                    // stops.
                    public void onError(Throwable throwable) {
                        mRefresh.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
            }
        });
        // Initial load. Success swaps the loading overlay for content and failure shows the error
        // layout. The request runs on a new thread and the callbacks run on the main thread, so
        // they may touch views directly.
        CommentModule.getInstance().getComments(topComment.getId(),
                topComment.getTargetId(), 1,
                topComment.getTargetName(), 0, -1)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                showReplies((CommentList) o);
            }

            public void showReplies(CommentList commentList) {
                loadingView.showContent();
                replies = commentList.getComments();
                commentAdapter.notifyDataSetChanged();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) {
                loadingView.showError();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Posts the input text as a reply to topComment, and does nothing when the box is empty. The
     * send button is unclickable from the start of the request until it succeeds or fails, so a
     * second tap cannot post again while one is pending.
     */
    @OnClick(R.id.send)
    public void onSendClick() {
        String reply = mInputBox.getText().toString();
        if (reply.isEmpty())
            return;
        // 隐藏软键盘
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // 设置按钮不可点击
        findViewById(R.id.send).setClickable(false);
        // The created Comment comes back on the main thread and is appended locally instead of
        // reloading the whole list.
        CommentModule.getInstance().postReply(topComment.getId(), topComment.getTargetName(), topComment.getTargetId(),
                reply, null).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onReplyPosted((Comment) o);
            }

            public void onReplyPosted(Comment reply) {
                // 清除输入框
                mInputBox.setText("");
                if (replies == null)
                    replies = new ArrayList<>();
                replies.add(reply);
                // The header holds position 0, so the reply just appended at list index size - 1
                // sits at adapter position size. For example, the first reply ever gives a list
                // size of 1 and is inserted at position 1.
                commentAdapter.notifyItemInserted(replies.size());
                // The reply count mirrors the local list length and goes back to the caller in the
                // result intent.
                topComment.setReplyCount(replies.size());
                // 如果是最新的评论
                long lastQuestionTime = reply.getUpdateTime();
                // Only these two target names have a stored last-activity time; replies under any
                // other name skip this step. Each stored time only moves forward, because it is
                // overwritten only when this reply's update time is larger.
                if ("求助".equals(reply.getTargetName())) {
                    if (PreferenceUtil.getLastHelpTime(CommentDetailActivity.this) < lastQuestionTime) {
                        // 更新本地最后评论时间
                        PreferenceUtil.setLastHelpTime(CommentDetailActivity.this, lastQuestionTime);
                    }
                } else if ("灌水".equals(reply.getTargetName())) {
                    if (PreferenceUtil.getLastChatTime(CommentDetailActivity.this) < lastQuestionTime)
                        PreferenceUtil.setLastChatTime(CommentDetailActivity.this, lastQuestionTime);
                }
                // 设置按钮可点击
                findViewById(R.id.send).setClickable(true);
                Toast.makeText(CommentDetailActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            // On failure the typed text stays in the box so it can be sent again, and the button
            // is re-enabled.
            public void onError(Throwable throwable) {
                Toast.makeText(CommentDetailActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
                // 设置按钮可点击
                findViewById(R.id.send).setClickable(true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_topic_detail, menu);
        // The delete item is visible only when the comment author's username equals the signed-in
        // user's. Both the comment's user and the current user are dereferenced here.
        MenuItem deleteTopic = menu.findItem(R.id.action_delete);
        // 显示 or 隐藏 删除按钮
        deleteTopic.setVisible(topComment.getUser().getUsername().equals(UserModule.getInstance().getUser().getUsername()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Deleting the whole thread asks for confirmation first. On success the activity
                // finishes with the deletion result; on failure it stays open and shows the
                // message from ErrorMessages.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认删除该帖子吗")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // A modal progress dialog covers the request, and both outcomes
                                // dismiss it.
                                final ProgressDialog progressBar = ProgressDialog.show(CommentDetailActivity.this, null, "删除中...");
                                CommentModule.getInstance().deleteComment(topComment.getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        onDeleted((Boolean) o);
                                    }

                                    public void onDeleted(Boolean aBoolean) {
                                        progressBar.dismiss();
                                        progressBar.dismiss();
                                        finishWithResult(true);
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        onError((Throwable) o);
                                    }

                                    public void onError(Throwable throwable) {
                                        progressBar.dismiss();
                                        Toast.makeText(CommentDetailActivity.this, "删除失败 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                // Returning true consumes the delete item. The home case instead breaks and falls
                // through to the superclass after onBackPressed.
                return true;
            case android.R.id.home:
                // Home goes through onBackPressed, so unsent input triggers the same confirmation
                // as the back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Touches that no child view consumed hide the keyboard. The event counts as handled only when
     * some view had focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            return true;
        } else
            return false;
    }


    /**
     * 结束并返回结果
     *
     * @param delete 帖子被删除?
     */
    public void finishWithResult(boolean delete) {
        // Deletion reports result code 112 with no data. Otherwise RESULT_OK carries topComment
        // back under INTENT_COMMENT, including any reply-count or praise changes made on this
        // screen.
        if (delete)
            setResult(112);
        else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_COMMENT", topComment);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Empty or null input leaves at once. Typed text needs confirmation first, and cancelling
        // that dialog keeps the activity open with the text intact.
        if (mInputBox.getText() == null || mInputBox.getText().toString().isEmpty())
            finishWithResult(false);
        else {
            new AlertDialog.Builder(this).setMessage("确认退出编辑吗?  ")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithResult(false);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Reports this page under the same name to the analytics agent and the feedback manager.
     * onPause ends the page, so start and end calls pair up across each visible period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("话题详情");
        com.midero.library.feedback_module.FeedbackManager.getInstance().setCurrentPage("话题详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("话题详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Lays out one header row for topComment at position 0, then one row per reply, so the reply
     * at list index i is shown at position i + 1.
     */
    private class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 is the header and 2 is a reply, matching getItemViewType, which returns
            // only these two values.
            if (viewType == 1)
                return new HeaderViewHolder(LayoutInflater.from(CommentDetailActivity.this)
                        .inflate(R.layout.header_topic_detail, parent, false));
            else if (viewType == 2)
                return new ReplyViewHolder(LayoutInflater.from(CommentDetailActivity.this)
                        .inflate(R.layout.item_reply_layout, parent, false));
            else
                return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    // This final local shadows the field, so the click listeners below capture
                    // this comment object.
                    final Comment topComment = CommentDetailActivity.this.topComment;
                    final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                    headerHolder.tvReplyTime.setText(TimeFormatter.formatTime(topComment.getCreatingTime()));
                    headerHolder.tvReplyNickname.setText(topComment.getUser().getNickname());
                    headerHolder.tvReplyContent.setText(topComment.getContent());
                    // Counts up to 999 print as they are. Larger counts print the thousands with
                    // one truncated decimal and a k: 1234 gives 1234 / 1000 = 1 and 1234 % 1000 /
                    // 100 = 2, so "1.2k", and 15999 gives "15.9k".
                    int praise = topComment.getUpCount();
                    if (praise <= 999)
                        headerHolder.tvReplyPraise.setText(String.valueOf(praise));
                    else if (praise > 999)
                        headerHolder.tvReplyPraise.setText(praise / 1000 + "." + praise % 1000 / 100 + "k");
                    // The bottom video panel shows only for '求助' comments that carry additional
                    // data. That data is JSON parsed into CommentAdditional, and the title and
                    // image are filled in only when a title is present. Every other case hides the
                    // panel.
                    if ("求助".equals(topComment.getTargetName())) {
                        if (topComment.getAdditional() != null) {
                            headerHolder.bottom.setVisibility(View.VISIBLE);
                            CommentAdditional additional = new Gson().fromJson(topComment.getAdditional(), CommentAdditional.class);
                            if (additional.getTitle() != null) {
                                headerHolder.videoName.setText(additional.getTitle());
                                Picasso.with(CommentDetailActivity.this).load(additional.getImg()).into(headerHolder.videoImg);
                            }
                            headerHolder.bottom.setVisibility(View.VISIBLE);
                        } else
                            headerHolder.bottom.setVisibility(View.GONE);
                    } else
                        headerHolder.bottom.setVisibility(View.GONE);

                    // The red icon marks a comment the current user has already praised.
                    if (topComment.isPraised())
                        headerHolder.tvReplyIsPraise.setImageResource(R.drawable.praise_count_red);
                    else
                        headerHolder.tvReplyIsPraise.setImageResource(R.drawable.praise_count);
                    // When LinkUtil.hasBadge is false for the avatar URL, the badge is INVISIBLE
                    // rather than GONE, so it still takes up its space in the layout.
                    headerHolder.userE.setVisibility(LinkUtil.hasBadge(topComment.getUser().getAvatarUrl()) ? View.VISIBLE : View.INVISIBLE);
                    Picasso.with(CommentDetailActivity.this).load(topComment.getUser().getAvatarUrl())
                            .placeholder(R.drawable.place_holder_user_icon)
                            .into(headerHolder.ivReplyUserIcon);

                    headerHolder.ivReplyUserIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CommentDetailActivity.this, UserCenterActivity.class);
                            intent.putExtra(UserCenterActivity.usernameExtra, topComment.getUser().getUsername());
                            startActivity(intent);
                        }
                    });

                    // Sends a praise toggle to the server. On success, the icon, the count text
                    // and topComment's praise flag and up count flip by one relative to the state
                    // read at tap time.
                    headerHolder.llReplyPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read before the request, so the response handler knows which
                            // direction the toggle went.
                            final boolean praised = topComment.isPraised();
                            CommentModule.getInstance().togglePraise(topComment.getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    onPraised((Boolean) o);
                                }

                                public void onPraised(Boolean aBoolean) {
                                    if (praised) {
                                        headerHolder.tvReplyIsPraise.setImageResource(R.drawable.praise_count);
                                        headerHolder.tvReplyPraise.setText(
                                                String.valueOf(topComment.getUpCount() - 1)
                                        );
                                        topComment.setPraised(false);
                                        topComment.setUpCount(topComment.getUpCount() - 1);
                                        Toast.makeText(CommentDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                                    } else {
                                        headerHolder.tvReplyIsPraise.setImageResource(R.drawable.praise_count_red);
                                        headerHolder.tvReplyPraise.setText(
                                                String.valueOf(topComment.getUpCount() + 1)
                                        );
                                        topComment.setPraised(true);
                                        topComment.setUpCount(topComment.getUpCount() + 1);
                                        Toast.makeText(CommentDetailActivity.this, "已赞", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    onError((Throwable) o);
                                }

                                // On failure the icon, the count and topComment stay unchanged.
                                public void onError(Throwable throwable) {
                                    Toast.makeText(CommentDetailActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                    throwable.printStackTrace();
                                }
                            });
                        }
                    });
                    break;

                case 2:
                    // Subtracting one skips the header row; for example, position 1 shows
                    // replies.get(0).
                    final Comment comment = replies.get(position - 1);
                    ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
                    replyHolder.userE.setVisibility(LinkUtil.hasBadge(comment.getUser().getAvatarUrl()) ? View.VISIBLE : View.INVISIBLE);
                    Picasso.with(CommentDetailActivity.this).load(comment.getUser().getAvatarUrl()).into(replyHolder.ivItemReplyIcon);
                    replyHolder.tvItemReplyNickname.setText(comment.getUser().getNickname());
                    replyHolder.tvItemReplyItemTime.setText(TimeFormatter.formatTime(comment.getCreatingTime()));
                    // Floor number from the comment, followed by the '楼' suffix; a floor of 3
                    // shows "3 楼".
                    replyHolder.tvItemReplyFloor.setText(comment.getFloor() + " 楼");
                    replyHolder.tvItemReplyContent.setText(comment.getContent());
                    replyHolder.ivItemReplyIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CommentDetailActivity.this, UserCenterActivity.class);
                            intent.putExtra(UserCenterActivity.usernameExtra, comment.getUser().getUsername());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // There is always at least one row, the header, including before replies load.
            return replies != null ? 1 + replies.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return 1;
            else return 2;
        }
    }

    /**
     * Holds the header's views. Its constructor also wires the video panel, which loads the course
     * and then the video before opening the player.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reply_is_praise)
        ImageView tvReplyIsPraise;
        @BindView(R.id.tv_reply_praise)
        TextView tvReplyPraise;
        @BindView(R.id.ll_reply_praise)
        LinearLayout llReplyPraise;
        @BindView(R.id.ll_reply_owner)
        LinearLayout llReplyOwner;
        @BindView(R.id.iv_reply_user_icon)
        CircleImageView ivReplyUserIcon;
        @BindView(R.id.tv_reply_nickname)
        TextView tvReplyNickname;
        @BindView(R.id.tv_reply_time)
        TextView tvReplyTime;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.rl_reply_topic_layout)
        LinearLayout rlReplyTopicLayout;
        @BindView(R.id.rl_reply_user_info)
        RelativeLayout rlReplyUserInfo;
        @BindView(R.id.video_img)
        ImageView videoImg;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.iv_clip)
        View ivClip;
        @BindView(R.id.bottom)
        View bottom;
        @BindView(R.id.user_e)
        View userE;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap on the panel reparses topComment's additional JSON and fetches the course.
            // Inside that callback it fetches the video, then starts RequestHelpPlayerActivity
            // with the course id, the video and the saved start and end play times.
            bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last two arguments make this dialog indeterminate and cancelable by the
                    // user.
                    final ProgressDialog dialog = ProgressDialog.show(CommentDetailActivity.this, null, "正在加载课程信息...", true, true);
                    dialog.show();
                    final CommentAdditional additional = new Gson()
                            .fromJson(topComment.getAdditional(), CommentAdditional.class);
                    // This one-element array lets the course callback store the video subscription
                    // where the dismiss listener can also read it. It stays null until the course
                    // has arrived.
                    final Subscription[] videoSubscription = new Subscription[1];
                    final Subscription subscription = VideoModule.getInstance().getCourseDetail(additional.getCourseId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    onCourse((CourseDetail) o);
                                }

                                public void onCourse(final CourseDetail course) {
                                    videoSubscription[0] = VideoModule.getInstance().getVideo(additional.getVideoId())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.newThread())
                                            .subscribe(new Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    onVideo((Video) o);
                                                }

                                                public void onVideo(Video video) {
                                                    dialog.dismiss();
                                                    // The video takes its type from the course before
                                                    // the player intent is built.
                                                    video.setType(course.getType());
                                                    Intent intent = IntentHelper.createPlayerIntent(CommentDetailActivity.this, RequestHelpPlayerActivity.class, course.getCourseId(), video);
                                                    // seekTime and INTENT_FORCE_SEEK_END_TIME carry the
                                                    // start and end play positions stored with the help
                                                    // request.
                                                    intent.putExtra("seekTime", additional.getPlayTime());
                                                    intent.putExtra("INTENT_FORCE_SEEK_END_TIME", additional.getPlayEndTime());
                                                    startActivity(intent);
                                                }
                                            }, new Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    onError((Throwable) o);
                                                }

                                                public void onError(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                    dialog.dismiss();
                                                    Toast.makeText(CommentDetailActivity.this, "加载出错"
                                                            + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    onError((Throwable) o);
                                }

                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                    dialog.dismiss();
                                    Toast.makeText(CommentDetailActivity.this, "加载出错" + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                                }
                            });
                    // Dismissing or cancelling the dialog unsubscribes the course and video requests. The
                    // callbacks also dismiss it, which fires this listener too.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            subscription.unsubscribe();
                            // The video request may not have started yet, and in that case only
                            // the course request is cancelled.
                            if (videoSubscription[0] != null)
                                videoSubscription[0].unsubscribe();
                        }
                    });
                }
            });
        }
    }

    /**
     * Holder for one reply row. Tapping a row whose author is the signed-in user offers to delete
     * that reply; taps on other users' rows do nothing.
     */
    public class ReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_reply_icon)
        CircleImageView ivItemReplyIcon;
        @BindView(R.id.tv_item_reply_nickname)
        TextView tvItemReplyNickname;
        @BindView(R.id.tv_item_reply_floor)
        TextView tvItemReplyFloor;
        @BindView(R.id.tv_item_reply_item_time)
        TextView tvItemReplyItemTime;
        @BindView(R.id.tv_item_reply_content)
        TextView tvItemReplyContent;
        @BindView(R.id.user_e)
        View userE;

        ReplyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at tap time is used for the removal notification once
                    // the request finishes.
                    final int position = getAdapterPosition();
                    final Comment comment = replies.get(getAdapterPosition() - 1);
                    if (comment.getUser().getUsername().equals(UserModule.getInstance().getUser().getUsername())) {
                        new AlertDialog.Builder(CommentDetailActivity.this)
                                .setTitle("提示").setMessage("确认删除此楼吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                final ProgressDialog dialog1 = ProgressDialog.show(CommentDetailActivity.this, null, "删除中...");
                                CommentModule.getInstance().deleteComment(comment.getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        onDeleted((Boolean) o);
                                    }

                                    public void onDeleted(Boolean aBoolean) {
                                        dialog1.dismiss();
                                        // list.remove(Object) drops the first element equal to the
                                        // captured comment. The adapter is then notified at the
                                        // position the row had when tapped, and the reply count is
                                        // updated for the result intent.
                                        replies.remove(comment);
                                        commentAdapter.notifyItemRemoved(position);
                                        topComment.setReplyCount(replies.size());
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        onError((Throwable) o);
                                    }

                                    public void onError(Throwable throwable) {
                                        // On failure the reply stays in the list and on screen,
                                        // and the error message is shown.
                                        dialog1.dismiss();
                                        throwable.printStackTrace();
                                        Toast.makeText(CommentDetailActivity.this, "删除失败 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }).setNegativeButton("取消", null)
                                .show();
                    }
                }
            });
        }
    }
}
