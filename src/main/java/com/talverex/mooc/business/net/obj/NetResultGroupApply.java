package com.talverex.mooc.business.net.obj;

import java.util.List;

public class NetResultGroupApply {
    private NetResult result;
    private List<NetGroupApply> list;
    /**
     * applyId is an int that defaults to 0, and list stays null until set. The two fields are set
     * independently.
     */
    private int applyId;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public List<NetGroupApply> getList() {
        return list;
    }

    public void setList(List<NetGroupApply> list) {
        this.list = list;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }
}
