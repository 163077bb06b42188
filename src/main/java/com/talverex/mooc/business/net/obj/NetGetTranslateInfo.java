/*
 * Read-only pairing of a NetResult and a NetTranslateInfoList; no setter exists for either field.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetTranslateInfo {
    private NetResult result;
    private NetTranslateInfoList data;

    public NetResult getResult() {
        return result;
    }

    public NetTranslateInfoList getData() {
        return data;
    }
}
