/*
 * Pairs a NetResult with an array of NetOrganization; setters store the given references as is, so
 * the getters hand back the very same array.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetOrgList {
    private NetResult result;
    private NetOrganization[] data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetOrganization[] getData() {
        return data;
    }

    public void setData(NetOrganization[] data) {
        this.data = data;
    }
}
