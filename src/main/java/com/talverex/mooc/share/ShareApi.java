package com.talverex.mooc.share;

import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.obj.ShareInfo;
import com.talverex.mooc.obj.ShareObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/** What sharing a thing shows (its title, summary, image and page), from the server. */
public class ShareApi {

    /** The share of the thing of that id and type, e.g. "ShareVideo" (GetShareInfo). */
    public static Observable<ShareInfo> getShareInfo(String id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        return Api.observe("GetShareInfo", params, ShareObject.class)
                .map(new Func1<ShareObject, ShareInfo>() {
                    @Override
                    public ShareInfo call(ShareObject net) {
                        Api.check(net.getResult());
                        return net.getData();
                    }
                });
    }
}
