/*
 * The reply to a profile update, carrying only the shared success flag and reason.
 */
package com.midero.usermodule.business.net.obj;

public class NetUpdateUserInfo {
    private NetResult result;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }
}
