package com.midero.library.feedback_module;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.goyourfly.log.Logger;
import com.midero.library.feedback_module.callback.FeedbackCallback;
import com.midero.library.feedback_module.callback.FeedbackErrorCallback;
import com.midero.library.feedback_module.model.FeedbackSession;
import com.midero.library.feedback_module.upload.FeedbackUploader;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetResult;
import com.talverex.mooc.business.network.Api;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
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
    private static final String KEY_ENABLED = "enabled";
    /** The app's feedback configuration on the server. */
    private static final int CONFIG_ID = 1;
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

    public int getConfigId() {
        return CONFIG_ID;
    }

    /** Whether shaking the phone offers feedback (on unless the user turned it off in the settings). */
    public boolean isEnabled() {
        return LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    /** A page of the user's sessions, newest first (GetFeedbackSessionList). */
    public void loadSessions(FeedbackCallback<List<FeedbackSession>> callback, FeedbackErrorCallback errorCallback,
                             int offset, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        Type type = new TypeToken<List<FeedbackSession>>() {
        }.getType();
        call("GetFeedbackSessionList", params, type, callback, errorCallback);
    }

    /** One session with all its messages, or null when there is no such session (GetFeedbackSession). */
    public void getFeedbackDetail(FeedbackCallback<FeedbackSession> callback, FeedbackErrorCallback errorCallback, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        call("GetFeedbackSession", params, FeedbackSession.class, callback, errorCallback);
    }

    /** Sends a new feedback with its info tags and its uploaded screenshot's address, if any (SubmitFeedback). */
    public void submitFeedback(FeedbackCallback<FeedbackSession> callback, FeedbackErrorCallback errorCallback,
                               String content, String extraInfo, String imageUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("configId", String.valueOf(CONFIG_ID));
        params.put("content", content);
        params.put("tags", extraInfo);
        params.put("screenshotUrl", imageUrl);
        call("SubmitFeedback", params, FeedbackSession.class, callback, errorCallback);
    }

    /** Adds the user's reply to a session; the answer is the session with the reply last, or null (ReplyFeedback). */
    public void reply(FeedbackCallback<FeedbackSession> callback, FeedbackErrorCallback errorCallback, String content, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        call("ReplyFeedback", params, FeedbackSession.class, callback, errorCallback);
    }

    public void uploadFile(String path, FeedbackUploader.UploadCallback callback) {
        FeedbackUploader.upload(path, callback);
    }

    /** Calls the server as the user; the answer's "data", read as the given type, goes to the callback on the main thread. */
    private <T> void call(String name, Map<String, String> params, final Type type,
                          final FeedbackCallback<T> callback, final FeedbackErrorCallback errorCallback) {
        Api.observeAsUser(name, params, JsonObject.class).map(new Func1<JsonObject, T>() {
            @Override
            public T call(JsonObject net) {
                Api.check(new Gson().fromJson(net.get("result"), NetResult.class));
                JsonElement data = net.get("data");
                return data == null || data.isJsonNull() ? null : new Gson().<T>fromJson(data, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                callback.onSuccess(t);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.error("FeedbackManager call failed", throwable);
                if (errorCallback != null) {
                    errorCallback.onError(throwable.getMessage());
                }
            }
        });
    }
}
