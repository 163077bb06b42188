/*
 * Uploads one local file with AsyncHttpClient as a POST with a "file" part and a "token" field,
 * after first asking UserModule for a token. Gson parses the server's JSON reply into
 * NetUploadFile. The caller learns the outcome only through FileUploadListener: the returned URL
 * on success, progress updates, or an exception message for a missing file, a token error, a
 * rejected upload or a network failure.
 */
package com.midero.usermodule.business;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.midero.usermodule.business.net.obj.NetUploadFile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

/**
 * 文件上传帮助类
 */
public class FileUploader {
    public static final String ERROR_FILE_NOT_EXIST = "ERROR_FILE_NOT_EXIST";
    private File mFile;
    private FileUploadListener mListener;//上传状态的监听器
    private String mUrl;//要上传的地址

    /**
     * A missing file is reported to the listener at once, but the object is still built and
     * upload() can still be called.
     */
    public FileUploader(FileUploadListener listener, String postUrl, String path) {
        mFile = new File(path);
        this.mUrl = postUrl;
        this.mListener = listener;
        if (!mFile.exists())
            listener.uploadException(ERROR_FILE_NOT_EXIST);
    }

    public void upload() {
        final Gson gson = new Gson();
        // The request is built only inside the token callback, so nothing is sent until UserModule
        // supplies a token or reports an error.
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(final String token, String username) {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                try {
                    // RequestParams.put throws FileNotFoundException for a file it cannot open;
                    // the listener then gets the message and no request is made.
                    params.put("file", mFile);
                    params.put("token", token);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mListener.uploadException(e.getMessage());
                    return;
                }
                client.post(mUrl, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        NetUploadFile up = gson.fromJson(new String(bytes), NetUploadFile.class);
                        // An HTTP success can still be a refusal from the server: when isResult()
                        // is false, the listener receives getReason() instead of a URL.
                        if (up.getResult().isResult()) {
                            mListener.uploadSuccess(up.getUrl());
                        } else {
                            mListener.uploadException(up.getResult().getReason());
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        Logger.log(throwable);
                        mListener.uploadException(throwable.getMessage());
                    }

                    @Override
                    public void onProgress(long currentbytes, long totalbytes) {
                        // The long byte counts are narrowed to int for the listener, and they stay
                        // exact only below 2^31 bytes.
                        mListener.uploadProgress((int) currentbytes, (int) totalbytes);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                mListener.uploadException(msg);
            }
        });
    }

    public interface FileUploadListener {
        public void uploadSuccess(String url);

        public void uploadProgress(int currentbytes, int totalbytes);

        public void uploadException(String msg);
    }
}
