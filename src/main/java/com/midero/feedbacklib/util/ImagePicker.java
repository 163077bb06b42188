package com.midero.feedbacklib.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image for a feedback, from the camera or the gallery, through the activity's results:
 * the activity passes its onActivityResult on to {@link #handleResult}, and the picked image
 * reaches the callback given to {@link #pick} as a file.
 */
public class ImagePicker {
    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_GALLERY = 2002;
    private final Activity activity;
    private ImagePickerCallback callback;
    private File photoFile;

    public interface ImagePickerCallback {
        void onCancel();

        void onPicked(File file);
    }

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void pick(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /** Asks the camera for a photo; it is written to the file of the given address, or to a file of the app's cache when it names none. */
    public void takePhoto(Uri output) {
        photoFile = output == null || output.getPath() == null || output.getPath().isEmpty()
                ? new File(activity.getExternalCacheDir(), "feedback_photo_" + System.currentTimeMillis() + ".jpg")
                : new File(output.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || callback == null) return;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            callback.onPicked(photoFile);
        } else if (data != null && data.getData() != null) {
            File file = copy(data.getData());
            if (file == null) {
                callback.onCancel();
            } else {
                callback.onPicked(file);
            }
        }
    }

    /** The picked image as a file of its own: its path when the gallery gives one, else a copy in the cache. */
    private File copy(Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        File file = new File(activity.getCacheDir(), "feedback_pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
