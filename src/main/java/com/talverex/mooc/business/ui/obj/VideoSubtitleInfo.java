/*
 * Pairs a boolean state with a user's UserExtInfo; the user is null and the state false until
 * their setters run.
 */
package com.talverex.mooc.business.ui.obj;

public class VideoSubtitleInfo {

    private boolean state;
    private UserExtInfo user;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public UserExtInfo getUser() {
        return user;
    }

    public void setUser(UserExtInfo user) {
        this.user = user;
    }
}
