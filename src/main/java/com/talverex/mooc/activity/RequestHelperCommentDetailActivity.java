/*
 * Shows one comment, received in the intent under "INTENT_COMMENT", as a header row followed by
 * its replies in a RecyclerView. loadComments fetches the first 50 replies into the shared
 * comments list, and a scroll listener appends further pages while noMore is false. CommentAdapter
 * maps position 0 to the header and every later position to comments[position - 1]. User actions
 * (send, praise, adopt, delete topic or own reply, open the linked video) call CommentModule or
 * VideoModule on a new thread and handle results on the main thread. Those results update comment,
 * comments or the adapter. On finishing, the activity returns either result code 112 or RESULT_OK
 * with the possibly modified comment.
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
import android.text.TextUtils;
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
import com.goyourfly.loading.LoadingHolder;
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
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RequestHelperCommentDetailActivity extends AppCompatActivity {

    /**
     * The topic shown in the header. Its praise state, up count, reply count and solve state are
     * changed in place by the callbacks, and finishWithResult hands it back to the caller.
     */
    Comment comment;
    @BindView(R.id.srl_reply_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R.id.et_input_box)
    EditText mInputBox;
    @BindView(R.id.input_layout)
    LinearLayout mInputLayout;
    CommentAdapter adapter;
    /**
     * Overlay with a loading and an error state. Its retry button reruns loadComments.
     */
    private LoadingHolder loadingHolder;
    /**
     * Loaded replies. Null until the first load succeeds, and the adapter then shows only the
     * header. loadComments replaces the whole list and the scroll listener appends to it (or
     * starts it while it is still null).
     */
    List<Comment> comments;
    /**
     * Main-thread handler used only for the delayed scroll after tapping the input box.
     */
    private Handler handler = new Handler();
    /**
     * True only when a user is logged in and their username equals the topic author's. Computed
     * once in onCreate, it is one of the conditions that make the adopt button available.
     */
    private boolean isOwner;
    /**
     * Shared between the scroll listener, which sets it when a page comes back empty, and
     * loadComments, which clears it so paging can resume after a refresh.
     */
    private boolean noMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Everything below assumes this extra exists and carries a user, because comment.getUser()
        // is dereferenced without a check.
        comment = getIntent().getParcelableExtra("INTENT_COMMENT");
        // The login check comes first so getUser() is only called for a logged-in user.
        if(UserModule.getInstance().isLogin() &&
                UserModule.getInstance().getUser().getUsername().equals(comment.getUser().getUsername())) {
            isOwner = true;
        }
        // Uses the transparent loading layout and the error layout. A retry click repeats the
        // initial load.
        loadingHolder = LoadingHolder.with(this).builder().loadingLayout(R.layout.layout_loading_transparent_white).errorLayout(R.layout.layout_loading_error).onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadComments();
            }
        }).build();

        // One adapter instance is reused for the whole activity; reloads only swap the comments
        // list and notify it.
        adapter = new CommentAdapter();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecycler.setAdapter(adapter);
        mRecycler.setLayoutManager(layoutManager);
        mInputBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Waits 100 ms, then smooth-scrolls to the last item. With only the header
                // present, the item count is 1, so the target is position 0.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollToPosition(mRecycler, new RecyclerView.State(), adapter.getItemCount() - 1);
                    }
                }, 100);
            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }
        });

        // loads the next page of replies once the list is scrolled to its last item
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // isLoading blocks overlapping page requests. Once an empty page arrives, noMore stops
            // paging until loadComments runs again.
            boolean isLoading = false;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {

                // After an empty page, no more requests are made until loadComments resets noMore.
                if(noMore) return;

                if(newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading)
                {
                    if(recyclerView.getAdapter().getItemCount() <= 0) {
                        return;
                    }
                    // Paging triggers only when scrolling stops (idle) with the very last item
                    // visible. For example, with 50 replies there are 51 items, so the last
                    // visible position must be 50.
                    int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();

                    if(lastVisibleItem == (totalItemCount - 1)) {
                        isLoading = true;
                        // The fifth argument is the item count minus the header, meaning the
                        // number of replies already held: 50 after a full first page, where
                        // loadComments passes 0. Both calls pass 50 as the last argument.
                        CommentModule.getInstance().getComments(comment.getId(), comment.getTargetId(), 1, comment.getTargetName(), recyclerView.getAdapter().getItemCount() - 1, 50).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentList>() {
                            @Override
                            public void call(CommentList commentList) {
                                // Cleared before handling the page, so the next idle scroll at the
                                // bottom can request again.
                                isLoading = false;
                                // An empty or null page marks the end and appends nothing. A page
                                // that arrives while no first page is held becomes the list.
                                if(commentList == null || commentList.getComments().isEmpty()) {
                                    noMore = true;
                                } else if(comments == null) {
                                    comments = commentList.getComments();
                                } else {
                                    comments.addAll(commentList.getComments());
                                }
                                // Refreshes every row, since appended replies change the item
                                // count.
                                adapter.notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed page leaves noMore false and clears isLoading, so the
                                // next idle scroll to the bottom repeats the same request.
                                isLoading = false;
                                if(mRefresh != null)
                                    mRefresh.setRefreshing(false);
                                throwable.printStackTrace();
                            }
                        });
                    }

                }

            }
        });

        // Initial load. Until it succeeds, the adapter shows only the header.
        loadComments();
    }

    /**
     * Reloads replies from the start: it clears noMore and passes 0 as the fifth argument. On
     * success it replaces the whole comments list, so pages appended by scrolling are dropped and
     * paging restarts from this page's size. It also copies the server count into
     * comment.setReplyCount. On failure it shows the error layout, whose retry calls this method
     * again. Both paths stop the pull-to-refresh spinner.
     */
    private void loadComments() {
        noMore = false;
        CommentModule.getInstance().getComments(comment.getId(), comment.getTargetId(), 1, comment.getTargetName(), 0, 50).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentList>() {
            @Override
            public void call(CommentList commentList) {
                // Hides the loading or error overlay before the list is redrawn.
                loadingHolder.showContent();
                if(mRefresh != null)
                    mRefresh.setRefreshing(false);
                comments = commentList.getComments();
                // The reply count comes from the response's count, not from the size of the loaded
                // list.
                comment.setReplyCount(commentList.getCount());
                adapter.notifyDataSetChanged();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadingHolder.showError();
                if(mRefresh != null)
                    mRefresh.setRefreshing(false);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Sends the input box text as a reply to this topic. The text is read as-is, so only a truly
     * empty box is ignored; spaces alone are sent.
     */
    @OnClick(R.id.btn_send)
    public void onSendClick() {
        String content = mInputBox.getText().toString();

        if(content.isEmpty())
            return;

        // Hides the keyboard from whichever view has focus before the request starts.
        if(getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        CommentModule.getInstance().postReply(comment.getId(), comment.getTargetName(), comment.getTargetId(), content, null).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Comment>() {
            @Override
            public void call(Comment comment) {
                mInputBox.setText("");
                // Reloads from the first page so the new reply shows up. Later pages are fetched
                // again by scrolling.
                loadComments();
                long time = comment.getUpdateTime();
                // Records the reply's update time under the help or the chat preference, chosen by
                // its target name. Any other target name records nothing.
                if ("求助".equals(comment.getTargetName())){
                    // Only moves the stored time forward. For example, a stored value of 1000 and
                    // a reply time of 900 leave 1000 in place.
                    if(PreferenceUtil.getLastHelpTime(RequestHelperCommentDetailActivity.this) < time) {
                        PreferenceUtil.setLastHelpTime(RequestHelperCommentDetailActivity.this, time);
                    }
                }else if ("灌水".equals(comment.getTargetName())){
                    if(PreferenceUtil.getLastChatTime(RequestHelperCommentDetailActivity.this) < time) {
                        PreferenceUtil.setLastChatTime(RequestHelperCommentDetailActivity.this, time);
                    }
                }


            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure only the stack trace is printed; the typed text stays in the box.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_topic_detail, menu);
        // The delete entry is shown only when the topic author's username equals the current
        // user's.
        menu.findItem(R.id.action_delete).setVisible(comment.getUser().getUsername().equals(UserModule.getInstance().getUser().getUsername()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Delete asks for confirmation first, then shows a progress dialog while the
                // request runs. Success finishes the activity with deleted = true; failure shows a
                // toast with ErrorMessages' text for the error.
                new AlertDialog.Builder(RequestHelperCommentDetailActivity.this).setTitle("提示").setMessage("确认删除该帖子吗")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                final ProgressDialog progress = ProgressDialog.show(RequestHelperCommentDetailActivity.this, null, "删除中...");
                                CommentModule.getInstance().deleteComment(comment.getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean hasDeleted) {
                                        progress.dismiss();
                                        progress.dismiss();
                                        finishWithResult(true);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        progress.dismiss();
                                        Toast.makeText(RequestHelperCommentDetailActivity.this, "删除失败 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }).setNegativeButton("取消", null).show();

                // Delete consumes the event. Home runs onBackPressed, so the same unsaved-text
                // check applies, and then falls through to super.
                return true;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Deleted: result code 112 with no data. Otherwise: RESULT_OK with the current comment, so the
     * caller sees updated praise, reply and solve fields.
     */
    public void finishWithResult(boolean deleted) {
        if(deleted) {
            setResult(112);
        }else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_COMMENT", comment);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // With an empty box the activity returns at once. Otherwise a dialog asks before
        // discarding the text, and cancel just closes the dialog.
        if(mInputBox.getText() == null || mInputBox.getText().toString().isEmpty()) {
            finishWithResult(false);
        }else {
            new AlertDialog.Builder(RequestHelperCommentDetailActivity.this).setMessage("确认退出编辑吗?  ")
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page start and the current page name to analytics and FeedbackManager;
        // onPause ends the same page name.
        MobclickAgent.onPageStart("话题详情");
        FeedbackManager.getInstance().setCurrentPage("话题详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("话题详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Item 0 is always the header (view type 1); items from 1 on are replies (type 2) read from
     * comments at position - 1. For example, position 3 binds comments[2]. The item count is the
     * reply count plus one, or 1 while comments is null.
     */
    class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType == 1) {
                View view = LayoutInflater.from(RequestHelperCommentDetailActivity.this).inflate(R.layout.header_topic_detail, parent, false);
                return new HeaderViewHolder(view);
            }else if(viewType == 2) {
                View view = LayoutInflater.from(RequestHelperCommentDetailActivity.this).inflate(R.layout.item_reply_layout, parent, false);
                return new ReplyViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

            switch (getItemViewType(position)) {
                case 1:
                    // Shadows the field locally, but the header always shows the activity's topic.
                    final Comment comment = RequestHelperCommentDetailActivity.this.comment;

                    final HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

                    holder.tvReplyTime.setText(TimeFormatter.formatTime(comment.getCreatingTime()));
                    holder.tvReplyNickname.setText(comment.getUser().getNickname());
                    holder.tvReplyContent.setText(comment.getContent());

                    int praiseCount = comment.getUpCount();

                    // Counts up to 999 are shown in full. Larger counts become thousands with one
                    // truncated decimal: 1234 gives 1234 / 1000 = 1 and 1234 % 1000 / 100 = 2, so
                    // "1.2k".
                    if(praiseCount <= 999) {
                        holder.tvReplyPraise.setText(String.valueOf(praiseCount));
                    }else if(praiseCount > 999) {
                        holder.tvReplyPraise.setText(praiseCount / 1000 + "." + praiseCount % 1000 / 100 + "k");
                    }
                    // The linked video panel is shown only for the target name "求助" with a
                    // non-null additional string; in every other case it is hidden.
                    if ("求助".equals(comment.getTargetName())) {
                        if (comment.getAdditional() != null) {
                            holder.bottom.setVisibility(View.VISIBLE);
                            // Parses the additional string as JSON into CommentAdditional with
                            // Gson. An empty title or image URL leaves that view as it was.
                            CommentAdditional commentAdditional = new Gson().fromJson(comment.getAdditional(), CommentAdditional.class);
                            if (!TextUtils.isEmpty(commentAdditional.getTitle())) {
                                holder.videoName.setText(commentAdditional.getTitle());
                            }

                            if (!TextUtils.isEmpty(commentAdditional.getImg())) {
                                Picasso.with(RequestHelperCommentDetailActivity.this)
                                        .load(commentAdditional.getImg())
                                        .into(holder.videoImg);
                            }
                            holder.bottom.setVisibility(View.VISIBLE);
                        }else{
                            holder.bottom.setVisibility(View.GONE);
                        }
                    }else {
                        holder.bottom.setVisibility(View.GONE);
                    }


                    if (comment.isPraised()) {
                        holder.tvReplyIsPraise.setImageResource(R.drawable.praise_count_red);
                    } else {
                        holder.tvReplyIsPraise.setImageResource(R.drawable.praise_count);
                    }

                    // A badge marker is shown when LinkUtil.hasBadge accepts the avatar URL.
                    // INVISIBLE rather than GONE keeps the row layout unchanged.
                    if (LinkUtil.hasBadge(comment.getUser().getAvatarUrl())) {
                        holder.userE.setVisibility(View.VISIBLE);
                    } else {
                        holder.userE.setVisibility(View.INVISIBLE);
                    }
                    Picasso.with(RequestHelperCommentDetailActivity.this).load(comment.getUser().getAvatarUrl()).placeholder(R.drawable.place_holder_user_icon).into(holder.ivReplyUserIcon);
                    holder.ivReplyUserIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RequestHelperCommentDetailActivity.this, UserCenterActivity.class);
                            intent.putExtra(UserCenterActivity.usernameExtra, comment.getUser().getUsername());
                            startActivity(intent);
                        }
                    });

                    holder.llReplyPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Captures the praise state before the request. On success the UI and
                            // the model are flipped based on this captured value, and the Boolean
                            // returned by the server is not read.
                            final boolean flag = comment.isPraised();

                            CommentModule.getInstance().togglePraise(comment.getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean hasPraised) {
                                    if (flag) {
                                        holder.tvReplyIsPraise.setImageResource(R.drawable.praise_count);
                                        // The text is computed from the count before setUpCount
                                        // changes it, so the text and the model end with the same
                                        // value. This text is the raw number, without the "k"
                                        // format used on bind.
                                        holder.tvReplyPraise.setText(String.valueOf(comment.getUpCount() - 1));

                                        comment.setPraised(false);
                                        comment.setUpCount(comment.getUpCount() - 1);

                                        Toast.makeText(RequestHelperCommentDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                                    } else {
                                        holder.tvReplyIsPraise.setImageResource(R.drawable.praise_count_red);
                                        holder.tvReplyPraise.setText(String.valueOf(comment.getUpCount() + 1));

                                        comment.setPraised(true);
                                        comment.setUpCount(comment.getUpCount() + 1);

                                        Toast.makeText(RequestHelperCommentDetailActivity.this, "已赞", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure, only a toast and a stack trace; the icon and
                                    // count are left as they were.
                                    Toast.makeText(RequestHelperCommentDetailActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                    throwable.printStackTrace();
                                }
                            });
                        }
                    });


                    break;
                case 2:
                    // Offset by one for the header row.
                    Comment reply = comments.get(position - 1);
                    ReplyViewHolder replyHolder = (ReplyViewHolder) viewHolder;

                    if (LinkUtil.hasBadge(reply.getUser().getAvatarUrl())) {
                        replyHolder.userE.setVisibility(View.VISIBLE);
                    } else {
                        replyHolder.userE.setVisibility(View.INVISIBLE);
                    }
                    Picasso.with(RequestHelperCommentDetailActivity.this).load(reply.getUser().getAvatarUrl()).into(replyHolder.ivItemReplyIcon);
                    replyHolder.tvItemReplyNickname.setText(reply.getUser().getNickname());
                    replyHolder.tvItemReplyItemTime.setText(TimeFormatter.formatTime(reply.getCreatingTime()));
                    replyHolder.tvItemReplyFloor.setText(reply.getFloor() + " 楼");
                    replyHolder.tvItemReplyContent.setText(reply.getContent());
                    replyHolder.ivItemReplyIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(RequestHelperCommentDetailActivity.this, UserCenterActivity.class);
                            intent.putExtra(UserCenterActivity.usernameExtra, reply.getUser().getUsername());
                            startActivity(intent);
                        }
                    });
                    if (reply.getSolveState() == 1) {
                        //已采纳
                        replyHolder.buttonSelect.setEnabled(false);
                        replyHolder.buttonSelect.setText("已采纳");
                    } else {
                        replyHolder.buttonSelect.setEnabled(true);
                        replyHolder.buttonSelect.setText("采纳");
                    }

                    // True when the reply's author is the current user. A reply without a user
                    // counts as not self.
                    boolean isReplyBySelf = reply.getUser() != null &&
                                UserModule.getInstance().getUser().getUsername().equals(reply.getUser().getUsername());
                    // These branches set the button's final state. If the owner sees another
                    // user's reply while the topic's solve state is 2, the button is enabled and
                    // visible. If the topic and the reply both have solve state 1, it is disabled
                    // and visible as adopted. In every other case it is hidden along with its
                    // divider: for example, with topic state 1 and reply state 0 the button is
                    // gone.
                    if (isOwner && !isReplyBySelf && RequestHelperCommentDetailActivity.this.comment.getSolveState() == 2) {
                        //可以采纳
                        replyHolder.buttonSelect.setEnabled(true);
                        replyHolder.buttonSelect.setText("采纳");
                        replyHolder.buttonSelect.setVisibility(View.VISIBLE);
                        replyHolder.buttonSelectDivider.setVisibility(View.VISIBLE);
                    }else if(RequestHelperCommentDetailActivity.this.comment.getSolveState() == 1 && reply.getSolveState() == 1) {
                        //已采纳
                        replyHolder.buttonSelect.setEnabled(false);
                        replyHolder.buttonSelect.setText("已采纳");
                        replyHolder.buttonSelect.setVisibility(View.VISIBLE);
                        replyHolder.buttonSelectDivider.setVisibility(View.VISIBLE);
                    }else {
                        //不可以采纳
                        replyHolder.buttonSelect.setEnabled(true);
                        replyHolder.buttonSelect.setText("采纳");
                        replyHolder.buttonSelect.setVisibility(View.GONE);
                        replyHolder.buttonSelectDivider.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // At least 1, because the header row is always present.
            return comments != null ? comments.size() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0)
                return 1;
            else
                return 2;
        }

    }

    /**
     * Listeners are attached once per holder. Each click reads the reply at the holder's current
     * adapter position minus one, so a recycled holder acts on the reply it currently shows.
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

        @BindView(R.id.text_select)
        TextView buttonSelect;

        @BindView(R.id.text_select_divider)
        View buttonSelectDivider;

        ReplyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            buttonSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at click time, not at bind time, so the position matches the row
                    // that was tapped.
                    final Comment comment = comments.get(getAdapterPosition() - 1);

                    new AlertDialog.Builder(RequestHelperCommentDetailActivity.this).setTitle("提示").setMessage("确认采纳这条回复吗？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After confirmation, marks this reply as adopted. On success
                                    // both the reply and the topic get solve state 1, and the
                                    // whole list is redrawn: the topic no longer has state 2, so
                                    // the other replies' buttons become hidden and this one shows
                                    // as adopted and disabled.
                                    CommentModule.getInstance().adoptReply(comment.getId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).
                                            subscribe(new Action1<Boolean>() {
                                                @Override
                                                public void call(Boolean aBoolean) {
                                                    comment.setSolveState(1);
                                                    RequestHelperCommentDetailActivity.this.comment.setSolveState(1);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            });
                                }
                            }).setNegativeButton("取消", null).show();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position already includes the header offset, which is why it can
                    // be passed straight to notifyItemRemoved.
                    final int position = getAdapterPosition();
                    final Comment comment = comments.get(getAdapterPosition() - 1);

                    // Only the current user's own replies can be deleted; a click on any other
                    // reply does nothing.
                    if(!comment.getUser().getUsername().equals(UserModule.getInstance().getUser().getUsername())) {
                        return;
                    }

                    new AlertDialog.Builder(RequestHelperCommentDetailActivity.this).setTitle("提示").setMessage("确认删除此楼吗？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    final ProgressDialog progressDialog = ProgressDialog.show(RequestHelperCommentDetailActivity.this, null, "删除中...");
                                    CommentModule.getInstance().deleteComment(comment.getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            progressDialog.dismiss();
                                            // Removes the reply by object from the list and
                                            // animates only that row instead of reloading.
                                            comments.remove(comment);
                                            adapter.notifyItemRemoved(position);
                                            // Sets the reply count to the number of replies loaded
                                            // locally, which can differ from the server total that
                                            // loadComments stores.
                                            RequestHelperCommentDetailActivity.this.comment.setReplyCount(comments.size());
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            progressDialog.dismiss();
                                            throwable.printStackTrace();
                                            Toast.makeText(RequestHelperCommentDetailActivity.this, "删除失败 " + ErrorMessages.getMessage(throwable), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", null).show();
                }
            });
        }
    }

    /**
     * The header row's views. The constructor also wires the linked video panel, so that tapping
     * it opens the player at the stored play time.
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
        @BindView(R.id.user_e)
        View userE;
        @BindView(R.id.video_img)
        ImageView videoImg;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.iv_clip)
        View ivClip;
        @BindView(R.id.bottom)
        View bottom;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cancelable dialog. However it is dismissed, the dismiss listener
                    // unsubscribes the course and video requests.
                    final ProgressDialog loadingDialog = ProgressDialog.show(RequestHelperCommentDetailActivity.this, null,
                            "正在加载课程信息...",
                            true, true);
                    loadingDialog.show();

                    // Parses the activity's comment.getAdditional(). The request chain is: course
                    // detail first, then, inside its callback, the video, and finally a player
                    // intent built from both.
                    final CommentAdditional commentAdditional = new Gson().fromJson(comment.getAdditional(), CommentAdditional.class);
                    // A one-element array, so the inner callback can store the second subscription
                    // and the dismiss listener can later read it.
                    final Subscription[] videoSubscription = new Subscription[1];
                    final Subscription subscription = VideoModule.getInstance().getCourseDetail(commentAdditional.getCourseId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Action1<CourseDetail>() {
                                @Override
                                public void call(final CourseDetail courseDetail) {
                                    videoSubscription[0] = VideoModule.getInstance().getVideo(commentAdditional.getVideoId())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.newThread()).subscribe(new Action1<Video>() {
                                        @Override
                                        public void call(Video video) {
                                            // Dismissing here also runs the dismiss listener,
                                            // which unsubscribes both requests once they have
                                            // delivered.
                                            loadingDialog.dismiss();

                                            // The video takes its type from the course detail
                                            // before the player intent is built.
                                            video.setType(courseDetail.getType());
                                            Intent intent = IntentHelper.createPlayerIntent(RequestHelperCommentDetailActivity.this, RequestHelpPlayerActivity.class, courseDetail.getCourseId(), video);
                                            // The player receives the stored start time as
                                            // "seekTime" and the end time as
                                            // "INTENT_FORCE_SEEK_END_TIME".
                                            intent.putExtra("seekTime", commentAdditional.getPlayTime());
                                            intent.putExtra("INTENT_FORCE_SEEK_END_TIME", commentAdditional.getPlayEndTime());
                                            startActivity(intent);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                            loadingDialog.dismiss();
                                            Toast.makeText(RequestHelperCommentDetailActivity.this, "加载出错" + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    loadingDialog.dismiss();
                                    Toast.makeText(RequestHelperCommentDetailActivity.this, "加载出错" + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                                }
                            });

                    loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            subscription.unsubscribe();
                            // The video request only exists once the course detail has arrived, so
                            // this slot can still be null.
                            if (videoSubscription[0] != null)
                                videoSubscription[0].unsubscribe();
                        }
                    });

                }
            });
        }

    }

}
