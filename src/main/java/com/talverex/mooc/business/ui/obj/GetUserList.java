/*
 * Turns a network list of a course's users into its UI form through toUi, keeping the head picture
 * as imgUrl along with the user list.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.net.obj.NetGetCourseUserList;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the users who joined a course, with the course's picture.
 */
public class GetUserList {
    private String imgUrl;
    private List<UserExtInfo> list;

    public String getImgUrl() {
        return imgUrl;
    }

    public List<UserExtInfo> getList() {
        return list;
    }

    public static GetUserList toUi(NetGetCourseUserList net) {
        GetUserList users = new GetUserList();
        users.imgUrl = net.getHeadPic();
        // A null data list becomes an empty one, so getList never returns null.
        users.list = net.getData() == null ? new ArrayList<UserExtInfo>() : net.getData();
        return users;
    }
}
