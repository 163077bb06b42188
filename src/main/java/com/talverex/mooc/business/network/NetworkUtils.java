/*
 * Looks up the active network through ConnectivityManager and answers whether it is connected and
 * over which transport. canAutoPlay combines the wifi check with the user's autoplay preference.
 */
package com.talverex.mooc.business.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talverex.mooc.util.PreferenceUtil;

/**
 * The state of the device's network connection.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network, so every check
        // below then returns false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The type alone is not enough: wifi counts only once the network also reports itself
        // connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Connected through the carrier's network. */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Videos start by themselves when autoplay is on and the connection is wifi. */
    public static boolean canAutoPlay(Context context) {
        // The preference is read first, and the network is not queried at all while autoplay is
        // off.
        return PreferenceUtil.isAutoPlay(context) && isWifi(context);
    }
}
