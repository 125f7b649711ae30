/*
 * Pairs a view with a position and an optional text tag; the three-argument constructor runs the
 * two-argument one first, then sets the tag.
 */
package com.oblevel.cocoband.common.holder;

import android.view.View;

/**
 * ViewHolder with tag
 */
public class ViewTagHolder {
    public View view;
    public int position;
    public String tag;

    /**
     * Leaves tag null.
     */
    public ViewTagHolder(View view, int position){
        this.view = view;
        this.position = position;
    }

    public ViewTagHolder(View view, int position, String tag){
        this(view, position);
        this.tag = tag;
    }
}
