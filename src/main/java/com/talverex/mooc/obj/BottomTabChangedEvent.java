/*
 * Immutable event carrying the identifier string of the bottom tab that was switched to.
 */
package com.talverex.mooc.obj;

//
//切换底部tab时的事件，携带tab标识
//
public class BottomTabChangedEvent {

    private String tab;

    public BottomTabChangedEvent(String tab){
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
