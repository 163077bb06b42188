/*
 * Provides the plain comment editor that the request screen extends. onCreate reads the parent,
 * target, group and pre-filled content from the Intent. The commit button leads to submitComment,
 * which posts the text through CommentModule and closes with RESULT_OK on success. The in-flight
 * subscription and progress dialog live in fields shared with subclasses so onDestroy can cancel
 * and dismiss them, and back navigation asks for confirmation while the editor holds text.
 */
package com.talverex.mooc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewSimpleCommentActivity extends AppCompatActivity {

    @BindView(R.id.text_content)
    EditText textContent;

    /**
     * These are Intent extras, null when absent. They are package-private so the subclass can post
     * with targetName and targetId.
     */
    String content;
    String parentId;
    String targetId;
    String targetName;
    String groupId;

    /**
     * Set by submitComment in this class or in a subclass; onDestroy cleans up both.
     */
    Subscription submitSubscription;
    ProgressDialog submitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        content = getIntent().getStringExtra("INTENT_CONTENT");
        parentId = getIntent().getStringExtra("INTENT_PARENT_ID");
        targetId = getIntent().getStringExtra("INTENT_TARGET_ID");
        targetName = getIntent().getStringExtra("INTENT_TARGET_NAME");
        groupId = getIntent().getStringExtra("INTENT_GROUP_ID");
        setupContent();
    }

    private void setupContent() {
        // Null content leaves the editor as the layout defines it.
        if (content != null) {
            textContent.setText(content);
        }
    }

    /**
     * Empty text is rejected with a toast before anything is sent. Otherwise the button is
     * disabled and the comment is posted on a new thread with no extra JSON, with the result
     * handled on the main thread.
     */
    public void submitComment() {
        String strComment = textContent.getText().toString();
        if (strComment.isEmpty()) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "发布中...", true, true);
        submitDialog = progressDialog;
        findViewById(R.id.btn_topic_commit).setClickable(false);

        submitSubscription = CommentModule.getInstance().postComment(parentId, targetName, targetId, groupId, strComment, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Comment>() {
                    @Override
                    public void call(Comment comment) {
                        onSubmitSuccess(comment);
                    }

                    // The dialog is dismissed before finish so it is not left showing over a
                    // finished activity.
                    private void onSubmitSuccess(Comment feed) {
                        progressDialog.dismiss();
                        NewSimpleCommentActivity.this.setResult(Activity.RESULT_OK);
                        NewSimpleCommentActivity.this.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSubmitError(throwable);
                    }

                    // Re-enabling the button lets the user retry, and the typed text stays in the
                    // editor.
                    private void onSubmitError(Throwable throwable) {
                        findViewById(R.id.btn_topic_commit).setClickable(true);
                        progressDialog.dismiss();
                        Toast.makeText(NewSimpleCommentActivity.this, "发布失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.btn_topic_commit)
    public void onCommitClick() {
        submitComment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == android.R.id.home) {
            // Up navigation goes through the same confirmation as the back key, and the item still
            // falls through to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Any typed text brings up a confirm dialog: confirming sets RESULT_CANCELED and finishes,
        // and cancelling just closes the dialog. An empty editor leaves the screen at once.
        if (textContent.getText() != null && !textContent.getText().toString().isEmpty()) {
            new AlertDialog.Builder(this).setMessage("确认退出编辑吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .show();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        FeedbackManager.getInstance().setCurrentPage("新话题");
        // Page start here pairs with the page end in onPause under the same name.
        MobclickAgent.onPageStart("新话题");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新话题");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the post callbacks from touching views or calling finish after
        // destruction. The dialog is dismissed so its window is not left attached to a destroyed
        // activity.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        super.onDestroy();
    }
}
