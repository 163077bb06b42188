/*
 * Pairs a NetResult with a single SubGroup from the UI object package; getData returns null until
 * setData has been called with a value.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.SubGroup;

public class NetGetSubGroupDetailResult {
    private NetResult result;
    private SubGroup data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public SubGroup getData() {
        return data;
    }

    public void setData(SubGroup data) {
        this.data = data;
    }
}
