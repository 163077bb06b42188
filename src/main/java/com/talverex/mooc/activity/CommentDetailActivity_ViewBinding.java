/*
 * Butter Knife binder for CommentDetailActivity: the constructor looks up four required views by
 * id, stores them in the activity's fields, and wires the send view's click to onSendClick. unbind
 * clears those fields and detaches the click listener, and may run only once.
 */
package com.talverex.mooc.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View sendButton;

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    target.mInputBox = Utils.findRequiredViewAsType(source, R.id.et_input_box, "field 'mInputBox'", EditText.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_reply_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send, "method 'onSendClick'");
    sendButton = view;
    // The debouncing listener ignores extra clicks until the main thread has handled the current
    // one, so a quick double tap calls onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputBox = null;
    target.mInputLayout = null;
    target.mRecycler = null;
    target.mRefresh = null;

    // Removing the listener ends the anonymous class's hold on the activity through the captured
    // target.
    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
