/*
 * Connects a JoinPeopleListActivity.ViewHolder to its row views. The constructor looks up the
 * avatar, nickname and badge views by id inside the row and stores them in the holder's fields,
 * and unbind later clears them. Each lookup is required, so a row layout without one of these ids
 * fails when the holder is created.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class JoinPeopleListActivity$ViewHolder_ViewBinding implements Unbinder {
   private JoinPeopleListActivity.ViewHolder target;

   public JoinPeopleListActivity$ViewHolder_ViewBinding(JoinPeopleListActivity.ViewHolder target, View source) {
      this.target = target;
      target.icon = Utils.findRequiredViewAsType(source, R.id.item_head_massive_icon, "field 'icon'", CircleImageView.class);
      target.text = Utils.findRequiredViewAsType(source, R.id.item_head_massive_nickname, "field 'text'", TextView.class);
      target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
   }

   @Override
   public void unbind() {
      JoinPeopleListActivity.ViewHolder target = this.target;
      // A second unbind finds the target already cleared and throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.icon = null;
         target.text = null;
         target.userE = null;
      }
   }
}
