package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetArticles;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Article;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The translators' articles, and the ones the user collects: collected or uncollected here at
 * once (from the article's web page), sent to the server with the next upload.
 */
public class ArticleCollectionModule {
    private static ArticleCollectionModule instance;
    private static final String TABLE_COLLECTED_ARTICLE = "collected_article";
    /** Collections (collected 1) and uncollections (0) not yet sent to the server. */
    private static final String TABLE_PENDING_ARTICLE = "pending_article";
    private LocalStore store;

    public static synchronized ArticleCollectionModule getInstance() {
        if (instance == null) {
            instance = new ArticleCollectionModule();
        }
        return instance;
    }

    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("article.db",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_COLLECTED_ARTICLE + " (article_id TEXT PRIMARY KEY)",
                    "CREATE TABLE IF NOT EXISTS " + TABLE_PENDING_ARTICLE + " (article_id TEXT PRIMARY KEY,"
                            + " collected INTEGER)");
        }
        return store;
    }

    /** The articles, newest first, count of them from offset (GetArticles). */
    public Observable<List<Article>> getArticles(int offset, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        return Api.observe("GetArticles", params, NetGetArticles.class).map(ARTICLES);
    }

    /**
     * The articles the user collects: the changes made here are uploaded first, then the server's
     * list is kept here in place of the one kept before.
     */
    public Observable<List<Article>> getMyArticles() {
        return upload().map(new Func1<List<Article>, List<Article>>() {
            @Override
            public List<Article> call(List<Article> articles) {
                List<ContentValues> rows = new ArrayList<>();
                for (Article article : articles) {
                    ContentValues row = new ContentValues();
                    row.put("article_id", article.getId());
                    rows.add(row);
                }
                store().replaceAll(TABLE_COLLECTED_ARTICLE, rows);
                return articles;
            }
        });
    }

    public void collect(String articleId) {
        ContentValues row = new ContentValues();
        row.put("article_id", articleId);
        store().getWritableDatabase().insertWithOnConflict(TABLE_COLLECTED_ARTICLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        keepPending(articleId, 1);
    }

    public void uncollect(String articleId) {
        store().getWritableDatabase().delete(TABLE_COLLECTED_ARTICLE, "article_id = ?", new String[]{articleId});
        keepPending(articleId, 0);
    }

    public boolean isCollected(String articleId) {
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_COLLECTED_ARTICLE
                + " WHERE article_id = ?", new String[]{articleId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Sends the collections made here to the server; true when it took them. */
    public Observable<Boolean> uploadPendingArticles() {
        return upload().map(new Func1<List<Article>, Boolean>() {
            @Override
            public Boolean call(List<Article> articles) {
                return true;
            }
        });
    }

    /** Forgets the user's collected articles and pending changes (on logout). */
    public void clear() {
        store().deleteAll(TABLE_COLLECTED_ARTICLE, TABLE_PENDING_ARTICLE);
    }

    /**
     * Sends the pending changes (UpdateCollectedArticles), which answers the user's collected
     * articles; the changes sent stop being pending.
     */
    private Observable<List<Article>> upload() {
        final Map<String, Integer> pending = new HashMap<>();
        Cursor cursor = store().getReadableDatabase().rawQuery("SELECT article_id, collected FROM " + TABLE_PENDING_ARTICLE, null);
        try {
            while (cursor.moveToNext()) {
                pending.put(cursor.getString(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        StringBuilder collect = new StringBuilder();
        StringBuilder uncollect = new StringBuilder();
        for (Map.Entry<String, Integer> entry : pending.entrySet()) {
            StringBuilder ids = entry.getValue() == 1 ? collect : uncollect;
            if (ids.length() > 0) ids.append(',');
            ids.append(entry.getKey());
        }
        Map<String, String> params = new HashMap<>();
        params.put("collect", collect.toString());
        params.put("uncollect", uncollect.toString());
        return Api.observeAsUser("UpdateCollectedArticles", params, NetGetArticles.class).map(ARTICLES).map(new Func1<List<Article>, List<Article>>() {
            @Override
            public List<Article> call(List<Article> articles) {
                // A change made again while the upload ran stays pending.
                for (Map.Entry<String, Integer> entry : pending.entrySet()) {
                    store().getWritableDatabase().delete(TABLE_PENDING_ARTICLE, "article_id = ? AND collected = ?",
                            new String[]{entry.getKey(), String.valueOf(entry.getValue())});
                }
                return articles;
            }
        });
    }

    private void keepPending(String articleId, int collected) {
        ContentValues row = new ContentValues();
        row.put("article_id", articleId);
        row.put("collected", collected);
        store().getWritableDatabase().insertWithOnConflict(TABLE_PENDING_ARTICLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static final Func1<NetGetArticles, List<Article>> ARTICLES = new Func1<NetGetArticles, List<Article>>() {
        @Override
        public List<Article> call(NetGetArticles net) {
            Api.check(net.getResult());
            return net.getData() == null ? new ArrayList<Article>() : net.getData();
        }
    };
}
