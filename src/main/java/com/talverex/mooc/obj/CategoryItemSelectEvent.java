/*
 * Event carrying the index of the selected category item as a public int field.
 */
package com.talverex.mooc.obj;

public class CategoryItemSelectEvent {
    public int index;
    public CategoryItemSelectEvent(int index){
        this.index = index;
    }
}
