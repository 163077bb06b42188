// Stand-in for Alibaba Cloud Push's com.alibaba.sdk.android.push.CloudPushService (not served by
// any registry): there is no push server here, so the service keeps this device's registration,
// bound account and tags in memory and answers each call from them.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
    public static final int DEVICE_TARGET = 1;

    private String deviceId;
    private String account;
    private final Set<String> tags = new LinkedHashSet<>();

    public synchronized void register(Context context, CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceId);
    }

    public synchronized void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess(account);
    }

    public synchronized void unbindAccount(CommonCallback callback) {
        String old = account;
        account = null;
        callback.onSuccess(old);
    }

    /** Answers the bound tags joined by commas. */
    public synchronized void listTags(int target, CommonCallback callback) {
        StringBuilder joined = new StringBuilder();
        for (String tag : tags) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(tag);
        }
        callback.onSuccess(joined.toString());
    }

    public synchronized void bindTag(int target, String[] newTags, String alias, CommonCallback callback) {
        for (String tag : newTags) {
            tags.add(tag);
        }
        callback.onSuccess(null);
    }

    public synchronized void unbindTag(int target, String[] oldTags, String alias, CommonCallback callback) {
        for (String tag : oldTags) {
            tags.remove(tag);
        }
        callback.onSuccess(null);
    }
}
