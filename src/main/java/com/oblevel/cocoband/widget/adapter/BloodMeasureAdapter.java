/*
 * Shows blood-pressure readings as list rows under an optional header view, which always takes
 * position 0 when it is set. Packets and their optional per-packet timestamps are two parallel
 * lists matched by index. Each setter replaces its data and refreshes the whole list. A row is
 * built by shifting the adapter position past the header and formatting that packet's time and
 * high/low values.
 */
package com.oblevel.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-pressure readings, one row each (time and high/low), under an optional header view. A row
 * shows the packet's minute of the day, after the reading's date when times are given.
 */
public class BloodMeasureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_READING = 1;

    private View headerView;
    private List<BloodPressurePacket> packets = new ArrayList<>();
    /**
     * Parallel to packets by index and allowed to be null or shorter than packets; rows without a
     * matching entry simply show no date.
     */
    private List<Long> timestamps;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setPackets(ArrayList<BloodPressurePacket> packets) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null.
        this.packets = packets != null ? packets : new ArrayList<BloodPressurePacket>();
        notifyDataSetChanged();
    }

    /** The readings' times in seconds, in packet order; null when the packets carry none. */
    public void setTimestamps(List<Long> timestamps) {
        this.timestamps = timestamps;
        notifyDataSetChanged();
    }

    /**
     * The header counts as one extra leading row only while a header view is set, and every
     * position offset below depends on this.
     */
    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + packets.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_READING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header row uses the caller's own view instance rather than an inflated one, so it
        // can be shown by only one holder at a time.
        View view = viewType == TYPE_HEADER ? headerView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blood_measure, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Removes the header offset; for example, with a header, position 3 maps to packet index
        // 2, and without one it maps to index 3.
        int index = position - headerCount();
        BloodPressurePacket packet = packets.get(index);
        TextView time = holder.itemView.findViewById(R.id.tv_blood_time);
        TextView value = holder.itemView.findViewById(R.id.tv_blood_value);
        // The date prefix includes its trailing space, so the time reads like "5/14 08:30"; with
        // no timestamp for this index it is the empty string and only the time is shown.
        String day = timestamps != null && index < timestamps.size() ? DateUtils.format("M/d ", timestamps.get(index)) : "";
        time.setText(day + DateUtils.formatTime("HH:mm", (int) packet.getTimeStamp()));
        // High and low are joined with a slash, so readings 120 and 80 appear as "120/80 mmHg".
        value.setText(packet.getBpHigh() + "/" + packet.getBpLow() + " mmHg");
    }
}
