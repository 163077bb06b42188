package com.midero.library.feedback_module.upload;

import com.midero.usermodule.business.FileUploader;
import com.talverex.mooc.config.AppConfig;

/**
 * Uploads a feedback's screenshot to the server's file upload (SERVER_URL/upload) as the logged-in
 * user, and reports its progress and the address the server keeps it under.
 */
public class FeedbackUploader {
    public static final String UPLOAD_URL = AppConfig.SERVER_URL + "/upload";

    public interface UploadCallback {
        void onSuccess(String url);

        void onProgress(int current, int total);

        void onError(String error);
    }

    public static void upload(String path, final UploadCallback callback) {
        new FileUploader(new FileUploader.FileUploadListener() {
            @Override
            public void uploadSuccess(String url) {
                callback.onSuccess(url);
            }

            @Override
            public void uploadProgress(int currentbytes, int totalbytes) {
                callback.onProgress(currentbytes, totalbytes);
            }

            @Override
            public void uploadException(String msg) {
                callback.onError(msg);
            }
        }, UPLOAD_URL, path).upload();
    }
}
