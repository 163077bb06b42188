/*
 * Runs a subtitle sync on the service's worker thread. It blocks until the sync observable
 * finishes and logs the start and end times, and a static flag skips a request that arrives while
 * another sync is marked active.
 */
package com.talverex.mooc.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.goyourfly.log.Logger;
import com.talverex.mooc.business.module.SubtitleModule;

import rx.observables.BlockingObservable;

public class SubtitleService extends IntentService {

    private static boolean syncing = false;

    public static final void startSubtitleSync(Context context) {
        Intent intent = new Intent(context, SubtitleService.class);
        context.startService(intent);
    }

    public SubtitleService() {
        super("SubtitleService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (syncing) {
            return;
        }
        syncing = true;
        Logger.info("SubtitleService,SyncStart[" + Thread.currentThread().getName() + "]:" + System.currentTimeMillis());
        try {
            // last() waits for completion. An error, or an empty sequence, which last() reports as
            // an error, is caught, so the flag below is still reset.
            BlockingObservable.from(SubtitleModule.getInstance().syncSubtitles()).last();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info("SubtitleService,SyncEnd[" + Thread.currentThread().getName() + "]:" + System.currentTimeMillis());
        syncing = false;
    }

}
