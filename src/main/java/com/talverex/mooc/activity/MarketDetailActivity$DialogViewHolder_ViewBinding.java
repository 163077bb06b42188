/*
 * Fills the dialog holder's text label and checkbox from a dialog view by id, and clears both
 * again on unbind; each binding can be cleared only once.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MarketDetailActivity$DialogViewHolder_ViewBinding implements Unbinder {
  private MarketDetailActivity.DialogViewHolder target;

  public MarketDetailActivity$DialogViewHolder_ViewBinding(MarketDetailActivity.DialogViewHolder target,
      View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'textSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MarketDetailActivity.DialogViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.textSelect = null;
  }
}
