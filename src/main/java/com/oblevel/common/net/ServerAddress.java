package com.oblevel.common.net;

import android.content.Context;
import android.preference.PreferenceManager;

import com.oblevel.watchassistant.R;

/**
 * The server's base URL, a setting: the preference "server_url" where one is set (a run against a server on
 * another port), else the string resource server_url, which points at the server stand-in on this machine.
 */
public final class ServerAddress {
    public static final String KEY = "server_url";

    private ServerAddress() {
    }

    public static String get(Context context) {
        // A stored preference always wins; the string resource is only the fallback.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY, context.getString(R.string.server_url));
    }

    public static void set(Context context, String url) {
        // apply writes in the background, but a get right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, url).apply();
    }
}
