/*
 * Describes a storage location by type and path. Equality and hashing use only the path, so two
 * entries with the same path but different types count as equal, and a set keeps just one of them.
 */
package com.talverex.mooc.obj;

public class SDCard {

    public enum Type {
        INTERNAL,
        USB,
        EXTERNAL
    }

    public Type type;
    public String path;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SDCard sdCard = (SDCard) o;

        return path != null ? path.equals(sdCard.path) : sdCard.path == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null path hashes to 0, and equals treats two null paths as equal.
        return path != null ? path.hashCode() : 0;
    }
}
