/*
 * Fills the six view fields of a CourseViewHolder from its inflated row and empties them on
 * unbind. The constructor must run against a row whose layout holds every listed id, because each
 * lookup is required. Unbind may run once; after that the stored target is null and another call
 * throws.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListAllFragment$MyAdapter$CourseViewHolder_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment.MyAdapter.CourseViewHolder target;

    public ShortVideoListAllFragment$MyAdapter$CourseViewHolder_ViewBinding(ShortVideoListAllFragment.MyAdapter.CourseViewHolder target, View source) {
        this.target = target;

        target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textVideoNum = Utils.findRequiredViewAsType(source, R.id.text_video_num, "field 'textVideoNum'", TextView.class);
        target.textUniversity = Utils.findRequiredViewAsType(source, R.id.text_university, "field 'textUniversity'", TextView.class);
        // The badge text and its FrameLayout container are bound separately so the adapter can set
        // the text and hide or tint the container independently.
        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
        target.layoutBadge = Utils.findRequiredViewAsType(source, R.id.layout_badge, "field 'layoutBadge'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment.MyAdapter.CourseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageCover = null;
        target.textName = null;
        target.textVideoNum = null;
        target.textUniversity = null;
        target.tvBadge = null;
        target.layoutBadge = null;
    }
}
