/*
 * Shows a list of heart rate readings, one row per RateOneDayBean, each with its date, time and
 * rate. Every row, whatever its view type, is inflated from the item layout into a HeartHolder.
 * Binding reads the bean at the same list position.
 */
package com.oblevel.cocoband.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.oblevel.util.DateUtils;
import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;
import com.oblevel.cocoband.widget.ButterKnifeViewHolder;
import com.oblevel.watchassistant.R;

import java.util.List;

public class HeartRateAdapter extends RecyclerView.Adapter {

    private int footerLayoutId = R.layout.list_footer_view;
    private int itemLayoutId = R.layout.heart_rate_item;
    private List<RateOneDayBean> rateList;
    public boolean showFooter = true;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a HeartHolder for every view type.
        bindHolder((HeartHolder) holder, position);
    }


    public HeartRateAdapter(List<RateOneDayBean> rateList) {
        // The list is kept, not copied; getItemCount and bindHolder read it at call time, so
        // changes to it need a notify call on the adapter.
        this.rateList = rateList;
    }

    class HeartHolder extends ButterKnifeViewHolder<RateOneDayBean> {
        @BindView(R.id.tv_heart_time)
        public TextView time;
        @BindView(R.id.tv_heart_data)
        public TextView data;

        public HeartHolder(View itemView) {
            super(itemView);
        }
    }

    class FloorHolder extends ButterKnifeViewHolder<Object> {
        @BindView(R.id.progressbar)
        public ProgressBar progressBar;
        @BindView(R.id.tv_state)
        public TextView tvState;

        protected FloorHolder() {
            super(null);
        }
    }


    public HeartHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new HeartHolder(view);
    }

    public void bindHolder(HeartHolder holder, int position) {
        RateOneDayBean oneDayBean = rateList.get(position);
        // The date comes from getCalendar and the clock time from getTime, joined by one space.
        holder.time.setText(DateUtils.format("yyyy/MM/dd", oneDayBean.getCalendar()) + " " + DateUtils.format("HH:mm", oneDayBean.getTime()));
        // The rate is followed by the BPM unit and a trailing space.
        holder.data.setText(oneDayBean.getRate() + " BPM ");
    }

    @Override
    public int getItemCount() {
        return rateList.size();
    }
}
