package com.oblevel.util;

import android.content.SharedPreferences;

/**
 * Untyped access to the same settings file as PrefsHelper: a value is stored as its own type
 * (Boolean, Integer, Long, Float or String) and read back as the type of the default.
 */
public class SettingsPrefs {

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = PrefsHelper.prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other value, null included, is stored as String.valueOf, so null is stored as
            // the text "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getValue(String key, Object def) {
        SharedPreferences prefs = PrefsHelper.prefs();
        // The default's type chooses the getter, so a key must be read with a default of the type
        // it was written with.
        if (def instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return prefs.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return prefs.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return prefs.getFloat(key, (Float) def);
        }
        // Any other default is cast to String: a null default works, and a default of another type
        // such as Double throws ClassCastException.
        return prefs.getString(key, (String) def);
    }

    public static void removeValue(String key) {
        PrefsHelper.prefs().edit().remove(key).apply();
    }
}
