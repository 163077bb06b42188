package com.talverex.mooc.business.module;

import com.talverex.mooc.business.net.obj.NetGetSubGroupListResult;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.SubGroup;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Subtitles and the subtitle groups that translate them.
 */
public class SubtitleModule {
    private static SubtitleModule instance;

    public static synchronized SubtitleModule getInstance() {
        if (instance == null) {
            instance = new SubtitleModule();
        }
        return instance;
    }

    /** Every subtitle group with its members (GetSubGroupList). */
    public Observable<List<SubGroup>> getSubGroups() {
        return Api.observe("GetSubGroupList", null, NetGetSubGroupListResult.class)
                .map(new Func1<NetGetSubGroupListResult, List<SubGroup>>() {
                    @Override
                    public List<SubGroup> call(NetGetSubGroupListResult net) {
                        Api.check(net.getResult());
                        return net.getData() == null ? new ArrayList<SubGroup>() : net.getData();
                    }
                });
    }
}
