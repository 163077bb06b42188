/*
 * Converts users, areas and points of interest field by field between the network objects and the
 * database objects, in both directions. A user conversion calls the area conversion, which calls
 * the poi conversion. A nested object is converted only when it is non-null, so a missing area or
 * poi stays unset on the result.
 */
package com.midero.usermodule.business;

import com.midero.usermodule.business.dao.Area;
import com.midero.usermodule.business.dao.Poi;
import com.midero.usermodule.business.dao.User;
import com.midero.usermodule.business.net.obj.NetAreaObject;
import com.midero.usermodule.business.net.obj.NetPoiObject;
import com.midero.usermodule.business.net.obj.NetUserObject;

/**
 * 网络对象与数据库对象之间的转换
 */
public class UserAdapter {
    /**
     * obj must not be null, since its getters are called without a check; each call builds a new
     * User.
     */
    public static User getDbUserObject(NetUserObject obj) {
        User user = new User();
        user.setId(obj.getId());
        user.setAge(obj.getAge());
        user.setAvatarUrl(obj.getAvatarUrl());
        user.setSex(obj.getSex());
        user.setUsername(obj.getUsername());
        user.setNickname(obj.getNickname());
        // regfrom is copied only in this direction: getNetUserObject never sets it, so a round
        // trip through both methods loses it.
        user.setRegFrom(obj.getRegfrom());
        NetAreaObject area = obj.getArea();
        if (area != null) {
            Area localArea = getAreaObject(area);
            user.setArea(localArea);
        }
        return user;
    }

    /**
     * obj must not be null; the area is converted through getNetAreaObject only when it is
     * present.
     */
    public static NetUserObject getNetUserObject(User obj) {
        NetUserObject user = new NetUserObject();
        user.setId(obj.getId());
        user.setAge(obj.getAge());
        user.setAvatarUrl(obj.getAvatarUrl());
        user.setSex(obj.getSex());
        user.setUsername(obj.getUsername());
        user.setNickname(obj.getNickname());

        if (obj.getArea() != null) {
            NetAreaObject area = getNetAreaObject(obj.getArea());
            user.setArea(area);
        }
        return user;
    }

    /**
     * parentId, rootId and level are copied unchanged, so parent and root links keep pointing at
     * the same ids on both sides.
     */
    public static Area getAreaObject(NetAreaObject obj) {
        Area area = new Area();
        area.setId(obj.getId());
        area.setLevel(obj.getLevel());
        area.setName(obj.getName());
        area.setParentId(obj.getParentId());
        area.setPinyin(obj.getPinyin());
        area.setRootId(obj.getRootId());

        if (obj.getPoi() != null) {
            Poi poi = getPoiObject(obj.getPoi());
            area.setPoi(poi);
        }
        return area;
    }

    /**
     * Only description and the two coordinates are copied; the new Poi gets no other field from
     * obj.
     */
    public static Poi getPoiObject(NetPoiObject obj) {
        Poi poi = new Poi();
        poi.setDescription(obj.getDescription());
        poi.setLongitude(obj.getLongitude());
        poi.setLatitude(obj.getLatitude());
        return poi;
    }

    public static NetAreaObject getNetAreaObject(Area obj) {
        NetAreaObject area = new NetAreaObject();
        area.setId(obj.getId());
        area.setLevel(obj.getLevel());
        area.setName(obj.getName());
        area.setParentId(obj.getParentId());
        area.setPinyin(obj.getPinyin());
        area.setRootId(obj.getRootId());

        if (obj.getPoi() != null) {
            NetPoiObject poi = getNetPoiObject(obj.getPoi());
            area.setPoi(poi);
        }
        return area;
    }

    /**
     * Mirror of getPoiObject; it copies the same three fields into a new NetPoiObject.
     */
    public static NetPoiObject getNetPoiObject(Poi obj) {
        NetPoiObject poi = new NetPoiObject();
        poi.setDescription(obj.getDescription());
        poi.setLongitude(obj.getLongitude());
        poi.setLatitude(obj.getLatitude());
        return poi;
    }
}
