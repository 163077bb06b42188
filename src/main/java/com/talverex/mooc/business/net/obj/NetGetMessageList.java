package com.talverex.mooc.business.net.obj;

import com.google.gson.JsonArray;

/**
 * The user's messages, each with its id, type, happenTime, read mark and the fields of its
 * type's payload.
 */
public class NetGetMessageList {
    private NetResult result;
    private JsonArray data;

    public NetResult getResult() {
        return result;
    }

    public JsonArray getData() {
        return data;
    }
}
