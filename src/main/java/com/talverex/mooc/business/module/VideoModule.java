/*
 * Serves course and video data to the screens by calling named server endpoints through Api and
 * mapping each parsed reply into list or detail objects after Api.check has run on its result.
 * Some replies are also written into a local SQLite store of three tables: joined courses,
 * learning progress and course units. Later reads such as getJoinedCourses, getJoinedUnits,
 * getLocalVideo and toVideo answer from that store without the network. Small per-course values
 * (scroll row, last played video, category order) live in a private SharedPreferences file.
 * Everything goes through the single instance from getInstance, whose store is opened lazily on
 * first use.
 */
package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.db.entity.PlayProgressRecord;
import com.talverex.mooc.business.net.obj.NetCourse;
import com.talverex.mooc.business.net.obj.NetGetCourseDetail;
import com.talverex.mooc.business.net.obj.NetGetCourseList;
import com.talverex.mooc.business.net.obj.NetGetCourseUserList;
import com.talverex.mooc.business.net.obj.NetGetCategoryRecommend;
import com.talverex.mooc.business.net.obj.NetGetNoCompleteVideoCategory;
import com.talverex.mooc.business.net.obj.NetGetRefreshCategory;
import com.talverex.mooc.business.net.obj.NetGetShortVideoButtons;
import com.talverex.mooc.business.net.obj.NetGetVideo;
import com.talverex.mooc.business.net.obj.NetGetVideoExtInfo;
import com.talverex.mooc.business.net.obj.NetGetVideoNameHistory;
import com.talverex.mooc.business.net.obj.NetGetVideoList;
import com.talverex.mooc.business.net.obj.NetUnit;
import com.talverex.mooc.business.net.obj.NetVideo;
import com.talverex.mooc.business.net.obj.NetGetFocusCourseList;
import com.talverex.mooc.business.net.obj.NetGetHighQualityVideo;
import com.talverex.mooc.business.net.obj.NetGetLearningHistory;
import com.talverex.mooc.business.net.obj.NetLearningRecord;
import com.talverex.mooc.business.net.obj.NetGetShortVideoCategory;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.CategoryRecommend;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.HashMapList;
import com.talverex.mooc.business.ui.obj.GetUserList;
import com.talverex.mooc.business.ui.obj.VideoNameHistory;
import com.talverex.mooc.business.ui.obj.HighQualityVideo;
import com.talverex.mooc.business.ui.obj.NoCompleteVideoCategory;
import com.talverex.mooc.business.ui.obj.VideoButton;
import com.talverex.mooc.business.ui.obj.VideoExtInfo;
import com.talverex.mooc.business.ui.obj.ShortVideoCategory;
import com.talverex.mooc.business.ui.obj.Units;
import com.talverex.mooc.business.ui.obj.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Courses and videos from the server.
 */
public class VideoModule {
    /**
     * The single instance, created on the first getInstance call and shared by every caller,
     * including the static toVideo.
     */
    private static VideoModule instance;
    /**
     * One row per course id; the course column holds the server's course as Gson JSON and may be
     * null for a course kept without its data.
     */
    private static final String TABLE_JOINED_COURSE = "joined_course";
    /**
     * One row per video id, written only from the learning history; latest_play_time orders a
     * course's rows to find its last played video.
     */
    private static final String TABLE_PLAY_PROGRESS = "play_progress";
    private static final String TABLE_COURSE_UNITS = "course_units";
    /**
     * Opened lazily by store(); every local query goes through that method, never through this
     * field directly.
     */
    private LocalStore store;

    /**
     * Synchronized so two threads calling it at once cannot create two instances with two separate
     * store handles.
     */
    public static synchronized VideoModule getInstance() {
        if (instance == null) {
            instance = new VideoModule();
        }
        return instance;
    }

