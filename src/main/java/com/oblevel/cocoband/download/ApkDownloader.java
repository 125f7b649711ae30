/*
 * Queues a download of the app's APK through the system DownloadManager into the app's external
 * Downloads folder, and first deletes any earlier copy at that fixed file name. All callers share
 * one instance, created lazily.
 */
package com.oblevel.cocoband.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.oblevel.watchassistant.R;

import java.io.File;

public class ApkDownloader {

    private static ApkDownloader instance;

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    private ApkDownloader() {

    }

    public void downloadApk(Context context, String downloadUrl) {
        // The old file is removed before the request is built, so the copy from a previous
        // download is gone before the new one writes to the same path.
        deleteOldApk(context);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(context.getString(R.string.app_name));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                "iMCO.apk");
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    private void deleteOldApk(Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/iMCO.apk");
        if (file.exists()) {
            file.delete();
        }
    }
}
