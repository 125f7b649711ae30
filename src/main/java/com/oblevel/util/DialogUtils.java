/*
 * Builds and shows the app's dialogs: a loading dialog, a new-version prompt, a one-decimal number
 * picker and a date picker. Each show method shows its dialog at once. The user's choice comes
 * back only through the listener or callback it was given, when the button is pressed on the UI
 * thread. Only the loading dialog is returned, and the caller has to dismiss it itself.
 */
package com.oblevel.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.oblevel.cocoband.download.ApkDownloader;
import com.oblevel.cocoband.mvp.model.DoneCallback;
import com.oblevel.cocoband.mvp.model.ResultCallback;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.watchassistant.R;

import java.util.Calendar;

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
        // The version is filled into the new_version_title string. The negative button has a null
        // listener, so it only closes the dialog, since every AlertDialog button dismisses after
        // its listener runs.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.new_version_title, version))
                .setMessage(log)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download goes to the ApkDownloader singleton with the activity as
                        // context, and the dialog closes without waiting for it.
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

    /**
     * Picks a number with one decimal: a whole part from minInteger to maxInteger, a point, a
     * tenth from minDecimal to maxDecimal, then the unit. OK hands the number to callback as a
     * Double.
     */
    public static void showNumberPicker(String unit, String ok, String cancel, int maxInteger, int minInteger,
                                        int maxDecimal, int minDecimal, Context context, final DoneCallback callback) {
        final NumberPicker whole = new NumberPicker(context);
        // NumberPicker rejects negative bounds, so every minimum and maximum passed in must be 0
        // or more.
        whole.setMinValue(minInteger);
        whole.setMaxValue(maxInteger);
        final NumberPicker tenth = new NumberPicker(context);
        tenth.setMinValue(minDecimal);
        tenth.setMaxValue(maxDecimal);
        // The "." and unit labels only show the format; the value is rebuilt from the two pickers
        // when OK is pressed.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(whole);
        TextView point = new TextView(context);
        point.setText(".");
        row.addView(point);
        row.addView(tenth);
        TextView unitView = new TextView(context);
        unitView.setText(unit);
        row.addView(unitView);
        new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dividing by 10.0 keeps the tenth fractional, so whole 65 and tenth 3
                        // give 65.3 in double arithmetic rather than 65.
                        callback.done(whole.getValue() + tenth.getValue() / 10.0);
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }

    /**
     * Picks a day, starting at today; the callback gets its local midnight in milliseconds.
     */
    public static void showDatePicker(Context context, final ResultCallback<Long> callback) {
        // The picker opens on the year, 0-based month and day read here, which is the moment the
        // dialog is built.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month already counts from 0, as getDateTimestamp expects, so it
                // passes through unchanged; picking the third month passes 2. The result in
                // seconds is multiplied by 1000 to give milliseconds.
                callback.result(DateUtils.getDateTimestamp(year, month, dayOfMonth) * 1000);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
