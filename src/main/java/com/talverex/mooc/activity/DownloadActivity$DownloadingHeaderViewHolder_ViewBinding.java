/*
 * Binds a DownloadingHeaderViewHolder to its header row by looking up the title text and the
 * operate button under the source view, and clears both fields again on unbind.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class DownloadActivity$DownloadingHeaderViewHolder_ViewBinding implements Unbinder {
  private DownloadActivity.DownloadingHeaderViewHolder target;

  public DownloadActivity$DownloadingHeaderViewHolder_ViewBinding(DownloadActivity.DownloadingHeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the requested class,
    // so a layout lacking either view fails here, at construction.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", Button.class);
  }

  @Override
  public void unbind() {
    DownloadActivity.DownloadingHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.btnOperate = null;
  }
}
