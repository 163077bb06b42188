package com.talverex.mooc.business.module;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetCourse;
import com.talverex.mooc.business.net.obj.NetGetFocusCourseList;
import com.talverex.mooc.business.net.obj.NetGetHighQualityVideo;
import com.talverex.mooc.business.net.obj.NetGetLearningHistory;
import com.talverex.mooc.business.net.obj.NetLearningRecord;
import com.talverex.mooc.business.net.obj.NetGetShortVideoCategory;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.HighQualityVideo;
import com.talverex.mooc.business.ui.obj.ShortVideoCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Courses and videos from the server.
 */
public class VideoModule {
    private static VideoModule instance;
    private static final String TABLE_JOINED_COURSE = "joined_course";
    private static final String TABLE_PLAY_PROGRESS = "play_progress";
    private LocalStore store;

    public static synchronized VideoModule getInstance() {
        if (instance == null) {
            instance = new VideoModule();
        }
        return instance;
    }

    /** The short-video categories (GetShortVideoCategory). */
    public Observable<List<ShortVideoCategory>> getShortVideoCategories() {
        return Api.observe("GetShortVideoCategory", null, NetGetShortVideoCategory.class)
                .map(new Func1<NetGetShortVideoCategory, List<ShortVideoCategory>>() {
                    @Override
                    public List<ShortVideoCategory> call(NetGetShortVideoCategory net) {
                        Api.check(net.getResult());
                        return net.getData();
                    }
                });
    }

    /**
     * The high-quality short videos (GetHighQualityVideo), one group per tag, each group's newest
     * completed video first.
     */
    public Observable<List<HighQualityVideo>> getHighQualityVideos() {
        return Api.observe("GetHighQualityVideo", null, NetGetHighQualityVideo.class)
                .map(new Func1<NetGetHighQualityVideo, List<HighQualityVideo>>() {
                    @Override
                    public List<HighQualityVideo> call(NetGetHighQualityVideo net) {
                        Api.check(net.getResult());
                        return net.getData() == null ? new ArrayList<HighQualityVideo>() : net.getData();
                    }
                });
    }

    /**
     * The local store (video.db): the joined courses, each kept as the server's course JSON with
     * its join and exit times, and the play progress of course videos.
     */
    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("video.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_JOINED_COURSE + " (course_id TEXT PRIMARY KEY,"
                            + " join_time INTEGER, exit_time INTEGER, course TEXT)",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_PROGRESS + " (video_id TEXT PRIMARY KEY,"
                            + " course_id TEXT, play_progress INTEGER, latest_play_time INTEGER)");
        }
        return store;
    }

    /** The user's joined courses (GetFocusCourseList), stored in place of the ones kept before. */
    public Observable<List<NetCourse>> fetchJoinedCourses() {
        return Api.observeAsUser("GetFocusCourseList", null, NetGetFocusCourseList.class).map(new Func1<NetGetFocusCourseList, List<NetCourse>>() {
            @Override
            public List<NetCourse> call(NetGetFocusCourseList net) {
                Api.check(net.getResult());
                List<NetCourse> courses = net.getData();
                Gson gson = new Gson();
                List<ContentValues> rows = new ArrayList<>();
                for (NetCourse course : courses) {
                    ContentValues row = new ContentValues();
                    row.put("course_id", course.getId());
                    row.put("join_time", course.getJoinTime());
                    row.put("exit_time", course.getExitTime());
                    row.put("course", gson.toJson(course));
                    rows.add(row);
                }
                store().replaceAll(TABLE_JOINED_COURSE, rows);
                return courses;
            }
        });
    }

    /**
     * The user's learning history (GetLearningHistory): how far each course video was watched and
     * when, stored in place of the progress kept before.
     */
    public Observable<List<NetLearningRecord>> fetchLearningHistory() {
        return Api.observeAsUser("GetLearningHistory", null, NetGetLearningHistory.class).map(new Func1<NetGetLearningHistory, List<NetLearningRecord>>() {
            @Override
            public List<NetLearningRecord> call(NetGetLearningHistory net) {
                Api.check(net.getResult());
                List<NetLearningRecord> records = net.getData() == null
                        ? new ArrayList<NetLearningRecord>() : Arrays.asList(net.getData());
                List<ContentValues> rows = new ArrayList<>();
                for (NetLearningRecord record : records) {
                    ContentValues row = new ContentValues();
                    row.put("video_id", record.getVideoId());
                    row.put("course_id", record.getCourseId());
                    row.put("play_progress", record.getPlayProgress());
                    row.put("latest_play_time", record.getLatestPlayTime());
                    rows.add(row);
                }
                store().replaceAll(TABLE_PLAY_PROGRESS, rows);
                return records;
            }
        });
    }

    /** Forgets the joined courses and the play progress. */
    public void clear() {
        store().deleteAll(TABLE_JOINED_COURSE, TABLE_PLAY_PROGRESS);
    }
}
