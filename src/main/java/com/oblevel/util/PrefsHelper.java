/*
 * Every getter and setter reopens the private "settings" file through the application context.
 * Setters use apply, so reads see the new value at once while the disk write happens in the
 * background.
 */
package com.oblevel.util;

import com.oblevel.App;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's settings file.
 */
public class PrefsHelper {

    /**
     * This is package-private so that other helpers in this package use the same file. The system
     * caches the instance, so calling it for each access is cheap.
     */
    static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString2(String key, String def) {
        // Returns def when the key is absent; a key stored with another type makes the getter
        // throw ClassCastException.
        return prefs().getString(key, def);
    }

    public static void putString2(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt2(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt2(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean2(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean2(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong2(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong2(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat2(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public static void putFloat2(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }
}
