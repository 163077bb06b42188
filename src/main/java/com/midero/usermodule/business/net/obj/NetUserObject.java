/*
 * The network form of a user. It has the same fields as User, but its area is a NetAreaObject, so
 * building a User from it means converting the area and its point as well.
 */
package com.midero.usermodule.business.net.obj;

public class NetUserObject {
    private long id;
    private String username;
    private String nickname;
    private String avatarUrl;
    /**
     * The sex and age fields are bare ints, 0 when not set.
     */
    private int sex;
    private int age;
    /**
     * Spelled regfrom here but regFrom in User; under Gson's default naming the two map to
     * different JSON keys.
     */
    private String regfrom;
    private NetAreaObject area;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getRegfrom() {
        return regfrom;
    }

    public void setRegfrom(String regfrom) {
        this.regfrom = regfrom;
    }

    public NetAreaObject getArea() {
        return area;
    }

    public void setArea(NetAreaObject area) {
        this.area = area;
    }
}
