package com.talverex.mooc.obj;

/**
 * The "additional" of a task card that opens a team: the team's group id.
 */
public class TranslatorTeamGroupAddition {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
