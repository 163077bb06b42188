/*
 * Keeps the user's video play history in one SQLite table with one row per video, and keeps it in
 * step with the server. Positions saved on the device are written with synced 0; uploadPlayHistory
 * sends those rows and sets synced back to 1. fetchPlayHistory then gives replaceAll the server's
 * list, whose rows take the column default of 1. syncPlayHistories runs these two steps in that
 * order. Play times are kept in milliseconds on the device and in seconds on the server, so each
 * crossing converts them.
 */
package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.db.entity.PlayHistoryEntity;
import com.talverex.mooc.business.db.entity.PlayProgressRecord;
import com.talverex.mooc.business.net.obj.NetGetUploadVideoPlayedHistory;
import com.talverex.mooc.business.net.obj.NetGetVideoPlayedHistory;
import com.talverex.mooc.business.net.obj.NetVideoPlayHistory;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.business.ui.obj.VideoPlayHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * The user's play history: the videos watched, with the play position and the time of the play.
 */
public class PlayPositionModule {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static PlayPositionModule instance;
    private static final String TABLE_PLAY_HISTORY = "play_history";
    private LocalStore store;

    public static synchronized PlayPositionModule getInstance() {
        if (instance == null) {
            instance = new PlayPositionModule();
        }
        return instance;
    }

