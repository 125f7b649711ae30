/*
 * Shows a dialog with no title bar holding the dialog_loading layout, with a message in its
 * loading_message text. The one-argument constructor falls back to the string resource loading.
 */
package com.oblevel.cocoband.widget.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.oblevel.watchassistant.R;

/**
 * A spinner with a message that blocks the screen while something loads.
 */
public class LoadingDialog extends Dialog {

    /**
     * Passes the localised loading text on to the two-argument constructor, so both constructors
     * build the same dialog.
     */
    public LoadingDialog(Context context) {
        this(context, context.getString(R.string.loading));
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Taps outside the dialog leave it open; the dialog stays cancelable, so the back key can
        // still close it.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.loading_message)).setText(message);
    }
}
