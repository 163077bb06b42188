/*
 * The reply to a file upload: the shared success flag and reason, plus the address of the uploaded
 * file.
 */
package com.midero.usermodule.business.net.obj;

public class NetUploadFile {
    private NetResult result;
    private String url;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
