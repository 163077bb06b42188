/*
 * Runs the data loading that follows a login, behind a blocking progress dialog. A background
 * thread starts eight loading steps on a fixed pool of eight threads and waits on a CountDownLatch
 * sized to match. Each LoginTask counts the latch down and advances the dialog's step counter on
 * the UI thread. If every step succeeds, the user's own profile is fetched; on success services
 * are started, a state-change broadcast is sent and the activity finishes. On any failure the
 * module state is cleared, the user is logged out and a toast asks them to log in again.
 */
package com.talverex.mooc.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.AccountModule;
import com.talverex.mooc.business.module.CacheClearModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.EntryModule;
import com.talverex.mooc.business.module.MessageModule;
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.module.ShareModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.service.RedPointService;
import com.talverex.mooc.service.RefreshService;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.dao.User;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.observables.BlockingObservable;

public class FirstLoginActivity extends AppCompatActivity {
    ProgressDialog progressDialog;

    /**
     * Steps finished so far. It is changed only on the UI thread and feeds buildProgressText.
     */
    int completedTaskCount = 0;
    /**
     * Written by a pool thread when a step fails and read by the loginTask thread after the latch
     * opens, hence volatile.
     */
    volatile boolean loginFailed = false;
    /**
     * Must equal the number of steps submitted in runLoginTasks, because the latch is sized from
     * it and await only returns once it reaches zero.
     */
    int taskCount = 8;
    /**
     * One thread per step, so all eight steps block on their observables at the same time instead
     * of queuing.
     */
    ExecutorService executor = Executors.newFixedThreadPool(taskCount);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login);

        // The initial message shows step 1 of 8, since completedTaskCount is still 0.
        progressDialog = ProgressDialog.show(this, null,
                "正在获取配置文件" + buildProgressText(), true);
        // runLoginTasks blocks on the latch, so it runs on its own thread to keep the UI thread
        // free for progress updates.
        final Thread loginTask = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runLoginTasks();
                    // The failing LoginTask has already opened the latch and scheduled
                    // onLoginInitFailed on the UI thread, so this thread only stops the pool.
                    if (loginFailed) {
                        executor.shutdown();
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The profile fetch is the last gate. Only its success leads to
                            // onLoginSucceeded.
                            UserModule.getInstance().getMineUserInfo(new UserModule.OnPostListener<User>() {
                                @Override
                                public void onSuccess(User user) {
                                    progressDialog.dismiss();
                                    onLoginSucceeded();
                                }

                                @Override
                                public void onFailure(String error) {
                                    progressDialog.dismiss();
                                    Logger.error("获取我的用户信息异常：" + error);
                                    onLoginInitFailed();
                                }
                            });
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    e.printStackTrace();
                    executor.shutdownNow();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoginInitFailed();
                            ShareModule.INSTANCE.handleException(e);
                        }
                    });
                }
            }
        });
        loginTask.start();
    }

    /**
     * Shows the step in progress as one past the completed count, capped at the total. With 0
     * completed it gives (1/8), with 7 it gives (8/8), and with 8 it gives 9, which is capped to
     * (8/8).
     */
    private String buildProgressText() {
        return "(" + (completedTaskCount + 1 > taskCount ? taskCount : completedTaskCount + 1) + "/" + taskCount + ")";
    }

    /**
     * The observables are built here on the calling thread, and each is only waited on inside its
     * LoginTask on a pool thread.
     */
    public void runLoginTasks() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(taskCount);
        executor.execute(new LoginTask(this, latch, ConfigManager.loadConfig(this), "获取配置信息"));
        executor.execute(new LoginTask(this, latch, AccountManager.getInstance().loadUserInfo(), "加载用户信息"));
        executor.execute(new LoginTask(this, latch, VideoModule.getInstance().fetchJoinedCourses(), "获取已加入课程"));
        executor.execute(new LoginTask(this, latch, VideoModule.getInstance().fetchLearningHistory(), "获取我的学习历程"));
        executor.execute(new LoginTask(this, latch, PlayPositionModule.getInstance().fetchPlayHistory(), "获取播放历史"));
        executor.execute(new LoginTask(this, latch, EntryModule.getInstance().fetchWords(), "获取我的词汇"));
        executor.execute(new LoginTask(this, latch, ChannelModule.getInstance().fetchSubscribedChannels(), "获取我关注的频道"));
        executor.execute(new LoginTask(this, latch, CacheClearModule.getInstance().fetchFavorites(), "获取我的收藏"));
        latch.await();
    }

    /**
     * Clears each module that the steps may have partly filled and logs out, so a failed start
     * leaves no half-loaded session behind.
     */
    public void onLoginInitFailed() {


        VideoModule.getInstance().clear();
        UserModule.getInstance().logout();
        DownloadManager.getInstance().clear();
        FeedbackManager.getInstance().clear();
        MessageModule.getInstance().clear();
        AccountManager.getInstance().clear();
        PlayPositionModule.getInstance().clear();

        finish();
        Toast.makeText(this, "初始化异常，请重新登录", Toast.LENGTH_LONG).show();

    }

    public void onLoginSucceeded() {
        // Subscribers are told that subscriptions may have changed, because the subscribed
        // channels were just reloaded.
        EventBus.getDefault().post(new SubscribeChangedEvent());
        AccountModule.INSTANCE.refresh();
        startService(new Intent(this, RedPointService.class));
        Intent intent1 = new Intent(FirstLoginActivity.this, RefreshService.class);
        // The extra key is used exactly as spelled here, so RefreshService must read the same
        // string.
        intent1.putExtra("noitfy", true);
        startService(intent1);
        sendBroadcast(new Intent("com.talverex.mooc.BROADCAST_STATE_CHANGED"));
        finish();
        try {
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one initialization step, blocking until its observable completes,
     * then counts down the latch and updates the progress message.
     */
    private static class LoginTask implements Runnable {
        private Observable task;
        private FirstLoginActivity activity;
        private String taskName;
        private CountDownLatch latch;

        LoginTask(FirstLoginActivity activity, CountDownLatch latch, Observable task, String taskName) {
            this.activity = activity;
            this.latch = latch;
            this.task = task;
            this.taskName = taskName;
        }

        @Override
        public void run() {
            try {
                long curTime = System.currentTimeMillis();
                // Waits until the observable completes and discards any emitted values. An error
                // from the observable surfaces here as an exception and lands in the catch below.
                BlockingObservable.from(task).lastOrDefault(null);
                // Counting down before the UI update lets the waiting thread proceed without
                // depending on the UI thread.
                latch.countDown();
                Logger.debug("LoginTask[" + taskName + "] cost time:" +
                        +(System.currentTimeMillis() - curTime));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the counter and the dialog are touched only on the UI thread, so
                        // the counter needs no lock.
                        activity.completedTaskCount++;
                        activity.progressDialog.setMessage(taskName + activity.buildProgressText());
                        activity = null;

                    }
                });
            } catch (final Exception e) {
                e.printStackTrace();
                // loginFailed is set before the latch is drained, so the loginTask thread sees the
                // failure as soon as await returns.
                activity.loginFailed = true;
                // Drains the whole latch so runLoginTasks returns at once instead of waiting for
                // the remaining steps.
                while (latch.getCount() > 0) {
                    latch.countDown();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.progressDialog.dismiss();
                        activity.onLoginInitFailed();
                        ShareModule.INSTANCE.handleException(e);
                    }
                });
            }
        }
    }

}
