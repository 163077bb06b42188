package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.HashMapList;

/**
 * The server's answer to a recommended section's refresh address: the next batch of entries.
 */
public class NetGetRefreshCategory {
    private NetResult result;
    private HashMapList data;

    public NetResult getResult() {
        return result;
    }

    public HashMapList getData() {
        return data;
    }
}
