package com.talverex.mooc.business.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetAppVersion;
import com.talverex.mooc.business.net.obj.NetGetAppVersion;
import com.talverex.mooc.business.net.obj.NetGetUnreadCount;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.obj.RedPointUpdateEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The account's state on the server: the number of the user's messages not yet read, kept in
 * the app's preferences for the red points.
 */
public class AccountModule {
    public static final AccountModule INSTANCE = new AccountModule();
    public static final VersionInfo versionInfo = new VersionInfo();
    private static final String PREFS = "account_module";
    private static final String KEY_UNREAD_COUNT = "unread_count";

    /**
     * Reads the unread count again (GetUnreadCount) and the user's messages (into MessageModule's
     * store) in the background, keeps the count and posts a RedPointUpdateEvent so the red points
     * show it.
     */
    public void refresh() {
        Api.observeAsUser("GetUnreadCount", null, NetGetUnreadCount.class).map(new Func1<NetGetUnreadCount, Integer>() {
            @Override
            public Integer call(NetGetUnreadCount net) {
                Api.check(net.getResult());
                LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putInt(KEY_UNREAD_COUNT, net.getCount()).commit();
                MessageModule.getInstance().load();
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

    /** The number of the user's messages not yet read, as last kept. */
    public int getUnreadCount() {
        return LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_UNREAD_COUNT, 0);
    }

    /**
     * A pushed message was opened: marks it read on the server (ReadMessage) in the background,
     * then reads the account's state again.
     */
    public static void onMessageOpened(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        Api.observeAsUser("ReadMessage", params, NetGetUnreadCount.class).subscribeOn(Schedulers.io())
                .subscribe(new Action1<NetGetUnreadCount>() {
                    @Override
                    public void call(NetGetUnreadCount net) {
                        Api.check(net.getResult());
                        INSTANCE.refresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error("AccountModule onMessageOpened failed", throwable);
                    }
                });
    }

    /**
     * The newest version of the app on the server, kept in the app's preferences, and the
     * installed one.
     */
    public static class VersionInfo {
        private static final String PREFS = "version_info";
        private static final String KEY_NEWEST_VERSION = "newest_version";

        private static SharedPreferences preferences() {
            return LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        /**
         * Fetches the newest version of this app (GetAppVersion) in the background and keeps it.
         * The callback, when given, gets the version or the error.
         */
        public Future<NetAppVersion> fetchVersion(final Function2<? super NetAppVersion, ? super Throwable, Unit> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("packageName", LocalStore.getContext().getPackageName());
            return Api.observe("GetAppVersion", params, NetGetAppVersion.class).map(new Func1<NetGetAppVersion, NetAppVersion>() {
                @Override
                public NetAppVersion call(NetGetAppVersion net) {
                    Api.check(net.getResult());
                    preferences().edit().putString(KEY_NEWEST_VERSION, new Gson().toJson(net.getData())).commit();
                    return net.getData();
                }
            }).doOnNext(new Action1<NetAppVersion>() {
                @Override
                public void call(NetAppVersion version) {
                    if (callback != null) callback.invoke(version, null);
                }
            }).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (callback != null) callback.invoke(null, throwable);
                }
            }).subscribeOn(Schedulers.io()).toBlocking().toFuture();
        }

        /**
         * Whether the kept newest version is newer than the installed one (false while none is
         * kept). The callback, when given, gets the answer.
         */
        public Future<Boolean> checkVersion(final Function1<? super Boolean, Unit> callback) {
            return Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    Context context = LocalStore.getContext();
                    NetAppVersion newest = new Gson().fromJson(
                            preferences().getString(KEY_NEWEST_VERSION, null), NetAppVersion.class);
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    boolean newer = newest != null && newest.getVersionCode() > installed;
                    if (callback != null) callback.invoke(newer);
                    return newer;
                }
            }).toBlocking().toFuture();
        }

        /** Forgets the kept newest version. */
        public static void clear() {
            preferences().edit().clear().commit();
        }

        /** The installed version's name, or "" when it can't be read. */
        public static String getVersion(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
