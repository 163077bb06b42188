/*
 * Pairs a NetResult with a String array, an int translateNumber and a String translateRank. The
 * int reads 0 when never set, while the array and the rank read null; translateRank here is a
 * single String, not the String array used in NetLatestTranslate.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetUserInterestInfo {
    private NetResult result;
    private String[] data;
    private int translateNumber;
    private String translateRank;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public int getTranslateNumber() {
        return translateNumber;
    }

    public void setTranslateNumber(int translateNumber) {
        this.translateNumber = translateNumber;
    }

    public String getTranslateRank() {
        return translateRank;
    }

    public void setTranslateRank(String translateRank) {
        this.translateRank = translateRank;
    }
}
