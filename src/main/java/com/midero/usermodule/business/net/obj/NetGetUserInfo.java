/*
 * The reply to a user-info request: the shared success flag and reason, plus the user when one is
 * given.
 */
package com.midero.usermodule.business.net.obj;

public class NetGetUserInfo {
    private NetResult result;
    private NetUserObject user;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetUserObject getUser() {
        return user;
    }

    public void setUser(NetUserObject user) {
        this.user = user;
    }
}
