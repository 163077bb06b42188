/*
 * Wraps a single List of NoCompleteVideoCategory, held and returned by reference, and is itself
 * the data carried by NetGetTaskColumnNoCompleteAddition.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.NoCompleteVideoCategory;

import java.util.List;

public class NetTaskColumnNoCompleteAddition {
    private List<NoCompleteVideoCategory> data;

    public List<NoCompleteVideoCategory> getData() {
        return data;
    }

    public void setData(List<NoCompleteVideoCategory> data) {
        this.data = data;
    }

}
