package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetChannels;
import com.talverex.mooc.business.net.obj.NetGetRecommendChannels;
import com.talverex.mooc.business.net.obj.NetGetShortVideos;
import com.talverex.mooc.business.net.obj.NetGetSubscribedChannels;
import com.talverex.mooc.business.net.obj.NetSubscribedChannel;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.business.ui.obj.ChannelList;
import com.talverex.mooc.business.ui.obj.ShortVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The channels the user subscribes to.
 */
public class ChannelModule {
    private static ChannelModule instance;
    private static final String TABLE_SUBSCRIBED_CHANNEL = "subscribed_channel";
    /** Subscriptions (subscribed 1) and unsubscriptions (0) not yet sent to the server. */
    private static final String TABLE_PENDING_CHANNEL = "pending_channel";
    /** When the user last opened each channel, for its unread mark. */
    private static final String TABLE_CHANNEL_READ = "channel_read";
    private LocalStore store;

    public static synchronized ChannelModule getInstance() {
        if (instance == null) {
            instance = new ChannelModule();
        }
        return instance;
    }

    /**
     * The local store (channel.db): one row per subscribed channel, the changes not yet uploaded
     * and the time each channel was last opened.
     */
    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("channel.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_SUBSCRIBED_CHANNEL + " (channel_id TEXT PRIMARY KEY,"
                            + " subscribe_time INTEGER)",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_PENDING_CHANNEL + " (channel_id TEXT PRIMARY KEY,"
                            + " subscribed INTEGER)",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL_READ + " (channel_id TEXT PRIMARY KEY,"
                            + " read_time INTEGER)");
        }
        return store;
    }

    /** The channels the user subscribes to (GetSubscribedChannels), stored in place of the ones kept before. */
    public Observable<List<NetSubscribedChannel>> fetchSubscribedChannels() {
        return Api.observeAsUser("GetSubscribedChannels", null, NetGetSubscribedChannels.class).map(new Func1<NetGetSubscribedChannels, List<NetSubscribedChannel>>() {
            @Override
            public List<NetSubscribedChannel> call(NetGetSubscribedChannels net) {
                Api.check(net.getResult());
                List<NetSubscribedChannel> channels = net.getData() == null
                        ? new ArrayList<NetSubscribedChannel>() : Arrays.asList(net.getData());
                List<ContentValues> rows = new ArrayList<>();
                for (NetSubscribedChannel channel : channels) {
                    ContentValues row = new ContentValues();
                    row.put("channel_id", channel.getChannelId());
                    row.put("subscribe_time", channel.getSubscribeTime());
                    rows.add(row);
                }
                store().replaceAll(TABLE_SUBSCRIBED_CHANNEL, rows);
                return channels;
            }
        });
    }

    /** The channels in the order of their rank, count of them from offset (GetRankChannels). */
    public Observable<List<Channel>> getRankChannels(int offset, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        return Api.observe("GetRankChannels", params, NetGetChannels.class).map(CHANNELS);
    }

    /**
     * A page of recommended channels (GetRecommendChannels): the first page for a null cursor,
     * else the page after the one that gave the cursor sn.
     */
    public Observable<ChannelList> getRecommendChannels(String sn) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        return Api.observe("GetRecommendChannels", params, NetGetRecommendChannels.class).map(new Func1<NetGetRecommendChannels, ChannelList>() {
            @Override
            public ChannelList call(NetGetRecommendChannels net) {
                Api.check(net.getResult());
                return new ChannelList(net.getSn(), net.getData());
            }
        });
    }

    /** The channels with the given ids (GetChannels). */
    public Observable<List<Channel>> getChannels(String[] channelIds) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", join(Arrays.asList(channelIds)));
        return Api.observe("GetChannels", params, NetGetChannels.class).map(CHANNELS);
    }

    /**
     * The short videos of the channels, count of them from offset, newest first
     * (GetChannelShortVideos): tab 1 the single videos, tab 2 the courses.
     */
    public Observable<List<ShortVideo>> getShortVideos(String[] channelIds, int offset, int count, int tab) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", join(Arrays.asList(channelIds)));
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        params.put("tab", String.valueOf(tab));
        return Api.observe("GetChannelShortVideos", params, NetGetShortVideos.class).map(ShortVideoModule.VIDEOS);
    }

    /** The newest short videos of every channel the user subscribes to, count of them from offset. */
    public Observable<List<ShortVideo>> getSubscribeVideos(int offset, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", join(getSubscribedChannelIds()));
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        return Api.observe("GetChannelShortVideos", params, NetGetShortVideos.class).map(ShortVideoModule.VIDEOS);
    }

    /**
     * The channels the user subscribes to, as kept here, newest subscription first; a channel with
     * a video newer than the user's last visit (or subscription) is marked unread.
     */
    public Observable<List<Channel>> getSubscribedChannels() {
        final List<String> ids = getSubscribedChannelIds();
        if (ids.isEmpty()) {
            return Observable.just(new ArrayList<Channel>());
        }
        return getChannels(ids.toArray(new String[ids.size()])).map(new Func1<List<Channel>, List<Channel>>() {
            @Override
            public List<Channel> call(List<Channel> channels) {
                List<Channel> ordered = new ArrayList<>();
                for (String id : ids) {
                    for (Channel channel : channels) {
                        if (id.equals(channel.getChannelID())) {
                            channel.setUnread(channel.getUpdateTime() > lastSeen(id) ? 1 : 0);
                            ordered.add(channel);
                        }
                    }
                }
                return ordered;
            }
        });
    }

    /** The ids of the channels the user subscribes to, newest subscription first. */
    public List<String> getSubscribedChannelIds() {
        List<String> ids = new ArrayList<>();
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT channel_id FROM " + TABLE_SUBSCRIBED_CHANNEL
                + " ORDER BY subscribe_time DESC", null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public boolean isSubscribed(String channelId) {
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_SUBSCRIBED_CHANNEL
                + " WHERE channel_id = ?", new String[]{channelId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Subscribes to the channel here at once; the server learns of it when the pending changes are
     * uploaded. Returns null, or the reason it could not be kept.
     */
    public String subscribe(String channelId) {
        try {
            ContentValues row = new ContentValues();
            row.put("channel_id", channelId);
            row.put("subscribe_time", System.currentTimeMillis());
            store().getWritableDatabase().insertWithOnConflict(TABLE_SUBSCRIBED_CHANNEL, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            keepPending(channelId, 1);
            return null;
        } catch (SQLException e) {
            return "订阅失败：" + e.getMessage();
        }
    }

    /** Unsubscribes here at once; the server learns of it when the pending changes are uploaded. */
    public void unsubscribe(String channelId) {
        store().getWritableDatabase().delete(TABLE_SUBSCRIBED_CHANNEL, "channel_id = ?", new String[]{channelId});
        keepPending(channelId, 0);
    }

    /** The channel was opened now: its videos until now count as seen. */
    public void clearUnread(String channelId) {
        ContentValues row = new ContentValues();
        row.put("channel_id", channelId);
        row.put("read_time", System.currentTimeMillis());
        store().getWritableDatabase().insertWithOnConflict(TABLE_CHANNEL_READ, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Sends the subscriptions and unsubscriptions made here to the server
     * (UpdateSubscribedChannels); the ones sent stop being pending. True when there was nothing
     * to send or the server took them.
     */
    public Observable<Boolean> uploadPendingChannels() {
        final Map<String, Integer> pending = new HashMap<>();
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT channel_id, subscribed FROM " + TABLE_PENDING_CHANNEL, null);
        try {
            while (cursor.moveToNext()) {
                pending.put(cursor.getString(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        if (pending.isEmpty()) {
            return Observable.just(true);
        }
        List<String> subscribed = new ArrayList<>();
        List<String> unsubscribed = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : pending.entrySet()) {
            (entry.getValue() == 1 ? subscribed : unsubscribed).add(entry.getKey());
        }
        Map<String, String> params = new HashMap<>();
        params.put("subscribe", join(subscribed));
        params.put("unsubscribe", join(unsubscribed));
        return Api.observeAsUser("UpdateSubscribedChannels", params, NetGetSubscribedChannels.class).map(new Func1<NetGetSubscribedChannels, Boolean>() {
            @Override
            public Boolean call(NetGetSubscribedChannels net) {
                Api.check(net.getResult());
                // A change made again while the upload ran stays pending.
                for (Map.Entry<String, Integer> entry : pending.entrySet()) {
                    store().getWritableDatabase().delete(TABLE_PENDING_CHANNEL, "channel_id = ? AND subscribed = ?",
                            new String[]{entry.getKey(), String.valueOf(entry.getValue())});
                }
                return true;
            }
        });
    }

    /** Forgets the user's subscriptions, pending changes and visits (on logout). */
    public void clear() {
        store().deleteAll(TABLE_SUBSCRIBED_CHANNEL, TABLE_PENDING_CHANNEL, TABLE_CHANNEL_READ);
    }

    private void keepPending(String channelId, int subscribed) {
        ContentValues row = new ContentValues();
        row.put("channel_id", channelId);
        row.put("subscribed", subscribed);
        store().getWritableDatabase().insertWithOnConflict(TABLE_PENDING_CHANNEL, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The later of the user's last visit to the channel and the subscription to it. */
    private long lastSeen(String channelId) {
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT MAX(IFNULL((SELECT read_time FROM " + TABLE_CHANNEL_READ
                + " WHERE channel_id = ?), 0), IFNULL((SELECT subscribe_time FROM " + TABLE_SUBSCRIBED_CHANNEL
                + " WHERE channel_id = ?), 0))", new String[]{channelId, channelId});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static String join(List<String> ids) {
        StringBuilder joined = new StringBuilder();
        for (String id : ids) {
            if (joined.length() > 0) joined.append(',');
            joined.append(id);
        }
        return joined.toString();
    }

    private static final Func1<NetGetChannels, List<Channel>> CHANNELS = new Func1<NetGetChannels, List<Channel>>() {
        @Override
        public List<Channel> call(NetGetChannels net) {
            Api.check(net.getResult());
            return net.getData() == null ? new ArrayList<Channel>() : net.getData();
        }
    };
}
