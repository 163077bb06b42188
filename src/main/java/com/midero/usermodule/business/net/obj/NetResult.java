/*
 * The success flag and reason wrapped by each Net reply class here; result is false and reason is
 * null until set.
 */
package com.midero.usermodule.business.net.obj;

public class NetResult {
    private boolean result;
    private String reason;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
