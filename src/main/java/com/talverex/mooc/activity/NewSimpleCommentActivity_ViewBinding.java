/*
 * Binds the editor and the commit button for NewSimpleCommentActivity and routes debounced clicks
 * to onCommitClick. unbind clears both and detaches the listener, and a second unbind throws
 * because the first one cleared target.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class NewSimpleCommentActivity_ViewBinding implements Unbinder {
  private NewSimpleCommentActivity target;

  private View commitView;

  public NewSimpleCommentActivity_ViewBinding(final NewSimpleCommentActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field when the layout has no matching EditText.
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", EditText.class);
    commitView = Utils.findRequiredView(source, R.id.btn_topic_commit, "method 'onCommitClick'");
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewSimpleCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
