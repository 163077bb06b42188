// Stand-in for the paperdb library's io.paperdb.Paper (not served by any registry): a key-value
// store kept on disk, one file per key holding the Java-serialized value, under
// <files dir>/paper. init(Context) must run first (the Application does it).
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File dir;
    private static Book book;

    public static synchronized void init(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "paper");
        book = null;
    }

    public static synchronized Book book() {
        if (dir == null) {
            throw new IllegalStateException("Paper.init(context) was not called");
        }
        if (book == null) {
            book = new Book(dir);
        }
        return book;
    }
}
