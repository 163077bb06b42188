/*
 * Binds the eight views of a short-video card into a VideoViewHolder and releases them on unbind:
 * cover image, badge text and container, duration text and its clock layout, play count, comment
 * count and name. The same card layout is bound both for grid rows and for the cards placed inside
 * a recommended-channel row, so every id listed here has to exist in that layout.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListAllFragment$MyAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment.MyAdapter.VideoViewHolder target;

    public ShortVideoListAllFragment$MyAdapter$VideoViewHolder_ViewBinding(ShortVideoListAllFragment.MyAdapter.VideoViewHolder target, View source) {
        this.target = target;

        // Lookups run in field order; the first missing id stops binding with an exception naming
        // that field.
        target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
        target.layoutBadge = Utils.findRequiredViewAsType(source, R.id.layout_badge, "field 'layoutBadge'", FrameLayout.class);
        target.miniVideoTime = Utils.findRequiredViewAsType(source, R.id.mini_video_time, "field 'miniVideoTime'", TextView.class);
        target.layoutMiniClock = Utils.findRequiredViewAsType(source, R.id.layout_mini_clock, "field 'layoutMiniClock'", LinearLayout.class);
        target.textPlayNum = Utils.findRequiredViewAsType(source, R.id.text_play_num, "field 'textPlayNum'", TextView.class);
        target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TextView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment.MyAdapter.VideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageCover = null;
        target.tvBadge = null;
        target.layoutBadge = null;
        target.miniVideoTime = null;
        target.layoutMiniClock = null;
        target.textPlayNum = null;
        target.textComment = null;
        target.textName = null;
    }
}
