/*
 * Pairs a NetResult with one NetWelcome, stored in the field welcome but exposed through getData
 * and setData, so the property name is data.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetWelcome {
    private NetResult result;
    private NetWelcome welcome;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetWelcome getData() {
        return welcome;
    }

    public void setData(NetWelcome welcome) {
        this.welcome = welcome;
    }
}
