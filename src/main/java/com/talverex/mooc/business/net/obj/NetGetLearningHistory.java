/*
 * Carries a NetResult and an array of NetLearningRecord. setData keeps the given array reference
 * itself, so later changes to that array show through getData.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetLearningHistory {
    private NetResult result;
    private NetLearningRecord[] data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetLearningRecord[] getData() {
        return data;
    }

    public void setData(NetLearningRecord[] data) {
        this.data = data;
    }
}
