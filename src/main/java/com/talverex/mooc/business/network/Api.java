/*
 * Sends named calls as URL-encoded form POSTs and parses the JSON answer into the caller's class.
 * post does the blocking work. observe and observeAsUser wrap it in an Observable that runs only
 * on subscription, and observeAsUser adds the user's token first. check raises an exception for a
 * missing or false NetResult.
 */
package com.talverex.mooc.business.network;

import com.google.gson.Gson;
import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.business.net.obj.NetResult;
import com.talverex.mooc.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The app's calls to its server: a form POSTed to {@code /d/mooc/<name>.json} under the server
 * address of {@link AppConfig#SERVER_URL}, its JSON answer read with Gson.
 */
public class Api {
    private static final Gson gson = new Gson();

    public static String url(String name) {
        // name is joined unencoded, so it must already be valid in a URL path. For example,
        // "getTasks" gives SERVER_URL + "/d/mooc/getTasks.json".
        return AppConfig.SERVER_URL + "/d/mooc/" + name + ".json";
    }

    public static <T> T post(String name, Map<String, String> params, Class<T> type) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null value are left out of the form entirely. For example, {a="x
                // y", b=null} yields "a=x+y".
                if (e.getValue() == null) continue;
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url(name)).openConnection();
        try {
            // Waits at most 10 seconds to connect and 20 seconds between reads. A timeout surfaces
            // as an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status but 200, even another 2xx, is an error, and the body is then not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + name);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            in.close();
            T result = gson.fromJson(body.toString("UTF-8"), type);
            // Gson returns null for an empty body, so that case becomes an IOException rather than
            // a null result.
            if (result == null) throw new IOException("Empty answer for " + name);
            return result;
        } finally {
            connection.disconnect();
        }
    }

    /** The server's own refusal (result false) becomes an error carrying its reason. */
    public static void check(NetResult result) {
        if (result == null || !result.isResult()) {
            throw new RuntimeException(result == null ? "No result" : result.getReason());
        }
    }

    public static <T> Observable<T> observe(final String name, final Map<String, String> params, final Class<T> type) {
        // fromCallable defers the request until subscription and repeats it for each subscriber. A
        // thrown IOException reaches onError.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return post(name, params, type);
            }
        });
    }

    /** The same call for the logged-in user: the user's token is added when the call runs. */
    public static <T> Observable<T> observeAsUser(final String name, final Map<String, String> params, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Copies params so the caller's map is never changed; a null map becomes an empty
                // one.
                Map<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<>(params);
                // Overwrites any token already in params. If the token is null, post drops it from
                // the form.
                all.put("token", UserModule.getInstance().getTokenSync());
                return post(name, all, type);
            }
        });
    }
}
