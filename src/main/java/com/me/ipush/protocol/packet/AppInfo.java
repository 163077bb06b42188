package com.me.ipush.protocol.packet;

/**
 * An app on the device as the register packet reports it: its id, its version, and whether it is
 * the app that registers.
 */
public class AppInfo {
    private String appId;
    private String version;
    private boolean current;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
