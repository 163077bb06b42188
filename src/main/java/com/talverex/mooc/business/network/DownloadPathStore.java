package com.talverex.mooc.business.network;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.util.PreferenceUtil;

/**
 * The folder that downloads are written to, as the download manager reads it: the one chosen in
 * the settings, else the one kept in the preferences.
 */
public class DownloadPathStore {
    private static String path;

    public static synchronized void setPath(String newPath) {
        path = newPath;
    }

    public static synchronized String getPath() {
        return path != null ? path : PreferenceUtil.getDownloadPath(LocalStore.getContext());
    }
}
