/*
 * Each call reads the server URL from resources and POSTs the JSON on a new daemon thread. The
 * outcome is posted to a main-looper Handler, so the callbacks always run on the UI thread. Only
 * HTTP 200 counts as success. Any exception or other status becomes a null body, which goes to the
 * failure callback when one is given and otherwise to cb as an empty string. Calls are independent
 * of each other, with no queue between them.
 */
package com.fendefen.app.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendefen.app.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one command (a JSON object whose "ty" names it) to the backend and hands the reply body
 * back on the main thread.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    public interface Callback {
        void callback(String data);
    }

    public interface CallbackFailed {
        void onFailed();
    }

    public static void ResultDatas(String json, Callback cb) {
        ResultDatas(json, cb, null);
    }

    /**
     * cb must not be null: it is called on success, and also on failure when failed is null.
     */
    public static void ResultDatas(final String json, final Callback cb, final CallbackFailed failed) {
        final String url = MyApp.getInstance().getString(R.string.server_url);
        final Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = post(url, json);
                } catch (Exception e) {
                    Log.e(TAG, "request failed: " + json, e);
                    body = null;
                }
                final String data = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            cb.callback(data);
                        } else if (failed != null) {
                            failed.onFailed();
                        } else {
                            // An empty string therefore reaches cb both for a failure and for a
                            // 200 reply with an empty body.
                            cb.callback("");
                        }
                    }
                });
            }
        }, "HttpUtils");
        // As a daemon thread, a pending request does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Every status other than 200, including other 2xx codes, becomes an exception and so
            // is reported as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            return readBody(conn.getInputStream());
        } finally {
            // disconnect runs on success and failure alike, after the body has been read.
            conn.disconnect();
        }
    }

    /** Reads the stream to its end as UTF-8 and closes it; no stream gives "". */
    public static String readBody(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
        }
        // The bytes are collected first and decoded once, so a multi-byte UTF-8 character split
        // across two 4096-byte reads still decodes correctly.
        return buf.toString("UTF-8");
    }
}
