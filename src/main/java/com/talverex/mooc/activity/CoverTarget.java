/*
 * Glide target for the small card: once the cover for a MiniViewHolder has loaded, onResourceReady
 * casts the untyped resource to GlideDrawable and showCover places its current drawable into the
 * holder's front-cover image, replacing the placeholder set when the row was bound.
 */
package com.talverex.mooc.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;

class CoverTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final MarketRecyclerViewAdapter adapter;
    final MiniViewHolder holder;

    CoverTarget(MarketRecyclerViewAdapter adapter, MiniViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onResourceReady(Object o, GlideAnimation glideAnimation) {
        showCover((GlideDrawable) o, glideAnimation);
    }

    public void showCover(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        {
            holder.ivAct1MarketCourseFrontCover.setImageDrawable(resource.getCurrent());
        }
    }

}
