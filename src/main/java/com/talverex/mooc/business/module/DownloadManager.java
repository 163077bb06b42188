package com.talverex.mooc.business.module;

import com.talverex.mooc.business.db.LocalStore;

/**
 * The video downloads, recorded in their local store (download.db).
 */
public class DownloadManager {
    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Forgets the download records: deletes their store. */
    public void clear() {
        LocalStore.getContext().deleteDatabase("download.db");
    }
}
