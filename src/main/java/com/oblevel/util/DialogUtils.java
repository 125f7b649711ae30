package com.oblevel.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.oblevel.cocoband.download.ApkDownloader;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.watchassistant.R;

public class DialogUtils {

    public static LoadingDialog showLoadingDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.show();
        return dialog;
    }

    /**
     * Offers a new version: "update" downloads the APK from url, "skip this version" stops the
     * silent check from offering this version again, "later" only closes.
     */
    public static void showUpdateDialog(final Activity activity, final String version, String log, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.new_version_title, version))
                .setMessage(log)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApkDownloader.getInstance().downloadApk(activity, url);
                    }
                })
                .setNeutralButton(R.string.skip_this_version, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceSettings2.setNoRemindUpdate(version);
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
