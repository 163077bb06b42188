/*
 * A member's profile with user id, username, nickname, avatar URL, translator id, a role given
 * both as the number roleType and the text roleName, the number of completed tasks and a join
 * time. It is a mutable bean with no logic.
 */
package com.talverex.mooc.business.ui.obj;

public class MemberExtInfo {

    private String userId;
    private String username;
    private String nickname;
    private String avatarUrl;
    private String translatorId;
    /**
     * roleType and roleName are set separately, and nothing here keeps the two in agreement.
     */
    private int roleType;
    private String roleName;
    private int completedTask;
    /**
     * The join time is kept as text exactly as it was received; nothing in this class parses or
     * formats it.
     */
    private String joinTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getCompletedTask() {
        return completedTask;
    }

    public void setCompletedTask(int completedTask) {
        this.completedTask = completedTask;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }
}
