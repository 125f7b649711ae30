/*
 * Medal list row built by HOLDER_CREATOR from item_medal. The icon, title and tip views are
 * inherited from BaseMedalViewHolder. A tap posts a MedalItemHolder event and does not change the
 * row.
 */
package com.oblevel.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.BaseViewHolder;
import com.oblevel.cocoband.common.holder.MedalItemHolder;
import com.oblevel.cocoband.mvp.model.bean.MedalBean;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A medal row: picture, name and whether it is earned; a tap posts its position.
 */
public class MedalViewHolder extends BaseMedalViewHolder<MedalBean> implements View.OnClickListener {
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR =
            new BaseViewHolder.HolderCreator<MedalViewHolder>() {
                @Override
                public MedalViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
                    return new MedalViewHolder(parent.getContext(), parent, R.layout.item_medal);
                }
            };

    public MedalViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, layoutResId);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(MedalBean item, int position, boolean isSelected) {
        medalIcon.setImageResource(item.getMedalRes());
        medalTitle.setText(item.getMedalName());
        // The earned flag picks between two fixed strings.
        medalTip.setText(item.isGet() ? R.string.medal_got : R.string.medal_not_got);
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time rather than kept from bindData; the third argument is
        // always null.
        EventBus.getDefault().post(new MedalItemHolder(itemView, getAdapterPosition(), null));
    }
}
