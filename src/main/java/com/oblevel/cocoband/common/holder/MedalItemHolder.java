/*
 * Bundles a view, its position and the medal beans for that position; getPosition returns the same
 * public position field.
 */
package com.oblevel.cocoband.common.holder;

import android.view.View;

import com.oblevel.cocoband.mvp.model.bean.MedalBean;

import java.util.List;

/**
 * medal holder
 */
public class MedalItemHolder {
    public View itemView;
    public int position;
    /**
     * Keeps the caller's list reference itself, so later edits to that list show here.
     */
    public List<MedalBean> medals;

    public MedalItemHolder(View itemView, int position, List<MedalBean> medals) {
        this.itemView = itemView;
        this.position = position;
        this.medals = medals;
    }

    public int getPosition() {
        return position;
    }
}
