/*
 * Shows the splash layout and starts loading the app config and the short video categories in the
 * background. After a delay it moves on to either the main screen or the first-run guide, and
 * PreferenceUtil.isGuideShown decides which. The delay comes from the "time" intent extra, 2000 ms
 * if absent. It is scheduled in every onResume and cancelled in onPause, so the jump happens only
 * while the screen stays visible. Analytics page tracking and the feedback manager's current page
 * are updated in the same resume and pause callbacks.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.talverex.mooc.R;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.ShortVideoCategory;
import com.talverex.mooc.util.PreferenceUtil;
import com.midero.library.feedback_module.FeedbackManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends AppCompatActivity {


    /**
     * Handler used only to schedule and cancel launchRunnable.
     */
    private Handler handler = new Handler();
    private Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            // When the guide has already been seen, MainActivity opens and this screen finishes
            // normally.
            if (PreferenceUtil.isGuideShown(WelcomeActivity.this)) {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }else{
                // On a first run, NEW_TASK plus CLEAR_TASK wipes the current task, this screen
                // included, so no finish call is made here.
                Intent intent = new Intent(WelcomeActivity.this, FirstGuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            disableTransition();
        }
    };


    /**
     * Zero enter and exit animations make the switch to the next screen instant. It must be called
     * right after startActivity to apply to that transition.
     */
    void disableTransition(){
        overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The config is loaded on a new thread and its result is delivered on the main thread;
        // errors are only printed.
        ConfigManager
                .loadConfig(getApplicationContext())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleConfig((Config) o);
                    }

                    public void handleConfig(Config config) {

                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onConfigError((Throwable) o);
                    }

                    public void onConfigError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        //获取短视频分类
        VideoModule
                .getInstance()
                .getShortVideoCategories()
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<List<ShortVideoCategory>>() {
                    @Override
                    public void call(List<ShortVideoCategory> categories) {
                        // This chain has no observeOn, so this callback runs on the background
                        // thread. Any UI work added here must switch to the main thread first.
                        onCategoriesLoaded(categories);
                    }

                    public void onCategoriesLoaded(List<ShortVideoCategory> categories) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedbackManager.getInstance().setCurrentPage("欢迎页");
        //友盟统计
        MobclickAgent.onPageStart("欢迎页");
        MobclickAgent.onResume(this);

        // Launched with time=500, the next screen opens after half a second. Without the extra it
        // waits 2000 ms. A pause at 1500 ms cancels the wait, and the next resume waits the full
        // delay again.
        int delay=getIntent().getIntExtra("time",2000);
        handler.postDelayed(launchRunnable,delay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("欢迎页");
        MobclickAgent.onPause(this);
        // Removing the callback stops a backgrounded splash from opening the next screen.
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a result from any returning activity is handled
        // here. Cancelled backs out of this screen, and OK opens the guide in a fresh task.
        if (RESULT_CANCELED==resultCode){
            this.onBackPressed();
        }else if(RESULT_OK==resultCode){
            Intent intent = new Intent(this, FirstGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            disableTransition();
        }
    }


}
