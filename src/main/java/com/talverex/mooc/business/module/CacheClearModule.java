package com.talverex.mooc.business.module;

import android.content.ContentValues;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetCollectionVideo;
import com.talverex.mooc.business.net.obj.NetGetCollectionVideo;
import com.talverex.mooc.business.network.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's favourites: the videos the user collected.
 */
public class CacheClearModule {
    private static CacheClearModule instance;
    private static final String TABLE_COLLECTION = "collection";
    private LocalStore store;

    public static synchronized CacheClearModule getInstance() {
        if (instance == null) {
            instance = new CacheClearModule();
        }
        return instance;
    }

    /** The local store (collection.db): one row per collected video, with the time of collecting. */
    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("collection.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_COLLECTION + " (video_id TEXT PRIMARY KEY,"
                            + " course_id TEXT, collection_time INTEGER)");
        }
        return store;
    }

    /** The user's favourites (GetCollectionVideo), stored in place of the ones kept before. */
    public Observable<List<NetCollectionVideo>> fetchFavorites() {
        return Api.observeAsUser("GetCollectionVideo", null, NetGetCollectionVideo.class).map(new Func1<NetGetCollectionVideo, List<NetCollectionVideo>>() {
            @Override
            public List<NetCollectionVideo> call(NetGetCollectionVideo net) {
                Api.check(net.getResult());
                List<NetCollectionVideo> videos = net.getData() == null
                        ? new ArrayList<NetCollectionVideo>() : Arrays.asList(net.getData());
                List<ContentValues> rows = new ArrayList<>();
                for (NetCollectionVideo video : videos) {
                    ContentValues row = new ContentValues();
                    row.put("video_id", video.getVideoId());
                    row.put("course_id", video.getCourseId());
                    row.put("collection_time", video.getCollectionTime());
                    rows.add(row);
                }
                store().replaceAll(TABLE_COLLECTION, rows);
                return videos;
            }
        });
    }
}
