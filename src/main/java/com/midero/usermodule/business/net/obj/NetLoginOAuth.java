/*
 * The reply to a login through an outside account. Like NetLogin it carries a token and an expire
 * value, and it also carries the user's profile.
 */
package com.midero.usermodule.business.net.obj;

public class NetLoginOAuth {
    private NetResult result;
    /**
     * Null until set; its area and point come in network form.
     */
    private NetUserObject user;
    private String token;
    private long expire;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetUserObject getUser() {
        return user;
    }

    public void setUser(NetUserObject user) {
        this.user = user;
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
