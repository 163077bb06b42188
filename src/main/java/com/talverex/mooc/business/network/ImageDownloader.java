/*
 * Wraps a blocking HTTP GET in an RxJava Observable that writes the response body to the given
 * file and then emits that same file. Nothing runs until something subscribes, and the
 * subscriber's scheduler decides which thread does the network and disk work.
 */
package com.talverex.mooc.business.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Downloads an image into a file.
 */
public class ImageDownloader {

    /** Emits the file once the image at url is written to it. */
    public static Observable<File> download(final String url, final File file) {
        // fromCallable defers the work to subscribe time and turns any exception thrown inside
        // call into onError instead of an emitted value.
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    // Any status other than 200, for example 404 or 204, ends the stream with an
                    // IOException before the file is opened.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which stops the loop; the body
                        // is copied in chunks of up to 8192 bytes.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    } finally {
                        out.close();
                        in.close();
                    }
                    return file;
                } finally {
                    // Runs on success and on every error path, including the failed status check.
                    connection.disconnect();
                }
            }
        });
    }
}
