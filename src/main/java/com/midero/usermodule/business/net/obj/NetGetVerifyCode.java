/*
 * The reply to a verify-code request. FindPasswordActivity keeps it and sends its identifier back
 * with the typed code when it resets the password.
 */
package com.midero.usermodule.business.net.obj;

public class NetGetVerifyCode {
    private NetResult result;
    private String identifier;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
