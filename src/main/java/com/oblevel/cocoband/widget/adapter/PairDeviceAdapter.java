/*
 * Shows a list of bands, each row with a picture and a name from a DeviceItem, and reports taps by
 * row position. The adapter keeps a reference to the caller's list rather than a copy, so it only
 * reflects changes after the caller notifies it. The click listener is read when the tap happens,
 * so it can be set before or after rows are bound.
 */
package com.oblevel.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevel.watchassistant.R;

import java.util.List;

/**
 * Lists bands (picture and name); a tap reports the row's position. The list is shared with the
 * caller, which calls notifyDataSetChanged after changing it.
 */
public class PairDeviceAdapter extends RecyclerView.Adapter<PairDeviceAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The caller's list by reference; its size and order are exactly the rows shown.
     */
    private final List<DeviceItem> items;
    private OnItemClickListener listener;

    public PairDeviceAdapter(List<DeviceItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pair_device, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DeviceItem item = items.get(position);
        holder.image.setImageResource(item.getImageRes());
        holder.name.setText(item.getName());
        // A new click listener is set on each bind; the holder itself is captured so the position
        // is read when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition returns the row's current position, which can be -1 if
                    // the row was removed before the tap; the listener receives that value as is.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the picture and name views, which are found once per holder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_device);
            name = view.findViewById(R.id.tv_device_name);
        }
    }
}
