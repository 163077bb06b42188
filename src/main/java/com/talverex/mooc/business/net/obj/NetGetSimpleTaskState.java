/*
 * Pairs a NetResult with one SimpleTaskState. Neither field can be set except by reflection.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.SimpleTaskState;

public class NetGetSimpleTaskState {
    private NetResult result;
    private SimpleTaskState data;

    public NetResult getResult() {
        return result;
    }

    public SimpleTaskState getData() {
        return data;
    }
}
