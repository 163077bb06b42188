package com.talverex.mooc.business.config;

import android.content.Context;

import com.google.gson.Gson;
import com.talverex.mooc.business.net.obj.NetGetConfigObject;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Config;

import rx.Observable;
import rx.functions.Func1;

/**
 * The app's settings from the server (GetConfig): loaded at start and kept in the app's
 * preferences for the screens that read them.
 */
public class ConfigManager {
    private static final String PREFS = "config";
    private static final String KEY_CONFIG = "config";

    public static Observable<Config> loadConfig(final Context context) {
        return Api.observe("GetConfig", null, NetGetConfigObject.class)
                .map(new Func1<NetGetConfigObject, Config>() {
                    @Override
                    public Config call(NetGetConfigObject net) {
                        Api.check(net.getResult());
                        Config config = net.getData();
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString(KEY_CONFIG, new Gson().toJson(config)).apply();
                        return config;
                    }
                });
    }

    /** Fetches the settings again after a login, kept as loadConfig keeps them. */
    public static Observable<Config> fetchConfig(Context context) {
        return loadConfig(context);
    }
}
