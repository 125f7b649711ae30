/*
 * Stand-in for LeanCloud's AVQuery (com.avos.avoscloud, not served): reads one object of a class from the
 * stand-in server (GET {server}/1.1/classes/{class}/{objectId}) on a background thread and hands it to the
 * callback on the main thread.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AVQuery<T extends AVObject> {
    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    public void getInBackground(final String objectId, final GetCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T object = null;
                AVException error = null;
                try {
                    object = get(objectId);
                } catch (AVException e) {
                    error = e;
                }
                final T result = object;
                final AVException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result, failure);
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private T get(String objectId) throws AVException {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(AVOSCloud.serverUrl() + "/1.1/classes/" + className + "/" + objectId);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("X-LC-Id", AVOSCloud.applicationId);
            connection.setRequestProperty("X-LC-Key", AVOSCloud.clientKey);
            int status = connection.getResponseCode();
            JSONObject body = new JSONObject(read(status < 400 ? connection.getInputStream()
                    : connection.getErrorStream()));
            if (status >= 400) {
                throw new AVException(body.optString("error", "HTTP " + status));
            }
            return (T) AVObject.create(className, body);
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new AVException(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
