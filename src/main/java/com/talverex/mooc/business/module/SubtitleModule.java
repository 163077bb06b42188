/*
 * Fetches, caches and sends a video's subtitle, plus check marks and training answers. A subtitle
 * is kept in three SQLite tables: the video's languages and version, its lines, and the lines'
 * texts. Every server copy passes through storeSubtitle, which rewrites the video's rows in one
 * transaction but keeps texts still waiting for upload (status 0), showing them in place of the
 * server's. Edited texts go in through keepHistory and up through uploadHistory, right away or
 * later through syncSubtitles. Check marks for one video are cached in two fields under this
 * object's lock.
 */
package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.db.model.SubtitleHistoryRecord;
import com.talverex.mooc.business.db.model.SubtitleItemRecord;
import com.talverex.mooc.business.net.obj.NetGetCheckMark;
import com.talverex.mooc.business.net.obj.NetGetSubGroupDetailResult;
import com.talverex.mooc.business.net.obj.NetGetSubGroupListResult;
import com.talverex.mooc.business.net.obj.NetGetSubtitleHistory;
import com.talverex.mooc.business.net.obj.NetGetSubtitleNewObject;
import com.talverex.mooc.business.net.obj.NetGetSubtitleResult;
import com.talverex.mooc.business.net.obj.NetGetSubtitleState;
import com.talverex.mooc.business.net.obj.NetResult;
import com.talverex.mooc.business.net.obj.NetSubtitleHistoryNew;
import com.talverex.mooc.business.net.obj.NetSubtitleItemNew;
import com.talverex.mooc.business.net.obj.NetSubtitleNew;
import com.talverex.mooc.business.net.obj.SubtitleEntryText;
import com.talverex.mooc.business.net.obj.SubtitleStateText;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.CheckMark;
import com.talverex.mooc.business.ui.obj.SubGroup;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.business.ui.obj.SubtitleTrainObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Subtitles and the subtitle groups that translate them. A video's subtitle is kept in the
 * subtitle store (subtitle.db) as it was last loaded, with the lines edited here waiting there
 * (status 0) until the server has them; check marks of the check under way are cached in memory;
 * training answers are kept per video.
 */
public class SubtitleModule {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static SubtitleModule instance;
    private static final String TABLE_SUBTITLE = "subtitle";
    /**
     * One row per line with its times; storeSubtitle rebuilds it from each server copy.
     */
    private static final String TABLE_ITEM = "subtitle_item";
    /**
     * Texts per line and language. Status is 1 for texts from the server or already uploaded, and
     * 0 for texts edited here and not uploaded yet.
     */
    private static final String TABLE_HISTORY = "subtitle_history";
    /**
     * SharedPreferences file holding training answers as one JSON list per video id.
     */
    private static final String PREFS_TRAINING = "subtitle_training";
    private LocalStore store;
    /**
     * Used to read training answers, to write request data and to build the subtitle stream.
     */
    private final Gson gson = new Gson();

    /** The check marks of the video being checked (checkVideoId), null when none are cached. */
    private String checkVideoId;
    /**
     * Every read and write of these two fields happens under this object's lock, in synchronized
     * methods or blocks.
     */
    private List<CheckMark> checkMarks;

    public static synchronized SubtitleModule getInstance() {
        if (instance == null) {
            instance = new SubtitleModule();
        }
        return instance;
    }

