/*
 * Binds AccountBean rows into the shared settings_item layout, choosing which parts to show from
 * the bean's title marker. Any click posts the clicked view and the row's adapter position to the
 * default EventBus.
 */
package com.oblevel.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.BaseViewHolder;
import com.oblevel.cocoband.common.holder.PositionHolder;
import com.oblevel.cocoband.mvp.model.bean.AccountBean;
import com.oblevel.watchassistant.R;

/**
 * Settings RecyclerView ViewHolder
 */
public class AccountViewHolder extends BaseViewHolder<AccountBean> implements View.OnClickListener {
    /**
     * Ignores viewType, so every row created through this factory gets the settings_item layout
     * and relies on bindData to vary it.
     */
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR =
            new BaseViewHolder.HolderCreator<AccountViewHolder>() {
                @Override
                public AccountViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
                    return new AccountViewHolder(parent.getContext(), parent,
                            R.layout.settings_item);
                }
            };

    public AccountViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(AccountBean item, int position, boolean isSelected) {
        // The listener is reattached on each bind because recycled holders are reused across rows.
        itemView.setOnClickListener(this);
        // The title field is used as a row-kind marker. "head" binds nothing, "title" shows title
        // and tip text, and any other value, null included, is a navigable row with the arrow
        // shown.
        if (item.title != null && item.title.equals("head")) {
            // header rows need no binding
        } else if (item.title != null && item.title.equals("title")) {
            TextView title = (TextView) getView(R.id.tv_title);
            TextView tips = (TextView) getView(R.id.text_tips);
            TextView status = (TextView) getView(R.id.text_status);
            ImageView iconView = (ImageView) getView(R.id.iv_arrow_icon);
            // Title rows show the tip text but hide both the status text and the arrow, so they do
            // not look tappable even though the click listener is still set.
            status.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
            title.setText(item.titleText);
            tips.setText(item.tip);
        } else {
            TextView title = (TextView) getView(R.id.tv_title);
            TextView tips = (TextView) getView(R.id.text_tips);
            TextView status = (TextView) getView(R.id.text_status);
            ImageView iconView = (ImageView) getView(R.id.iv_arrow_icon);
            status.setVisibility(View.GONE);
            // Visibility is set explicitly in each branch because a recycled holder may still
            // carry the settings of an earlier row.
            tips.setVisibility(View.GONE);
            title.setText(item.titleText);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is changing, so
        // subscribers should check the position before using it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PositionHolder(v, getAdapterPosition()));
    }
}
