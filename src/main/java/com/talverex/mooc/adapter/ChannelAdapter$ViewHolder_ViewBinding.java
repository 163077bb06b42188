/*
 * Connects the channel row holder's icon, subscribe button, name, intro, count text and nested
 * list to views in the inflated row layout, and disconnects them on unbind. ButterKnife.bind in
 * the holder's constructor runs this lookup, and the holder configures the nested list right
 * after, so the list field must already be set.
 */
package com.talverex.mooc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.SubscribeButton;

public class ChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChannelAdapter.ViewHolder target;

  public ChannelAdapter$ViewHolder_ViewBinding(ChannelAdapter.ViewHolder target, View view) {
    this.target = target;

    // Each required lookup fails with an error that quotes the field description when the id is
    // absent from the layout, so a layout change shows up at inflation time.
    target.iconChannel = Utils.findRequiredViewAsType(view, R.id.icon_channel, "field 'iconChannel'", CircleImageView.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(view, R.id.btn_subscribe, "field 'btnSubscribe'", SubscribeButton.class);
    target.textChannelName = Utils.findRequiredViewAsType(view, R.id.text_channel_name, "field 'textChannelName'", TextView.class);
    target.textChannelIntro = Utils.findRequiredViewAsType(view, R.id.text_channel_intro, "field 'textChannelIntro'", TextView.class);
    target.textSubscribeCount = Utils.findRequiredViewAsType(view, R.id.text_subscribe_count, "field 'textSubscribeCount'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconChannel = null;
    target.btnSubscribe = null;
    target.textChannelName = null;
    target.textChannelIntro = null;
    target.textSubscribeCount = null;
    target.recycler = null;
  }
}
