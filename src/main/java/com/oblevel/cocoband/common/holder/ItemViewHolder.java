/*
 * Pairs a view with the list position it was built for; both public fields can be reassigned after
 * construction.
 */
package com.oblevel.cocoband.common.holder;

import android.view.View;

/**
 * ViewHolder container for itemView
 */
public class ItemViewHolder {
    public View itemView;
    public int position;

    public ItemViewHolder(View itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }
}
