package com.talverex.mooc.business.module;

import com.talverex.mooc.business.db.LocalStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Records what the user does on a page (a video shown or opened, a channel subscribed, a push
 * message opened, a page shared) as an analytics event: the action is the event's name, the page
 * and the id of the thing acted on are its attributes.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /** Records the action taken on the page on the thing with the given id; extra may be null. */
    public void trackEvent(String page, String action, String id, Map<String, String> extra) {
        Map<String, String> attributes = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        attributes.put("page", page);
        attributes.put("id", id);
        MobclickAgent.onEvent(LocalStore.getContext(), action, attributes);
    }

    /** Records that the thing with the given id was shared from the page, and how. */
    public void reportShare(String page, String id, String shareType, Map<String, String> extra) {
        Map<String, String> attributes = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        attributes.put("shareType", shareType);
        trackEvent(page, "Share", id, attributes);
    }
}
