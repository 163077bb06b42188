/*
 * Handles an incoming link URI. It reads videoId and courseId from the query, shows a full-screen
 * loading view, fetches the video from VideoModule on a new thread and, back on the main thread,
 * opens SubtitleOverviewPlayerActivity for it. Both the success and failure paths finish this
 * activity, so it does not stay in the back stack; on failure it shows a short toast first.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.goyourfly.loading.LoadingView;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.util.IntentHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyIntentActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        // The intent must carry a data URI, because it is used here without a check.
        Logger.debug("UriData:"+uri.toString());

        //初始加载界面为白色
        LoadingView.with(this).loadingLayout(R.layout.layout_loading_realy_white)
                .errorLayout(R.layout.layout_loading_error).show();
        // getQueryParameter returns null for a missing parameter, and that null is passed on
        // unchanged.
        String videoId = uri.getQueryParameter("videoId");
        final String courseId = uri.getQueryParameter("courseId");

        // subscribeOn runs the fetch on a new thread, and observeOn delivers both callbacks on the
        // main thread, where starting activities and showing toasts is allowed.
        VideoModule.getInstance().getVideo(videoId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(
                new Action1(){

                    @Override
                    public void call(Object o) {
                        handleVideo((Video)o);
                    }
                    public void handleVideo(Video video){
                        // courseId is final so that this callback can capture it.
                        Intent intent = IntentHelper.createPlayerIntent(MyIntentActivity.this, SubtitleOverviewPlayerActivity.class, courseId, video);
                        startActivity(intent);

                        finish();
                    }
                },
                new Action1(){

                    @Override
                    public void call(Object o) {
                        handleError((Throwable)o);
                    }
                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(MyIntentActivity.this, "播放视频失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
