package com.oblevel.util;

import com.oblevel.App;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;

import com.oblevel.watchassistant.R;

import java.util.Locale;

/**
 * Static helpers for debouncing taps, looking up medal resources and finding contact names; the
 * debounce state is static and not synchronized.
 */
public class ClickUtils {

    /**
     * A second tap on the same view within this time is ignored.
     */
    static final long MIN_CLICK_INTERVAL_MS = 1000;

    /**
     * Only the last accepted view is kept, so taps on A, then B, then A within a second are all
     * accepted.
     */
    private static int lastViewId = View.NO_ID;
    private static long lastClickTime;

    /**
     * Debounce: true when the click may go ahead, false for a repeat tap on the same view within
     * MIN_CLICK_INTERVAL_MS of the last accepted one.
     */
    public static boolean isValidClick(View view) {
        // elapsedRealtime does not move when the wall clock is changed, so setting the phone's
        // clock cannot block or release taps.
        long now = SystemClock.elapsedRealtime();
        if (view.getId() == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        lastViewId = view.getId();
        lastClickTime = now;
        return true;
    }

    /**
     * The key a medal's resources are named by: lower case, with every run of other characters
     * than letters and digits made one '_' ("Early Bird" gives "early_bird").
     */
    public static String formatMedalName(String name) {
        // Locale.US keeps the lower-casing independent of the device language. Runs at the ends
        // also become '_', so "#1!" gives "_1_".
        return name.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
    }

    /**
     * The earned-medal picture drawable "ic_medal_<key>", or the plain medal frame if there is
     * none.
     */
    public static int getMedalRes(String medalKey) {
        // Unlike getMedalTextRes, the key is used as given and is not passed through
        // formatMedalName.
        int res = lookUp("ic_medal_" + medalKey, "drawable");
        return res != 0 ? res : R.drawable.ic_medal_wrapper;
    }

    /**
     * The description string "medal_text_<key>" of the named medal, or a general one if there is
     * none.
     */
    public static int getMedalTextRes(String medalName) {
        int res = lookUp("medal_text_" + formatMedalName(medalName), "string");
        return res != 0 ? res : R.string.medal_text;
    }

    /**
     * getIdentifier returns 0 when no resource has this name and type, and both callers turn 0
     * into their fallback.
     */
    private static int lookUp(String name, String type) {
        return App.getContext().getResources().getIdentifier(name, type, App.getContext().getPackageName());
    }

    /**
     * The display name of the contact with this number, or null when there is none (or no
     * number). With checkPermission, null is also returned instead of failing while the contacts
     * permission is not granted.
     */
    public static String resolveContactName(Context context, String number, boolean checkPermission) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        if (checkPermission && context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The number is encoded as a single path segment, so characters such as '#' or '/' stay
        // part of it.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // When several contacts share the number, only the first row is used. The finally
            // block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
