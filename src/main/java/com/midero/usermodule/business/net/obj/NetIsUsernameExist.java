/*
 * The reply to a username check: the shared success flag and reason, plus whether that username
 * already exists.
 */
package com.midero.usermodule.business.net.obj;

public class NetIsUsernameExist {
    private NetResult result;
    private boolean exist;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
