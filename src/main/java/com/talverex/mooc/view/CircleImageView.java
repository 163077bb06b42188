package com.talverex.mooc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round image view (avatars, icons): the served circleimageview under the app's own
 * name, which the layouts and bindings use.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
