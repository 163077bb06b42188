/*
 * Glide target for the author icon of a joined course row. onBindViewHolder creates one per bind
 * for the holder it is binding. When Glide delivers the drawable, onResourceReady casts it to
 * GlideDrawable and showAuthorIcon places it on the holder's circular author image.
 */
package com.talverex.mooc.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HomepageActivity$MyAdapter$3 extends SimpleTarget {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;
    final com.talverex.mooc.activity.HomepageActivity$JoinedItemViewHolder holder;

    HomepageActivity$MyAdapter$3(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, com.talverex.mooc.activity.HomepageActivity$JoinedItemViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object o, GlideAnimation glideAnimation) {
        showAuthorIcon((GlideDrawable) o, glideAnimation);
    }

    public void showAuthorIcon(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        holder.ivAct1AuthorIcon.setImageDrawable(drawable);
    }
}
