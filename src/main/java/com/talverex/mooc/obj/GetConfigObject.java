/*
 * Pairs a NetResult with a Config; the Config sits in the field settings but is read and written
 * through getData and setData.
 */
package com.talverex.mooc.obj;

import com.talverex.mooc.business.net.obj.NetResult;

public class GetConfigObject {
    private NetResult result;
    private Config settings;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public Config getData() {
        return settings;
    }

    public void setData(Config settings) {
        this.settings = settings;
    }
}
