/*
 * Carries a NetResult and an unread count. count stays 0 until set, so a 0 may also mean nothing
 * set it.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetUnreadCount {
    private NetResult result;
    private int count;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
