package com.talverex.mooc.business.module;

import android.content.ContentValues;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetVideoPlayedHistory;
import com.talverex.mooc.business.net.obj.NetVideoPlayHistory;
import com.talverex.mooc.business.network.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's play history: the videos watched, with the play position and the time of the play.
 */
public class PlayPositionModule {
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
     * the play time in milliseconds.
     */
    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("play_position.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_HISTORY + " (video_id TEXT PRIMARY KEY,"
                            + " course_id TEXT, video_name TEXT, video_cover TEXT, video_url TEXT,"
                            + " video_university TEXT, video_size INTEGER, video_play_time INTEGER,"
                            + " video_play_progress INTEGER)");
        }
        return store;
    }

    /**
     * The user's play history (GetVideoPlayedHistory), stored in place of the one kept before. The
     * server gives play times in seconds.
     */
    public Observable<List<NetVideoPlayHistory>> fetchPlayHistory() {
        return Api.observeAsUser("GetVideoPlayedHistory", null, NetGetVideoPlayedHistory.class).map(new Func1<NetGetVideoPlayedHistory, List<NetVideoPlayHistory>>() {
            @Override
            public List<NetVideoPlayHistory> call(NetGetVideoPlayedHistory net) {
                Api.check(net.getResult());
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
                    row.put("video_play_time", history.getVideoPlayTime() * 1000L);
                    row.put("video_play_progress", history.getVideoPlayProgress());
                    rows.add(row);
                }
                store().replaceAll(TABLE_PLAY_HISTORY, rows);
                return histories;
            }
        });
    }

    /** Forgets the play history. */
    public void clear() {
        store().deleteAll(TABLE_PLAY_HISTORY);
    }
}
