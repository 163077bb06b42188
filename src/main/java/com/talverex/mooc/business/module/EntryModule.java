package com.talverex.mooc.business.module;

import android.content.ContentValues;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetEntry;
import com.talverex.mooc.business.net.obj.NetGetEntryList;
import com.talverex.mooc.business.network.Api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user's words: the glossary entries (a word and its explanation) of the courses and groups
 * the user translates in.
 */
public class EntryModule {
    private static EntryModule instance;
    private static final String TABLE_ENTRY = "entry";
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
            store = new LocalStore("entry.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_ENTRY + " (entry_id TEXT PRIMARY KEY,"
                            + " course_id TEXT, group_id TEXT, words TEXT, explanation TEXT,"
                            + " is_delete INTEGER, create_time INTEGER)");
        }
        return store;
    }

    /** The user's words (GetEntryList), stored in place of the ones kept before. */
    public Observable<List<NetEntry>> fetchWords() {
        return Api.observeAsUser("GetEntryList", null, NetGetEntryList.class).map(new Func1<NetGetEntryList, List<NetEntry>>() {
            @Override
            public List<NetEntry> call(NetGetEntryList net) {
                Api.check(net.getResult());
                List<NetEntry> entries = net.getData() == null
                        ? new ArrayList<NetEntry>() : Arrays.asList(net.getData());
                List<ContentValues> rows = new ArrayList<>();
                for (NetEntry entry : entries) {
                    ContentValues row = new ContentValues();
                    row.put("entry_id", entry.getEntryId());
                    row.put("course_id", entry.getCourseId());
                    row.put("group_id", entry.getGroupId());
                    row.put("words", entry.getWords());
                    row.put("explanation", entry.getExplain());
                    row.put("is_delete", entry.getIsDelete());
                    row.put("create_time", entry.getCreateTime());
                    rows.add(row);
                }
                store().replaceAll(TABLE_ENTRY, rows);
                return entries;
            }
        });
    }
}
