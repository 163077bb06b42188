/*
 * Keeps a local copy of the user's message list in one SQLite table. load pulls the list from the
 * server and carries over read marks set on the device. The query methods turn rows back into
 * Message objects, with the payload class picked by each row's type. Every method shares the store
 * that store() opens lazily; clear closes it and removes its file, and the next call opens a fresh
 * one. setRead changes only the read column, so query takes each message's read mark from that
 * column rather than from the stored JSON.
 */
package com.talverex.mooc.business.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.goyourfly.log.Logger;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetMessageList;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Message;
import com.talverex.mooc.business.ui.obj.MessageBaseObject;
import com.talverex.mooc.business.ui.obj.MessageCard;
import com.talverex.mooc.business.ui.obj.MessageComment;
import com.talverex.mooc.business.ui.obj.MessageFeedback;
import com.talverex.mooc.business.ui.obj.MessageLike;
import com.talverex.mooc.business.ui.obj.MessageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The user's messages, kept in their local store (message.db): each one's type, time, read mark
 * and payload (as the server sent it, JSON), read back as the payload class of its type.
 */
public class MessageModule {
    /**
     * Created by the first getInstance call; the class lock on getInstance keeps two threads from
     * making two copies.
     */
    private static MessageModule instance;
    private static final String TABLE = "message";
    /**
     * Shared by every query to parse the stored JSON into the payload class of the row's type.
     */
    private final Gson gson = new Gson();
    private LocalStore store;

    public static synchronized MessageModule getInstance() {
        if (instance == null) {
            instance = new MessageModule();
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls share one LocalStore, and so that it cannot
     * interleave with clear, which nulls the field.
     */
    private synchronized LocalStore store() {
        if (store == null) {
            store = new LocalStore("message.db", "CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id INTEGER PRIMARY KEY, type INTEGER, happenTime INTEGER, read INTEGER, json TEXT)");
        }
        return store;
    }

    /**
     * Reads the user's messages from the server (GetMessageList) into the store, keeping the read
     * marks made here. Blocks: call it off the main thread.
     */
    public void load() {
        // Blocks until the call's first answer; Api.check vets its result before anything on the
        // device changes.
        NetGetMessageList net = Api.observeAsUser("GetMessageList", null, NetGetMessageList.class).toBlocking().first();
        Api.check(net.getResult());
        // The marks are read from the rows stored now, before replaceAll is given the new rows,
        // and are keyed by message id.
        Map<Integer, Integer> readMarks = new HashMap<>();
        for (Message message : getAllMessages()) {
            readMarks.put(message.getObj().getId(), message.getObj().getRead());
        }
        List<ContentValues> rows = new ArrayList<>();
        if (net.getData() != null) {
            for (JsonElement element : net.getData()) {
                JsonObject json = element.getAsJsonObject();
                ContentValues row = new ContentValues();
                int id = json.get("id").getAsInt();
                Integer read = readMarks.get(id);
                row.put("id", id);
                row.put("type", json.get("type").getAsInt());
                row.put("happenTime", json.get("happenTime").getAsLong());
                // A message marked read here stays read. Local 1 gives 1 whatever the server says;
                // local 0, or no local row, takes the server's read field, and a missing field
                // gives 0. E.g. local 0 and server 1 give 1; no local row and no field give 0.
                row.put("read", read != null && read == 1 ? 1 : json.has("read") ? json.get("read").getAsInt() : 0);
                row.put("json", json.toString());
                rows.add(row);
            }
        }
        // Reached even when the server's data is null, in which case replaceAll is given an empty
        // list.
        store().replaceAll(TABLE, rows);
    }

    /** Every stored message, newest first. */
    public List<Message> getAllMessages() {
        return query(null, null);
    }

    /** The stored messages of the type, newest first. */
    public List<Message> getMessages(int type) {
        return query("type = ?", new String[]{String.valueOf(type)});
    }

    private List<Message> query(String selection, String[] args) {
        List<Message> messages = new ArrayList<>();
        // Columns come back as type (0), read (1) and json (2), which the index reads below rely
        // on; happenTime DESC puts the newest first.
        Cursor cursor = store().getReadableDatabase().query(TABLE, new String[]{"type", "read", "json"},
                selection, args, null, null, "happenTime DESC");
        try {
            while (cursor.moveToNext()) {
                Class<? extends MessageBaseObject> payload = payloadClass(cursor.getInt(0));
                // A type with no payload class is skipped rather than parsed, so such rows never
                // reach callers.
                if (payload == null) continue;
                Message message = new Message();
                message.setType(cursor.getInt(0));
                message.setObj(gson.fromJson(cursor.getString(2), payload));
                // The read column overrides any read value inside the JSON, because setRead
                // changes only the column and leaves the JSON as the server sent it.
                message.getObj().setRead(cursor.getInt(1));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    private static Class<? extends MessageBaseObject> payloadClass(int type) {
        // Picks the class Gson parses a row's JSON into; query drops every row for which this
        // returns null.
        switch (type) {
            case Message.TYPE_FEEDBACK:
                return MessageFeedback.class;
            case Message.TYPE_TASK:
                return MessageTask.class;
            case Message.TYPE_COMMENT:
                return MessageComment.class;
            case Message.TYPE_LIKE:
                return MessageLike.class;
            case Message.TYPE_CARD:
                return MessageCard.class;
            default:
                return null;
        }
    }

    /** Sets the stored message's read mark (1 read). */
    public void setRead(int id, int read) {
        ContentValues values = new ContentValues();
        values.put("read", read);
        // Matches by message id; an id with no row changes nothing.
        store().getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes every stored message, and asks the server to forget them (ClearMessageList). */
    public void clearAll() {
        // The local rows go first and stay gone even if the server call fails. That call runs on
        // the io scheduler, and a failure is only logged.
        store().deleteAll(TABLE);
        Api.observeAsUser("ClearMessageList", null, NetGetMessageList.class).subscribeOn(Schedulers.io())
                .subscribe(new Action1<NetGetMessageList>() {
                    @Override
                    public void call(NetGetMessageList net) {
                        Api.check(net.getResult());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error("MessageModule clearAll failed", throwable);
                    }
                });
    }

    /** Forgets the messages: deletes their store. */
    public synchronized void clear() {
        // The open store is closed and dropped before the file is deleted, so the next store()
        // call creates a new one. Both methods synchronize on this object.
        if (store != null) {
            store.close();
            store = null;
        }
        LocalStore.getContext().deleteDatabase("message.db");
    }
}
