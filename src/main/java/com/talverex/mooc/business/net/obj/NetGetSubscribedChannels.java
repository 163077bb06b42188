/*
 * Carries a NetResult and an array of NetSubscribedChannel. getData returns the stored array
 * itself, so a caller's edits change this object.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetSubscribedChannels {
    private NetResult result;
    private NetSubscribedChannel[] data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetSubscribedChannel[] getData() {
        return data;
    }

    public void setData(NetSubscribedChannel[] data) {
        this.data = data;
    }
}
