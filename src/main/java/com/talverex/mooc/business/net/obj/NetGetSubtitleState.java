/*
 * Pairs a NetResult with an array of SubtitleStateText under the subtitleStateList property; the
 * array is kept by reference, so element changes made by callers show through the getter.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetSubtitleState {
    private NetResult result;
    private SubtitleStateText[] subtitleStateList;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public SubtitleStateText[] getSubtitleStateList() {
        return subtitleStateList;
    }

    public void setSubtitleStateList(SubtitleStateText[] subtitleStateList) {
        this.subtitleStateList = subtitleStateList;
    }
}
