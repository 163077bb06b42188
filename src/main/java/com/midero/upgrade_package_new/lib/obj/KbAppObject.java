package com.midero.upgrade_package_new.lib.obj;

/**
 * A published version of an app, as the application-info service gives it.
 */
public class KbAppObject {
    private String packageName;
    private int versionCode;
    private String versionName;
    private String description;
    private String downloadUrl;
    /** The installed version may no longer be used. */
    private boolean forceUpdate;

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
