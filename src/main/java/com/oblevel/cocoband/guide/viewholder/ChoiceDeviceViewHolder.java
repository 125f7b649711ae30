/*
 * Binds one device name per row. A tap posts a PositionHolder, carrying the tapped view and the
 * row's adapter position, on the default EventBus, so a subscriber reacts to the choice without a
 * reference to this holder. HOLDER_CREATOR is the factory an adapter uses to inflate rows from
 * item_choice_device.
 */
package com.oblevel.cocoband.guide.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adapter.BaseViewHolder;
import com.oblevel.cocoband.common.holder.PositionHolder;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A row of the device choice list; a tap posts its position.
 */
public class ChoiceDeviceViewHolder extends BaseViewHolder<String> implements View.OnClickListener {
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR =
            new BaseViewHolder.HolderCreator<ChoiceDeviceViewHolder>() {
                @Override
                public ChoiceDeviceViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
                    return new ChoiceDeviceViewHolder(parent.getContext(), parent, R.layout.item_choice_device);
                }
            };

    public ChoiceDeviceViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(String item, int position, boolean isSelected) {
        ((TextView) getView(R.id.tv_device_name)).setText(item);
        // The listener is set again on each bind; it is the holder itself, so rebinding only
        // reassigns the same object.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so it reflects the row's current place; during a
        // layout change it can be RecyclerView.NO_POSITION (-1).
        EventBus.getDefault().post(new PositionHolder(v, getAdapterPosition()));
    }
}
