/*
 * Glide target for the full-size course card: onResourceReady casts Glide's untyped resource to
 * GlideDrawable and passes it to showCover, which writes the drawable's current frame into the
 * holder's front-cover image view.
 */
package com.talverex.mooc.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;

class CourseCoverTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final MarketRecyclerViewAdapter adapter;
    final CourseViewHolder holder;

    CourseCoverTarget(MarketRecyclerViewAdapter adapter, CourseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onResourceReady(Object o, GlideAnimation glideAnimation) {
        showCover((GlideDrawable) o, glideAnimation);
    }

    public void showCover(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        {
            // This replaces the placeholder image that onBindViewHolder set before it started the
            // load.
            holder.ivAct1MarketCourseFrontCover.setImageDrawable(resource.getCurrent());
        }
    }

}
