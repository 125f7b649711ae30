/*
 * Static helpers for locale and version lookups, toasts, density and unit conversions, one-decimal
 * text, styled spans, the clock in seconds and a Base64 HMAC-SHA1 signature. The methods keep no
 * state of their own. The toast helpers reach resources through App.getContext(); the version and
 * dip helpers use the Context they are given.
 */
package com.oblevel.util;

import com.oblevel.App;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.Toast;

import com.oblevel.crypto.Base64Encoder;

import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtil {

    /**
     * These are exact factors by definition of the international foot, pound and mile, so the
     * conversions lose only floating-point rounding.
     */
    private static final double CM_PER_FOOT = 30.48;
    private static final double KG_PER_POUND = 0.45359237;
    private static final double KM_PER_MILE = 1.609344;

    public static boolean isChineseLocale() {
        // Only the language code is compared, so Chinese in any region or script counts: zh-CN and
        // zh-TW both give true.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void showToast(int resId) {
        showToast(App.getContext().getString(resId));
    }

    /**
     * Callable from any thread: the toast is posted to the main thread.
     */
    public static void showToast(final String text) {
        // Each call makes a new Handler bound to the main looper, because a Toast needs a thread
        // with a looper to show on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static float dipToPx(float dip, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * One decimal, rounded half up, with a point: 2.25 gives "2.3".
     */
    public static String formatOneDecimal(double value) {
        // Locale.US keeps the point, where the default locale could write a comma, as in "2,3".
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * The text with the characters from start (inclusive) to end (exclusive) in the given colour
     * and size in pixels.
     */
    public static SpannableString createSizedColorText(String text, int color, int sizePx, int start, int end) {
        SpannableString span = new SpannableString(text);
        // Both spans cover the same range, so start and end must lie within text, with start not
        // after end. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the
        // styling.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Kilometres to miles.
     */
    public static float toImperial(float km) {
        // The distance is divided by the factor, so 10 km gives about 6.2137 miles, and the double
        // is narrowed back to float.
        return (float) (km / KM_PER_MILE);
    }

    /**
     * Decimal feet to centimetres: 6 ft gives 182.88.
     */
    public static double feetToCentimeters(double feet) {
        return feet * CM_PER_FOOT;
    }

    public static double poundsToKilograms(double pounds) {
        return pounds * KG_PER_POUND;
    }

    public static double kilogramsToPounds(double kilograms) {
        return kilograms / KG_PER_POUND;
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Base64 of the HMAC-SHA1 of data under key, both taken as UTF-8.
     */
    public static String hmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64Encoder.encode(mac.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            // Checked failures, such as a missing algorithm or encoding, are rethrown unchecked,
            // so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
