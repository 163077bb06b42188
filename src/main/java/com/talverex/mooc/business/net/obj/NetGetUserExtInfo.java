/*
 * Pairs a NetResult with one UserExtInfo from the UI object package, exposed as userExtInfo; both
 * references stay null until their setters run.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.UserExtInfo;

public class NetGetUserExtInfo {

    private NetResult result;
    private UserExtInfo userExtInfo;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public UserExtInfo getUserExtInfo() {
        return userExtInfo;
    }

    public void setUserExtInfo(UserExtInfo userExtInfo) {
        this.userExtInfo = userExtInfo;
    }
}
