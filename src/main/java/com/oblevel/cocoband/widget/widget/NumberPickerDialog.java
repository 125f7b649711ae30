/*
 * Builds an AlertDialog whose only view is a NumberPicker indexing the given labels. OK hands the
 * picker and its current index to the listener; Cancel only dismisses. The caller maps the index
 * back into its own values array.
 */
package com.oblevel.cocoband.widget.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * A dialog that offers the given values on a wheel; OK reports the position chosen.
 */
public class NumberPickerDialog extends AlertDialog {

    /**
     * Receives the chosen index into the values array, not the label text.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(NumberPicker picker, int position);
    }

    public NumberPickerDialog(Context context, final OnValueSelectedListener listener, String title, String[] values) {
        super(context);
        final NumberPicker picker = new NumberPicker(context);
        // The picker's range is the array's index range, so for values {"5", "10", "15"} it runs 0
        // to 2 and choosing "15" reports 2.
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Without wrapping, scrolling stops at the first and last labels instead of looping round.
        picker.setWrapSelectorWheel(false);
        setTitle(title);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onValueSelected(picker, picker.getValue());
            }
        });
        // A null listener still adds the button, and pressing it just dismisses the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
