/*
 * Keeps the signed-in user's data in one private SharedPreferences file. The User profile is
 * stored as a single JSON string, and the token, expire time, login mode, password and oauth id
 * each have their own key. Each profile edit reads the stored User, changes one field and writes
 * the whole JSON back. Every write uses apply(), so the in-memory value changes at once and the
 * disk write follows later.
 */
package com.midero.usermodule.business.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SPUserManager {
    private static final String PREFS_NAME = "usermodule_user";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EXPIRE = "expire";
    private static final String KEY_LOGIN_MODE = "login_mode";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_OAUTH_ID = "oauth_id";

    private SharedPreferences mPreferences;
    private Gson mGson = new Gson();

    public SPUserManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never returns null: when nothing is stored, a new empty User comes back, so getUsername can
     * chain without a check, though the fields may be null or 0.
     */
    public User getUser() {
        String json = mPreferences.getString(KEY_USER, null);
        if (json == null) {
            return new User();
        }
        return mGson.fromJson(json, User.class);
    }

    public void setUser(User user) {
        mPreferences.edit().putString(KEY_USER, mGson.toJson(user)).apply();
    }

    public String getUsername() {
        return getUser().getUsername();
    }

    /**
     * The other stored profile fields survive only because the full User is read first and written
     * back whole.
     */
    public void setUsername(String username) {
        User user = getUser();
        user.setUsername(username);
        setUser(user);
    }

    public void setAvatarUrl(String avatarUrl) {
        User user = getUser();
        user.setAvatarUrl(avatarUrl);
        setUser(user);
    }

    public String getToken() {
        return mPreferences.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        mPreferences.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Returns 0 when no expire time was ever saved.
     */
    public long getExpire() {
        return mPreferences.getLong(KEY_EXPIRE, 0);
    }

    public void setExpire(long expire) {
        mPreferences.edit().putLong(KEY_EXPIRE, expire).apply();
    }

    public String getLoginMode() {
        return mPreferences.getString(KEY_LOGIN_MODE, null);
    }

    public void setLoginMode(String loginMode) {
        mPreferences.edit().putString(KEY_LOGIN_MODE, loginMode).apply();
    }

    public String getPassword() {
        return mPreferences.getString(KEY_PASSWORD, null);
    }

    public void setPassword(String password) {
        mPreferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getOauthId() {
        return mPreferences.getString(KEY_OAUTH_ID, null);
    }

    public void setOauthId(String oauthId) {
        mPreferences.edit().putString(KEY_OAUTH_ID, oauthId).apply();
    }

    /**
     * Clears every key in this file, the profile and the token alike, so afterwards getUser gives
     * an empty User and getToken gives null.
     */
    public void removeAll() {
        mPreferences.edit().clear().apply();
    }
}
