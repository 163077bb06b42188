/*
 * Searching works two ways. The server's hot keywords and search results are mapped from their
 * network answers into lists, and a null data list becomes an empty one. The keywords the user
 * searched are kept in the search_history table. addSearchHistory writes that table,
 * getSearchHistories and getLastKeyword read it, and deleteSearchHistory and clear remove from it.
 * Access to the table goes through store(), which opens the database on first use. Apart from
 * clear, the table methods are synchronized on the singleton.
 */
package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetKeywords;
import com.talverex.mooc.business.net.obj.NetGetSearchResult;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.KeywordsHot;
import com.talverex.mooc.business.ui.obj.SearchHistory;
import com.talverex.mooc.business.ui.obj.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Search: the server's hot keywords and results, and the keywords the user searched, kept on the
 * phone (search.db), newest first.
 */
public class CourseCacheModule {
    private static CourseCacheModule instance;
    private static final String TABLE_SEARCH_HISTORY = "search_history";
    /**
     * Null until store() is first called.
     */
    private LocalStore store;

    public static synchronized CourseCacheModule getInstance() {
        if (instance == null) {
            instance = new CourseCacheModule();
        }
        return instance;
    }

    private synchronized LocalStore store() {
        if (store == null) {
            // keywords is UNIQUE, so a keyword can have only one row, and AUTOINCREMENT ids only
            // grow, so the id order is the order the rows were inserted.
            store = new LocalStore("search.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_SEARCH_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " keywords TEXT UNIQUE, search_time INTEGER)");
        }
        return store;
    }

    /** The hot keywords, one row of them per entry (GetKeywords). */
    public Observable<List<KeywordsHot>> getHotKeywords() {
        // Plain Api.observe with no parameters, unlike the user calls of the other modules.
        return Api.observe("GetKeywords", null, NetGetKeywords.class)
                .map(new Func1<NetGetKeywords, List<KeywordsHot>>() {
                    @Override
                    public List<KeywordsHot> call(NetGetKeywords net) {
                        Api.check(net.getResult());
                        // A missing list becomes an empty one, so subscribers get a list and need
                        // no null check.
                        return net.getData() == null ? new ArrayList<KeywordsHot>() : net.getData();
                    }
                });
    }

    /** The courses, videos, channels and translators that match the keyword, in tabs (GetSearchResult). */
    public Observable<SearchResult> search(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        return Api.observe("GetSearchResult", params, NetGetSearchResult.class)
                .map(new Func1<NetGetSearchResult, SearchResult>() {
                    @Override
                    public SearchResult call(NetGetSearchResult net) {
                        Api.check(net.getResult());
                        return new SearchResult(net.getData() == null
                                ? new ArrayList<SearchResult.SearchTab>() : net.getData());
                    }
                });
    }

    /** Keeps the keyword as the newest search; a keyword searched before moves to the top. */
    public synchronized void addSearchHistory(String keyword) {
        ContentValues row = new ContentValues();
        row.put("keywords", keyword);
        row.put("search_time", System.currentTimeMillis());
        // The old row must go first because the UNIQUE column would refuse a second one. The new
        // insert then gets a higher id. For example, with "java" at id 3 and "kotlin" at id 4,
        // searching "java" again deletes id 3 and inserts id 5, which now sorts first.
        store().getWritableDatabase().delete(TABLE_SEARCH_HISTORY, "keywords = ?", new String[]{keyword});
        store().getWritableDatabase().insert(TABLE_SEARCH_HISTORY, null, row);
    }

    /** The searched keywords, newest first. */
    public synchronized List<SearchHistory> getSearchHistories() {
        List<SearchHistory> histories = new ArrayList<>();
        // Sorted by id rather than search_time; addSearchHistory's delete-then-insert is what
        // makes the highest id the newest search.
        Cursor cursor = store().getReadableDatabase().rawQuery(
                "SELECT id, keywords FROM " + TABLE_SEARCH_HISTORY + " ORDER BY id DESC", null);
        try {
            while (cursor.moveToNext()) {
                histories.add(new SearchHistory(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return histories;
    }

    /**
     * Removes the row with the id from getSearchHistories; an unknown id deletes nothing.
     */
    public synchronized void deleteSearchHistory(long id) {
        store().getWritableDatabase().delete(TABLE_SEARCH_HISTORY, "id = ?", new String[]{String.valueOf(id)});
    }

    /** The newest searched keyword, or "" when there is none. */
    public String getLastKeyword() {
        List<SearchHistory> histories = getSearchHistories();
        // Reads every row just to take the first one.
        return histories.isEmpty() ? "" : histories.get(0).getKeywords();
    }

    /** Forgets the searched keywords. */
    public void clear() {
        store().deleteAll(TABLE_SEARCH_HISTORY);
    }
}
