// Stand-in for Alibaba Cloud Push's PushServiceFactory (package noonesdk, as the code imports it;
// not served by any registry): hands out the one in-memory CloudPushService of this process.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
