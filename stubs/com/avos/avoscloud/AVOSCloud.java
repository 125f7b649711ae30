/*
 * Stand-in for LeanCloud's AVOSCloud (com.avos.avoscloud, not served): keeps the app id and key and finds the
 * stand-in server (stubs/com/oblevel/serverstub) at the app's server setting, where AVQuery reads its objects.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.preference.PreferenceManager;

public class AVOSCloud {
    static Context context;
    static String applicationId;
    static String clientKey;
    /** Kept as the app sets it; the stand-in caches nothing, so every query reads the server. */
    static boolean lastModifyEnabled;

    public static void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.context = context;
        AVOSCloud.applicationId = applicationId;
        AVOSCloud.clientKey = clientKey;
    }

    public static void setLastModifyEnabled(boolean enabled) {
        lastModifyEnabled = enabled;
    }

    /** The app's server setting: the preference "server_url", else the string resource of that name. */
    static String serverUrl() {
        int res = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", context.getString(res));
    }
}
