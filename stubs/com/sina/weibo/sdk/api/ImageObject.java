// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.ImageObject (not served by any
// registry): the image part of a Weibo share message.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public String identify;
    private Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
