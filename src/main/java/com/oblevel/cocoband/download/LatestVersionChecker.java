/*
 * Checks for a newer app build in two independent ways and shows an update dialog when the remote
 * build number is higher than the installed versionCode. requestLatestVersion sends a Volley
 * GsonRequest to the server's latest-version endpoint; this object serves as both listeners, so
 * the parsed LastVersion goes through onResponse to showUpdateIfNewer and errors are only logged.
 * queryAvosVersion instead reads one fixed VersionRelease record from AVOS, picks Chinese or
 * English release notes by locale, and in silent mode skips a version the user chose not to be
 * reminded of. Both paths compare against getVersionCode.
 */
package com.oblevel.cocoband.download;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.oblevel.App;
import com.oblevel.common.net.GsonRequest;
import com.oblevel.common.net.ServerAddress;
import com.oblevel.cocoband.mvp.model.bean.LastVersion;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DialogUtils;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;

import java.lang.ref.WeakReference;

/**
 * 最新版本检测
 */
public class LatestVersionChecker implements Response.ErrorListener, Response.Listener<LastVersion> {

    private Activity activity;

    /** One queue for all checks, so each request does not start worker threads of its own. */
    private static RequestQueue queue;

    public LatestVersionChecker(Activity activity) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        this.activity = weakReference.get();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logDebug(this, "error >>>>>>>>> " + error.getMessage());
    }

    @Override
    public void onResponse(LastVersion response) {
        showUpdateIfNewer(response);
    }

    /**
     * 显示更新提示对话框
     */
    public void showUpdateIfNewer(LastVersion lastVersion) {
        // The comparison is strictly greater: with installed versionCode 12, build 13 opens the
        // dialog, while 12 or lower does nothing and shows no message.
        if (lastVersion.getBuild() > getVersionCode()) {
            DialogUtils.showUpdateDialog(activity, lastVersion.getVersionShort(), lastVersion.getChangelog(),
                    lastVersion.getInstallUrl());
        }
    }

    /**
     * 发起请求
     */
    public void requestLatestVersion() {
        // The queue is created once, on the first call, from the application context, so the
        // shared static queue does not hold on to the activity.
        if (queue == null) {
            queue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        GsonRequest<LastVersion> request = new GsonRequest<>(
                ServerAddress.get(activity) + "/api/version/latest",
                LastVersion.class, null, this, this);
        queue.add(request);
    }

    /**
     * 获取当前安装app的版本号
     */
    public static int getVersionCode() {
        PackageManager pm = App.getContext().getPackageManager();
        PackageInfo pi;
        // This stays 0 when the package lookup fails, so any remote build above 0 then counts as
        // newer.
        int versionCode = 0;
        try {
            pi = pm.getPackageInfo(App.getContext().getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * AVOS 远程版本查询，有更新则提示新版本
     *
     * @param silentMode 静默模式，true时已是最新版本不提示，false则toast提示当前已经是最新版本
     */
    public void queryAvosVersion(final boolean silentMode) {

        AVQuery<AVObject> query = new AVQuery<>("VersionRelease");
        query.getInBackground("5895396d128fe10058d845ec", new GetCallback<AVObject>() {
            @Override
            public void done(AVObject object, AVException e) {
                // An error and a missing record both fall to the logging branch, and neither a
                // dialog nor a toast is shown for them.
                if (e == null && object != null) {
                    int remoteVc = object.getInt("versionCode");
                    String versionName = object.getString("versionName");
                    String releaseLog = object.getString("releaseLog");
                    String releaseLogEN = object.getString("releaseLogEN");
                    AVFile avFile = object.getAVFile("apk");
                    int currentVc = LatestVersionChecker.getVersionCode();
                    //用户选择了静默中不提醒这个版本过
                    if (silentMode && DeviceSettings2.getNoRemindUpdate().equals(versionName)) {
                        return;
                    }
                    //服务器版本比当前版本大，提示
                    if (remoteVc > currentVc) {
                        if (CommonUtil.isChineseLocale()) {
                            // A null apk file gives an empty download URL; the dialog is still
                            // shown.
                            DialogUtils.showUpdateDialog(activity, versionName, releaseLog, avFile != null ? avFile.getUrl() : "");
                        } else {
                            DialogUtils.showUpdateDialog(activity, versionName, releaseLogEN, avFile != null ? avFile.getUrl() : "");
                        }
                    } else if (!silentMode) {
                        // The toast is reached only outside silent mode, when the remote
                        // versionCode is not above the installed one, for example when both are
                        // 12.
                        CommonUtil.showToast(R.string.no_new_version);
                    }

                } else {
                    //查询失败
                    Logger.logDebug(this, e != null ? e.getMessage() : "no version record");
                }
            }
        });

    }


}
