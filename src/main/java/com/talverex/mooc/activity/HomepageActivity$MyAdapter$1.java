/*
 * Glide target for the welcome header's title image. The adapter hides the date and title views
 * before the load starts. When the image arrives, this target shows them and sets the image, and
 * on the first header bind it starts the two scale animations passed to its constructor.
 */
package com.talverex.mooc.activity;

import android.view.animation.Animation;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HomepageActivity$MyAdapter$1 extends SimpleTarget {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter$HeaderViewHolder holder;
    final Animation imgAnim, dateAnim;

    HomepageActivity$MyAdapter$1(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, com.talverex.mooc.activity.HomepageActivity$MyAdapter$HeaderViewHolder holder, Animation animation, Animation animation1) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.imgAnim = animation;
        this.dateAnim = animation1;
    }

    @Override
    public void onResourceReady(Object o, GlideAnimation glideAnimation) {
        showImage((GlideDrawable) o, glideAnimation);
    }

    public void showImage(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        holder.tvDate.setVisibility(android.view.View.VISIBLE);
        holder.imgContent.setVisibility(android.view.View.VISIBLE);
        holder.imgContent.setImageDrawable(drawable);
        // The default-image branch in onBindViewHolder shares firstAnimate, so the entrance
        // animation plays once per activity in whichever branch gets there first; later rebinds
        // show the header without animating.
        if (adapter.activity.firstAnimate) {
            adapter.activity.firstAnimate = false;
            holder.imgContent.startAnimation(imgAnim);
            holder.tvDate.startAnimation(dateAnim);
        }
    }
}
