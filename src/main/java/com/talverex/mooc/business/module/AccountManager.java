package com.talverex.mooc.business.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetUserExtInfo;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.UserExtInfo;

import rx.Observable;
import rx.functions.Func1;

/**
 * The logged-in user's account in the app: the extended user info (translator state, level,
 * marks, groups...), kept in the app's preferences.
 */
public class AccountManager {
    private static final String PREFS = "account_manager";
    private static final String KEY_USER_EXT_INFO = "user_ext_info";
    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user's extended info (GetUserExtInfo), kept in place of the one kept before. */
    public Observable<UserExtInfo> loadUserInfo() {
        return Api.observeAsUser("GetUserExtInfo", null, NetGetUserExtInfo.class).map(new Func1<NetGetUserExtInfo, UserExtInfo>() {
            @Override
            public UserExtInfo call(NetGetUserExtInfo net) {
                Api.check(net.getResult());
                UserExtInfo info = net.getUserExtInfo();
                preferences().edit().putString(KEY_USER_EXT_INFO, new Gson().toJson(info)).commit();
                return info;
            }
        });
    }

    /** Forgets the user's extended info. */
    public void clear() {
        preferences().edit().clear().commit();
    }
}
