/*
 * Repeating task that plays the action tip animation on the action view. While the market has not
 * been visited, it posts itself again on the activity's handler, so the tip replays every three
 * seconds.
 */
package com.talverex.mooc.activity;

import com.talverex.mooc.util.AppUtils;
import com.talverex.mooc.view.anim.ActionTipAnimator;

class HomepageActivity$10 implements Runnable {
    final com.talverex.mooc.activity.HomepageActivity activity;
    final ActionTipAnimator popup;

    HomepageActivity$10(com.talverex.mooc.activity.HomepageActivity activity, ActionTipAnimator popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.start();
        if (!AppUtils.isMarketVisited(activity)) {
            activity.handler.postDelayed(this, 3000);
        }
    }
}
