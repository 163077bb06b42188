/*
 * Tests drive the push client library under Robolectric against a local PushServer, whose address
 * reaches the library through the system property named by PushService.SERVER_SETTING. Each test
 * calls Ipush.init, then runStartedService builds the PushService from the Intent the library
 * started, reports it as running and routes bindings to its binder. Each test then polls, through
 * Screens.waitFor, until the server has recorded the expected registrations, heartbeats or acks.
 * Setup makes a new server and a receiver that fills the shared broadcasts list, and teardown
 * stops the server and clears the property.
 */
package com.talverex.mooc;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.me.ipush.client.Ipush;
import com.me.ipush.client.receiver.PushReceiver;
import com.me.ipush.client.service.EventService;
import com.me.ipush.client.service.PushService;
import com.me.ipush.protocol.codec.PacketCodec;
import com.me.ipush.protocol.packet.PushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pushserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push client library against the push server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushLibraryTest {
    /**
     * Serves as the app id the registration must list, the target of pushed messages, and the
     * category added to the broadcast filter.
     */
    private static final String APP = "com.talverex.mooc";
    private PushServer server;
    private Application app;
    /**
     * The receiver adds Intents from broadcast delivery while a test scans the list, and that scan
     * locks the list, as a synchronized list requires for iteration.
     */
    private final List<Intent> broadcasts = Collections.synchronizedList(new ArrayList<Intent>());

    @Before
    public void startServer() throws Exception {
        server = new PushServer();
        // Set before any test calls Ipush.init, so the service the library starts sees this
        // server's address.
        System.setProperty(PushService.SERVER_SETTING, server.getAddress());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Without clearing, getNextStartedService in runStartedService would hand back that
        // earlier Intent instead of the push service's.
        shadowOf(app).clearStartedServices(); // the app's own start started SensorService
        IntentFilter filter = new IntentFilter();
        filter.addAction(Ipush.ACTION_MESSAGE_RECEIVED);
        filter.addAction(Ipush.ACTION_NOTIFICATION_RECEIVED);
        filter.addCategory(APP);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Cleared so a later test class does not pick up a dead server's address.
        System.clearProperty(PushService.SERVER_SETTING);
    }

    /** Starts the push service from the Intent the library sent, as the system would. */
    private PushService runStartedService() throws Exception {
        // Takes and removes the Intent, so each call consumes exactly one start; a null here means
        // the library started nothing.
        Intent started = shadowOf(app).getNextStartedService();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as a system start
        // would.
        PushService service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1).get();
        // the service counts as running, and binding to it reaches its binder
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, PushService.class);
        // Replaces the shadow's list, so the push service is the only running service reported.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(info));
        shadowOf(app).setComponentNameAndServiceForBindService(info.service, service.onBind(started));
        return service;
    }

    private void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        Screens.waitFor(what, condition);
    }

    @Test
    public void theReadmeExampleConnectsRegistersAndSetsTags() throws Exception {
        // Init alone only queues the start; no connection exists until runStartedService builds
        // the service.
        Ipush.init(app);
        runStartedService();
        waitFor("registration", () -> server.registrations.size() == 1);
        assertTrue(server.registrations.get(0).deviceId.startsWith("IP-"));
        assertEquals(Arrays.asList(APP), server.registrations.get(0).appIds);
        assertTrue(server.registrations.get(0).customJson.contains("\"FirstRun\":\"1\""));

        Ipush.addTags(app, "news", "sports");
        // Adding tags makes the client register again, so the server sees a second registration
        // rather than a separate tag packet.
        waitFor("registration with the tags", () -> server.registrations.size() == 2);
        // Tags are wrapped in commas, so checking ",news," matches the whole tag and not a longer
        // one such as "newsroom".
        assertTrue(server.registrations.get(1).tags.contains(",news,"));
        assertTrue(server.registrations.get(1).tags.contains(",sports,"));
        Ipush.removeTags(app, "news");
        // No wait follows removeTags: the tag list is read back locally, right after the call
        // returns.
        assertEquals(Arrays.asList("sports"), Arrays.asList(Ipush.getTags(app)));
        assertEquals(Ipush.PUSHSERVICE_STATE_RUNNING, Ipush.getState(app));
    }

    @Test
    public void aHeartbeatIsAnsweredAndAnUnansweredOneReconnects() throws Exception {
        Ipush.init(app);
        PushService service = runStartedService();
        waitFor("registration", () -> server.registrations.size() == 1);
        PushService.PushBinder binder = (PushService.PushBinder) service.onBind(null);
        binder.sendHeartBeat();
        // Answered means the server counted one heartbeat and the int the library keeps under
        // HeartBeatFlag2 in the com.me.ipush preferences reads 0, where -1 would mean it is unset.
        waitFor("heartbeat answered", () -> server.getHeartbeats() == 1
                && app.getSharedPreferences("com.me.ipush", 0).getInt("HeartBeatFlag2", -1) == 0);

        server.stop();
        // The fresh server gets its own address and starts its counts at zero, so the reconnect
        // shows as its first registration.
        server = new PushServer();
        System.setProperty(PushService.SERVER_SETTING, server.getAddress());
        binder.sendHeartBeat(); // sent into the closed connection: not answered
        // Gives the unanswered heartbeat time to go out before the second one checks its flag.
        Thread.sleep(300);
        binder.sendHeartBeat(); // still flagged: connects again
        waitFor("registration with the new server", () -> server.registrations.size() == 1);
    }

    @Test
    public void theHeartbeatAlarmSendsItsHeartbeatBeforeItsServiceStops() throws Exception {
        Ipush.init(app);
        runStartedService();
        waitFor("registration", () -> server.registrations.size() == 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The first scheduled alarm is the heartbeat alarm set after registration; its
        // PendingIntent holds the Intent that the EventService receives.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        EventService event = Robolectric.buildService(EventService.class, alarm).create().get();
        // Called directly, not through startCommand, so the same instance can be checked for
        // stopSelf before and after the heartbeat.
        event.onStartCommand(alarm, 0, 1);
        // stopped now, the service would be destroyed and unbound before the binding connects
        assertFalse(shadowOf(event).isStoppedBySelf());
        waitFor("heartbeat from the alarm, then the stop",
                () -> server.getHeartbeats() == 1 && shadowOf(event).isStoppedBySelf());
    }

    @Test
    public void pushedMessagesAreAcknowledgedOnceAndShownByTheirType() throws Exception {
        Ipush.init(app);
        runStartedService();
        waitFor("registration", () -> server.registrations.size() == 1);

        // Message id 41 carries notifyType 1 and a title, which should show up as a notification.
        server.push(41, APP, 1, "{\"feedback\":\"f41\",\"notifyType\":\"1\",\"title\":\"新课程\",\"content\":\"上线了\"}");
        waitFor("ack of 41", () -> server.acks.size() == 1);
        assertEquals(41, server.acks.get(0).msgId);
        // The ack echoes only the feedback field, not the title or content.
        assertEquals("{\"feedback\":\"f41\"}", server.acks.get(0).json);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("新课程", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        server.push(41, APP, 1, "{\"feedback\":\"f41\",\"notifyType\":\"1\"}");
        // Both pushes travel on one connection in order, so once message 7's broadcast arrives the
        // resent 41 has already been handled.
        server.push(7, APP, 2, "{\"feedback\":\"f7\",\"notifyType\":\"2\",\"content\":\"hello\"}");
        waitFor("the message broadcast", () -> {
            synchronized (broadcasts) {
                for (Intent i : broadcasts) if (Ipush.ACTION_MESSAGE_RECEIVED.equals(i.getAction())) return true;
            }
            return false;
        });
        assertEquals(2, server.acks.size()); // the resent 41 is dropped
        assertEquals(7, server.acks.get(1).msgId);
        // Still one: the resent 41 made none, and the type 2 message went out as a broadcast.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void framesSplitAcrossReadsOrSharingOneReadAreDecoded() throws Exception {
        Ipush.init(app);
        runStartedService();
        waitFor("registration", () -> server.registrations.size() == 1);
        byte[] first = PacketCodec.getInstance().encode(new PushMessage(1, APP, 2, "{\"feedback\":\"a\",\"notifyType\":\"2\"}"));
        byte[] second = PacketCodec.getInstance().encode(new PushMessage(2, APP, 2, "{\"feedback\":\"b\",\"notifyType\":\"2\"}"));
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        // Both frames go out in one write, so the client must split one read into two messages,
        // each acked.
        server.send(both);
        waitFor("two acks", () -> server.acks.size() == 2);

        byte[] third = PacketCodec.getInstance().encode(new PushMessage(3, APP, 2, "{\"feedback\":\"c\",\"notifyType\":\"2\"}"));
        server.send(Arrays.copyOfRange(third, 0, 12));
        Thread.sleep(200);
        // The 200 ms pause before the rest of the frame makes the client see a partial frame and
        // wait for more bytes.
        server.send(Arrays.copyOfRange(third, 12, third.length));
        waitFor("the split frame's ack", () -> server.acks.size() == 3);
        assertEquals(3, server.acks.get(2).msgId);
    }

    @Test
    public void aConnectivityChangeReconnectsAndAStoppedClientStaysStoppedUntilResumed() throws Exception {
        Ipush.init(app);
        runStartedService();
        waitFor("registration", () -> server.registrations.size() == 1);

        new PushReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Peeked, not taken, so the next runStartedService still finds this Intent.
        Intent restart = shadowOf(app).peekNextStartedService();
        // The receiver asks for a restart through the "OT" extra rather than a plain start.
        assertEquals("com.me.ipush.client.SERVICE_ORDER_TYPE_RESTART", restart.getStringExtra("OT"));
        runStartedService();
        waitFor("registration after the change", () -> server.registrations.size() == 2);

        Ipush.stopService(app);
        assertEquals(Ipush.PUSHSERVICE_STATE_STOPPED, Ipush.getState(app));
        new PushReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        // A stopped client ignores the unlock broadcast: nothing was started.
        assertEquals(null, shadowOf(app).getNextStartedService());

        Ipush.resumeService(app);
        assertEquals(Ipush.PUSHSERVICE_STATE_RUNNING, Ipush.getState(app));
        // Resuming starts the service again, which then registers a third time.
        runStartedService();
        waitFor("registration after resuming", () -> server.registrations.size() == 3);
    }
}
