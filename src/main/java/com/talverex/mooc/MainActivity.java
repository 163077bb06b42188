/*
 * Routes traffic both ways between the native side and the Dart side of the app. Text from an
 * intent's "msg" extra goes through postMessageToFlutter to RetryingNotifier, which holds it until
 * a Dart "init" call sets engineReady. NotifyRunnable then sends it through
 * invokeFlutterMethodAndWait on a background thread. The static channel and engineReady are the
 * state shared with those helpers. For cast events, registerEventChannels keeps one sink per
 * stream, and castEventReceiver picks the sink by the broadcast's extra key.
 */
package com.talverex.mooc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import c.c.c.e_2;
import c.c.c.y.a_2;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import com.talverex.mooc.cast.CastController;
import com.talverex.mooc.push.PushBindings;

import g.a.d.a.j_2;

import io.flutter.embedding.android.d_2;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the Flutter engine, answers calls on "com.talverex.mooc.flutter.channel" and forwards cast
 * events from local broadcasts to four event channels.
 */
public class MainActivity extends d_2 implements AudioManager.OnAudioFocusChangeListener {

    static String LOG_TAG = "MainActivity";
    /**
     * Static so the static invoke helper can reach it; it stays null until b runs, and calls made
     * before then return null without sending anything.
     */
    static j_2 channel;
    static final Object LOCK = new Object();
    /**
     * Replies keyed by method name, read and written only while holding LOCK; a waiter removes its
     * key before sending so a stale reply can't satisfy it.
     */
    static Map<String, Object> pendingResults = new HashMap<>();
    /**
     * Set only by the Dart "init" call and reset whenever b configures an engine, so queued
     * messages wait for the Dart side to be listening.
     */
    static boolean engineReady = false;

    {
        new Handler();
    }

    /**
     * Each sink is stored by its channel's two-argument handler and cleared by the one-argument
     * one; castEventReceiver drops events while a sink is null.
     */
    g.a.d.a.c_2.b_2 castDevicesSink;
    g.a.d.a.c_2.b_2 castConnectedSink;
    g.a.d.a.c_2.b_2 castPlayStatusSink;
    g.a.d.a.c_2.b_2 castPlayProgressSink;

