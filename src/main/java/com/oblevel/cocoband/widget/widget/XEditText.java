/*
 * Adds nothing to AppCompatEditText; it has only the attribute-set constructor, so it is built
 * from a layout.
 */
package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The sign-in screen's text field.
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
