/*
 * Attaches the category holder's background view, icon and name to views in the inflated item, and
 * detaches them in unbind, which throws if it has already run. The background is looked up as a
 * plain View because its field is declared as View.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyCategoryIndexAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyCategoryIndexAdapter.MyViewHolder target;

  public MyCategoryIndexAdapter$MyViewHolder_ViewBinding(MyCategoryIndexAdapter.MyViewHolder target,
      View view) {
    this.target = target;

    target.itemBg = Utils.findRequiredView(view, R.id.item_bg, "field 'itemBg'");
    target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCategoryIndexAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBg = null;
    target.icon = null;
    target.name = null;
  }
}
