package com.talverex.mooc.business.module;

import com.talverex.mooc.business.ui.obj.UserExtInfo;

import rx.Observable;

/**
 * The logged-in user's extended info.
 */
public class UserExtInfoModule {
    private static UserExtInfoModule instance;

    public static synchronized UserExtInfoModule getInstance() {
        if (instance == null) {
            instance = new UserExtInfoModule();
        }
        return instance;
    }

    /** Reads the user's extended info again; AccountManager keeps it for the screens. */
    public Observable<UserExtInfo> getUserExtInfo() {
        return AccountManager.getInstance().loadUserInfo();
    }
}
