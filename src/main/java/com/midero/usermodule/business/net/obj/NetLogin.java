/*
 * The reply to a login: the shared success flag and reason, plus a token and its expire value.
 */
package com.midero.usermodule.business.net.obj;

public class NetLogin {
    private NetResult result;
    private String token;
    /**
     * A long that is 0 when not set; this class fixes no unit for it.
     */
    private long expire;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
