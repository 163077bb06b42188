/*
 * Keeps the user's glossary entries and serves them from the server and from a local table.
 * fetchWords fetches every entry of the user and hands the rows to replaceAll on the table;
 * fetchAllEntries builds on it. createEntry writes the new entry into the same table, so findEntry
 * can look words up offline before the next fetch. getEntryList and getEntry only read from the
 * server and leave the table as it is. Network entries become Entry objects by a JSON round trip
 * in toEntry.
 */
package com.talverex.mooc.business.module;

import android.content.ContentValues;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetEntry;
import com.talverex.mooc.business.net.obj.NetGetEntry;
import com.talverex.mooc.business.net.obj.NetGetEntryList;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's words: the glossary entries (a word and its explanation) of the courses and groups
 * the user translates in.
 */
public class EntryModule {
    private static EntryModule instance;
    private static final String TABLE_ENTRY = "entry";
    /**
     * Null until store() is first called.
     */
    private LocalStore store;

    public static synchronized EntryModule getInstance() {
        if (instance == null) {
            instance = new EntryModule();
        }
        return instance;
    }

    /** The local store (entry.db): one row per entry. */
    private synchronized LocalStore store() {
        if (store == null) {
            // entry_id is the key, so inserting an entry whose id is already there with
            // CONFLICT_REPLACE overwrites its row.
            store = new LocalStore("entry.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_ENTRY + " (entry_id TEXT PRIMARY KEY,"
                            + " course_id TEXT, group_id TEXT, words TEXT, explanation TEXT,"
                            + " is_delete INTEGER, create_time INTEGER)");
        }
        return store;
    }

    /** The user's words (GetEntryList), stored in place of the ones kept before. */
    public Observable<List<NetEntry>> fetchWords() {
        // No parameters, unlike getEntryList, which names a course and a group.
        return Api.observeAsUser("GetEntryList", null, NetGetEntryList.class).map(new Func1<NetGetEntryList, List<NetEntry>>() {
            @Override
            public List<NetEntry> call(NetGetEntryList net) {
                Api.check(net.getResult());
                // Arrays.asList gives a fixed-size list backed by the answer's array, so callers
                // can't add to it or remove from it.
                List<NetEntry> entries = net.getData() == null
                        ? new ArrayList<NetEntry>() : Arrays.asList(net.getData());
                List<ContentValues> rows = new ArrayList<>();
                for (NetEntry entry : entries) rows.add(toRow(entry));
                // The table is written inside map, so it changes only when the Observable is
                // subscribed and the answer passed Api.check, and again on every subscription.
                store().replaceAll(TABLE_ENTRY, rows);
                return entries;
            }
        });
    }

    /** The entry as a row of the kept words. */
    private static ContentValues toRow(NetEntry entry) {
        ContentValues row = new ContentValues();
        row.put("entry_id", entry.getEntryId());
        row.put("course_id", entry.getCourseId());
        row.put("group_id", entry.getGroupId());
        row.put("words", entry.getWords());
        // The entry's explain field goes into the explanation column, which findEntry reads back.
        row.put("explanation", entry.getExplain());
        row.put("is_delete", entry.getIsDelete());
        row.put("create_time", entry.getCreateTime());
        return row;
    }

    /** Every word of the user (GetEntryList), stored as fetchWords stores them. */
    public Observable<List<Entry>> fetchAllEntries() {
        // Every subscription also rewrites the table through fetchWords.
        return fetchWords().map(new Func1<List<NetEntry>, List<Entry>>() {
            @Override
            public List<Entry> call(List<NetEntry> entries) {
                return toEntries(entries);
            }
        });
    }

    /** The glossary of a course or a group (GetEntryList for courseId and groupId). */
    public Observable<List<Entry>> getEntryList(String courseId, String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("groupId", groupId);
        return Api.observeAsUser("GetEntryList", params, NetGetEntryList.class).map(new Func1<NetGetEntryList, List<Entry>>() {
            @Override
            public List<Entry> call(NetGetEntryList net) {
                Api.check(net.getResult());
                // Nothing here is written to the table.
                return toEntries(net.getData() == null ? new ArrayList<NetEntry>() : Arrays.asList(net.getData()));
            }
        });
    }

    /** One entry (GetEntry). */
    public Observable<Entry> getEntry(String entryId) {
        Map<String, String> params = new HashMap<>();
        params.put("entryId", entryId);
        return Api.observeAsUser("GetEntry", params, NetGetEntry.class).map(new Func1<NetGetEntry, Entry>() {
            @Override
            public Entry call(NetGetEntry net) {
                Api.check(net.getResult());
                // Nothing here is written to the table.
                return toEntry(net.getEntry());
            }
        });
    }

    /** Adds an entry to a course's or a group's glossary (CreateEntry). */
    public Observable<Entry> createEntry(String courseId, String groupId, String words, String explain, String comments) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("groupId", groupId);
        params.put("words", words);
        params.put("explain", explain);
        // comments is sent to the server but has no column, so the stored row doesn't keep it.
        params.put("comments", comments);
        return Api.observeAsUser("CreateEntry", params, NetGetEntry.class).map(new Func1<NetGetEntry, Entry>() {
            @Override
            public Entry call(NetGetEntry net) {
                Api.check(net.getResult());
                NetEntry entry = net.getEntry();
                // Stored right away so findEntry finds the word before the next fetchWords.
                store().getWritableDatabase().insertWithOnConflict(TABLE_ENTRY, null, toRow(entry), SQLiteDatabase.CONFLICT_REPLACE);
                return toEntry(entry);
            }
        });
    }

    /** The kept entry for the word (ignoring case), or null when the user has none. */
    public Entry findEntry(String word) {
        // word must not be null, since it is trimmed. Both sides are lowered, so "Java " matches a
        // stored "java". Rows marked deleted, and rows whose is_delete is NULL, fail the is_delete
        // = 0 test. With no ORDER BY, if several rows match, whichever row SQLite returns first is
        // used.
        Cursor cursor = store().getReadableDatabase().query(TABLE_ENTRY, null,
                "lower(words) = lower(?) AND is_delete = 0", new String[]{word.trim()}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Entry entry = new Entry();
            // Columns are found by name because a null column list selects them all.
            entry.setEntryId(cursor.getString(cursor.getColumnIndex("entry_id")));
            entry.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
            entry.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
            entry.setWords(cursor.getString(cursor.getColumnIndex("words")));
            entry.setExplain(cursor.getString(cursor.getColumnIndex("explanation")));
            entry.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
            return entry;
        } finally {
            // The cursor is closed on the null return as well.
            cursor.close();
        }
    }

    /**
     * Keeps the order of the network list.
     */
    private static List<Entry> toEntries(List<NetEntry> entries) {
        List<Entry> list = new ArrayList<>();
        for (NetEntry entry : entries) {
            list.add(toEntry(entry));
        }
        return list;
    }

    private static Entry toEntry(NetEntry entry) {
        Gson gson = new Gson();
        // Copies by serialising to JSON and parsing as Entry, so fields carry over where their
        // JSON names match and the rest are dropped.
        return gson.fromJson(gson.toJson(entry), Entry.class);
    }
}
