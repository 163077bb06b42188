package com.midero.library.feedback_module;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.goyourfly.log.Logger;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetResult;
import com.talverex.mooc.business.network.Api;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The feedback library's record of where the user is (each screen names itself when it shows, and
 * a feedback report carries the name of the screen it was written on) and of the user's feedback
 * sessions with their replies.
 */
public class FeedbackManager {
    private static final String PREFS = "feedback_module";
    private static final String KEY_SESSIONS = "sessions";
    private static FeedbackManager instance;
    private String currentPage;

    public static synchronized FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    public void setCurrentPage(String page) {
        currentPage = page;
    }

    public String getPageInfo() {
        return currentPage;
    }

    /** Forgets where the user was and the kept feedback sessions. */
    public void clear() {
        currentPage = null;
        LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Reads the user's feedback sessions with their replies again (GetFeedbackSessionList) in the
     * background and keeps them, as the server's JSON, in place of the ones kept before.
     */
    public void refresh() {
        Map<String, String> params = new HashMap<>();
        params.put("offset", "0");
        params.put("count", "-1");
        Api.observeAsUser("GetFeedbackSessionList", params, JsonObject.class).map(new Func1<JsonObject, String>() {
            @Override
            public String call(JsonObject net) {
                Api.check(new Gson().fromJson(net.get("result"), NetResult.class));
                String sessions = net.get("data").toString();
                LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_SESSIONS, sessions).commit();
                return sessions;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String sessions) {
                Logger.log("FeedbackManager refresh:" + sessions);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.error("FeedbackManager refresh failed", throwable);
            }
        });
    }
}
