/*
 * Connects a DownloadedViewHolder to the views of one finished-download row. The constructor looks
 * up five views by id under the source root and writes them into the holder's fields, and unbind
 * nulls the same five fields so the holder stops referencing the row's views.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class DownloadActivity$DownloadedViewHolder_ViewBinding implements Unbinder {
  private DownloadActivity.DownloadedViewHolder target;

  public DownloadActivity$DownloadedViewHolder_ViewBinding(DownloadActivity.DownloadedViewHolder target, View source) {
    this.target = target;

    // The delete control is looked up without a type check, matching its plain View field; a
    // missing id still throws with the field name in the message.
    target.textDelete = Utils.findRequiredView(source, R.id.text_delete, "field 'textDelete'");
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textVideoName = Utils.findRequiredViewAsType(source, R.id.text_video_name, "field 'textVideoName'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadActivity.DownloadedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDelete = null;
    target.textName = null;
    target.textVideoName = null;
    target.image = null;
    target.textSize = null;
  }
}
