/*
 * Immutable event carrying the identifier string of the tab that was selected again.
 */
package com.talverex.mooc.obj;

/**
 * Tab被再次选中时的事件，携带tab标识
 */
public class TabReselectedEvent {

    private String tab;

    public TabReselectedEvent(String tab){
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
