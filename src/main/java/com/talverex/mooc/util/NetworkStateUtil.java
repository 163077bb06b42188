package com.talverex.mooc.util;

import android.content.Context;

import com.talverex.mooc.business.network.NetworkUtils;

/**
 * What the network state allows the screens to offer.
 */
public class NetworkStateUtil {

    /** The version check needs the server: it is off while the device has no connection. */
    public static boolean isVersionCheckDisabled(Context context) {
        return !NetworkUtils.isNetworkAvailable(context);
    }
}
