/*
 * Fills the seven view fields of a channel search-result row holder from that row's view, and
 * clears them again on request. ButterKnife.bind(this, itemView) in the holder's constructor
 * creates this binding. The constructor looks up each id inside the given view and casts it to the
 * declared class. unbind nulls every field and the stored target, and can succeed only once per
 * binding.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.SubscribeButton;

public class SearchFragment$MyAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private SearchFragment.MyAdapter.ChannelViewHolder target;

  public SearchFragment$MyAdapter$ChannelViewHolder_ViewBinding(SearchFragment.MyAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view found is not of the
    // given class. The quoted field name is put into that error's message.
    target.iconChannel = Utils.findRequiredViewAsType(source, R.id.icon_channel, "field 'iconChannel'", CircleImageView.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", SubscribeButton.class);
    target.verticalLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'verticalLine'", ImageView.class);
    target.textChannelName = Utils.findRequiredViewAsType(source, R.id.text_channel_name, "field 'textChannelName'", TextView.class);
    target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
    target.textVideoNum = Utils.findRequiredViewAsType(source, R.id.text_video_num, "field 'textVideoNum'", TextView.class);
    target.textSubscribeNum = Utils.findRequiredViewAsType(source, R.id.text_subscribe_num, "field 'textSubscribeNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFragment.MyAdapter.ChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind fails at the check above
    // instead of running again.
    this.target = null;

    target.iconChannel = null;
    target.btnSubscribe = null;
    target.verticalLine = null;
    target.textChannelName = null;
    target.textIntro = null;
    target.textVideoNum = null;
    target.textSubscribeNum = null;
  }
}
