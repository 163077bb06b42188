/*
 * Keeps the user's collected videos in a local SQLite table and keeps it in step with the server.
 * addCollection and removeCollection change only the local row and mark it pending, 1 for collect
 * and 2 for remove. uploadPendingCollectionVideos sends each marked row in its own call, then
 * clears the mark or deletes the removed row. fetchFavorites overwrites the table with the
 * server's list. getCollectionVideos runs the upload before the fetch, so changes made here reach
 * the server before they could be overwritten. The LocalStore is opened on first use and shared by
 * all methods.
 */
package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talverex.mooc.business.data.entity.CollectionRecord;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetCollectionVideo;
import com.talverex.mooc.business.net.obj.NetGetCollectionVideo;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.CollectionVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's favourites: the videos the user collected.
 */
public class CacheClearModule {
    private static CacheClearModule instance;
    private static final String TABLE_COLLECTION = "collection";
    /**
     * Null until store() first runs; read only through store().
     */
    private LocalStore store;

    public static synchronized CacheClearModule getInstance() {
        if (instance == null) {
            instance = new CacheClearModule();
        }
        return instance;
    }

    /**
     * The local store (collection.db): one row per collected video, with the time of collecting and
     * what is still to be told to the server (pending: 0 nothing, 1 collected, 2 removed; a removed
     * row stays until the server knows).
     */
    private synchronized LocalStore store() {
        // store() is synchronized, so concurrent first calls still create a single LocalStore.
        if (store == null) {
            store = new LocalStore("collection.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_COLLECTION + " (video_id TEXT PRIMARY KEY,"
                            + " course_id TEXT, collection_time INTEGER, pending INTEGER DEFAULT 0)");
        }
        return store;
    }

    /** The user's favourites (GetCollectionVideo), stored in place of the ones kept before. */
    public Observable<List<NetCollectionVideo>> fetchFavorites() {
        return Api.observeAsUser("GetCollectionVideo", null, NetGetCollectionVideo.class).map(new Func1<NetGetCollectionVideo, List<NetCollectionVideo>>() {
            @Override
            public List<NetCollectionVideo> call(NetGetCollectionVideo net) {
                Api.check(net.getResult());
                // Arrays.asList gives a fixed-size list view over the reply's array; a null array
                // becomes an empty list.
                List<NetCollectionVideo> videos = net.getData() == null
                        ? new ArrayList<NetCollectionVideo>() : Arrays.asList(net.getData());
                List<ContentValues> rows = new ArrayList<>();
                for (NetCollectionVideo video : videos) {
                    ContentValues row = new ContentValues();
                    row.put("video_id", video.getVideoId());
                    row.put("course_id", video.getCourseId());
                    // No pending value is written, so the column default 0 applies and rows that
                    // came from the server count as already synced.
                    row.put("collection_time", video.getCollectionTime());
                    rows.add(row);
                }
                // The stored rows give way to the server's list, and pending rows would go with
                // them; that is why getCollectionVideos uploads first.
                store().replaceAll(TABLE_COLLECTION, rows);
                return videos;
            }
        });
    }

    /** Whether the user collected the video (and has not removed it since). */
    public boolean isCollected(String videoId) {
        // pending != 2 hides rows removed here but not yet uploaded; a row with pending 0 or 1
        // counts as collected.
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_COLLECTION
                + " WHERE video_id = ? AND pending != 2", new String[]{videoId});
        try {
            // True exactly when the query found a row; the finally block closes the cursor on
            // either outcome.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Collects the video here at once; the server hears of it in uploadPendingCollectionVideos. */
    public void addCollection(String videoId, String courseId) {
        ContentValues row = new ContentValues();
        row.put("video_id", videoId);
        row.put("course_id", courseId);
        row.put("collection_time", System.currentTimeMillis());
        row.put("pending", 1);
        // CONFLICT_REPLACE overwrites an existing row. Re-collecting a video that is waiting as
        // pending 2 turns it into pending 1 with a new time.
        store().getWritableDatabase().insertWithOnConflict(TABLE_COLLECTION, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the video from the collection here at once; the server hears of it later. */
    public void removeCollection(String videoId, String courseId) {
        ContentValues row = new ContentValues();
        row.put("video_id", videoId);
        row.put("course_id", courseId);
        row.put("pending", 2);
        SQLiteDatabase db = store().getWritableDatabase();
        // Updating first keeps the row's collection_time. When no row matched (0 updated), a row
        // holding only ids and pending 2 is inserted so the removal still gets uploaded.
        if (db.update(TABLE_COLLECTION, row, "video_id = ?", new String[]{videoId}) == 0) {
            db.insert(TABLE_COLLECTION, null, row);
        }
    }

    /**
     * Tells the server the collecting and removing done here (CollectVideo, one call each), then
     * forgets the removed rows; emits true once all were accepted.
     */
    public Observable<Boolean> uploadPendingCollectionVideos() {
        // fromCallable defers the work until subscription and turns any thrown exception into
        // onError.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                SQLiteDatabase db = store().getWritableDatabase();
                // Every pending row is copied into memory and the cursor is closed before any
                // network call or table change.
                List<String[]> pending = new ArrayList<>();
                Cursor cursor = db.rawQuery("SELECT video_id, course_id, pending FROM " + TABLE_COLLECTION
                        + " WHERE pending != 0", null);
                try {
                    while (cursor.moveToNext()) {
                        pending.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                    }
                } finally {
                    cursor.close();
                }
                for (String[] change : pending) {
                    Map<String, String> params = new HashMap<>();
                    params.put("videoId", change[0]);
                    params.put("courseId", change[1]);
                    // Only pending "1" sends "true"; a removal (pending "2") sends "false".
                    params.put("collect", String.valueOf("1".equals(change[2])));
                    // Each call is awaited in turn. If a check throws, the loop stops, the
                    // remaining rows stay pending, and true is never emitted.
                    Api.check(Api.observeAsUser("CollectVideo", params, NetGetCollectionVideo.class)
                            .toBlocking().single().getResult());
                    if ("2".equals(change[2])) {
                        // The delete requires pending = 2 so that a video collected again while
                        // the upload ran (now pending 1) keeps its row.
                        db.delete(TABLE_COLLECTION, "video_id = ? AND pending = 2", new String[]{change[0]});
                    } else {
                        ContentValues row = new ContentValues();
                        row.put("pending", 0);
                        // Likewise, pending = 1 leaves a removal made during the upload still
                        // pending.
                        db.update(TABLE_COLLECTION, row, "video_id = ? AND pending = 1", new String[]{change[0]});
                    }
                }
                return true;
            }
        });
    }

    /** The collected videos, newest first: the changes made here go up first, then the list comes down. */
    public Observable<List<CollectionVideo>> getCollectionVideos() {
        // The fetch starts only after the upload emits; an upload error skips the fetch and
        // reaches the subscriber.
        return uploadPendingCollectionVideos().flatMap(new Func1<Boolean, Observable<List<NetCollectionVideo>>>() {
            @Override
            public Observable<List<NetCollectionVideo>> call(Boolean uploaded) {
                return fetchFavorites();
            }
        }).map(new Func1<List<NetCollectionVideo>, List<CollectionVideo>>() {
            @Override
            public List<CollectionVideo> call(List<NetCollectionVideo> videos) {
                List<CollectionVideo> result = new ArrayList<>();
                for (NetCollectionVideo video : videos) {
                    result.add(CollectionVideo.toMe(new CollectionRecord(video.getVideoId(), video.getCourseId(),
                            video.getCollectionTime()), video));
                }
                Collections.sort(result, new Comparator<CollectionVideo>() {
                    @Override
                    public int compare(CollectionVideo a, CollectionVideo b) {
                        // Arguments are compared in reverse to sort newest first; times 200 and
                        // 100 put the video collected at 200 first.
                        return Long.compare(b.getCollectionTime(), a.getCollectionTime());
                    }
                });
                return result;
            }
        });
    }

    /** Forgets the collection kept here. */
    public void clear() {
        // Pending changes live in the same table, so any not yet uploaded are lost as well.
        store().deleteAll(TABLE_COLLECTION);
    }
}
