package com.talverex.mooc.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;

import com.goyourfly.log.Logger;
import com.talverex.mooc.activity.QQShareActivity;
import com.talverex.mooc.activity.WechatShareActivity;
import com.talverex.mooc.activity.WeiboShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares a link (a video, an article, the app): {@link #show()} asks where to (WeChat friends,
 * WeChat moments, QQ, Weibo) and starts that app's share screen for result
 * ({@link #REQUEST_SHARE}); {@link #prepare()} loads the link's image beforehand so that the
 * share carries it as a picture, {@link #release()} lets it go.
 */
public class ShareHelper {
    public static final int REQUEST_SHARE = 111;
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_IMAGE_URL = "imageUrl";
    public static final String EXTRA_IMAGE_PATH = "imagePath";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    private static final String[] TARGETS = {"微信好友", "微信朋友圈", "QQ", "微博"};

    private final Activity activity;
    private final String url;
    private final String imageUrl;
    private final String title;
    private final String summary;
    private volatile Bitmap image;

    public ShareHelper(Activity activity, String url, String imageUrl, String title, String summary) {
        this.activity = activity;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.summary = summary;
    }

    /** Loads the link's image in the background; a share chosen after it arrived carries it. */
    public void prepare() {
        if (imageUrl == null || imageUrl.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(imageUrl).openStream();
                    image = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    Logger.error("ShareHelper: image not loaded: " + imageUrl, e);
                }
            }
        }).start();
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(TARGETS, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        share(which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Lets the loaded image go. */
    public void release() {
        image = null;
    }

    private void share(int which) {
        Intent intent;
        if (which <= 1) {
            intent = new Intent(activity, WechatShareActivity.class).putExtra("target", which);
        } else if (which == 2) {
            intent = new Intent(activity, QQShareActivity.class);
        } else {
            intent = new Intent(activity, WeiboShareActivity.class);
        }
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUMMARY, summary);
        String imagePath = saveImage();
        if (imagePath != null) {
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        }
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /** The loaded image as a file for the share screen, or null. */
    private String saveImage() {
        Bitmap bitmap = image;
        if (bitmap == null) return null;
        try {
            File file = new File(activity.getCacheDir(), "share_image.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            Logger.error("ShareHelper: image not saved", e);
            return null;
        }
    }
}