    // When wait is set, blocks up to 10 s for the Flutter side's answer
    synchronized static Object invokeFlutterMethodAndWait(Context context, final String method, final Map<String, Object> args, final boolean wait) {
        if (channel == null) return null;

        // The call is always posted to the main looper, so a caller that passes wait must run on
        // another thread; on the main thread the posted call could not run until the 10 s wait had
        // already expired.
        Handler handler = new Handler(context.getMainLooper());
        if (!wait) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    channel.a(method, args);
                }
            });
        } else {
            // A fresh flag per call lets a late reply to this call see that its waiter gave up, so
            // it is dropped instead of being stored for a later call of the same method.
            final boolean[] abandoned = {false};
            synchronized (LOCK) {
                // The static method is synchronized, so only one waiter exists at a time and
                // keying by method name cannot mix two live waits.
                pendingResults.remove(method);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The one-argument override stores the reply value, the three-argument one
                    // stores "_error" and the no-argument one stores "_notImplemented", so a
                    // waiter can tell these outcomes apart.
                    channel.a(method, args, new j_2.d_2() {
                        @Override
                        public void a(Object result) {
                            synchronized (LOCK) {
                                if (abandoned[0]) return;
                                pendingResults.put(method, result);
                                try {
                                    LOCK.notify();
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void a(String errorCode, String errorMessage, Object errorDetails) {
                            synchronized (LOCK) {
                                if (abandoned[0]) return;
                                pendingResults.put(method, "_error");
                                try {
                                    LOCK.notify();
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void a() {
                            synchronized (LOCK) {
                                if (abandoned[0]) return;
                                pendingResults.put(method, "_notImplemented");
                                try {
                                    LOCK.notify();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            });
            synchronized (LOCK) {
                // The reply may already be stored before this thread takes LOCK; checking first
                // avoids waiting the full 10 s for a notify that has already happened.
                if (pendingResults.get(method) == null) {
                    try {
                        LOCK.wait(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Object reply = pendingResults.get(method);
                // A null here means a timeout, or a reply that was itself null, since both look
                // the same; the flag makes any later callback for this call return early.
                if (reply == null) abandoned[0] = true;
                return reply;
            }
        }
        return null;
    }

    public static void postMessageToFlutter(Context context, String jsonMsg, boolean wait, boolean notify) {
        Type type = new a_2<Map<String, String>>() {
        }.b();
        Map<String, String> msg = new e_2().a(jsonMsg, type);
        // This Handler uses the calling thread's looper, so the caller must be on a looper thread,
        // which the main-thread callers here are.
        Handler handler = new Handler();
        // The first check runs after 100 ms, and then up to 20 more every 500 ms, so a message
        // waits at most about 100 + 20 × 500 = 10 100 ms for engineReady before it is sent anyway.
        handler.postDelayed(new RetryingNotifier(20, handler, notify, context, msg, wait), 100);
    }

    void handleIntentMessage(Intent intent) {
        String msg = intent.getStringExtra("msg");
        if (msg != null) {
            // With notify false, NotifyRunnable sends this as "clickMsg", and it waits for the
            // Dart reply.
            postMessageToFlutter(this, msg, true, false);
        }
    }

    @Override
    public void b(io.flutter.embedding.engine.a_2 flutterEngine) {
        // A new engine starts not ready, so messages from the launch intent below stay queued
        // until this engine's Dart side calls "init".
        engineReady = false;
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        channel = new j_2(flutterEngine.d().a(), "com.talverex.mooc.flutter.channel");
        channel.a((call, result) -> {
            Log.d(LOG_TAG, "flutter method: " + call.a + ":" + call.b);
            // Cases that break share the reply of true at the end; cases that return either reply
            // on their own first or return without replying.
            switch (call.a) {
                case "init":
                    engineReady = true;
                    break;
                case "launchWeb":
                    runOnUiThread(new WebLaunchTask(this, call));
                    break;
                case "bindTags":
                    String tags = call.a("tags");
                    PushBindings.helper.bindTags(this, tags);
                    break;
                case "bindAccount": {
                    // When no "userId" argument is present, bindAccount receives null.
                    if (call.b("userId")) {
                        String userId = call.a("userId");
                        PushBindings.helper.bindAccount(userId);
                    } else {
                        PushBindings.helper.bindAccount(null);
                    }
                    break;
                }
                case "getDeviceId": {
                    String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                    result.a(deviceId);
                    return;
                }
                case "getNativeLoginInfo":
                    SharedPreferences sp = getSharedPreferences("com.aigo.user_module", MODE_PRIVATE);
                    String username = sp.getString("USERNAME", null);
                    String password = sp.getString("PASSWORD", null);
                    Map<String, String> value = new HashMap<>();
                    // The map stays empty unless both values are stored, so the Dart side never
                    // gets a username without its password.
                    if (username != null && password != null) {
                        value.put("username", username);
                        value.put("password", password);
                    }
                    result.a(value);
                    return;
                case "clearNativeLoginInfo":
                    sp = getSharedPreferences("com.aigo.user_module", MODE_PRIVATE);
                    sp.edit().clear().commit();
                    break;
                case "requestAudioFocus":
                    AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                    // API 26 and later need an AudioFocusRequest; accepting delayed gain means
                    // focus may arrive later through onAudioFocusChange rather than at once.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        AudioFocusRequest focusRequest =
                                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                        .setAudioAttributes(new AudioAttributes.Builder()
                                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                                .build())
                                        .setAcceptsDelayedFocusGain(true)
                                        .setOnAudioFocusChangeListener(this)
                                        .build();
                        manager.requestAudioFocus(focusRequest);
                    } else {
                        manager.requestAudioFocus(this,
                                AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
                    }
                    return;
                case "releaseAudioFocus": {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.abandonAudioFocus(this);
                }
                return;
                case "castResume": {
                    CastController.getInstance().resume();
                    result.a(null);
                }
                return;
                case "castPause": {
                    CastController.getInstance().pause();
                    result.a(null);
                }
                return;
                case "castSearch": {
                    CastController.getInstance().startSearch();
                    result.a(null);
                }
                return;
                case "castStopSearch": {
                    CastController.getInstance().stopSearch();
                    result.a(null);
                }
                return;
                case "castConnect": {
                    String name = call.a("name");
                    boolean ret = CastController.getInstance().connect(name);
                    result.a(ret);
                }
                return;
                case "castDisconnect": {
                    CastController.getInstance().disconnect();
                    result.a(null);
                }
                return;
                case "castPlay": {
                    String url = call.a("url");
                    int offset = call.a("offset");
                    // Negative offsets are clamped, so -5 becomes 0 before it reaches
                    // CastController.
                    if (offset < 0) {
                        offset = 0;
                    }
                    boolean ret = CastController.getInstance().play(url, offset);
                    result.a(ret);
                }
                return;
                case "castStop": {
                    CastController.getInstance().stop();
                    result.a(null);
                }
                return;
                case "castSeek": {
                    int offset = call.a("offset");
                    if (offset < 0) {
                        offset = 0;
                    }
                    CastController.getInstance().seek(offset);
                    result.a(null);
                }
                return;
                default:
                    result.a();
                    return;
            }
            // Reached only by the cases that break: init, launchWeb, bindTags, bindAccount and
            // clearNativeLoginInfo.
            result.a(true);
        });
        // Run after the channel and its handler exist, so the queued message has a channel to go
        // out on; the event channels are registered last.
        handleIntentMessage(getIntent());
        // 启动服务
        startService(new Intent(this, CoreService.class));
        registerEventChannels(flutterEngine);
    }

    public void registerEventChannels(io.flutter.embedding.engine.a_2 flutterEngine) {
        g.a.d.a.c_2 castDevicesChannel = new g.a.d.a.c_2(flutterEngine.d().a(), "com.talverex.mooc.flutter.event.cast.devices");
        // The same store/clear pattern repeats for all four channels, each writing only its own
        // sink field.
        castDevicesChannel.a(new g.a.d.a.c_2.d_2() {
            @Override
            public void a(Object arguments) {
                castDevicesSink = null;
            }

            @Override
            public void a(Object arguments, g.a.d.a.c_2.b_2 events) {
                castDevicesSink = events;
            }
        });
        g.a.d.a.c_2 castConnectedChannel = new g.a.d.a.c_2(flutterEngine.d().a(), "com.talverex.mooc.flutter.event.cast.isconnected");
        castConnectedChannel.a(new g.a.d.a.c_2.d_2() {
            @Override
            public void a(Object arguments) {
                castConnectedSink = null;
            }

            @Override
            public void a(Object arguments, g.a.d.a.c_2.b_2 events) {
                castConnectedSink = events;
            }
        });
        g.a.d.a.c_2 castPlayStatusChannel = new g.a.d.a.c_2(flutterEngine.d().a(), "com.talverex.mooc.flutter.event.cast.playstatus");
        castPlayStatusChannel.a(new g.a.d.a.c_2.d_2() {
            @Override
            public void a(Object arguments) {
                castPlayStatusSink = null;
            }

            @Override
            public void a(Object arguments, g.a.d.a.c_2.b_2 events) {
                castPlayStatusSink = events;
            }
        });
        g.a.d.a.c_2 castPlayProgressChannel = new g.a.d.a.c_2(flutterEngine.d().a(), "com.talverex.mooc.flutter.event.cast.playprogress");
        castPlayProgressChannel.a(new g.a.d.a.c_2.d_2() {
            @Override
            public void a(Object arguments) {
                castPlayProgressSink = null;
            }

            @Override
            public void a(Object arguments, g.a.d.a.c_2.b_2 events) {
                castPlayProgressSink = events;
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("local.notification.cast");
        // Registered here and unregistered with the same receiver object in onDestroy.
        b.j.a.a_2.a(this).a(castEventReceiver, intentFilter);
    }

    BroadcastReceiver castEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Log.d(LOG_TAG, "cast notification: " + bundle);
            if (bundle == null) return;
            Object data = null;
            g.a.d.a.c_2.b_2 sink = null;
            // Keys are tested in this order and only the first match is forwarded, so a bundle
            // holding both "castDevs" and "castPlayStatus" reaches only the devices sink.
            if (bundle.containsKey("castDevs")) {
                sink = castDevicesSink;
                if (sink == null) return;
                // Only the first element of the parcelable list is sent, cast to a List, so the
                // device list travels as the list's first entry.
                data = (List) bundle.getParcelableArrayList("castDevs").get(0);
            } else if (bundle.containsKey("castIsConnected")) {
                sink = castConnectedSink;
                if (sink == null) return;
                data = bundle.getBoolean("castIsConnected");
            } else if (bundle.containsKey("castPlayStatus")) {
                sink = castPlayStatusSink;
                if (sink == null) return;
                data = bundle.getInt("castPlayStatus");
            } else if (bundle.containsKey("castPlayProgress")) {
                sink = castPlayProgressSink;
                if (sink == null) return;
                data = bundle.getLong("castPlayProgress");
            } else {
                return;
            }
            sink.a(data);
        }
    };

    @Override
    public void onAudioFocusChange(int i) {
        Map<String, Object> args = new HashMap<>();
        // Only a full gain maps to true; every loss or transient change maps to false.
        args.put("focus", i == AudioManager.AUDIOFOCUS_GAIN);
        invokeFlutterMethodAndWait(this, "notifyAudioFocusChanged", args, false);
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the controller is released, so no cast event is handled
        // during the release.
        b.j.a.a_2.a(this).a(castEventReceiver);
        CastController.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 收到消息，处理点击跳转事件
        handleIntentMessage(intent);
    }
}
