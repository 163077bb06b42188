package com.talverex.mooc.business.module;

import android.content.Context;

import com.goyourfly.log.Logger;
import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetUnreadCount;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.obj.RedPointUpdateEvent;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The account's state on the server: the number of the user's messages not yet read, kept in
 * the app's preferences for the red points.
 */
public class AccountModule {
    public static final AccountModule INSTANCE = new AccountModule();
    private static final String PREFS = "account_module";
    private static final String KEY_UNREAD_COUNT = "unread_count";

    /**
     * Reads the unread count again (GetUnreadCount) in the background, keeps it and posts a
     * RedPointUpdateEvent so the red points show it.
     */
    public void refresh() {
        Observable.defer(new Func0<Observable<NetGetUnreadCount>>() {
            @Override
            public Observable<NetGetUnreadCount> call() {
                Map<String, String> params = new HashMap<>();
                params.put("token", UserModule.getInstance().getTokenSync());
                return Api.observe("GetUnreadCount", params, NetGetUnreadCount.class);
            }
        }).map(new Func1<NetGetUnreadCount, Integer>() {
            @Override
            public Integer call(NetGetUnreadCount net) {
                Api.check(net.getResult());
                LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putInt(KEY_UNREAD_COUNT, net.getCount()).commit();
                return net.getCount();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                EventBus.getDefault().post(new RedPointUpdateEvent());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.error("AccountModule refresh failed", throwable);
            }
        });
    }
}
