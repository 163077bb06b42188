/*
 * Holds one group's id, name, link string and list of MemberExtInfo members, each set and read
 * directly. UserExtInfo.getGroupById calls equals on the id held here, so the id must be non-null
 * for that lookup.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class SubGroup {

    private String id;
    private String name;
    private String linkUrl;
    private List<MemberExtInfo> members;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<MemberExtInfo> getMembers() {
        return members;
    }

    public void setMembers(List<MemberExtInfo> members) {
        this.members = members;
    }
}
