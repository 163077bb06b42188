/*
 * Pairs a NetResult with a List of ShortVideoCategory; the list reference is stored and returned
 * as given, so changes made through getData alter this object's contents.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.ShortVideoCategory;

import java.util.List;

public class NetGetShortVideoCategory {
    private NetResult result;
    private List<ShortVideoCategory> data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public List<ShortVideoCategory> getData() {
        return data;
    }

    public void setData(List<ShortVideoCategory> data) {
        this.data = data;
    }
}
