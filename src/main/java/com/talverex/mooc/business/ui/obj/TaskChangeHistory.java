/*
 * Records one history entry: a name, the username and nickname involved, an int state, a start and
 * end time as longs, and a reason string. Every field has a plain getter and setter with no
 * checks.
 */
package com.talverex.mooc.business.ui.obj;

public class TaskChangeHistory {

    private String name;
    private String username;
    private String nickname;
    private int state;
    /**
     * Both times stay 0 until set, and nothing here checks that the end falls after the start.
     */
    private long startTime;
    private long endTime;
    /**
     * Null until setReason is called; nothing here fills it in for any state.
     */
    private String reason;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
