// Stand-in for the Flyco page indicator's select animation ZoomInEnter (not served by any
// registry): the selected dot grows from 80% to its full size.
package com.flyco.pageindicator.anim.select;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ZoomInEnter extends ScaleAnimation {
    public ZoomInEnter() {
        super(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(200);
    }
}