    /**
     * All three tables are created with the store on first use. storeSubtitle, readSubtitle and
     * keepHistory take this same lock for their work.
     */
    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("subtitle.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_SUBTITLE + " (video_id TEXT PRIMARY KEY,"
                            + " base_language TEXT, target_language TEXT, version INTEGER)",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_ITEM + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " item_id TEXT, video_id TEXT, start_time INTEGER, end_time INTEGER, status INTEGER,"
                            + " action INTEGER, local_update_time INTEGER)",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " server_id TEXT, subtitle_item_id TEXT, video_id TEXT, course_id TEXT, content TEXT,"
                            + " language TEXT, annotation TEXT, update_time INTEGER, status INTEGER)");
        }
        return store;
    }

    /** Every subtitle group with its members (GetSubGroupList). */
    public Observable<List<SubGroup>> getSubGroups() {
        return Api.observe("GetSubGroupList", null, NetGetSubGroupListResult.class)
                .map(new Func1<NetGetSubGroupListResult, List<SubGroup>>() {
                    @Override
                    public List<SubGroup> call(NetGetSubGroupListResult net) {
                        Api.check(net.getResult());
                        // A null list from the server becomes an empty one.
                        return net.getData() == null ? new ArrayList<SubGroup>() : net.getData();
                    }
                });
    }

    /** One subtitle group with its members (GetSubGroupDetail). */
    public Observable<SubGroup> getSubGroup(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        return Api.observe("GetSubGroupDetail", params, NetGetSubGroupDetailResult.class)
                .map(new Func1<NetGetSubGroupDetailResult, SubGroup>() {
                    @Override
                    public SubGroup call(NetGetSubGroupDetailResult net) {
                        Api.check(net.getResult());
                        // The group is passed on as received, with no null check.
                        return net.getData();
                    }
                });
    }

    /**
     * The video's subtitle from the server (GetSubtitleNew), stored in place of the copy kept
     * before; lines edited here that the server does not have yet keep their local text.
     */
    public Observable<Subtitle> getSubtitle(final String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetSubtitleNew", params, NetGetSubtitleNewObject.class)
                .map(new Func1<NetGetSubtitleNewObject, Subtitle>() {
                    @Override
                    public Subtitle call(NetGetSubtitleNewObject net) {
                        Api.check(net.getResult());
                        // Storing happens inside map, after Api.check passes, so a failed answer
                        // leaves the kept copy as it was.
                        return storeSubtitle(videoId, net.getSubtitle());
                    }
                });
    }

    /** The video's subtitle as kept in the store, or from the server when none is kept. */
    public Observable<Subtitle> loadSubtitle(final String videoId) {
        // defer makes the store read happen at subscription. Only an empty store leads to the
        // network, and that answer is stored too.
        return Observable.defer(new rx.functions.Func0<Observable<Subtitle>>() {
            @Override
            public Observable<Subtitle> call() {
                Subtitle local = readSubtitle(videoId);
                return local != null ? Observable.just(local) : getSubtitle(videoId);
            }
        });
    }

    /** A line's change sent by the timeline: added, its times or text changed, or deleted. */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_DELETE = 3;

    /**
     * Sends one line's change made on the timeline (UpdateSubtitleItem): its times, and its text
     * in the language being worked on; the server answers the whole subtitle, which is stored in
     * place of the kept one.
     */
    public Observable<Subtitle> updateSubtitleItem(final String videoId, SubtitleItem item, int action,
                                                   String language, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("itemId", item.getItemId());
        params.put("startTime", String.valueOf(item.getStartTime()));
        params.put("endTime", String.valueOf(item.getEndTime()));
        params.put("action", String.valueOf(action));
        params.put("language", language);
        params.put("content", content);
        return Api.observeAsUser("UpdateSubtitleItem", params, NetGetSubtitleNewObject.class)
                .map(new Func1<NetGetSubtitleNewObject, Subtitle>() {
                    @Override
                    public Subtitle call(NetGetSubtitleNewObject net) {
                        Api.check(net.getResult());
                        // The server's reply goes through storeSubtitle like any fetched copy, so
                        // local texts still waiting for upload survive it.
                        return storeSubtitle(videoId, net.getSubtitle());
                    }
                });
    }

    /** The subtitle's raw answer from the server, as a stream that the caller closes. */
    public Observable<InputStream> getSubtitleStream(final String videoId) {
        // fromCallable runs the blocking post at subscription, on the subscriber's scheduler.
        return Observable.fromCallable(new Callable<InputStream>() {
            @Override
            public InputStream call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("videoId", videoId);
                NetGetSubtitleNewObject net = Api.post("GetSubtitleNew", params, NetGetSubtitleNewObject.class);
                Api.check(net.getResult());
                // The stream holds the subtitle part of the answer, re-serialised by Gson to JSON
                // and encoded as UTF-8 bytes.
                return new ByteArrayInputStream(gson.toJson(net.getSubtitle()).getBytes("UTF-8"));
            }
        });
    }

    /** The states of the video's subtitle work, one per language (GetSubtitleState). */
    public Observable<SubtitleStateText[]> getSubtitleStates(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetSubtitleState", params, NetGetSubtitleState.class)
                .map(new Func1<NetGetSubtitleState, SubtitleStateText[]>() {
                    @Override
                    public SubtitleStateText[] call(NetGetSubtitleState net) {
                        Api.check(net.getResult());
                        // A null list becomes an empty array, so the mapping below always gets an
                        // array.
                        return net.getSubtitleStateList() == null ? new SubtitleStateText[0] : net.getSubtitleStateList();
                    }
                });
    }

    /** The same states as lines of text: each state's title followed by its entries. */
    public Observable<String[]> getSubtitleState(String videoId) {
        return getSubtitleStates(videoId).map(new Func1<SubtitleStateText[], String[]>() {
            @Override
            public String[] call(SubtitleStateText[] states) {
                String[] lines = new String[states.length];
                for (int i = 0; i < states.length; i++) {
                    StringBuilder line = new StringBuilder(states[i].getTitle() == null ? "" : states[i].getTitle());
                    if (states[i].getContent() != null) {
                        for (SubtitleEntryText entry : states[i].getContent()) {
                            // The full-width colon goes in only when the line already has text.
                            // Title "T" with entries "a" and "b" gives "T：a：b"; a null title with
                            // the same entries gives "a：b".
                            line.append(line.length() > 0 ? "：" : "").append(entry.getText());
                        }
                    }
                    lines[i] = line.toString();
                }
                return lines;
            }
        });
    }

    /** A line's earlier texts in one language, newest first, a page at a time (GetSubtitleHistory). */
    public Observable<List<SubtitleHistory>> getSubtitleHistory(String subtitleItemId, String language, int start, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("subtitleItemId", subtitleItemId);
        params.put("language", language);
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        return Api.observe("GetSubtitleHistory", params, NetGetSubtitleHistory.class)
                .map(new Func1<NetGetSubtitleHistory, List<SubtitleHistory>>() {
                    @Override
                    public List<SubtitleHistory> call(NetGetSubtitleHistory net) {
                        Api.check(net.getResult());
                        List<SubtitleHistory> histories = new ArrayList<>();
                        if (net.getData() != null) {
                            for (NetSubtitleHistoryNew history : net.getData()) {
                                // Each server record is converted with null where storeSubtitle
                                // passes the video id; nothing is stored.
                                histories.add(SubtitleHistory.toMe(history, null));
                            }
                        }
                        return histories;
                    }
                });
    }

    /**
     * Keeps an edited line's text in the store (waiting for upload) and uploads it in the
     * background; the store marks it synced once the server has it.
     */
    public void uploadSubtitleHistory(SubtitleHistory history) {
        // The text is written to the store first, on the caller's thread, so it stays with status
        // 0 even if the upload below never succeeds.
        final long localId = keepHistory(history);
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The local row id is carried along so uploadHistory marks exactly that row as
                // synced.
                return uploadHistory(localId, history);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean uploaded) {
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Stays in the store with status 0: syncSubtitles uploads it later.
                throwable.printStackTrace();
            }
        });
    }

    /** Uploads every line edited here that the server does not have yet; emits how many went up. */
    public Observable<Integer> syncSubtitles() {
        // Runs at subscription and uploads the waiting rows one by one, each blocking until the
        // server answers.
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                List<SubtitleHistory> waiting = new ArrayList<>();
                List<Long> ids = new ArrayList<>();
                List<String> courseIds = new ArrayList<>();
                Cursor cursor = store().getReadableDatabase().rawQuery("SELECT id, server_id, subtitle_item_id,"
                        + " video_id, content, language, annotation, update_time, status, course_id FROM "
                        + TABLE_HISTORY + " WHERE status = ?", new String[]{"0"});
                try {
                    while (cursor.moveToNext()) {
                        SubtitleHistory history = SubtitleHistory.toMe(historyRecord(cursor));
                        // course_id comes from column 9 because historyRecord reads only columns 0
                        // to 8.
                        history.setCourseId(cursor.getString(9));
                        waiting.add(history);
                        ids.add(cursor.getLong(0));
                    }
                } finally {
                    cursor.close();
                }
                int uploaded = 0;
                for (int i = 0; i < waiting.size(); i++) {
                    try {
                        // uploadHistory either returns true or throws, so the count is the number
                        // of rows that went up. A failure on one row does not stop the others.
                        if (uploadHistory(ids.get(i), waiting.get(i))) uploaded++;
                    } catch (Exception e) {
                        // Stays in the store with status 0: the next sync tries it again.
                        e.printStackTrace();
                    }
                }
                return uploaded;
            }
        });
    }

    /** The check marks cached for the video, or null when none are cached for it. */
    public synchronized List<CheckMark> getCachedCheckMarks(String videoId) {
        // Returns null both when nothing is cached and when the cache belongs to another video, so
        // one video's marks are never handed out for another.
        if (checkMarks == null || videoId == null || !videoId.equals(checkVideoId)) {
            return null;
        }
        // A copy, so callers cannot change the cache through the returned list.
        return new ArrayList<>(checkMarks);
    }

    /**
     * The video's check marks (a List of CheckMark) from the server (GetCheckMark), cached for
     * the check. The Observable is raw: its caller takes the list as an Object.
     */
    public Observable loadCheckMarks(final String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // The result is a raw Observable whose items are List<CheckMark>.
        return Api.observeAsUser("GetCheckMark", params, NetGetCheckMark.class)
                .map(new Func1<NetGetCheckMark, List<CheckMark>>() {
                    @Override
                    public List<CheckMark> call(NetGetCheckMark net) {
                        Api.check(net.getResult());
                        List<CheckMark> marks = net.getData() == null ? new ArrayList<CheckMark>() : net.getData();
                        // Replaces any earlier video's marks under the shared lock. The cache
                        // keeps its own copy, so changes to the returned list do not reach it.
                        synchronized (SubtitleModule.this) {
                            checkVideoId = videoId;
                            checkMarks = new ArrayList<>(marks);
                        }
                        return marks;
                    }
                });
    }

    /** Caches the whole set of the check's marks and saves it on the server (SaveCheckMark). */
    public void saveCheckMarks(List<CheckMark> marks) {
        String videoId;
        synchronized (this) {
            // An empty list leaves checkVideoId as it was, so the empty set still goes to the
            // video last loaded or saved. With no video known, only the cache changes and nothing
            // is sent.
            if (!marks.isEmpty()) checkVideoId = marks.get(0).getVideoId();
            checkMarks = new ArrayList<>(marks);
            // The id is read inside the lock and used outside it, so the network call runs without
            // holding the lock.
            videoId = checkVideoId;
        }
        postCheckMarks(videoId, marks);
    }

    /** Deletes every mark of the video being checked, here and on the server. */
    public void clearCheckMarks() {
        String videoId;
        synchronized (this) {
            // An empty list, not null, so getCachedCheckMarks still answers this video with an
            // empty list rather than treating it as uncached.
            checkMarks = new ArrayList<>();
            videoId = checkVideoId;
        }
        // Sends an empty JSON array for the video.
        postCheckMarks(videoId, new ArrayList<CheckMark>());
    }

    /** Forgets the cached marks (the check was given up or finished); the next check loads them again. */
    public synchronized void clearCheckCache() {
        checkVideoId = null;
        checkMarks = null;
    }

    /**
     * Keeps the training's answers for the video (its results page reads them) and submits them
     * (SubmitTraining) in the background.
     */
    public void submitTraining(final String videoId, List<SubtitleTrainObject> answers) {
        final String json = gson.toJson(answers);
        // The answers are saved before the upload starts, so getTrainResults can read them even if
        // the submit fails.
        trainingPrefs().edit().putString(videoId, json).apply();
        Observable.fromCallable(new Callable<NetResult>() {
            @Override
            public NetResult call() throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("videoId", videoId);
                params.put("data", json);
                // Blocks on the call inside fromCallable, which runs on the io scheduler.
                return Api.observeAsUser("SubmitTraining", params, NetGetSubtitleResult.class).toBlocking().single().getResult();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new rx.functions.Action1<NetResult>() {
            @Override
            public void call(NetResult result) {
                Api.check(result);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /** The answers submitted for the training (its video id), or null when none were. */
    public List<SubtitleTrainObject> getTrainResults(String trainingId) {
        String json = trainingPrefs().getString(trainingId, null);
        if (json == null) return null;
        // The TypeToken gives Gson the element type, so it builds SubtitleTrainObject items and
        // not generic maps.
        return gson.fromJson(json, new TypeToken<List<SubtitleTrainObject>>() {
        }.getType());
    }

    /** Forgets the kept subtitles, the cached marks and the training answers. */
    public void clear() {
        // Empties all three tables while keeping the store open, then drops the mark cache and
        // every training answer.
        store().deleteAll(TABLE_SUBTITLE, TABLE_ITEM, TABLE_HISTORY);
        clearCheckCache();
        trainingPrefs().edit().clear().apply();
    }

    private SharedPreferences trainingPrefs() {
        return LocalStore.getContext().getSharedPreferences(PREFS_TRAINING, Context.MODE_PRIVATE);
    }

    private void postCheckMarks(final String videoId, final List<CheckMark> marks) {
        // With no video known, nothing is sent.
        if (videoId == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // The whole list is sent as one JSON array.
        params.put("data", gson.toJson(marks));
        Api.observeAsUser("SaveCheckMark", params, NetGetSubtitleResult.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.functions.Action1<NetGetSubtitleResult>() {
                    @Override
                    public void call(NetGetSubtitleResult net) {
                        Api.check(net.getResult());
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /** Uploads one line's text (UploadSubtitleHistory); true once the server has it. */
    private boolean uploadHistory(long localId, SubtitleHistory history) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", history.getVideoId());
        params.put("courseId", history.getCourseId());
        params.put("subtitleItemId", history.getSubtitleItemId());
        params.put("language", history.getLanguage());
        params.put("content", history.getContent());
        params.put("annotation", history.getAnnotation());
        // Blocks until the server answers; the callers run it on io threads.
        NetGetSubtitleResult net = Api.observeAsUser("UploadSubtitleHistory", params, NetGetSubtitleResult.class)
                .toBlocking().single();
        Api.check(net.getResult());
        ContentValues synced = new ContentValues();
        synced.put("status", 1);
        // Takes the same lock that storeSubtitle and keepHistory hold while they rewrite the
        // table.
        synchronized (this) {
            // Targets the row by its own local id, not by line and language.
            store().getWritableDatabase().update(TABLE_HISTORY, synced, "id = ?", new String[]{String.valueOf(localId)});
        }
        return true;
    }

    /** Keeps a line's text in the store in place of its earlier one, waiting for upload. */
    private synchronized long keepHistory(SubtitleHistory history) {
        SQLiteDatabase db = store().getWritableDatabase();
        // Any earlier row for this line and language, synced or waiting, is deleted first, so the
        // new text replaces it rather than sitting beside it.
        db.delete(TABLE_HISTORY, "subtitle_item_id = ? AND language = ?",
                new String[]{history.getSubtitleItemId(), history.getLanguage()});
        ContentValues row = historyRow(history, 0);
        // Overwrites the update time copied from the object with the moment of saving.
        row.put("update_time", System.currentTimeMillis());
        // The new row's id is what uploadHistory later uses to mark this row as synced.
        return db.insert(TABLE_HISTORY, null, row);
    }

    /**
     * The caller picks the status: storeSubtitle passes 1 for server texts and keepHistory passes
     * 0 for texts waiting for upload.
     */
    private ContentValues historyRow(SubtitleHistory history, int status) {
        ContentValues row = new ContentValues();
        row.put("server_id", history.getServerId());
        row.put("subtitle_item_id", history.getSubtitleItemId());
        row.put("video_id", history.getVideoId());
        row.put("course_id", history.getCourseId());
        row.put("content", history.getContent());
        row.put("language", history.getLanguage());
        row.put("annotation", history.getAnnotation());
        row.put("update_time", history.getUpdateTime());
        row.put("status", status);
        return row;
    }

    /**
     * Stores the server's subtitle for the video in place of the kept one; texts still waiting
     * for upload stay and take the place of the server's text in the subtitle returned.
     */
    private synchronized Subtitle storeSubtitle(String videoId, NetSubtitleNew net) {
        Subtitle subtitle = new Subtitle();
        subtitle.setBaseLanguage(net.getBaseLanguage());
        subtitle.setTargetLanguage(net.getTargetLanguage());
        subtitle.setVersion(net.getSubtitleTimestamp());
        List<SubtitleItem> items = new ArrayList<>();
        // Waiting texts are read before the transaction deletes anything, so they can be applied
        // to the server's lines afterwards.
        Map<String, List<SubtitleHistoryRecord>> waiting = waitingHistories(videoId);
        SQLiteDatabase db = store().getWritableDatabase();
        // The replace, the deletes and the inserts commit together or not at all, so a failure
        // part way leaves the earlier copy in place.
        db.beginTransaction();
        try {
            ContentValues languages = new ContentValues();
            languages.put("video_id", videoId);
            languages.put("base_language", net.getBaseLanguage());
            languages.put("target_language", net.getTargetLanguage());
            languages.put("version", net.getSubtitleTimestamp());
            // video_id is the primary key, so replace keeps one languages row per video.
            db.replace(TABLE_SUBTITLE, null, languages);
            // Every line of the video is dropped and reinserted below, so line row ids change with
            // each server copy.
            db.delete(TABLE_ITEM, "video_id = ?", new String[]{videoId});
            // Only synced texts are dropped; waiting ones (status 0) stay in the table to be
            // uploaded later.
            db.delete(TABLE_HISTORY, "video_id = ? AND status = ?", new String[]{videoId, "1"});
            NetSubtitleItemNew[] netItems = net.getSubtitleItems() == null ? new NetSubtitleItemNew[0] : net.getSubtitleItems();
            for (NetSubtitleItemNew netItem : netItems) {
                // A line with no texts gets an empty array, so the loop below has something to
                // walk.
                if (netItem.getData() == null) netItem.setData(new NetSubtitleHistoryNew[0]);
                SubtitleItem item = SubtitleItem.toMe(netItem, videoId);
                ContentValues row = new ContentValues();
                row.put("item_id", item.getItemId());
                row.put("video_id", videoId);
                row.put("start_time", item.getStartTime());
                row.put("end_time", item.getEndTime());
                // Stored lines start with status 1 and action 0; the returned item is set to
                // status 0 below when it has waiting texts.
                row.put("status", 1);
                row.put("action", 0);
                row.put("local_update_time", System.currentTimeMillis());
                // The new row id becomes the item's id, narrowed to int.
                item.setId((int) db.insert(TABLE_ITEM, null, row));
                List<SubtitleHistoryRecord> own = waiting.get(item.getItemId());
                for (NetSubtitleHistoryNew netHistory : netItem.getData()) {
                    SubtitleHistory history = SubtitleHistory.toMe(netHistory, videoId);
                    // A server text is stored only when this line has no waiting text in the same
                    // language. E.g. server texts en and zh with a waiting zh store only en, and
                    // zh stays the local row.
                    if (own == null || !hasLanguage(own, history.getLanguage())) {
                        db.insert(TABLE_HISTORY, null, historyRow(history, 1));
                    }
                }
                if (own != null) {
                    for (SubtitleHistoryRecord record : own) {
                        SubtitleHistory mine = SubtitleHistory.toMe(record);
                        if (item.getSubtitleHistory(record.getLanguage()) == null) {
                            // The waiting text is added when the server has none in its language;
                            // otherwise it overwrites the server's text in the returned item
                            // through updateSelf.
                            item.addSubtitleHistory(mine);
                        } else {
                            item.getSubtitleHistory(record.getLanguage()).updateSelf(mine);
                        }
                        item.setStatus(0);
                    }
                }
                items.add(item);
            }
            // Without this mark, endTransaction rolls everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        subtitle.setSubtitleItems(items);
        return subtitle;
    }

    /**
     * A record with a null language never matches, and neither does a null language argument.
     */
    private static boolean hasLanguage(List<SubtitleHistoryRecord> records, String language) {
        for (SubtitleHistoryRecord record : records) {
            if (record.getLanguage() != null && record.getLanguage().equals(language)) return true;
        }
        return false;
    }

    /**
     * Groups the video's waiting texts by subtitle_item_id for storeSubtitle to look up per line.
     */
    private Map<String, List<SubtitleHistoryRecord>> waitingHistories(String videoId) {
        Map<String, List<SubtitleHistoryRecord>> waiting = new HashMap<>();
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT id, server_id, subtitle_item_id, video_id,"
                + " content, language, annotation, update_time, status FROM " + TABLE_HISTORY
                + " WHERE video_id = ? AND status = ?", new String[]{videoId, "0"});
        try {
            while (cursor.moveToNext()) {
                SubtitleHistoryRecord record = historyRecord(cursor);
                if (!waiting.containsKey(record.getSubtitleItemId())) {
                    waiting.put(record.getSubtitleItemId(), new ArrayList<SubtitleHistoryRecord>());
                }
                waiting.get(record.getSubtitleItemId()).add(record);
            }
        } finally {
            cursor.close();
        }
        return waiting;
    }

    /** The video's subtitle as kept in the store (lines in time order), or null when none is kept. */
    private synchronized Subtitle readSubtitle(String videoId) {
        SQLiteDatabase db = store().getReadableDatabase();
        // Lines come back ordered by start_time, and each is indexed by its item_id so texts can
        // be attached to it.
        Cursor cursor = db.rawQuery("SELECT id, item_id, video_id, start_time, end_time, status, action,"
                + " local_update_time FROM " + TABLE_ITEM + " WHERE video_id = ? ORDER BY start_time", new String[]{videoId});
        List<SubtitleItem> items = new ArrayList<>();
        Map<String, SubtitleItem> byId = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                SubtitleItem item = SubtitleItem.toMe(new SubtitleItemRecord(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getLong(3), cursor.getLong(4), cursor.getInt(5), cursor.getInt(6),
                        cursor.getLong(7)));
                items.add(item);
                byId.put(item.getItemId(), item);
            }
        } finally {
            cursor.close();
        }
        // With no lines the result is null even if a languages row exists, which sends
        // loadSubtitle to the server.
        if (items.isEmpty()) return null;
        cursor = db.rawQuery("SELECT id, server_id, subtitle_item_id, video_id, content, language, annotation,"
                + " update_time, status FROM " + TABLE_HISTORY + " WHERE video_id = ?", new String[]{videoId});
        try {
            while (cursor.moveToNext()) {
                SubtitleHistoryRecord record = historyRecord(cursor);
                SubtitleItem item = byId.get(record.getSubtitleItemId());
                // Texts whose line is not among the video's lines are skipped.
                if (item != null) {
                    item.addSubtitleHistory(SubtitleHistory.toMe(record));
                    // Any waiting text marks its line as 0; other lines keep the status read from
                    // the line table.
                    if (record.getStatus() == 0) item.setStatus(0);
                }
            }
        } finally {
            cursor.close();
        }
        Subtitle subtitle = new Subtitle();
        subtitle.setSubtitleItems(items);
        cursor = db.rawQuery("SELECT base_language, target_language, version FROM " + TABLE_SUBTITLE
                + " WHERE video_id = ?", new String[]{videoId});
        try {
            // With no languages row, the languages and version stay unset on the subtitle.
            if (cursor.moveToFirst()) {
                subtitle.setBaseLanguage(cursor.getString(0));
                subtitle.setTargetLanguage(cursor.getString(1));
                subtitle.setVersion(cursor.getLong(2));
            }
        } finally {
            cursor.close();
        }
        return subtitle;
    }

    private static SubtitleHistoryRecord historyRecord(Cursor cursor) {
        // Column order must match every SELECT that feeds this: id, server_id, subtitle_item_id,
        // video_id, content, language, annotation, update_time, status. Extra columns go after
        // these, as syncSubtitles does with course_id.
        return new SubtitleHistoryRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                cursor.getLong(7), cursor.getInt(8));
    }
}
