/*
 * Holds an account's id, name and profile image address.
 */
package com.midero.usermodule.business.weibo;

public class NetWeiBoResult {
    private long id;
    private String name;
    /**
     * The underscore spelling is kept, so a name-based JSON mapping reads the key
     * profile_image_url exactly as written.
     */
    private String profile_image_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
