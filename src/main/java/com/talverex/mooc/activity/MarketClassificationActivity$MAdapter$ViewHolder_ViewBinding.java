/*
 * Links a category row's holder to the name, count and icon views its adapter fills, and clears
 * those links again on unbind.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MarketClassificationActivity$MAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarketClassificationActivity.MAdapter.ViewHolder target;

  public MarketClassificationActivity$MAdapter$ViewHolder_ViewBinding(MarketClassificationActivity.MAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout has no view with that id or the view is of another
    // type. The quoted text names the field in that error message.
    target.textClassification = Utils.findRequiredViewAsType(source, R.id.text_classification, "field 'textClassification'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketClassificationActivity.MAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws. Each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textClassification = null;
    target.textCount = null;
    target.imageIcon = null;
  }
}
