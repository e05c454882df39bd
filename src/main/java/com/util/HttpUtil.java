/*
 * Sends URL-encoded form bodies by POST on a new background thread and hands the reply to a
 * CallBack on the main looper, so callbacks may touch views. An IOException, or any status other
 * than 200, reaches the callback as the empty string rather than as an exception. The two-argument
 * overload builds the remaining-count query from AuthService's shared ip and app id, so changing
 * AuthService.ip redirects every later request.
 */
package com.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Form posts to the verification server, each on its own thread, answered on the main thread. */
public class HttpUtil {

    public interface CallBack {
        /** The reply text, or "" when the request failed. */
        void onRequestComplete(String result);
    }

    /**
     * param is sent as given, so its values must already be form-escaped by the caller.
     */
    public static void doPostAsyn(final String url, final String param, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = doPost(url, param);
                } catch (IOException e) {
                    result = "";
                }
                // Copied into a final local because the inner Runnable can capture only
                // effectively final variables, and result is assigned in two branches.
                final String reply = result;
                // Each request makes a Handler on the main looper, so the callback runs on the UI
                // thread whatever thread called doPostAsyn.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onRequestComplete(reply);
                    }
                });
            }
        }).start();
    }

    /** Asks the server how many checks of this service code the app has left. */
    public static void doPostAsyn(String serviceCode, CallBack callBack) {
        // serviceCode is appended unescaped; with the default app id, "idc1001" gives the body
        // appId=srmmx&serviceCode=idc1001.
        doPostAsyn(AuthService.ip + "/person/querycount", "appId=" + AuthService.onlyAppId + "&serviceCode=" + serviceCode, callBack);
    }

    private static String doPost(String url, String param) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting gives up after 5 s and each read after 15 s; the SocketTimeoutException
            // that follows is an IOException and so becomes "".
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(param.getBytes(StandardCharsets.UTF_8));
            }
            // Any reply other than 200, other 2xx codes included, returns "" without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Stops at end of stream, when read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded only after all bytes are collected, so a multi-byte UTF-8
            // character split across two buffers still decodes whole.
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including the early "" return and a thrown IOException.
            connection.disconnect();
        }
    }
}
