/*
 * Holds a translator's username and nickname with a boolean click state. The state is false until
 * setClickState changes it, and nothing here ties it to the names.
 */
package com.talverex.mooc.business.ui.obj;

public class TranslatorExtInfo {

    private String username;
    private String nickname;
    private boolean clickState;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isClickState() {
        return clickState;
    }

    public void setClickState(boolean clickState) {
        this.clickState = clickState;
    }
}
