/*
 * Holds the id, happen time and read value shared by message payloads; the fields are protected so
 * subclasses can set them directly as well as through the setters.
 */
package com.talverex.mooc.business.ui.obj;

public class MessageBaseObject {
    protected int id;
    protected long happenTime;
    protected int read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
