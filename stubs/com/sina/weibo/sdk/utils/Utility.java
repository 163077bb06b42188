// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.utils.Utility (not served by any
// registry): makes the unique ids that name the parts of a share message.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
