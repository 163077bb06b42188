/*
 * Starts WebActivity from MainActivity with web_url, web_title and browser extras filled from
 * call.a for the keys "url", "title" and "open_by_system_browser", then plays the anim_in enter
 * transition.
 */
package com.talverex.mooc;

import android.content.Intent;

import g.a.d.a.i_2;

class WebLaunchTask implements Runnable {

    final MainActivity mainActivity;
    final i_2 call;

    WebLaunchTask(MainActivity mainActivity, i_2 call) {
        this.mainActivity = mainActivity;
        this.call = call;
    }

    @Override
    public void run() {
        Intent intent = new Intent(mainActivity, WebActivity.class);
        intent.putExtra("web_url", call.a("url").toString());
        intent.putExtra("web_title", call.a("title").toString());
        // parseBoolean gives true only for the text "true" in any letter case; a null from call.a
        // for any key makes toString throw before the activity is started.
        boolean browser = Boolean.parseBoolean(call.a("open_by_system_browser").toString());
        intent.putExtra("browser", browser);
        mainActivity.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.anim_in, R.anim.anim_static);
    }
}
