/*
 * Glide target for the user's avatar image. When the load started in refreshAvatar finishes, the
 * untyped onResourceReady casts the resource to GlideDrawable and showAvatar places it in the
 * activity's avatar view.
 */
package com.talverex.mooc.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HomepageActivity$2 extends SimpleTarget {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$2(com.talverex.mooc.activity.HomepageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object object, GlideAnimation glideAnimation) {
        showAvatar((GlideDrawable) object, glideAnimation);
    }

    public void showAvatar(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        activity.avatarView.setImageDrawable(drawable);
    }
}
