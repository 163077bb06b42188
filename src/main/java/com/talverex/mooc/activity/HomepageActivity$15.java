/*
 * Error callback for the welcome info request. It logs a fixed message and the throwable and
 * leaves the welcome item's data null, so the header binds with its default images and positions.
 */
package com.talverex.mooc.activity;

import com.goyourfly.log.Logger;

import rx.functions.Action1;

class HomepageActivity$15 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$15(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        logWelcomeError((Throwable) object);
    }

    public void logWelcomeError(Throwable e) {
        Logger.error("欢迎加载出错");
        Logger.error(e);
    }
}
