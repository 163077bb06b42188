package com.midero.library.cache;

import java.io.File;

/**
 * Files kept under one folder, cachePath, each named by the key generator from what it caches.
 */
public class FileCache {
    protected String cachePath;
    private KeyGenerator keyGenerator;

    public void setKeyGenerator(KeyGenerator keyGenerator) {
        this.keyGenerator = keyGenerator;
    }

    /** The file kept for the key (it may not exist yet); its folder is made when missing. */
    public File getCacheFile(String key) {
        File dir = new File(cachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, keyGenerator == null ? String.valueOf(key.hashCode()) : keyGenerator.generate(key));
    }

    /** Deletes every file kept. */
    public void clear() {
        File[] files = new File(cachePath).listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
