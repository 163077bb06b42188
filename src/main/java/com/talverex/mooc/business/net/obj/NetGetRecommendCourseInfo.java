/*
 * Pairs a NetResult with an array of NetRecommendCourseInfo; both start null, and the setter keeps
 * the caller's array rather than a copy.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetRecommendCourseInfo {
    private NetResult result;
    private NetRecommendCourseInfo[] data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetRecommendCourseInfo[] getData() {
        return data;
    }

    public void setData(NetRecommendCourseInfo[] data) {
        this.data = data;
    }
}
