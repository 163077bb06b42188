/*
 * Fills the fields of the mark dialog's view holder from an inflated dialog view and clears them
 * again on unbind. Each lookup is a required one, so a missing id or a view of another type throws
 * at construction. Once unbind has run, the holder's fields are null. Any later unbind throws
 * instead of silently doing nothing.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.nex3z.flowlayout.FlowLayout;

public class SubtitleFragment$MarkDialogViewHolder_ViewBinding implements Unbinder {
  private SubtitleFragment.MarkDialogViewHolder target;

  public SubtitleFragment$MarkDialogViewHolder_ViewBinding(
      SubtitleFragment.MarkDialogViewHolder target, View source) {
    this.target = target;

    target.textBase = Utils.findRequiredViewAsType(source, R.id.text_base, "field 'textBase'", TextView.class);
    target.textExt = Utils.findRequiredViewAsType(source, R.id.text_ext, "field 'textExt'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    // btnDelete is found under the btn_annotation id, so the layout must keep that id on a
    // TextView or binding throws.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_annotation, "field 'btnDelete'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SubtitleFragment.MarkDialogViewHolder target = this.target;
    // The target is cleared first, so this check turns a second unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBase = null;
    target.textExt = null;
    target.editText = null;
    target.flowLayout = null;
    target.btnConfirm = null;
    target.btnDelete = null;
    target.btnCancel = null;
  }
}
