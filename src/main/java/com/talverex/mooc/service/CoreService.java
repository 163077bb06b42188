/*
 * Runs in the background as the download manager's listener. Each task callback refreshes the
 * ongoing-downloads notification and republishes the change on the default EventBus as a
 * DownloadEvent. Creating the service registers the listener and resumes all downloads, unless
 * Wi-Fi-only downloading is on and the device is not on Wi-Fi. Destroying it releases the manager.
 * The nested receiver reacts to connectivity changes: it pauses downloads off Wi-Fi under the same
 * setting, and it starts the sync and subtitle services once a network is available.
 */
package com.talverex.mooc.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.DownloadActivity;
import com.talverex.mooc.business.download.DownloadListeners;
import com.talverex.mooc.business.network.NetworkUtils;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.obj.DownloadEvent;
import com.talverex.mooc.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

public class CoreService extends Service implements DownloadListeners.DownloadListener {
    /**
     * Static, so it can be instantiated without an enclosing CoreService; it acts only through the
     * shared DownloadManager singleton and the static service starters.
     */
    public static class ConnectStateChangeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("ConnectStateChanged");
            // The two checks run independently, so on mobile data with Wi-Fi-only set, downloads
            // pause while sync still starts if the network is up.
            if (!NetworkUtils.isWifi(context) && PreferenceUtil.isWifiOnlyDownload(context)) {
                DownloadManager.getInstance().pauseAll();
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                Logger.info("ConnectStateChanged:Connected");
                SyncService.startSync(context);
                SubtitleService.startSubtitleSync(context);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.getInstance().addListener(this);
        // Resumes unless Wi-Fi-only is set and the device is off Wi-Fi, which is the same
        // condition under which the receiver pauses.
        if (!PreferenceUtil.isWifiOnlyDownload(this) || NetworkUtils.isWifi(this)) {
            DownloadManager.getInstance().resumeAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().release();
    }

    @Override
    public void onTaskQueued(String id) {
        updateNotification(this);
        // The first DownloadEvent argument is the kind: 0 queued, 1 started, 2 progress, 3
        // paused, 5 cancelled or deleted, 6 completed, 7 error. Subscribers depend on these
        // values.
        EventBus.getDefault().post(new DownloadEvent(0, id));
    }

    @Override
    public void onTaskStarted(String id, long filesize, long downloaded) {
        updateNotification(this);
        EventBus.getDefault().post(new DownloadEvent(1, id, filesize));
    }

    @Override
    public void onTaskProgress(String id, long filesize, long downloaded) {
        // Progress is posted without rebuilding the notification, whose text depends only on the
        // downloading count.
        EventBus.getDefault().post(new DownloadEvent(2, id, filesize, downloaded));
    }

    @Override
    public void onTaskCompleted(String id) {
        updateNotification(this);
        EventBus.getDefault().post(new DownloadEvent(6, id));
    }

    @Override
    public void onTaskPaused(String id) {
        updateNotification(this);
        EventBus.getDefault().post(new DownloadEvent(3, id));
    }

    @Override
    public void onTaskCancelled(String id) {
        updateNotification(this);
        EventBus.getDefault().post(new DownloadEvent(5, id));
    }

    @Override
    public void onTaskDeleted(String id) {
        updateNotification(this);
        // Deletion reuses kind 5, so subscribers cannot tell it apart from cancellation.
        EventBus.getDefault().post(new DownloadEvent(5, id));
    }

    @Override
    public void onTaskError(String id, String description) {
        Logger.error("onError:" + description);
        updateNotification(this);
        EventBus.getDefault().post(new DownloadEvent(7, id, description));
    }

    /**
     * Static, so other code can refresh the notification without the service. With notifications
     * turned off in preferences it returns without touching any notification already shown.
     */
    public static void updateNotification(Context context) {
        if (!PreferenceUtil.isNotificationEnabled(context)) {
            Logger.info("CoreService:doNotification:switch = false");
            return;
        }
        int count = DownloadManager.getInstance().getDownloadingCount();
        NotificationManager managet = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (count == 0) {
            // Id 0 is used both here and in notify, so a new count replaces the same notification
            // and a count of zero removes it.
            managet.cancel(0);
        } else {
            // The second argument is the notification channel id; the text embeds the count, so 3
            // active tasks give a message containing 3.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                    "YXG1001")
                    .setSmallIcon(R.drawable.ic_status)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle("正在缓存视频")
                    .setContentText("正在缓存" + count + "个视频");
            Intent intent = new Intent(context, DownloadActivity.class);
            // setFlags replaces any earlier flags before NEW_TASK is added; CLEAR_TASK only has
            // effect together with NEW_TASK, so a tap opens the download screen in a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT reuses the pending intent for request code 0, and FLAG_IMMUTABLE
            // is required for pending intents on newer Android versions.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            managet.notify(0, builder.build());
        }
    }
}
