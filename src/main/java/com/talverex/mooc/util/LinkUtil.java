package com.talverex.mooc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talverex.mooc.activity.web.NewWebActivity;

/**
 * Links the app is handed (banners, cards, group pages) and the badge that a marked user's avatar
 * URL carries.
 */
public class LinkUtil {

    /** Whether the avatar URL is marked for a badge: its query has badge=1. */
    public static boolean hasBadge(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return false;
        }
        return "1".equals(Uri.parse(avatarUrl).getQueryParameter("badge"));
    }

    /** Opens the link in the app's web screen; an empty link opens nothing. */
    public static void openLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, NewWebActivity.class);
        intent.putExtra("web_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
