/*
 * Shows one discussion topic with its paged replies and lets the user reply, refresh, page further
 * or delete the topic. loadTopic fetches the topic, decides ownership from its username, then
 * fetches the first reply page and builds a fresh adapter. The fields offset, noMoreReplies and
 * isBusy are shared between pull-to-refresh, posting a reply and scroll-driven paging. Every exit
 * goes through finishWithResult, which hands the caller back the topic id, its list position and
 * whether it was deleted.
 */
package com.talverex.mooc.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.goyourfly.log.Logger;
import com.goyourfly.loading.AnimationHelper;
import com.talverex.mooc.R;
import com.talverex.mooc.adapter.ReplyAdapter;
import com.talverex.mooc.adapter.ReplyListener;
import com.talverex.mooc.util.ErrorFormatter;
import com.talverex.mooc.discussbusiness.core.DiscussModule;
import com.talverex.mooc.discussbusiness.core.native_obj.ReplyObj;
import com.talverex.mooc.discussbusiness.core.native_obj.TopicObj;
import com.talverex.mooc.discussbusiness.listener.OnDeleteTopicOrReplyListener;
import com.talverex.mooc.discussbusiness.listener.OnGetDiscussTopicListener;
import com.talverex.mooc.discussbusiness.listener.OnGetTopicReplyListListener;
import com.talverex.mooc.discussbusiness.listener.OnReplyDiscussListener;
import com.midero.usermodule.business.UserModule;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends AppCompatActivity implements View.OnClickListener {


    RecyclerView recyclerView;
    ReplyAdapter adapter;
    EditText inputEdit;
    LinearLayoutManager layoutManager;
    DiscussModule discussModule;
    List<ReplyObj> replies;

    private FrameLayout sendLayout;

    boolean noMoreReplies;

    SwipeRefreshLayout refreshLayout;

    /**
     * Number of replies requested per page, both for the first page and for each later page.
     */
    private final int pageSize = 30;
    /**
     * Offset of the next page to fetch; loadTopic's first-page callback sets it to pageSize, and
     * refresh or sending a reply set it back to zero.
     */
    int offset = 0;

    /**
     * Set by loadTopic once the topic arrives; onCreateOptionsMenu reads it to show or hide the
     * delete item.
     */
    boolean isOwner = false;

    ProgressDialog progressDialog;

    AnimationHelper loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loader = AnimationHelper.with(this).create().setLoaderLayout(R.layout.loader).setProgressLayout(R.layout.layout_pb_load).build();

        // Views must exist before loadTopic, because its callbacks use refreshLayout and loader.
        initViews();
        loadTopic();
        bindListeners();
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the last item after a 100 ms delay; the null check covers taps made
                // before the first reply page has arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), adapter.getItemCount() - 1);
                        }
                    }
                }, 100);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.topic_menu, menu);
        // Starts hidden, because isOwner is false; loadTopic calls invalidateOptionsMenu after
        // setting it, which rebuilds the menu with the real value.
        menu.findItem(R.id.menu_topic_delete).setVisible(isOwner);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_topic_delete:
                new AlertDialog.Builder(TopicDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确认删除次帖子吗")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The deletion request only starts after the user confirms; a
                                // failure keeps the activity open and shows the formatted reason.
                                final ProgressDialog dialog1 = ProgressDialog.show(TopicDetailActivity.this, null, "删除中...");
                                DiscussModule.getInstance().deleteTopicOrReply(getIntent().getStringExtra("topicId"), 1, new OnDeleteTopicOrReplyListener() {
                                    @Override
                                    public void onSuccess() {
                                        dialog1.dismiss();
                                        // The caller receives delete=true and can drop the topic
                                        // at the returned position.
                                        finishWithResult(true);
                                    }

                                    @Override
                                    public void onFailed(String reason) {
                                        dialog1.dismiss();
                                        Toast.makeText(TopicDetailActivity.this, "删除失败 " + ErrorFormatter.format(reason), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

                break;
            case R.id.menu_feedback:
                // Feedback is consumed here without any action, and result stays true.
                break;
            case android.R.id.home:
                onBackPressed();
                result = super.onOptionsItemSelected(item);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Created on the thread that builds the activity; the input-click scroll is posted through it.
     */
    Handler handler = new Handler();
    /**
     * Set while loadMoreReplies waits for a page, so the scroll listener cannot start a second
     * overlapping request.
     */
    boolean isBusy = false;

    final void loadTopic() {

        discussModule = DiscussModule.getInstance();
        // Replaced on every reload, so replies appended by earlier paging are dropped.
        replies = new ArrayList<>();

        discussModule.getTopicById(getIntent().getStringExtra("topicId"), new OnGetDiscussTopicListener() {
            @Override
            public void onSuccess(final TopicObj topic) {

                // Ownership means the topic's username equals the logged-in user's username.
                isOwner = topic.getUsername().equals(UserModule.getInstance().getUser().getUsername());
                invalidateOptionsMenu();

                // The first reply page is requested at offset 0, and only after the topic
                // succeeds, because showReplies needs the TopicObj.
                discussModule.getTopicReplyList(getIntent().getStringExtra("topicId"), pageSize, 0, new OnGetTopicReplyListListener() {
                    @Override
                    public void onGetSuccess(List<ReplyObj> aReplies) {
                        showReplies(aReplies, TopicDetailActivity.this, topic);
                        // replies is the same list object passed to showReplies, so
                        // loadMoreReplies appends to the list the adapter was given.
                        replies = aReplies;
                        // After the first page, offset becomes pageSize, for example 30;
                        // loadMoreReplies then asks for its next page at that offset.
                        offset = pageSize;
                        refreshLayout.setRefreshing(false);
                        loader.hide();
                    }

                    @Override
                    public void onFailed(String reason) {
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(TopicDetailActivity.this, reason, Toast.LENGTH_SHORT).show();
                        loader.showError();
                    }
                });
            }

            @Override
            public void onFailed(String reason) {
                // A failure at either step stops the refresh spinner and switches the loader to
                // its error view.
                refreshLayout.setRefreshing(false);
                Toast.makeText(TopicDetailActivity.this, reason, Toast.LENGTH_SHORT).show();
                loader.showError();
            }
        });
    }

    final void showReplies(List<ReplyObj> replies, Context context, TopicObj topic) {
        // A new adapter is built on every load, so reloading replaces the whole list rather than
        // updating it in place.
        adapter = new ReplyAdapter(context);
        adapter.setData(replies, topic, getIntent().getStringExtra("topicId"));
        adapter.setReplyListener(new ReplyListener() {
            @Override
            public void onReplyChanged() {
                // Any reply change inside the adapter reloads the topic and its first page from
                // scratch.
                loadTopic();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        inputEdit = (EditText) findViewById(R.id.edit_input);
        sendLayout = (FrameLayout) findViewById(R.id.layout_send);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_send) {
            // Empty input is rejected with a toast before any dialog or request starts.
            if (inputEdit.getText() == null || inputEdit.getText().toString().isEmpty()) {
                Toast.makeText(TopicDetailActivity.this, "内容为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The progress dialog is cancelable; sendReply's callbacks dismiss it on every
            // outcome.
            progressDialog = ProgressDialog.show(this, null, "发布中...", true, true);
            // Paging is reset because the reload after posting starts again from the first page.
            offset = 0;
            noMoreReplies = false;
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through whichever view holds focus; with no focused view
                // this step is skipped.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            sendReply();

        }
    }


    private void bindListeners() {

        sendLayout.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null || layoutManager == null)
                    return;
                // Load the next page once the list comes to rest on its last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter.getItemCount() > 0) {
                        // The last item is visible when its position plus one equals the count,
                        // for example position 29 of 30 items.
                        if (!noMoreReplies && !isBusy && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                            loadMoreReplies();
                        }
                    }
                }
            }


        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadTopic runs asynchronously, so the two resets below take effect before its
                // callback sets offset to pageSize.
                loadTopic();
                offset = 0;
                noMoreReplies = false;
            }
        });

    }

    final void loadMoreReplies() {
        Logger.log("ReplyActivity_loadMore : OFFSET : " + offset);
        // isBusy is cleared in both callbacks; on failure offset is not advanced, so the next idle
        // scroll retries the same page.
        isBusy = true;
        discussModule.getTopicReplyList(getIntent().getStringExtra("topicId"), pageSize, offset, new OnGetTopicReplyListListener() {
            @Override
            public void onGetSuccess(List<ReplyObj> moreReplies) {
                // Appended to the shared list, then notifyDataSetChanged redraws the current
                // adapter without rebuilding it.
                for (ReplyObj r : moreReplies) {
                    replies.add(r);
                }
                // offset advances by a full pageSize even when the page holds fewer items, for
                // example 30 to 60. Only an empty page stops further loading.
                if (moreReplies.size() > 0) {
                    offset += pageSize;
                } else {
                    noMoreReplies = true;
                }

                isBusy = false;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String reason) {
                isBusy = false;
            }
        });
    }

    private void sendReply() {
        String content = inputEdit.getText().toString();
        DiscussModule.getInstance().replyDiscussTopic(getIntent().getStringExtra("topicId"), content, new OnReplyDiscussListener() {
            @Override
            public void onSuccess() {
                // After the reply is posted a first page is fetched, but its result is not used;
                // loadTopic then fetches the topic and the first page again.
                discussModule.getTopicReplyList(getIntent().getStringExtra("topicId"), pageSize, 0, new OnGetTopicReplyListListener() {
                    @Override
                    public void onGetSuccess(List<ReplyObj> aReplies) {
                        loadTopic();
                        progressDialog.dismiss();
                        Toast.makeText(TopicDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        // The input is cleared only after success, so a failed post keeps the
                        // typed text.
                        inputEdit.setText("");
                    }

                    @Override
                    public void onFailed(String reason) {
                        progressDialog.dismiss();
                        Toast.makeText(TopicDetailActivity.this, reason, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailed(String reason) {
                progressDialog.dismiss();
                Toast.makeText(TopicDetailActivity.this, reason, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // A touch the views do not consume hides the keyboard and is reported as handled only when
        // some view holds focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void finishWithResult(boolean delete) {
        Intent intent = new Intent();
        Logger.log("ReplyActivity_onBackPressed : " + getIntent().getStringExtra("topicId"));
        intent.putExtra("topicId", getIntent().getStringExtra("topicId"));
        // Position is echoed from the launching intent, defaulting to 0 when the extra is absent.
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        intent.putExtra("delete", delete);
        // RESULT_OK is sent even when nothing was deleted; the delete extra tells the two cases
        // apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {

        // The super implementation is never called; leaving always goes through finishWithResult,
        // after a confirmation dialog if the input holds text.
        if (inputEdit.getText() == null || inputEdit.getText().toString().isEmpty()) {
            finishWithResult(false);
        } else {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage("确认退出编辑吗?  ")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithResult(false);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired under the same page name in onResume and onPause.
        MobclickAgent.onPageStart("话题详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("话题详情");
        MobclickAgent.onPause(this);
    }

}
