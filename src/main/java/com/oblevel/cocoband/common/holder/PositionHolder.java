/*
 * Pairs a view with a position; getPosition reads the same public field that callers may also set
 * directly.
 */
package com.oblevel.cocoband.common.holder;

import android.view.View;

/**
 * ViewHolder for header
 */
public class PositionHolder {
    public View itemView;
    public int position;

    public PositionHolder(View itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
