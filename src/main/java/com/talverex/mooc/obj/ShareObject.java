/*
 * Bundles a NetResult with ShareInfo data through plain getters and setters, and either one may be
 * null until set.
 */
package com.talverex.mooc.obj;

import com.talverex.mooc.business.net.obj.NetResult;

/**
 * 分享时用的对象，用于打包服务器返回的结果
 */

public class ShareObject {

    private NetResult result;
    private ShareInfo data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public ShareInfo getData() {
        return data;
    }

    public void setData(ShareInfo data) {
        this.data = data;
    }
}
