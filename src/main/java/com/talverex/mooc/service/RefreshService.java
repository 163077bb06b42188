/*
 * Refreshes a logged-in user's data on the worker thread: user info, feedback, extended user info,
 * tasks and version data. Each step has its own try, so a failure is only printed. When at least
 * one of the last four blocking steps succeeds and the caller asked for notification, a refresh
 * broadcast is sent. A static flag turns away a request that arrives while a refresh is marked as
 * running.
 */
package com.talverex.mooc.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.business.module.AccountModule;
import com.talverex.mooc.business.module.TaskModule;
import com.talverex.mooc.business.module.UserExtInfoModule;
import com.talverex.mooc.business.ui.obj.Task;
import com.talverex.mooc.business.ui.obj.UserExtInfo;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.dao.User;

import java.util.List;

import kotlin.jvm.functions.Function2;

import rx.functions.Action1;
import rx.observables.BlockingObservable;

public class RefreshService extends IntentService {
    /**
     * Static, so every instance in the process shares it; it is set at the start of a refresh and
     * cleared when the method reaches its end.
     */
    private static boolean refreshing = false;


    public RefreshService() {
        super("RefreshService");
    }

    public static final void startRefresh(Context context, boolean nofity) {
        Intent intent = new Intent(context, RefreshService.class);
        // The extra key must match the one read in onHandleIntent, spelling included.
        intent.putExtra("noitfy", nofity);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Logged-out users get no refresh and no broadcast, and the flag is never set.
        if (!UserModule.getInstance().isLogin()) {
            // 未登录则取消刷新
            return;
        }
        if (refreshing) {
            return;
        }
        refreshing = true;
        boolean isSuccess = false;
        // A missing extra defaults to sending the broadcast.
        boolean notify = intent.getBooleanExtra("noitfy", true);
        try {
            // 更新用户信息
            UserModule.getInstance().getMineUserInfo(new UserModule.OnPostListener<User>() {
                @Override
                public void onFailure(String error) {
                }

                @Override
                public void onSuccess(User data) {
                    logUserInfo(data);
                }

                void logUserInfo(User user) {
                    Logger.info("GetMineUserInfo:" + new Gson().toJson(user));
                }
            });
        } catch (Exception error) {
            error.printStackTrace();
        }
        // 检查更新FeedBackManager
        try {
            FeedbackManager.getInstance().refresh();
        } catch (Exception error) {
            error.printStackTrace();
        }
        try {
            // forEach blocks until the observable completes, so success is recorded only if it
            // ends without an error.
            BlockingObservable.from(UserExtInfoModule.getInstance().getUserExtInfo()).forEach(new Action1() {
                @Override
                public void call(Object value) {
                    logUserExtInfo((UserExtInfo) value);
                }

                void logUserExtInfo(UserExtInfo userExtInfo) {
                    Logger.info("RefreshService>>userExtInfo:" + new Gson().toJson(userExtInfo));
                }
            });
            isSuccess = true;
        } catch (Exception error) {
            error.printStackTrace();
        }
        try {
            BlockingObservable.from(TaskModule.getInstance().getTasks())
                    .forEach(new Action1<Object>() {
                        @Override
                        public void call(Object value) {
                            logTasks((List<Task>) value);
                        }

                        void logTasks(List<Task> tasks) {
                            Logger.info("RefreshService>>tasks:" + new Gson().toJson(tasks));
                        }
                    });
            isSuccess = true;
        } catch (Exception error) {
            error.printStackTrace();
        }
        try {
            (AccountModule.versionInfo.fetchVersion((Function2) null)).get();
            isSuccess = true;
        } catch (Exception error) {
            error.printStackTrace();
        }

        try {
            (AccountModule.versionInfo.checkVersion(null)).get();
            isSuccess = true;
        } catch (Exception error) {
            error.printStackTrace();
        }
        // One successful step is enough: if the extended info fails but the tasks load, the
        // broadcast is still sent.
        if (isSuccess && notify) {
            Intent intentBroadcast = new Intent("com.talverex.mooc.refresh");
            sendBroadcast(intentBroadcast);
        }

        refreshing = false;
    }
}
