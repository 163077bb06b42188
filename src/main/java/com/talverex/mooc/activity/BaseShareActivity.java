package com.talverex.mooc.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talverex.mooc.share.ShareHelper;

import java.io.ByteArrayOutputStream;

/**
 * A screen that shares a link to one app (WeChat, QQ, Weibo) through its SDK and finishes with
 * RESULT_OK when the share was sent, else RESULT_CANCELED. It reads what to share from the
 * extras that {@link ShareHelper} puts: the link, its image's address and the picture already
 * loaded from it (a file), the title and the summary.
 */
public abstract class BaseShareActivity extends AppCompatActivity {
    protected String targetUrl;
    protected String url;
    protected String imageUrl;
    protected Bitmap bitmap;
    protected String title;
    protected String summary;
    protected String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetUrl = url = getIntent().getStringExtra(ShareHelper.EXTRA_URL);
        imageUrl = getIntent().getStringExtra(ShareHelper.EXTRA_IMAGE_URL);
        title = getIntent().getStringExtra(ShareHelper.EXTRA_TITLE);
        summary = description = getIntent().getStringExtra(ShareHelper.EXTRA_SUMMARY);
        String imagePath = getIntent().getStringExtra(ShareHelper.EXTRA_IMAGE_PATH);
        if (imagePath != null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
    }

    /** Shares the link with its picture (the apps that share a picture with the link). */
    public void share(String url, Bitmap bitmap, String title, String description) {
        shareImage(url, bitmap, title, description);
    }

    /** Shares the link with its image's address (the apps that load the image themselves). */
    public void shareLink(String targetUrl, String imgUrl, String title, String summary) {
        share(targetUrl, bitmap, title, summary);
    }

    /** Shares the link with a picture. */
    public void shareImage(String targetUrl, Bitmap imgBitmap, String title, String summary) {
        shareLink(targetUrl, imageUrl, title, summary);
    }

    /** The picture made small (at most 150 px a side) as JPEG bytes, for a share's thumbnail. */
    protected byte[] createThumb(Bitmap bitmap, boolean recycle) {
        float scale = Math.min(1f, 150f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
