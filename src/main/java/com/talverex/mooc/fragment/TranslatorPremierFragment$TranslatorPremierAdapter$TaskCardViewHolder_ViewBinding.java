/*
 * Fills the task card holder's six view fields from the card layout and sets them back to null on
 * unbind. The stored target is the only state this object keeps, and once it is null a repeated
 * unbind throws.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorPremierFragment$TranslatorPremierAdapter$TaskCardViewHolder_ViewBinding implements Unbinder {
  private TranslatorPremierFragment.TranslatorPremierAdapter.TaskCardViewHolder target;

  public TranslatorPremierFragment$TranslatorPremierAdapter$TaskCardViewHolder_ViewBinding(
      TranslatorPremierFragment.TranslatorPremierAdapter.TaskCardViewHolder target, View source) {
    this.target = target;

    // The AsType lookups also check the view's class, while divider and unread are fetched as
    // plain View; every lookup throws if its id is absent from the card layout.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.unread = Utils.findRequiredView(source, R.id.view_unread, "field 'unread'");
  }

  @Override
  public void unbind() {
    TranslatorPremierFragment.TranslatorPremierAdapter.TaskCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.btnAction = null;
    target.divider = null;
    target.textTitle = null;
    target.textDesc = null;
    target.unread = null;
  }
}
