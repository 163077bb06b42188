// Stand-in for the paperdb library's io.paperdb.Book (not served by any registry): reads and
// writes one value per key, each in its own file of the book's folder, by Java serialization.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Book {
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    /** The stored value of key, or defaultValue when nothing is stored under it. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File file = fileOf(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read the value of " + key, e);
        }
    }

    /** Stores value under key, replacing what was there. The value must be Serializable. */
    public synchronized <T> Book write(String key, T value) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        File file = fileOf(key);
        File temp = new File(dir, file.getName() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(value);
        } catch (IOException e) {
            temp.delete();
            throw new IllegalStateException("Cannot write the value of " + key, e);
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IllegalStateException("Cannot write the value of " + key);
        }
        return this;
    }

    private File fileOf(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8") + ".pt");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
