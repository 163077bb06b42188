/*
 * Glide target for the cover image of a recommended course row. onBindViewHolder first sets the
 * default course background on the holder, then loads the cover resized to picture_small_width.
 * When the load finishes, showCover sets the drawable's current frame, taken from getCurrent, on
 * the holder's cover image.
 */
package com.talverex.mooc.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HomepageActivity$MyAdapter$5 extends SimpleTarget {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;
    final com.talverex.mooc.activity.HomepageActivity$RecommendItemViewHolder holder;

    HomepageActivity$MyAdapter$5(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, com.talverex.mooc.activity.HomepageActivity$RecommendItemViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object o, GlideAnimation glideAnimation) {
        showCover((GlideDrawable) o, glideAnimation);
    }

    public void showCover(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        holder.ivAct1MarketCourseFrontCover.setImageDrawable(drawable.getCurrent());
    }
}