    /** The short-video categories (GetShortVideoCategory). */
    public Observable<List<ShortVideoCategory>> getShortVideoCategories() {
        // No parameters are sent; the data list is returned as parsed, so it may be null, unlike
        // the null-guarded lists elsewhere here.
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
                        // A missing data list becomes an empty list, so callers can iterate
                        // without a null check.
                        return net.getData() == null ? new ArrayList<HighQualityVideo>() : net.getData();
                    }
                });
    }

    /**
     * The local store (video.db): the joined courses, each kept as the server's course JSON with
     * its join and exit times, and the play progress of course videos.
     */
    private synchronized LocalStore store() {
        // Synchronized with the null check, so the database wrapper is built once even when the Rx
        // callables here run on other threads.
        if (store == null) {
            // The primary keys keep one row per course or video, which the insertWithOnConflict
            // calls below rely on to replace or skip a row instead of duplicating it.
            store = new LocalStore("video.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_JOINED_COURSE + " (course_id TEXT PRIMARY KEY,"
                            + " join_time INTEGER, exit_time INTEGER, course TEXT, new_unread INTEGER DEFAULT 0)",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_PROGRESS + " (video_id TEXT PRIMARY KEY,"
                            + " course_id TEXT, play_progress INTEGER, latest_play_time INTEGER)",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_COURSE_UNITS + " (course_id TEXT PRIMARY KEY,"
                            + " course_type INTEGER, units TEXT)");
        }
        return store;
    }

    /** The user's joined courses (GetFocusCourseList), stored in place of the ones kept before. */
    public Observable<List<NetCourse>> fetchJoinedCourses() {
        // Sent as the logged-in user; the mapping both stores and returns the list, so the store
        // changes only when a subscriber runs this observable.
        return Api.observeAsUser("GetFocusCourseList", null, NetGetFocusCourseList.class).map(new Func1<NetGetFocusCourseList, List<NetCourse>>() {
            @Override
            public List<NetCourse> call(NetGetFocusCourseList net) {
                Api.check(net.getResult());
                List<NetCourse> courses = net.getData();
                Gson gson = new Gson();
                List<ContentValues> rows = new ArrayList<>();
                // Each course becomes one row; new_unread is not set, so a newly written row takes
                // the column default of 0.
                for (NetCourse course : courses) {
                    ContentValues row = new ContentValues();
                    row.put("course_id", course.getId());
                    row.put("join_time", course.getJoinTime());
                    row.put("exit_time", course.getExitTime());
                    row.put("course", gson.toJson(course));
                    rows.add(row);
                }
                // The whole table is handed over at once, so a course missing from this reply no
                // longer shows as joined afterwards.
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
                // The server gives an array; Arrays.asList wraps it, so the returned list has a
                // fixed size and cannot be added to or removed from.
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
                // Replacing the table in one call keeps getLearnedLatestPlay and getLearningRecord
                // in step with the latest history only.
                store().replaceAll(TABLE_PLAY_PROGRESS, rows);
                return records;
            }
        });
    }

    /** Forgets the joined courses and the play progress. */
    public void clear() {
        // Clears all three tables, the kept units included, not only the two named above.
        store().deleteAll(TABLE_JOINED_COURSE, TABLE_PLAY_PROGRESS, TABLE_COURSE_UNITS);
    }

    /** The joined course kept for this id, or null when it is not joined (or kept without its data). */
    public NetCourse findJoinedCourse(String courseId) {
        // Short videos carry no course id; returning early avoids binding a null argument into the
        // query.
        if (courseId == null) return null; // a video of no course (a short video)
        Cursor cursor = store().getReadableDatabase().rawQuery(
                "SELECT course FROM " + TABLE_JOINED_COURSE + " WHERE course_id = ?", new String[]{courseId});
        try {
            // A row added by addJoinedCourse without data has a null course column, so null here
            // can mean either not joined or joined without data; isJoined tells them apart.
            return cursor.moveToFirst() && !cursor.isNull(0) ? new Gson().fromJson(cursor.getString(0), NetCourse.class) : null;
        } finally {
            cursor.close();
        }
    }

    /** Whether the course is among the joined courses kept on the device. */
    public boolean isJoined(String courseId) {
        // Only checks that a row exists, so a course joined without data counts as joined.
        Cursor cursor = store().getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + TABLE_JOINED_COURSE + " WHERE course_id = ?", new String[]{courseId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Keeps a joined course (its data may be null) unless it is kept already. */
    public void addJoinedCourse(String courseId, NetCourse course) {
        ContentValues row = new ContentValues();
        row.put("course_id", courseId);
        // Neither exit_time nor new_unread is set, so they take null and 0 on a fresh row.
        row.put("join_time", System.currentTimeMillis());
        if (course != null) row.put("course", new Gson().toJson(course));
        // Without data the row is ignored on a clash, so an existing full row keeps its JSON; with
        // data SQLite replaces the whole row, which also resets join_time to now, exit_time to
        // null and new_unread to 0.
        store().getWritableDatabase().insertWithOnConflict(TABLE_JOINED_COURSE, null, row,
                course == null ? SQLiteDatabase.CONFLICT_IGNORE : SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Joins the course on the server (JoinCourse) and keeps it; gives the joined course. */
    public Observable<CourseDetail> joinCourse(final String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        // The reply carries the joined course, which is kept locally before the UI object is
        // built, so a later getJoinedCourses lists it without a new fetch.
        return Api.observeAsUser("JoinCourse", params, NetGetCourseDetail.class).map(new Func1<NetGetCourseDetail, CourseDetail>() {
            @Override
            public CourseDetail call(NetGetCourseDetail net) {
                Api.check(net.getResult());
                addJoinedCourse(courseId, net.getData());
                return CourseDetail.toUi2(net.getData());
            }
        });
    }

    /** A course's detail from the server (GetCourseDetail). */
    public Observable<CourseDetail> getCourseDetail(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        return Api.observe("GetCourseDetail", params, NetGetCourseDetail.class).map(new Func1<NetGetCourseDetail, CourseDetail>() {
            @Override
            public CourseDetail call(NetGetCourseDetail net) {
                Api.check(net.getResult());
                return CourseDetail.toUi2(net.getData());
            }
        });
    }

    /** A page of the users who joined a course (GetCourseUserList). */
    public Observable<GetUserList> getJoinedUsers(String courseId, int offset, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        // Paging is by offset and count, both sent as decimal strings.
        return Api.observe("GetCourseUserList", params, NetGetCourseUserList.class).map(new Func1<NetGetCourseUserList, GetUserList>() {
            @Override
            public GetUserList call(NetGetCourseUserList net) {
                Api.check(net.getResult());
                return GetUserList.toUi(net);
            }
        });
    }

    /** The joined courses kept on the device, the latest joined first. */
    public Observable<List<CourseDetail>> getJoinedCourses() {
        // fromCallable defers the query until subscription, so the database is read on whichever
        // scheduler the caller subscribes on.
        return Observable.fromCallable(new java.util.concurrent.Callable<List<CourseDetail>>() {
            @Override
            public List<CourseDetail> call() {
                List<CourseDetail> courses = new ArrayList<>();
                // Rows without course JSON are left out, so a course kept by addJoinedCourse with
                // null data is joined but not listed; join_time DESC puts the latest joined first.
                Cursor cursor = store().getReadableDatabase().rawQuery("SELECT course, new_unread FROM "
                        + TABLE_JOINED_COURSE + " WHERE course IS NOT NULL ORDER BY join_time DESC", null);
                try {
                    while (cursor.moveToNext()) {
                        CourseDetail course = CourseDetail.toUi2(new Gson().fromJson(cursor.getString(0), NetCourse.class));
                        // Any non-zero stored value counts as unread, matching the 1 or 0 that
                        // setCourseNewUnread writes.
                        course.setNewUnread(cursor.getInt(1) != 0);
                        courses.add(course);
                    }
                } finally {
                    cursor.close();
                }
                return courses;
            }
        });
    }

    /** The courses another user joined (GetUserFocusCourseList). */
    public Observable<List<CourseDetail>> getUserJoinedCourses(String username) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        return Api.observe("GetUserFocusCourseList", params, NetGetFocusCourseList.class).map(new Func1<NetGetFocusCourseList, List<CourseDetail>>() {
            @Override
            public List<CourseDetail> call(NetGetFocusCourseList net) {
                Api.check(net.getResult());
                return toDetails(net.getData());
            }
        });
    }

    /** The user's joined courses from the server, kept in place of the ones kept before. */
    public Observable<List<CourseDetail>> getJoinCourseFromNet() {
        // Reuses the storing fetch, so calling this also rewrites the joined-course table.
        return fetchJoinedCourses().map(new Func1<List<NetCourse>, List<CourseDetail>>() {
            @Override
            public List<CourseDetail> call(List<NetCourse> courses) {
                return toDetails(courses);
            }
        });
    }

    private static List<CourseDetail> toDetails(List<NetCourse> courses) {
        List<CourseDetail> details = new ArrayList<>();
        for (NetCourse course : courses) details.add(CourseDetail.toUi2(course));
        return details;
    }

    /** Marks whether a joined course has news the user has not seen. */
    public void setCourseNewUnread(String courseId, boolean unread) {
        ContentValues row = new ContentValues();
        row.put("new_unread", unread ? 1 : 0);
        // Updates only an existing row; for a course not kept here nothing changes and no row is
        // added.
        store().getWritableDatabase().update(TABLE_JOINED_COURSE, row, "course_id = ?", new String[]{courseId});
    }

    /** A page of an organisation's courses of a course type (GetCourseList with orgId). */
    public Observable<List<CourseDetail>> getOrgCourses(String orgId, int courseType, int flag, int action, int offset, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        params.put("courseType", String.valueOf(courseType));
        params.put("flag", String.valueOf(flag));
        params.put("action", String.valueOf(action));
        params.put("offset", String.valueOf(offset));
        // The limit is sent under the name count, the same paging name the other list calls use.
        params.put("count", String.valueOf(limit));
        return Api.observe("GetCourseList", params, NetGetCourseList.class).map(BannerRepository.TO_DETAILS);
    }

    /** A course's units with their videos from the server (GetVideoList). */
    public Observable<List<Units>> getUnits(final String courseId, final int courseType) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        return Api.observe("GetVideoList", params, NetGetVideoList.class).map(new Func1<NetGetVideoList, List<Units>>() {
            @Override
            public List<Units> call(NetGetVideoList net) {
                Api.check(net.getResult());
                // The caller's course type is passed into every unit; nothing here checks it
                // against the server's course.
                return toUnits(courseId, courseType, net.getData());
            }
        });
    }

    private static List<Units> toUnits(String courseId, int courseType, List<NetUnit> netUnits) {
        List<Units> units = new ArrayList<>();
        // A null unit list from the server gives an empty list rather than a null.
        if (netUnits != null) {
            for (NetUnit unit : netUnits) units.add(Units.toUi(courseId, courseType, unit));
        }
        return units;
    }

    /**
     * Fetches a joined course's units (GetVideoList) and keeps them on the device; true when they
     * were kept.
     */
    public Observable<Boolean> refreshUnits(final String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        return Api.observe("GetVideoList", params, NetGetVideoList.class).map(new Func1<NetGetVideoList, Boolean>() {
            @Override
            public Boolean call(NetGetVideoList net) {
                Api.check(net.getResult());
                // The course type comes from the kept joined course and falls back to 0 when the
                // course is not kept or was kept without data.
                NetCourse course = findJoinedCourse(courseId);
                ContentValues row = new ContentValues();
                row.put("course_id", courseId);
                row.put("course_type", course == null ? 0 : course.getType());
                // The raw server units are kept as JSON, so getJoinedUnits and getLocalVideo
                // rebuild UI objects with the current play and download state on each read.
                row.put("units", new Gson().toJson(net.getData()));
                store().getWritableDatabase().insertWithOnConflict(TABLE_COURSE_UNITS, null, row, SQLiteDatabase.CONFLICT_REPLACE);
                // Once Api.check has run and the row is written, the mapped result is true; no
                // path in this mapping yields false.
                return true;
            }
        });
    }

    /** A joined course's units as kept on the device, fetched and kept first when none are. */
    public Observable<List<Units>> getJoinedUnits(final String courseId) {
        return Observable.fromCallable(new java.util.concurrent.Callable<List<Units>>() {
            @Override
            public List<Units> call() {
                Cursor cursor = store().getReadableDatabase().rawQuery("SELECT course_type, units FROM "
                        + TABLE_COURSE_UNITS + " WHERE course_id = ?", new String[]{courseId});
                try {
                    // Null here means no row is kept, which the flatMap below treats as the signal
                    // to fetch.
                    if (!cursor.moveToFirst()) return null;
                    NetUnit[] units = new Gson().fromJson(cursor.getString(1), NetUnit[].class);
                    // A stored JSON null, from a reply whose data was null, yields an empty list
                    // rather than null, so a kept but empty course does not trigger a second
                    // fetch.
                    return toUnits(courseId, cursor.getInt(0), units == null ? null : Arrays.asList(units));
                } finally {
                    cursor.close();
                }
            }
        }).flatMap(new Func1<List<Units>, Observable<List<Units>>>() {
            @Override
            public Observable<List<Units>> call(List<Units> units) {
                // Kept units are served straight from the device with no network call.
                if (units != null) return Observable.just(units);
                // Fetches and writes the row, then re-reads through this same method; the row now
                // exists, so the second read returns a list and the recursion stops after one
                // round.
                return refreshUnits(courseId).flatMap(new Func1<Boolean, Observable<List<Units>>>() {
                    @Override
                    public Observable<List<Units>> call(Boolean kept) {
                        return getJoinedUnits(courseId);
                    }
                });
            }
        });
    }

    /** Fetches and keeps the units of every joined course, for their videos' translate info. */
    public Observable<Boolean> refreshAllCourseUnitVideoTranslateInfo() {
        return Observable.fromCallable(new java.util.concurrent.Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> ids = new ArrayList<>();
                // Every joined course id is taken, including courses kept without their data.
                Cursor cursor = store().getReadableDatabase().rawQuery("SELECT course_id FROM " + TABLE_JOINED_COURSE, null);
                try {
                    while (cursor.moveToNext()) ids.add(cursor.getString(0));
                } finally {
                    cursor.close();
                }
                return ids;
            }
        }).flatMap(new Func1<List<String>, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(List<String> ids) {
                List<Observable<Boolean>> refreshes = new ArrayList<>();
                // Each refresh is built here but runs only when concat subscribes to it.
                for (String id : ids) refreshes.add(refreshUnits(id));
                // concat runs the refreshes one after another rather than in parallel; toList then
                // waits for all of them before giving one answer.
                return Observable.concat(Observable.from(refreshes)).toList().map(new Func1<List<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(List<Boolean> kept) {
                        // True unless some refresh gave false; with no joined courses the list is
                        // empty, so the result is true.
                        return !kept.contains(false);
                    }
                });
            }
        });
    }

    /** The translate state of each video of a course (its id to "翻译 n%"), from its units. */
    public Observable<HashMap<String, String>> getTranslations(String courseId) {
        // Course type 0 is passed because only the ids and translate progress are read from the
        // units.
        return getUnits(courseId, 0).map(new Func1<List<Units>, HashMap<String, String>>() {
            @Override
            public HashMap<String, String> call(List<Units> units) {
                HashMap<String, String> translations = new HashMap<>();
                for (Units unit : units) {
                    for (Video video : unit.getVideoList()) {
                        // A negative progress leaves the video out; for example, a progress of 40
                        // maps the video id to the label followed by 40 and a percent sign.
                        if (video.getTranslateProgress() >= 0) {
                            translations.put(video.getId(), "翻译 " + video.getTranslateProgress() + "%");
                        }
                    }
                }
                return translations;
            }
        });
    }

    private SharedPreferences prefs() {
        // One private preferences file holds the scroll rows, last played videos and category
        // order, keyed per course where a course applies.
        return LocalStore.getContext().getSharedPreferences("video_module", Context.MODE_PRIVATE);
    }

    /** The first visible row of a course's video list when it was last left. */
    public int getScrollPosition(String courseId) {
        // A course with no saved row starts at position 0.
        return prefs().getInt("scroll_" + courseId, 0);
    }

    public void saveScrollPosition(String courseId, int position) {
        // apply writes in the background, so a read right after this already sees the new value in
        // memory.
        prefs().edit().putInt("scroll_" + courseId, position).apply();
    }

    /** Remembers the video of a course played last. */
    public void saveLatestPlay(String courseId, String videoId) {
        // This choice outranks the learning history when toVideo marks the last played video.
        prefs().edit().putString("latest_play_" + courseId, videoId).apply();
    }

    /** A course video with its kept play position and download, and whether it was the course's last played. */
    public static Video toVideo(String courseId, int courseType, NetVideo video) {
        // Static, so it reaches the shared instance for the preferences and the store; it is also
        // called from getLocalVideo while that method's cursor is still open.
        String latest = getInstance().prefs().getString("latest_play_" + courseId, null);
        // The last played mark prefers the locally saved video and falls back to the history: with
        // no saved value for course c1 and history latest v7, only video v7 of c1 is marked.
        return Video.toUi(courseId, courseType, video, PlayPositionModule.getInstance().getPlayRecord(video.getId()),
                DownloadManager.getInstance().getDownloadInfo(video.getId()),
                video.getId().equals(latest != null ? latest : getInstance().getLearnedLatestPlay(courseId)));
    }

    /** The video of the course the learning history played last, or null. */
    private String getLearnedLatestPlay(String courseId) {
        if (courseId == null) return null; // a video of no course (a short video)
        // The newest latest_play_time of the course wins, and LIMIT 1 reads just that row.
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT video_id FROM " + TABLE_PLAY_PROGRESS
                + " WHERE course_id = ? ORDER BY latest_play_time DESC LIMIT 1", new String[]{courseId});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** How far the learning history has the video watched and when, or null. */
    public PlayProgressRecord getLearningRecord(String videoId) {
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT play_progress, latest_play_time FROM "
                + TABLE_PLAY_PROGRESS + " WHERE video_id = ?", new String[]{videoId});
        try {
            // Both columns are read as longs; with no history row for the video the result is
            // null.
            return cursor.moveToFirst() ? new PlayProgressRecord(cursor.getLong(0), cursor.getLong(1)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Asks for the course to be translated (ApplyTranslate); true when the server took it. */
    public Observable<Boolean> applyTranslate(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        // The reply is parsed with the course detail type, but only its result is checked and its
        // data is not used.
        return Api.observeAsUser("ApplyTranslate", params, NetGetCourseDetail.class).map(new Func1<NetGetCourseDetail, Boolean>() {
            @Override
            public Boolean call(NetGetCourseDetail net) {
                Api.check(net.getResult());
                return true;
            }
        });
    }

    /** A video from the server (GetVideo). */
    public Observable<Video> getVideo(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetVideo", params, NetGetVideo.class).map(new Func1<NetGetVideo, Video>() {
            @Override
            public Video call(NetGetVideo net) {
                Api.check(net.getResult());
                // Built without course context, so unlike the overload below it carries no kept
                // play position, download or last played mark.
                return Video.toUi(net.getVideo());
            }
        });
    }

    /** A video of the given course and course type from the server (GetVideo). */
    public Observable<Video> getVideo(String videoId, final String courseId, final int courseType) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetVideo", params, NetGetVideo.class).map(new Func1<NetGetVideo, Video>() {
            @Override
            public Video call(NetGetVideo net) {
                Api.check(net.getResult());
                // toVideo adds the kept play position, download info and last played mark for this
                // course.
                return toVideo(courseId, courseType, net.getVideo());
            }
        });
    }

    /** Keeps how far the video was played (ms) and when, where PlayPositionModule keeps positions. */
    public void savePlayPosition(String videoId, long position) {
        // Delegates entirely to PlayPositionModule; the learning-history table here is not
        // touched.
        PlayPositionModule.getInstance().savePosition(videoId, position);
    }

    /** The task buttons under a video (GetShortVideoButtons). */
    public Observable<VideoButton[]> getButtons(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetShortVideoButtons", params, NetGetShortVideoButtons.class).map(new Func1<NetGetShortVideoButtons, VideoButton[]>() {
            @Override
            public VideoButton[] call(NetGetShortVideoButtons net) {
                Api.check(net.getResult());
                // A missing button list becomes an empty array, so callers can loop without a null
                // check.
                return net.getBottomButton() == null ? new VideoButton[0] : net.getBottomButton();
            }
        });
    }

    /** A video's further information: shares, subtitle states (GetVideoExtInfo). */
    public Observable<VideoExtInfo> getVideoExtInfo(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetVideoExtInfo", params, NetGetVideoExtInfo.class).map(new Func1<NetGetVideoExtInfo, VideoExtInfo>() {
            @Override
            public VideoExtInfo call(NetGetVideoExtInfo net) {
                Api.check(net.getResult());
                // The parsed video object is returned as is, with no null guard.
                return net.getVideo();
            }
        });
    }

    /** Renames a video on the server for the user (UpdateVideoName); true when it was renamed. */
    public Observable<Boolean> updateVideoName(String videoId, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("name", name);
        return Api.observeAsUser("UpdateVideoName", params, NetGetVideo.class).map(new Func1<NetGetVideo, Boolean>() {
            @Override
            public Boolean call(NetGetVideo net) {
                Api.check(net.getResult());
                return true;
            }
        });
    }

    /** The names a video was given, the latest first (GetVideoNameHistory). */
    public Observable<List<VideoNameHistory>> getVideoNameHistory(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetVideoNameHistory", params, NetGetVideoNameHistory.class).map(new Func1<NetGetVideoNameHistory, List<VideoNameHistory>>() {
            @Override
            public List<VideoNameHistory> call(NetGetVideoNameHistory net) {
                Api.check(net.getResult());
                // The server array is wrapped by Arrays.asList, giving a fixed-size list, or an
                // empty list when absent.
                return net.getData() == null ? new ArrayList<VideoNameHistory>() : Arrays.asList(net.getData());
            }
        });
    }

    /** Whether the course's units are kept on the device. */
    public boolean isLocalCourse(String courseId) {
        // Checks only the units table, so a joined course whose units were never fetched is not
        // local.
        Cursor cursor = store().getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + TABLE_COURSE_UNITS + " WHERE course_id = ?", new String[]{courseId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** A video of the units kept on the device, or null. */
    public Video getLocalVideo(String videoId) {
        // Reads every kept course, since the video id alone does not say which course holds it;
        // the cost grows with all kept units.
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT course_id, course_type, units FROM " + TABLE_COURSE_UNITS, null);
        try {
            while (cursor.moveToNext()) {
                // Each row's JSON is parsed in turn; null units or unit lists are skipped rather
                // than failing the search.
                NetUnit[] units = new Gson().fromJson(cursor.getString(2), NetUnit[].class);
                if (units == null) continue;
                for (NetUnit unit : units) {
                    if (unit.getVideoList() == null) continue;
                    for (NetVideo video : unit.getVideoList()) {
                        if (videoId.equals(video.getId())) {
                            // The first match wins and is built with the row's own course id and
                            // type, so its local play state applies.
                            return toVideo(cursor.getString(0), cursor.getInt(1), video);
                        }
                    }
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** The categories of videos still waiting for translation (GetNoCompleteVideoCategory). */
    public Observable<List<NoCompleteVideoCategory>> getNoCompleteVideoCategories() {
        // Zero means not given here, so neither action nor entryId is sent and originData is null.
        return getNoCompleteVideoCategories(0, 0, null);
    }

    /** The same for an entry task's action, entry and original data, when given. */
    public Observable<List<NoCompleteVideoCategory>> getNoCompleteVideoCategories(int action, int entryId, String originData) {
        Map<String, String> params = new HashMap<>();
        // A zero action or entry id is left out of the request instead of being sent as "0".
        if (action != 0) params.put("action", String.valueOf(action));
        if (entryId != 0) params.put("entryId", String.valueOf(entryId));
        // originData is put even when null, unlike the two numbers above.
        params.put("originData", originData);
        return Api.observe("GetNoCompleteVideoCategory", params, NetGetNoCompleteVideoCategory.class).map(new Func1<NetGetNoCompleteVideoCategory, List<NoCompleteVideoCategory>>() {
            @Override
            public List<NoCompleteVideoCategory> call(NetGetNoCompleteVideoCategory net) {
                Api.check(net.getResult());
                return net.getData() == null ? new ArrayList<NoCompleteVideoCategory>() : net.getData();
            }
        });
    }

    /**
     * The recommended sections of a short-video category (GetCategoryRecommend), from the batch
     * serial sn when given.
     */
    public Observable<List<CategoryRecommend>> getCategoryRecommends(String category, String sn) {
        Map<String, String> params = new HashMap<>();
        params.put("category", category);
        // sn may be null, as it is for the first batch.
        params.put("sn", sn);
        return Api.observe("GetCategoryRecommend", params, NetGetCategoryRecommend.class).map(new Func1<NetGetCategoryRecommend, List<CategoryRecommend>>() {
            @Override
            public List<CategoryRecommend> call(NetGetCategoryRecommend net) {
                Api.check(net.getResult());
                return net.getData() == null ? new ArrayList<CategoryRecommend>() : net.getData();
            }
        });
    }

    /** The next batch of a recommended section from its refresh address (an endpoint name), after sn. */
    public Observable<HashMapList> refreshCategory(String refreshUrl, String sn) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        // The refresh address is used as the endpoint name itself, so it must name one Api
        // accepts.
        return Api.observe(refreshUrl, params, NetGetRefreshCategory.class).map(new Func1<NetGetRefreshCategory, HashMapList>() {
            @Override
            public HashMapList call(NetGetRefreshCategory net) {
                Api.check(net.getResult());
                return net.getData();
            }
        });
    }

    /** Keeps the user's order of the short-video categories. */
    public void saveCategories(List<ShortVideoCategory> categories) {
        // The whole list is stored as one JSON string under a fixed key, replacing the order saved
        // before.
        prefs().edit().putString("short_video_categories", new Gson().toJson(categories)).apply();
    }
}
