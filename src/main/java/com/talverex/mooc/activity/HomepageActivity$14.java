/*
 * Success callback for the welcome info request started in onCreate: it logs the result, stores it
 * as the welcome list item's data and redraws one adapter row.
 */
package com.talverex.mooc.activity;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.business.ui.obj.WelcomeInfo;

import rx.functions.Action1;

class HomepageActivity$14 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$14(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        showWelcome((WelcomeInfo) object);
    }

    public void showWelcome(WelcomeInfo welcome) {
        Logger.debug("initWelocme:" + new Gson().a(welcome));
        activity.welcomeItem.data = welcome;
        // The adapter's getItem always maps position 0 to welcomeItem, so updating that single row
        // is enough.
        activity.adapter.notifyItemChanged(0);
    }
}
