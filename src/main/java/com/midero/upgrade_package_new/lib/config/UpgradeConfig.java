package com.midero.upgrade_package_new.lib.config;

import android.content.Context;

/**
 * How the upgrade check runs: the screen it reports to, whether it stays quiet (only the callback
 * hears the result) or tells the user itself, and the kind of check (1: asked for by the user).
 */
public class UpgradeConfig {
    private static Context context;
    private static boolean quiet;
    private static int checkType;

    public static void init(Context context, boolean quiet, int checkType) {
        UpgradeConfig.context = context;
        UpgradeConfig.quiet = quiet;
        UpgradeConfig.checkType = checkType;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isQuiet() {
        return quiet;
    }

    public static int getCheckType() {
        return checkType;
    }
}
