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
     * Copies a network user into a database User. Area and its nested poi are copied only when
     * non-null and are otherwise left unset. obj must not be null.
     */
    public static User getDbUserObject(NetUserObject obj) {
        User user = new User();
        user.setId(obj.getId());
        user.setAge(obj.getAge());
        user.setAvatarUrl(obj.getAvatarUrl());
        user.setSex(obj.getSex());
        user.setUsername(obj.getUsername());
        user.setNickname(obj.getNickname());
        // regFrom is copied only in this direction. getNetUserObject does not set it, so a round
        // trip through both methods drops it.
        user.setRegFrom(obj.getRegfrom());
        NetAreaObject area = obj.getArea();
        if (area != null) {
            Area localArea = getAreaObject(area);
            user.setArea(localArea);
        }
        return user;
    }

    /**
     * Reverse mapping of getDbUserObject, with the same null handling for area and poi.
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
     * Copies every area field. The poi is converted only when present.
     */
    public static Area getAreaObject(NetAreaObject obj) {
        Area localArea = new Area();
        localArea.setId(obj.getId());
        localArea.setLevel(obj.getLevel());
        localArea.setName(obj.getName());
        localArea.setParentId(obj.getParentId());
        localArea.setPinyin(obj.getPinyin());
        localArea.setRootId(obj.getRootId());

        if (obj.getPoi() != null) {
            Poi localPoi = getPoiObject(obj.getPoi());
            localArea.setPoi(localPoi);
        }
        return localArea;
    }

    /**
     * Only description, longitude and latitude are carried over. The same three fields are copied
     * back in getNetPoiObject.
     */
    public static Poi getPoiObject(NetPoiObject obj) {
        Poi localPoi = new Poi();
        localPoi.setDescription(obj.getDescription());
        localPoi.setLongitude(obj.getLongitude());
        localPoi.setLatitude(obj.getLatitude());
        return localPoi;
    }

    public static NetAreaObject getNetAreaObject(Area obj) {
        NetAreaObject localArea = new NetAreaObject();
        localArea.setId(obj.getId());
        localArea.setLevel(obj.getLevel());
        localArea.setName(obj.getName());
        localArea.setParentId(obj.getParentId());
        localArea.setPinyin(obj.getPinyin());
        localArea.setRootId(obj.getRootId());

        if (obj.getPoi() != null) {
            NetPoiObject localPoi = getNetPoiObject(obj.getPoi());
            localArea.setPoi(localPoi);
        }
        return localArea;
    }

    public static NetPoiObject getNetPoiObject(Poi obj) {
        NetPoiObject localPoi = new NetPoiObject();
        localPoi.setDescription(obj.getDescription());
        localPoi.setLongitude(obj.getLongitude());
        localPoi.setLatitude(obj.getLatitude());
        return localPoi;
    }
}
