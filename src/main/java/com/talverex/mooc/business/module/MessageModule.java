package com.talverex.mooc.business.module;

import com.talverex.mooc.business.db.LocalStore;

/**
 * The user's messages, kept in their local store (message.db).
 */
public class MessageModule {
    private static MessageModule instance;

    public static synchronized MessageModule getInstance() {
        if (instance == null) {
            instance = new MessageModule();
        }
        return instance;
    }

    /** Forgets the messages: deletes their store. */
    public void clear() {
        LocalStore.getContext().deleteDatabase("message.db");
    }
}
