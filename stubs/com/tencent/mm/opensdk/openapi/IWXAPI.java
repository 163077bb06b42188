// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.IWXAPI (not served by any
// registry): the app's link to the WeChat client. Only the members that built classes call.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
