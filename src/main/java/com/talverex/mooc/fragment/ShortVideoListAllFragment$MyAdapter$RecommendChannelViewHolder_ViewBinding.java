/*
 * Binds the six views of a recommended-channel row into a RecommendChannelViewHolder and nulls
 * them on unbind. These are the channel icon, subscribe button, divider line, name, intro, and the
 * container that later receives up to two video cards.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;
import com.talverex.mooc.view.SubscribeButton;

public class ShortVideoListAllFragment$MyAdapter$RecommendChannelViewHolder_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment.MyAdapter.RecommendChannelViewHolder target;

    public ShortVideoListAllFragment$MyAdapter$RecommendChannelViewHolder_ViewBinding(ShortVideoListAllFragment.MyAdapter.RecommendChannelViewHolder target, View source) {
        this.target = target;

        // The icon and subscribe button are cast to the app's own CircleImageView and
        // SubscribeButton types; a layout that declares plain views for these ids makes the
        // constructor throw.
        target.iconChannel = Utils.findRequiredViewAsType(source, R.id.icon_channel, "field 'iconChannel'", CircleImageView.class);
        target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", SubscribeButton.class);
        target.verticalLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'verticalLine'", ImageView.class);
        target.textChannelName = Utils.findRequiredViewAsType(source, R.id.text_channel_name, "field 'textChannelName'", TextView.class);
        target.textChannelIntro = Utils.findRequiredViewAsType(source, R.id.text_channel_intro, "field 'textChannelIntro'", TextView.class);
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment.MyAdapter.RecommendChannelViewHolder target = this.target;
        // The null check guards against a second unbind, which would otherwise clear fields of a
        // holder already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconChannel = null;
        target.btnSubscribe = null;
        target.verticalLine = null;
        target.textChannelName = null;
        target.textChannelIntro = null;
        target.videoContainer = null;
    }
}
