package com.talverex.mooc.business.module;

import android.content.ContentValues;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetSubscribedChannels;
import com.talverex.mooc.business.net.obj.NetSubscribedChannel;
import com.talverex.mooc.business.network.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The channels the user subscribes to.
 */
public class ChannelModule {
    private static ChannelModule instance;
    private static final String TABLE_SUBSCRIBED_CHANNEL = "subscribed_channel";
    private LocalStore store;

    public static synchronized ChannelModule getInstance() {
        if (instance == null) {
            instance = new ChannelModule();
        }
        return instance;
    }

    /** The local store (channel.db): one row per subscribed channel. */
    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("channel.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_SUBSCRIBED_CHANNEL + " (channel_id TEXT PRIMARY KEY,"
                            + " subscribe_time INTEGER)");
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
}
