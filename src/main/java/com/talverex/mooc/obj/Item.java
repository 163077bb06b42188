/*
 * Generic list entry: an int type tag plus two untyped payload slots. Each constructor fills a
 * prefix and leaves the rest as 0 or null, so readers cast obj and obj1 according to type.
 */
package com.talverex.mooc.obj;

/**
 * 列表项，定义一个type字段，用于标识该项是什么类型，另定义obj和obj1字段，用于存放数据
 */

public class Item {
    public int type;
    public Object obj;
    public Object obj1;

    public Item() {
    }

    public Item(int type) {
        this.type = type;
    }

    public Item(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public Item(int type, Object obj, Object obj1) {
        this.type = type;
        this.obj = obj;
        this.obj1 = obj1;
    }
}
