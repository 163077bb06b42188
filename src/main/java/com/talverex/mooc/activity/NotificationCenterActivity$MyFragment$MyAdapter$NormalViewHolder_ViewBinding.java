/*
 * Wires each view field of a notification row holder to its widget in the inflated row, and clears
 * those references later. The constructor runs when the holder binds itself to its item view.
 * unbind drops the stored target first and then nulls the seven fields, so a second call throws
 * instead of repeating silently.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class NotificationCenterActivity$MyFragment$MyAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private NotificationCenterActivity.MyFragment.MyAdapter.NormalViewHolder target;

  public NotificationCenterActivity$MyFragment$MyAdapter$NormalViewHolder_ViewBinding(NotificationCenterActivity.MyFragment.MyAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type. A row layout missing any of these ids therefore cannot be bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.layoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'layoutUserInfo'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationCenterActivity.MyFragment.MyAdapter.NormalViewHolder target = this.target;
    // The null target is the marker that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.icon = null;
    target.nickname = null;
    target.layoutUserInfo = null;
    target.time = null;
    target.textType = null;
  }
}
