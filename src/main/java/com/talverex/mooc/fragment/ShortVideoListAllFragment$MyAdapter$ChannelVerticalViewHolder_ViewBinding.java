/*
 * Looks up the name text, icon image and description text of a ChannelVerticalViewHolder row by id
 * and assigns them to the holder's fields, then clears those fields again on unbind.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListAllFragment$MyAdapter$ChannelVerticalViewHolder_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment.MyAdapter.ChannelVerticalViewHolder target;

    public ShortVideoListAllFragment$MyAdapter$ChannelVerticalViewHolder_ViewBinding(ShortVideoListAllFragment.MyAdapter.ChannelVerticalViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the row layout or the view has
        // another type; the quoted field name goes into that error.
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment.MyAdapter.ChannelVerticalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textName = null;
        target.imageIcon = null;
        target.textDesc = null;
    }
}
