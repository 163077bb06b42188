package com.midero.library.cache;

/**
 * Turns what is cached (a URL) into the name of its file in a FileCache.
 */
public interface KeyGenerator {
    String generate(String s);
}
