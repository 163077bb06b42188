/*
 * Fills a DownloadingViewHolder with the six views of an in-progress download row, found by id
 * under the source view, and nulls all six on unbind. The holder attaches click listeners to
 * textState and textDelete right after binding, so these lookups must succeed first.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class DownloadActivity$DownloadingViewHolder_ViewBinding implements Unbinder {
  private DownloadActivity.DownloadingViewHolder target;

  public DownloadActivity$DownloadingViewHolder_ViewBinding(DownloadActivity.DownloadingViewHolder target,
      View source) {
    this.target = target;

    // The text_state view is cast to Button, so any other view class under that id throws here.
    target.textState = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'textState'", Button.class);
    target.textDelete = Utils.findRequiredView(source, R.id.text_delete, "field 'textDelete'");
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
    target.textProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'textProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadActivity.DownloadingViewHolder target = this.target;
    // Unbinding twice throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textState = null;
    target.textDelete = null;
    target.textName = null;
    target.progressBar = null;
    target.textSize = null;
    target.textProgress = null;
  }
}
