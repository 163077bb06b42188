/*
 * Starts four uploads of pending local data: play history, channels, collection videos and
 * articles. Each one is subscribed on a new thread, with its result and errors delivered to the
 * main thread and logged. onHandleIntent only sets up the subscriptions and returns without
 * waiting for them. A static flag skips a request that arrives while another is marked running.
 */
package com.talverex.mooc.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.goyourfly.log.Logger;
import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.module.CacheClearModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.module.PlayPositionModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SyncService extends IntentService {

    /**
     * Because the uploads run asynchronously, this flag is cleared as soon as the four
     * subscriptions are made, not when the uploads finish.
     */
    private static boolean syncing = false;

    public SyncService() {
        super("SyncService");
    }

    public static final void startSync(Context context) {
        Intent intent = new Intent(context, SyncService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (syncing) {
            return;
        }
        syncing = true;
        try {
            // subscribeOn moves the upload work to a new thread, and observeOn sends both result
            // and error callbacks to the main thread.
            PlayPositionModule.getInstance().uploadPlayHistory()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            logVideoHistoryUpload(result);
                        }

                        void logVideoHistoryUpload(Boolean value) {
                            Logger.info("SyncVideoPlayHistory:" + value);
                        }
                    }, new Action1<Throwable>() {
                        // This error action keeps a failed upload from surfacing as an unhandled
                        // Rx error; the failure is only printed.
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        void handleError(Throwable error) {
                            error.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing the chain reach this catch, not
            // errors raised later on the upload thread.
            e.printStackTrace();
        }
        try {
            // Starts right after the play-history subscription without waiting for it, so the
            // uploads may run at the same time.
            ChannelModule.getInstance().uploadPendingChannels()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            logChannelUpload(result);
                        }

                        void logChannelUpload(Boolean value) {
                            Logger.info("UploadChannel:" + value);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        void handleError(Throwable error) {
                            error.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The boolean result is only logged, and nothing here retries after false or after an
            // error.
            CacheClearModule.getInstance().uploadPendingCollectionVideos()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            logCollectionUpload(result);
                        }

                        void logCollectionUpload(Boolean value) {
                            Logger.info("UploadCollectionVideo:" + value);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        void handleError(Throwable error) {
                            error.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The last of the four uploads, subscribed the same way as the others.
            ArticleCollectionModule.getInstance().uploadPendingArticles()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            logArticleUpload(result);
                        }

                        void logArticleUpload(Boolean value) {
                            Logger.info("UploadArticle:" + value);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        void handleError(Throwable error) {
                            error.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached right after the last subscription, whatever state the uploads are in.
        syncing = false;
    }
}
