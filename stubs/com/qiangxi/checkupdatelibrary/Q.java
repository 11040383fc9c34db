/*
 * Stand-in for the update library's entry point (the library is served by no registry): a plain
 * HTTP GET off the main thread with its callbacks on the main thread, and an update dialog whose
 * confirm downloads the new app into the option's file.
 */
package com.qiangxi.checkupdatelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiangxi.checkupdatelibrary.callback.DownloadCallback;
import com.qiangxi.checkupdatelibrary.callback.StringCallback;
import com.qiangxi.checkupdatelibrary.imageloader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class Q {
    private static String tag = "Q";
    private static boolean debug;

    public static void debug(String tag, boolean debug) {
        Q.tag = tag;
        Q.debug = debug;
    }

    public static Request get(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return new Request(builder.build().toString());
    }

    public static class Request {
        private final String url;
        private StringCallback callback;

        Request(String url) {
            this.url = url;
        }

        public Request callback(StringCallback callback) {
            this.callback = callback;
            return this;
        }

        public void execute() {
            final Handler main = new Handler(Looper.getMainLooper());
            callback.checkUpdateStart();
            new Thread(() -> {
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(open(url), body, null, main);
                    final String result = body.toString("UTF-8");
                    main.post(() -> callback.checkUpdateSuccess(result));
                } catch (IOException e) {
                    main.post(() -> callback.checkUpdateFailure(e));
                }
                main.post(callback::checkUpdateFinish);
            }).start();
        }
    }

    /**
     * Shows the update dialog; its confirm downloads the new app and reports to the activity when
     * it is a DownloadCallback.
     */
    public static void show(Activity activity, CheckUpdateOption option, ImageLoader imageLoader) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(option.appName)
                .setMessage(option.newAppVersionName + "\n" + option.newAppSize + " MB\n" + option.newAppUpdateDesc)
                .setCancelable(!option.isForceUpdate)
                .setPositiveButton("Update", (dialog, which) -> download(activity, option));
        if (!option.isForceUpdate) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }

    private static void download(Activity activity, CheckUpdateOption option) {
        final Handler main = new Handler(Looper.getMainLooper());
        final DownloadCallback callback = activity instanceof DownloadCallback ? (DownloadCallback) activity : null;
        new Thread(() -> {
            try {
                File file = new File(option.filePath, option.fileName);
                copy(open(option.newAppUrl), new FileOutputStream(file), callback, main);
                if (callback != null) {
                    main.post(() -> callback.downloadSuccess(file));
                }
            } catch (IOException e) {
                Log.e(tag, "download failed: " + option.newAppUrl, e);
            }
        }).start();
    }

    private static HttpURLConnection open(String url) throws IOException {
        if (debug) {
            Log.d(tag, "GET " + url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
        }
        return connection;
    }

    private static void copy(HttpURLConnection connection, OutputStream out, DownloadCallback callback, Handler main)
            throws IOException {
        long total = connection.getContentLengthLong();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream target = out) {
            int count;
            while ((count = in.read(buffer)) > 0) {
                target.write(buffer, 0, count);
                current += count;
                if (callback != null) {
                    final long size = current;
                    main.post(() -> callback.downloadProgress(size, total));
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