    /**
     * The local store (play_position.db): one row per video, in the columns of PlayHistoryEntity,
     * the play time in milliseconds; synced is 0 while a position saved here is not uploaded yet.
     */
    private synchronized LocalStore store() {
        // Created on first use under this object's lock and shared by every method after that.
        if (store == null) {
            store = new LocalStore("play_position.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_HISTORY + " (video_id TEXT PRIMARY KEY,"
                            + " course_id TEXT, video_name TEXT, video_cover TEXT, video_url TEXT,"
                            + " video_university TEXT, video_size INTEGER, video_play_time INTEGER,"
                            + " video_play_progress INTEGER, synced INTEGER DEFAULT 1)");
        }
        return store;
    }

    /**
     * The user's play history (GetVideoPlayedHistory), stored in place of the one kept before. The
     * server gives play times in seconds.
     */
    public Observable<List<NetVideoPlayHistory>> fetchPlayHistory() {
        // The store is written inside map, only after Api.check has passed, on whatever thread
        // delivers the server's answer.
        return Api.observeAsUser("GetVideoPlayedHistory", null, NetGetVideoPlayedHistory.class).map(new Func1<NetGetVideoPlayedHistory, List<NetVideoPlayHistory>>() {
            @Override
            public List<NetVideoPlayHistory> call(NetGetVideoPlayedHistory net) {
                Api.check(net.getResult());
                // A null data array becomes an empty list, so replaceAll gets no rows and the
                // caller gets an empty list.
                List<NetVideoPlayHistory> histories = net.getData() == null
                        ? new ArrayList<NetVideoPlayHistory>() : Arrays.asList(net.getData());
                List<ContentValues> rows = new ArrayList<>();
                for (NetVideoPlayHistory history : histories) {
                    ContentValues row = new ContentValues();
                    row.put("video_id", history.getVideoId());
                    row.put("course_id", history.getCourseId());
                    row.put("video_name", history.getVideoName());
                    row.put("video_cover", history.getVideoCover());
                    row.put("video_url", history.getVideoUrl());
                    row.put("video_university", history.getVideoUniversity());
                    row.put("video_size", history.getVideoSize());
                    // Seconds from the server become milliseconds to match the times savePosition
                    // writes: 90 becomes 90000.
                    row.put("video_play_time", history.getVideoPlayTime() * 1000L);
                    row.put("video_play_progress", history.getVideoPlayProgress());
                    rows.add(row);
                }
                // Rows built here do not set synced, so they take the column default of 1 and are
                // not uploaded again.
                store().replaceAll(TABLE_PLAY_HISTORY, rows);
                return histories;
            }
        });
    }

    /**
     * Keeps where the video was left, now, to be uploaded by uploadPlayHistory. A video played
     * first gets its course, name, cover, address and size from its course kept on the device.
     */
    public void savePosition(String videoId, long position) {
        // A null id writes nothing, since video_id is the key.
        if (videoId == null) {
            return;
        }
        ContentValues row = new ContentValues();
        row.put("video_play_progress", position);
        // The time of saving is stored, and it also decides the order in getPlayHistories.
        row.put("video_play_time", System.currentTimeMillis());
        // Marks the row for the next uploadPlayHistory.
        row.put("synced", 0);
        SQLiteDatabase db = store().getWritableDatabase();
        // An existing row keeps its names and addresses and gets only the new position, time and
        // mark. When the video has no row, update returns 0 and the insert below runs.
        if (db.update(TABLE_PLAY_HISTORY, row, "video_id = ?", new String[]{videoId}) == 0) {
            row.put("video_id", videoId);
            // Course details are copied only into a new row. A video not found on the device is
            // inserted with just its id, position, time and mark, and the other columns are left
            // null.
            Video video = VideoModule.getInstance().getLocalVideo(videoId);
            if (video != null) {
                row.put("course_id", video.getCourseId());
                row.put("video_name", video.getName());
                row.put("video_cover", video.getCoverUrl());
                row.put("video_url", video.getUrl());
                row.put("video_size", video.getSize());
            }
            db.insert(TABLE_PLAY_HISTORY, null, row);
        }
    }

    /**
     * The same from a player, which knows the video: one of no course kept on the device gets the
     * player's course, name, cover, address and size.
     */
    public void savePosition(String videoId, long position, String courseId, String name, String cover, String url, long size) {
        // Runs first so that a row exists for the update below to fill in.
        savePosition(videoId, position);
        if (videoId == null) {
            return;
        }
        ContentValues row = new ContentValues();
        row.put("course_id", courseId);
        row.put("video_name", name);
        row.put("video_cover", cover);
        row.put("video_url", url);
        row.put("video_size", size);
        // The video_name IS NULL test lets the player's details in only where none were stored, so
        // a row filled from the local course or from the server keeps its own details.
        store().getWritableDatabase().update(TABLE_PLAY_HISTORY, row, "video_id = ? AND video_name IS NULL", new String[]{videoId});
    }

    /** Where the video was left and when, or null when it was never played. */
    public PlayProgressRecord getPlayRecord(String videoId) {
        if (videoId == null) {
            return null;
        }
        Cursor cursor = store().getReadableDatabase().query(TABLE_PLAY_HISTORY,
                new String[]{"video_play_progress", "video_play_time"}, "video_id = ?", new String[]{videoId}, null, null, null);
        try {
            // A row here wins. With no row, the answer comes from VideoModule.getLearningRecord.
            return cursor.moveToFirst() ? new PlayProgressRecord(cursor.getLong(0), cursor.getLong(1))
                    : VideoModule.getInstance().getLearningRecord(videoId);
        } finally {
            cursor.close();
        }
    }

    /** The played videos, the latest first, count of them from start. */
    public List<VideoPlayHistory> getPlayHistories(int start, int count) {
        List<VideoPlayHistory> histories = new ArrayList<>();
        // LIMIT count OFFSET start pages through the rows newest first: start 20 and count 10
        // return the 21st to the 30th latest plays.
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT course_id, video_id, video_name, video_cover,"
                + " video_url, video_university, video_size, video_play_time, video_play_progress FROM "
                + TABLE_PLAY_HISTORY + " ORDER BY video_play_time DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(count), String.valueOf(start)});
        try {
            while (cursor.moveToNext()) {
                PlayHistoryEntity entity = new PlayHistoryEntity();
                entity.setCourseId(cursor.getString(0));
                entity.setVideoId(cursor.getString(1));
                entity.setVideoName(cursor.getString(2));
                entity.setVideoCover(cursor.getString(3));
                entity.setVideoUrl(cursor.getString(4));
                entity.setVideoUniversity(cursor.getString(5));
                entity.setVideoSize(cursor.getLong(6));
                entity.setVideoPlayTime(cursor.getLong(7));
                entity.setVideoPlayProgress(cursor.getLong(8));
                histories.add(VideoPlayHistory.toMe(entity));
            }
        } finally {
            cursor.close();
        }
        return histories;
    }

    /**
     * Uploads the positions saved since the last upload (UploadVideoPlayedHistory, times in
     * seconds as the server keeps them) and marks them uploaded. True also when there was none.
     */
    public Observable<Boolean> uploadPlayHistory() {
        // defer reads the unsynced rows at subscription, not when the Observable is built, so each
        // subscription sends whatever is waiting at that moment.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final List<String> videoIds = new ArrayList<>();
                final List<Long> playTimes = new ArrayList<>();
                JSONArray histories = new JSONArray();
                Cursor cursor = store().getReadableDatabase().query(TABLE_PLAY_HISTORY,
                        new String[]{"video_id", "video_play_progress", "video_play_time"}, "synced = ?", new String[]{"0"}, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        JSONObject history = new JSONObject();
                        history.put("videoId", cursor.getString(0));
                        history.put("videoPlayProgress", cursor.getLong(1));
                        // Milliseconds become whole seconds by integer division: 90500 becomes 90.
                        history.put("videoPlayTime", cursor.getLong(2) / 1000L);
                        histories.put(history);
                        videoIds.add(cursor.getString(0));
                        // The exact millisecond time is kept so the rows can be matched when they
                        // are marked as uploaded.
                        playTimes.add(cursor.getLong(2));
                    }
                } catch (JSONException e) {
                    return Observable.error(e);
                } finally {
                    cursor.close();
                }
                // With nothing waiting no call is made, and the Observable emits true at once.
                if (videoIds.isEmpty()) {
                    return Observable.just(true);
                }
                Map<String, String> params = new HashMap<>();
                params.put("data", histories.toString());
                return Api.observeAsUser("UploadVideoPlayedHistory", params, NetGetUploadVideoPlayedHistory.class)
                        .map(new Func1<NetGetUploadVideoPlayedHistory, Boolean>() {
                            @Override
                            public Boolean call(NetGetUploadVideoPlayedHistory net) {
                                Api.check(net.getResult());
                                ContentValues synced = new ContentValues();
                                synced.put("synced", 1);
                                for (int i = 0; i < videoIds.size(); i++) {
                                    // The match uses the play time as well as the id. If
                                    // savePosition changes a row after it was read here, its time
                                    // no longer matches, so the row stays at 0 and the newer
                                    // position is sent next time.
                                    store().getWritableDatabase().update(TABLE_PLAY_HISTORY, synced, "video_id = ? AND video_play_time = ?",
                                            new String[]{videoIds.get(i), String.valueOf(playTimes.get(i))});
                                }
                                return true;
                            }
                        });
            }
        });
    }

    /** Uploads the positions not uploaded yet, then reads the whole history back from the server. */
    public Observable<Boolean> syncPlayHistories() {
        // flatMap starts the fetch only after the upload has emitted, so local positions reach the
        // server before the table is replaced. An upload error ends the chain without a fetch.
        return uploadPlayHistory().flatMap(new Func1<Boolean, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(Boolean uploaded) {
                return fetchPlayHistory().map(new Func1<List<NetVideoPlayHistory>, Boolean>() {
                    @Override
                    public Boolean call(List<NetVideoPlayHistory> histories) {
                        // The list is dropped; callers learn only that both steps finished.
                        return true;
                    }
                });
            }
        });
    }

    /** Forgets the play history. */
    public void clear() {
        // Removes the rows but keeps the database file and the open store.
        store().deleteAll(TABLE_PLAY_HISTORY);
    }
}
