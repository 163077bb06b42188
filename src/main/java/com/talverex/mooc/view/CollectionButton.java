package com.talverex.mooc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talverex.mooc.R;

/**
 * The collect button of a video: a filled heart once the video is collected, an outlined one
 * before.
 */
public class CollectionButton extends ImageView {

    public CollectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showUncollected();
    }

    public void showCollected() {
        setImageResource(R.drawable.ic_collected);
    }

    public void showUncollected() {
        setImageResource(R.drawable.ic_uncollected);
    }
}
