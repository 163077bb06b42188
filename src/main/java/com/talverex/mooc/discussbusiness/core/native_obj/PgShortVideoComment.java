/*
 * Carries one comment's author names, avatar address, content and time, the time held both as a
 * string and as a long. It has only setters, and toString is the one way its values come back out.
 */
package com.talverex.mooc.discussbusiness.core.native_obj;

/**
 * A comment on a short video as the screens show it.
 */
public class PgShortVideoComment {
    private String username;
    private String nickname;
    private String authorUrl;
    private String content;
    private String time;
    private long timeLong;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    @Override
    public String toString() {
        // A null field prints as the word null, because string concatenation renders a null
        // reference that way. time and timeLong are printed side by side and not checked against
        // each other.
        return "PgShortVideoComment{" +
                "username=" + username +
                ", nickname=" + nickname +
                ", authorUrl=" + authorUrl +
                ", content=" + content +
                ", time=" + time +
                ", timeLong=" + timeLong +
                "}";
    }
}
