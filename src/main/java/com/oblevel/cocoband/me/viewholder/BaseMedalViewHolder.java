/*
 * Abstract base that looks up the medal icon, title and tip views once in its constructor, so
 * subclasses can bind them without repeating the lookups. Any layout passed in is searched for the
 * medal_icon, medal_tip and medal_title ids.
 */
package com.oblevel.cocoband.me.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.BaseViewHolder;
import com.oblevel.watchassistant.R;

/**
 * Common views for all medal ViewHolders
 */

public abstract class BaseMedalViewHolder<T> extends BaseViewHolder<T> {
    protected ImageView medalIcon;
    protected TextView medalTitle;
    protected TextView medalTip;

    public BaseMedalViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, layoutResId);
        medalIcon = (ImageView) getView(R.id.medal_icon);
        medalTip = (TextView) getView(R.id.medal_tip);
        medalTitle = (TextView) getView(R.id.medal_title);
    }
}
