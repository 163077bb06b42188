/*
 * Binds the five views of a channel header row into a HeaderViewHolder and releases them in
 * unbind: icon, subscriber count text, subscribe button, intro and name. Each lookup is required
 * and typed. The header layout must therefore hold all five ids, with the icon as the project's
 * CircleImageView and the button as SubscribeButton. unbind may run only once; it throws if the
 * target was already cleared.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.SubscribeButton;

public class ChannelDetailActivity$MyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ChannelDetailActivity.MyAdapter.HeaderViewHolder target;

  public ChannelDetailActivity$MyAdapter$HeaderViewHolder_ViewBinding(ChannelDetailActivity.MyAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.iconChannel = Utils.findRequiredViewAsType(source, R.id.icon_channel, "field 'iconChannel'", CircleImageView.class);
    target.textSubscribeCount = Utils.findRequiredViewAsType(source, R.id.text_subscribe_count, "field 'textSubscribeCount'", TextView.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", SubscribeButton.class);
    target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
    // textName is read from text_channel_name, an id that differs from the field's own name.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_channel_name, "field 'textName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelDetailActivity.MyAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconChannel = null;
    target.textSubscribeCount = null;
    target.btnSubscribe = null;
    target.textIntro = null;
    target.textName = null;
  }
}
