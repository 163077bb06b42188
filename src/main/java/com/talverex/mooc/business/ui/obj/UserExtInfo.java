/*
 * Holds a user's profile: names and avatar, translator id and state, level, marks, a sign, a group
 * name and address, a list of SubGroup entries and a mask name. getGroupById searches that list in
 * order and returns the first group whose id equals the one asked for.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class UserExtInfo {

    private String username;
    private String nickname;
    private String avatarUrl;
    private String translatorId;
    private int translatorState;
    private int level;
    private int marks;
    private String sign;
    private String groupName;
    private String groupUrl;
    /**
     * May be null until setGroupList is called; getGroupById treats null like an empty list and
     * returns null.
     */
    private List<SubGroup> groupList;
    private String maskName;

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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTranslatorId() {
        return translatorId;
    }

    public void setTranslatorId(String translatorId) {
        this.translatorId = translatorId;
    }

    public int getTranslatorState() {
        return translatorState;
    }

    public void setTranslatorState(int translatorState) {
        this.translatorState = translatorState;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public List<SubGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<SubGroup> groupList) {
        this.groupList = groupList;
    }

    /** The name the user shows as a checker. */
    public String getMaskName() {
        return maskName;
    }

    /** The user's group with the id, or null when the user is not in it. */
    public SubGroup getGroupById(String id) {
        if (groupList != null) {
            for (SubGroup group : groupList) {
                // Calls equals on each group's id, not on the argument, so a null argument matches
                // no group. Duplicate ids resolve to the first in list order: with groups a, b, b,
                // a request for b returns the second entry.
                if (group.getId().equals(id)) {
                    return group;
                }
            }
        }
        return null;
    }
}
