/*
 * Holds a version code and a version name, each with a plain getter and setter. Nothing here
 * checks or compares them, and versionCode stays 0 until set.
 */
package com.talverex.mooc.business.net.obj;

public class NetAppVersion {
    private int versionCode;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
