/*
 * Task that initList posts with a 500 ms delay after setting the adapter; it scrolls the list back
 * to its first position.
 */
package com.talverex.mooc.activity;

class HomepageActivity$18 implements Runnable {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$18(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.layoutManager.scrollToPosition(0);
    }
}
