/*
 * A base RecyclerView holder that binds the annotated view fields of its subclass to the item
 * view.
 */
package com.oblevel.cocoband.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class ButterKnifeViewHolder<T> extends RecyclerView.ViewHolder {
    private Unbinder unbinder;

    public ButterKnifeViewHolder(View itemView) {
        super(itemView);
        // Binding runs only when the item view has children; itemView must be a ViewGroup.
        if (((ViewGroup) itemView).getChildCount() > 0) {
            unbinder = ButterKnife.bind(this, itemView);
        }
    }
}
