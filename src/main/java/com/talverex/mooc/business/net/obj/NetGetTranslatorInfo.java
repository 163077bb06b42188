/*
 * Pairs a NetResult with a List of TranslatorExtInfo, plus a boolean srtState and a SubGroup held
 * as subGroupInfo. srtState reads false and subGroupInfo null until set, and each setter stores
 * its argument by reference. SubGroup is the same type that NetGetSubGroupDetailResult carries as
 * its data.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.SubGroup;
import com.talverex.mooc.business.ui.obj.TranslatorExtInfo;

import java.util.List;

public class NetGetTranslatorInfo {
    private NetResult result;
    private List<TranslatorExtInfo> data;

    private boolean srtState;
    private SubGroup subGroupInfo;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public List<TranslatorExtInfo> getData() {
        return data;
    }

    public void setData(List<TranslatorExtInfo> data) {
        this.data = data;
    }

    public boolean isSrtState() {
        return srtState;
    }

    public void setSrtState(boolean srtState) {
        this.srtState = srtState;
    }

    public SubGroup getSubGroupInfo() {
        return subGroupInfo;
    }

    public void setSubGroupInfo(SubGroup subGroupInfo) {
        this.subGroupInfo = subGroupInfo;
    }
}
