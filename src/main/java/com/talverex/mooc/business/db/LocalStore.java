package com.talverex.mooc.business.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * A module's local store: one SQLite database file per module, opened with the application's
 * context, which the Application hands over with {@link #init(Context)} when it starts. The
 * module's tables are created (IF NOT EXISTS) whenever the file is opened.
 */
public class LocalStore extends SQLiteOpenHelper {
    private static Context appContext;
    private final String[] schema;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("LocalStore.init(context) was not called");
        }
        return appContext;
    }

    public LocalStore(String name, String... schema) {
        super(getContext(), name, null, 1);
        this.schema = schema;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            createTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createTables(SQLiteDatabase db) {
        for (String sql : schema) {
            db.execSQL(sql);
        }
    }

    /** Replaces every row of the table with the given rows, in one transaction. */
    public synchronized void replaceAll(String table, List<ContentValues> rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (ContentValues row : rows) {
                db.insertOrThrow(table, null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes every row of the given tables. */
    public synchronized void deleteAll(String... tables) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String table : tables) {
                db.delete(table, null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
