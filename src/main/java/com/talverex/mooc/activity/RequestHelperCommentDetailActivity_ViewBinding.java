/*
 * Fills RequestHelperCommentDetailActivity's input box, input layout, recycler and refresh fields
 * from its layout, and sends clicks on the send view to onSendClick. The send view is not stored
 * on the activity. This binding keeps it in viewSend so unbind can detach its listener later.
 * unbind nulls the four fields and removes that listener, and it throws if called a second time
 * because the target is cleared on the first call.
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

public class RequestHelperCommentDetailActivity_ViewBinding implements Unbinder {
  private RequestHelperCommentDetailActivity target;

  private View viewSend;

  public RequestHelperCommentDetailActivity_ViewBinding(final RequestHelperCommentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mInputBox = Utils.findRequiredViewAsType(source, R.id.et_input_box, "field 'mInputBox'", EditText.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_reply_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    // The description names only the method, because the send view is needed for its click and has
    // no field on the activity.
    view = Utils.findRequiredView(source, R.id.send, "method 'onSendClick'");
    viewSend = view;
    // The debouncing listener ignores a second click arriving right after the first, which keeps a
    // double tap from running onSendClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    RequestHelperCommentDetailActivity target = this.target;
    // Because target is nulled below, a repeated unbind fails here before it reaches the cleared
    // viewSend.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputBox = null;
    target.mInputLayout = null;
    target.mRecycler = null;
    target.mRefresh = null;

    // Clearing the listener drops the send view's reference to the activity through the anonymous
    // click handler.
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
