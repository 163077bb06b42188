/*
 * Handles messages from the push SDK and turns them into data syncs, event-bus updates and system
 * notifications. onNotification only logs the extra parameters. onMessage picks a branch by
 * searching the raw payload text for a command word, parses the JSON with Gson into a wrapper that
 * holds cmd and content, and then starts RxJava work. That work runs on a new thread and reports
 * back on the main thread. Title and body come from splitting the content text on line breaks, and
 * createNotification posts each one under a random id with a random pending-intent request code.
 */
package com.talverex.mooc.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.NotificationCenterActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.manager.ChannelRedPointManager;
import com.talverex.mooc.business.manager.PushUpdateManager;
import com.talverex.mooc.business.manager.TaskManager;
import com.talverex.mooc.business.manager.VideoManager;
import com.talverex.mooc.business.ui.obj.Task;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.ChannelRedPointUnreadEvent;
import com.talverex.mooc.obj.PushUpdateEvent;
import com.talverex.mooc.obj.ReceiveMarkObject;
import com.talverex.mooc.obj.ReceiveMessageObject;
import com.talverex.mooc.obj.ReceivePasterObject;
import com.talverex.mooc.obj.ReceiveSubscribeObject;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.util.IntentUtils;
import com.talverex.mooc.util.PushSwitchUtils;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyPushBroadcastReceiver extends MessageReceiver {

    /**
     * These are matched as substrings anywhere in the raw payload, not against the parsed cmd
     * field, and in this order, so the first command word found picks the branch.
     */
    private static final String CMD_NEW_MESSAGE = "NEW_MESSAGE";
    private static final String CMD_NEW_SUBSCRIBE = "NEW_SUBSCRIBE";
    private static final String CMD_NEW_PASTER = "NEW_PASTER";
    private static final String CMD_NEW_MARK = "NEW_MARK";

    @Override
    protected void onNotification(final Context context, String s, String s2, Map<String, String> map) {
        // Only logs; a null map produces a single line instead of one line per key.
        if (map != null) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                Logger.log("@Get diy param : Key=" + key + " , Value=" + val);
            }
        } else {
            Logger.log("@收到通知 && 自定义消息为空");
        }
        Logger.log("收到一条推送通知 ： " + s);
    }


    @Override
    protected void onMessage(final Context context,final CPushMessage cPushMessage) {
        Logger.log("收到一条推送消息 ： " + cPushMessage.getContent());
        if (cPushMessage.getContent().contains(CMD_NEW_MESSAGE)) {
            // Parsed once up front and kept final so the completion callback of the message sync
            // below can build its notification from it.
            final ReceiveMessageBaseObject obj = new Gson().fromJson(cPushMessage.getContent(), ReceiveMessageBaseObject.class);

            // 反馈部分
            com.midero.library.feedback_module.FeedbackManager.getInstance().refresh();

            // The task sync runs only for its side effects: the emitted list is ignored and errors
            // are just printed.
            TaskManager.getInstance().syncTasks().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<Task>>() {
                @Override
                public void call(List<Task> taskList) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });


            PushUpdateManager.getInstance().syncMessages().subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // True means new messages were stored, so listeners get both the update event
                    // and the red-point event.
                    if (aBoolean) {
                        Logger.log("Receive Message PushUpdate");
                        EventBus.getDefault().post(new PushUpdateEvent());
                        EventBus.getDefault().post(new    RedPointUpdateEvent());
                    } else {
                        Logger.log("Receive Message ,Don't push updateByID ,because message is empty");
                    }
                }
            }, new Action1<Throwable>() {

                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }, new Action0() {
                // This completion callback posts the notification only after the sync finishes; if
                // the sync errors, completion never fires and no notification appears.
                @Override
                public void call() {
                    if (PushSwitchUtils.isNotificationEnabled(context)) {
                        // A payload of "Title\nBody" gives title "Title" and body "Body"; with one
                        // line the fixed app-name title is used and the whole text becomes the
                        // body. A third line or more is dropped.
                        String[] notifys = obj.content.getContent().split("\\r?\\n");
                        if (notifys.length <= 1)
                            notifys = new String[]{"译学馆", obj.content.getContent()};
                        // 创建Notification
                        createNotification(context,
                                notifys[0],
                                notifys[1],
                                new Intent(context, NotificationCenterActivity.class),
                                obj.content.isNoDisturbResult());
                    } else {
                        Logger.log("IPushBroadcastReceiver:notification_switch = false");
                    }
                }
            });


        } else if (cPushMessage.getContent().contains(CMD_NEW_SUBSCRIBE)) {
            final ReceiveSubscribeBaseObject obj = new Gson().fromJson(cPushMessage.getContent(), ReceiveSubscribeBaseObject.class);
            if (PushSwitchUtils.isNotificationEnabled(context)) {
                String[] notifys = obj.content.getContent().split("\\r?\\n");
                if (notifys.length <= 1)
                    notifys = new String[]{"译学馆", obj.content.getContent()};

                // Copied into a final local so the anonymous callback can capture it.
                final String[] finalNotifys = notifys;

                // The notification waits for the video lookup because the tap intent needs the
                // Video object; a failed lookup posts no notification.
                VideoManager.getInstance().getVideo(obj.content.getVideoId()).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Video>() {

                    @Override
                    public void call(Video video) {
                        // 创建Notification
                        final Intent triggeredIntent = IntentUtils.buildVideoIntent(context, SubtitleOverviewPlayerActivity.class, obj.content.getCourseId(), video);
                        // Marks the player launch as coming from a notification.
                        triggeredIntent.putExtra("INTENT_START_FROM_NOTIFICATION", true);

                        createNotification(context,
                                finalNotifys[0],
                                finalNotifys[1],
                                triggeredIntent, obj.content.isNoDisturbResult());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

                // The unread check also runs only while notifications are enabled and in parallel
                // with the video lookup; an unread result posts the channel red-point event.
                ChannelRedPointManager.getInstance().checkUnread().subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            EventBus.getDefault().post(new ChannelRedPointUnreadEvent());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        } else if (cPushMessage.getContent().contains(CMD_NEW_PASTER)) {
            final ReceivePasterBaseObject obj = new Gson().fromJson(cPushMessage.getContent(), ReceivePasterBaseObject.class);
            if (PushSwitchUtils.isNotificationEnabled(context)) {
                String[] notifys = obj.content.getContent().split("\\r?\\n");
                if (notifys.length <= 1)
                    notifys = new String[]{"译学馆", obj.content.getContent()};
                // 创建Notification
                Intent intent = new Intent(context, NewWebActivity.class);
                // The tapped notification opens the web screen at the link carried in the payload.
                intent.putExtra("web_url", obj.content.getLinkUrl());

                createNotification(context,
                        notifys[0],
                        notifys[1],
                        intent, obj.content.isNoDisturbResult());
            }
            // Unlike the subscribe branch, this sync runs even when notifications are switched
            // off.
            PushUpdateManager.getInstance().syncMessages().subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        Logger.log("Receive Message PushUpdate");
                        EventBus.getDefault().post(new PushUpdateEvent());
                        EventBus.getDefault().post(new    RedPointUpdateEvent());
                    } else {
                        Logger.log("Receive Message ,Don't push updateByID ,because message is empty");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else if (cPushMessage.getContent().contains(CMD_NEW_MARK)) {
            // Mark messages only show a short toast, with no notification or sync, and a payload
            // without content is ignored.
            final ReceiveMarkBaseObject obj = new Gson().fromJson(cPushMessage.getContent(), ReceiveMarkBaseObject.class);

            if (obj.content != null)
                Toast.makeText(context, obj.content.getContent(), Toast.LENGTH_SHORT).show();
        }
    }

    // 具体创建Notification的地方
    public static void createNotification(Context context, String title, String content, Intent triggeredIntent, boolean isNoDisturbResult) {
        // Builds one auto-cancelling notification whose small icon is required, and uses the
        // launcher icon as the large image.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                // 设置小图标，必须设置
                .setSmallIcon(R.drawable.ic_status)
                // 设置大图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                // 标题
                .setContentTitle(title)
                // 内容
                .setContentText(content)
                .setAutoCancel(true);

        // Text longer than 17 characters gets an expandable big-text layout: a 20-character body
        // can expand, while a 17-character body stays single-line.
        if (content.length() > 17) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(content);
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.setSummaryText("By:" + "译学馆");
            builder.setStyle(bigTextStyle);
        }

        // 设置点击通知栏后触发的Intent
        triggeredIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setFlags above replaces whatever flags the intent had, and CLEAR_TASK only takes effect
        // together with NEW_TASK. NEW_TASK is also needed to start an activity from a non-activity
        // context.
        triggeredIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), triggeredIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Sound is added only when the payload does not ask for no-disturb.
        if (isNoDisturbResult == false) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        builder.setContentIntent(pendingIntent);
        // A fresh random id per call makes each push a separate notification instead of replacing
        // the last one.
        manager.notify(UUID.randomUUID().hashCode(), builder.build());
    }

    /**
     * Gson fills these wrappers from the payload's top-level "cmd" and "content" keys; each branch
     * reads only content.
     */
    class ReceiveMessageBaseObject {
        public String cmd;
        public ReceiveMessageObject content;
    }

    class ReceiveMarkBaseObject {
        public String cmd;
        public ReceiveMarkObject content;
    }

    class ReceiveSubscribeBaseObject {
        public String cmd;
        public ReceiveSubscribeObject content;
    }

    class ReceivePasterBaseObject {
        public String cmd;
        public ReceivePasterObject content;
    }
}
