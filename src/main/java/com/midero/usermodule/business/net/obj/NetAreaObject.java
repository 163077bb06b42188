/*
 * The network form of an area. It has the same fields as Area, except that its point is a
 * NetPoiObject, so turning one into an Area means converting the poi too, not only copying the
 * fields.
 */
package com.midero.usermodule.business.net.obj;

public class NetAreaObject {
    private long id;
    private int level;
    private String name;
    /**
     * The ids of related areas, kept as bare longs that are 0 when not set.
     */
    private long parentId;
    private String pinyin;
    private long rootId;
    /**
     * Null until set.
     */
    private NetPoiObject poi;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public long getRootId() {
        return rootId;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public NetPoiObject getPoi() {
        return poi;
    }

    public void setPoi(NetPoiObject poi) {
        this.poi = poi;
    }
}
