package com.midero.usermodule.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.goyourfly.log.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片的工具类
 */
public class CropImage {
    /**
     * These codes share one switch with UCrop.REQUEST_CROP in onActivityResult, so they must stay
     * distinct from it.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final String TEMP_CROP_PHOTO_FILE_NAME = "crop_photo.jpg";
    /**
     * One file serves as the camera output, the gallery copy and both crop source and destination.
     * Each run overwrites it.
     */
    private File mFileTemp;
    private Activity mActivity;
    private OnCropImageListener mListener;
    private boolean mIsUploadFile;// 判断圖片是否一定会上传到服务器
    private Uri mCaptureUri;

    public CropImage(Activity mActivity) {
        this.mActivity = mActivity;
        // sd卡可用则存储在sd卡中
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(this.mActivity.getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
    }

    private Uri getCropPath() {
        // sd卡可用则裁剪图片存储在sd卡中
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Uri.parse(Environment.getExternalStorageDirectory() + "/" + TEMP_CROP_PHOTO_FILE_NAME);
        } else {
            return Uri.parse(mActivity.getFilesDir() + "/" + TEMP_CROP_PHOTO_FILE_NAME);
        }
    }

    /**
     * 设置裁减图片的返回
     */
    public void setCropListener(OnCropImageListener listener) {
        mListener = listener;
    }

    /**
     * 开始调用UCrop进行裁剪
     */
    public void startCropImage() {
        startCropImage(Uri.fromFile(mFileTemp));
    }

    private void startCropImage(Uri source) {
        UCrop.Options option = new UCrop.Options();
        option.setToolbarColor(mActivity.getResources().getColor(R.color.user_color_actionbar_color));
        option.setStatusBarColor(mActivity.getResources().getColor(android.R.color.black));
        // The square crop, at most 300x300, is written to mFileTemp, which is therefore what
        // onCropOk hands over.
        UCrop uCrop = UCrop.of(source, Uri.fromFile(mFileTemp));
        uCrop.withAspectRatio(1, 1).withMaxResultSize(300, 300).withOptions(option).start(mActivity);
    }

    /**
     * @param src 输入流
     * @param dst 输出流
     * @throws IOException
     */
    public static void copyStream(InputStream src, OutputStream dst) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
        // caller must close both.
        byte[] buf = new byte[1024];
        int c;
        while ((c = src.read(buf)) != -1) {
            dst.write(buf, 0, c);
        }
    }

    /**
     * 打开系统相册的选择图片的界面
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * 打开系统相机照相
     *
     * @param imageUri 截图的路径
     */
    public void takePicture(Uri imageUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            // With external storage mounted, the camera writes straight into mFileTemp. Otherwise
            // it writes to the caller's imageUri. mFileTemp goes to the camera as a content URI of
            // the app's FileProvider, as file URIs in intents are refused from Android 7 on; the
            // crop reads it through its file URI, because UCrop would copy a content URI onto its
            // output, which is the same file.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mFileTemp);
                mCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                mImageCaptureUri = imageUri;
                mCaptureUri = mImageCaptureUri;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("return-data", true);
            mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Logger.error("cannot take picture", e);
        }
    }

    /**
     * 请在Activity相应的方法中，调用此方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, except that a cancelled or failed crop reports
        // onCancel. mIsUploadFile keeps its previous value.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                mListener.onCancel();
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                try (InputStream inputStream = mActivity.getContentResolver()
                            .openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(
                            mFileTemp)) {
                    copyStream(inputStream, fileOutputStream);
                    startCropImage();
                } catch (Exception e) {
                    Logger.error(
                            "Error while creating temp file", e);
                }
                mIsUploadFile = true;
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                mIsUploadFile = true;
                startCropImage(mCaptureUri != null ? mCaptureUri : Uri.fromFile(mFileTemp));
                break;
            case UCrop.REQUEST_CROP:
                // mIsUploadFile is only ever set to true, so once a picture has been picked or
                // taken, every later crop result reports onCropOk. mListener must be set before a
                // crop result arrives.
                if (mIsUploadFile) {
                    mListener.onCropOk(mFileTemp);
                } else {
                    mListener.onCancel();
                }
                break;
        }
    }


    public static interface OnCropImageListener {
        public void onCropOk(File file);

        /**
         * 取消操作的回调
         */
        public void onCancel();
    }
}
