package com.talverex.mooc.business.module;

import com.goyourfly.log.Logger;

public class ShareModule {
    public static final ShareModule INSTANCE = new ShareModule();

    /** Records an error that ended a task of the app in the log. */
    public void handleException(Throwable e) {
        Logger.error("Unhandled exception: " + e.getMessage(), e);
    }
}
