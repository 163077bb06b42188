/*
 * Exposes the activity state as an Observable: a lazily created single instance calls
 * GetNewestPublishData and maps its response into a new ActivityState.
 */
package com.talverex.mooc.business.module;

import com.talverex.mooc.business.net.obj.NetGetNewestPublishData;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.ActivityState;

import rx.Observable;
import rx.functions.Func1;

/**
 * The translators' activities and practice camps on the server.
 */
public class ActivityModule {
    private static ActivityModule instance;

    /**
     * synchronized keeps two first calls on different threads from each creating an instance.
     */
    public static synchronized ActivityModule getInstance() {
        if (instance == null) {
            instance = new ActivityModule();
        }
        return instance;
    }

    /**
     * The publish dates of the newest activity and practice camp, and whether an activity is
     * running now (GetNewestPublishData).
     */
    public Observable<ActivityState> getActivityState() {
        return Api.observe("GetNewestPublishData", null, NetGetNewestPublishData.class)
                .map(new Func1<NetGetNewestPublishData, ActivityState>() {
                    @Override
                    public ActivityState call(NetGetNewestPublishData net) {
                        // The result is checked before anything is copied, so fields are read only
                        // from a response that passed the check.
                        Api.check(net.getResult());
                        // A fresh state is built for every response, so callers never share one
                        // object.
                        ActivityState state = new ActivityState();
                        state.setNewestPublishDate(net.getNewestPublishDate());
                        state.setPracticeCampDate(net.getPracticeCampDate());
                        state.setActivityState(net.isActivityState());
                        return state;
                    }
                });
    }
}
