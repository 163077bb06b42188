/*
 * Sends HTTP requests, multipart uploads and file downloads through a single Volley RequestQueue
 * built from the application context. Each operation has an async form, which hands the response
 * string or the Volley error to caller callbacks, and a sync form, which blocks on a RequestFuture
 * and wraps the outcome in a NetResponse. The GET/POST methods at the end only fix the HTTP method
 * and delegate to the generic methods. Response caching is turned off on each request before it is
 * queued.
 */
package com.midero.netrequest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.request.DownloadRequest;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.goyourfly.log.Logger;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * 使用Volley网络请求
 */
public class VolleyNetHelperImpl implements NetHelper {
    /**
     * Built once in the constructor, so requests from every method and every caller share this one
     * queue.
     */
    private RequestQueue mRequestQueue;

    public VolleyNetHelperImpl(Context context) {
        // Using the application context keeps the queue from holding on to the Activity or Service
        // that created this helper.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Returns at once, and the lambdas run later when Volley delivers the result. Because the
     * success callback runs before the log line, an exception thrown by the callback means the
     * result is never logged.
     */
    public void requestAsync(int method, String url, final SuccessCallback successCallback, final FailureCallback failureCallback) {
        Logger.log("RequestAsync:" + url);
        StringRequest request = new StringRequest(method, url,
                response -> {
                    successCallback.onSuccess(response);
                    Logger.log("RequestAsyncResult:" + response);
                },
                error -> {
                    failureCallback.onFailure(error);
                    error.printStackTrace();
                });
        // With caching off, every call goes to the network instead of being answered from a stored
        // response.
        request.setShouldCache(false);
        mRequestQueue.add(request);
    }

    /**
     * Blocks the calling thread until the request ends. It must not run on the thread Volley
     * delivers results to (the main thread for a default queue), because future.get() would then
     * wait for a delivery that can never happen.
     */
    public NetResponse requestSync(int method, String url) {
        Logger.log("RequestSync:" + url);
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future is both the listener and the error listener: a success completes get() with
        // the body, and a failure makes get() throw ExecutionException.
        StringRequest request = new StringRequest(method, url, future, future);
        request.setShouldCache(false);
        request.setShouldCache(false);
        mRequestQueue.add(request);
        // No failure reaches the caller as an exception. An interrupt and a request error both
        // become a NetResponse built from false and the exception message.
        try {
            String response = future.get();
            Logger.log("RequestSyncResult:" + response);
            return new NetResponse(response);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new NetResponse(false, e.getMessage());
        } catch (ExecutionException e) {
            e.printStackTrace();
            return new NetResponse(false, e.getMessage());
        }
    }

    /**
     * 上传文件
     *
     * @param method            请求方式（Post,Get）
     * @param url               请求地址
     * @param fileParam         上传文件的参数,如：files.jpg
     * @param file              要上传的文件
     * @param contentType       上传的contentType
     * @param successCallback   请求成功回调
     * @param failureCallback   请求失败回调
     */
    public void uploadFileAsync(int method, String url, String fileParam, File file, String contentType, final SuccessCallback successCallback, final FailureCallback failureCallback) {
        Logger.log("UploadFileAsync:" + url);
        SimpleMultiPartRequest request = new SimpleMultiPartRequest(method, url,
                response -> {
                    successCallback.onSuccess(response);
                    Logger.log("UploadFileAsyncResult:" + response);
                },
                error -> {
                    failureCallback.onFailure(error);
                    error.printStackTrace();
                });
        request.setShouldCache(false);
        // The file's path is registered under fileParam twice: once as a multipart parameter that
        // carries contentType, and once as a file part.
        request.addMultipartParam(fileParam, contentType, file.getPath());
        request.addFile(fileParam, file.getPath());
        mRequestQueue.add(request);
    }

    /**
     * 上传文件到服务器
     *
     * @param method      请求方式
     * @param url         上传地址
     * @param fileParam   向服务器上产文件时的参数
     * @param file        要上传的文件
     * @param contentType 文件类型
     * @return 上传后的结果
     */
    public NetResponse uploadFileSync(int method, String url, String fileParam, File file, String contentType) {
        // Blocking version of uploadFileAsync, with the same multipart setup; the result and any
        // failure are wrapped the same way as in requestSync.
        Logger.log("UploadFileSync:" + url + ",FileParam:" + fileParam + ",File:" + file.getPath() + ",ContentType:" + contentType);
        RequestFuture<String> future = RequestFuture.newFuture();
        SimpleMultiPartRequest request = new SimpleMultiPartRequest(method, url, future, future);
        request.setShouldCache(false);
        request.addMultipartParam(fileParam, contentType, file.getPath());
        request.addFile(fileParam, file.getPath());
        mRequestQueue.add(request);
        try {
            String response = future.get();
            Logger.log("UploadFileSyncResult:" + response);
            return new NetResponse(response);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new NetResponse(false, e.getMessage());
        } catch (ExecutionException e) {
            e.printStackTrace();
            return new NetResponse(false, e.getMessage());
        }
    }

    /**
     * 下载文件
     *
     * @param url             请求地址
     * @param file            要写入的文件
     * @param successCallback 请求成功回调
     * @param failureCallback 请求失败回调
     */
    public void downloadFileAsync(String url, File file, final SuccessCallback successCallback, final FailureCallback failureCallback) {
        Logger.log("DownloadFileAsync:" + url + ",File:" + file.getPath());
        // An existing file at the target path is deleted before queuing so the download writes a
        // fresh file; the result of delete() is not checked.
        if (file.exists())
            file.delete();
        // Only the URL and target path are passed in, so this method has no HTTP method parameter.
        DownloadRequest request = new DownloadRequest(url, file.getPath(),
                response -> {
                    successCallback.onSuccess(response);
                    Logger.log("DownloadFileAsyncResult:" + response);
                },
                error -> {
                    failureCallback.onFailure(error);
                    error.printStackTrace();
                });
        request.setShouldCache(false);
        mRequestQueue.add(request);
    }

    /**
     * 下载文件，并将返回结果写入到file中
     *
     * @param url      下载地址
     * @param file     要写入的文件
     * @return 下载结果
     */
    public NetResponse downloadFileSync(String url, File file) {
        // Blocking version of downloadFileAsync. The String that DownloadRequest delivers is
        // wrapped in a NetResponse, and interrupts and errors become failure responses as in
        // requestSync.
        Logger.log("DownloadFileSync:" + url);
        RequestFuture<String> future = RequestFuture.newFuture();
        if (file.exists())
            file.delete();
        DownloadRequest request = new DownloadRequest(url, file.getPath(), future, future);
        request.setShouldCache(false);
        mRequestQueue.add(request);
        try {
            String response = future.get();
            Logger.log("DownloadFileSyncResult:" + response);
            return new NetResponse(response);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new NetResponse(false, e.getMessage());
        } catch (ExecutionException e) {
            e.printStackTrace();
            return new NetResponse(false, e.getMessage());
        }
    }

    /**
     * This method and the seven after it only pin the HTTP method to GET or POST and pass every
     * other argument through unchanged.
     */
    public void requestGetAsync(String url, SuccessCallback successCallback, FailureCallback failureCallback) {
        requestAsync(Request.Method.GET, url, successCallback, failureCallback);
    }

    public void requestPostAsync(String url, SuccessCallback successCallback, FailureCallback failureCallback) {
        requestAsync(Request.Method.POST, url, successCallback, failureCallback);
    }

    public NetResponse requestGetSync(String url) {
        return requestSync(Request.Method.GET, url);
    }

    @Override
    public NetResponse requestPostSync(String url) {
        return requestSync(Request.Method.POST, url);
    }

    /**
     * A GET upload still goes through the same multipart request that uploadFileAsync builds.
     */
    public void uploadFileGetAsync(String url, String fileParam, File file, String contentType, SuccessCallback successCallback, FailureCallback failureCallback) {
        uploadFileAsync(Request.Method.GET, url, fileParam, file, contentType, successCallback, failureCallback);
    }

    public void uploadFilePostAsync(String url, String fileParam, File file, String contentType, SuccessCallback successCallback, FailureCallback failureCallback) {
        uploadFileAsync(Request.Method.POST, url, fileParam, file, contentType, successCallback, failureCallback);
    }


    public NetResponse uploadFileGetSync(String url, String fileParam, File file, String contentType) {
        return uploadFileSync(Request.Method.GET, url, fileParam, file, contentType);
    }

    public NetResponse uploadFilePostSync(String url, String fileParam, File file, String contentType) {
        return uploadFileSync(Request.Method.POST, url, fileParam, file, contentType);
    }
}
