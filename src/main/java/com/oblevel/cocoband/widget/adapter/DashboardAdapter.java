/*
 * Builds the dashboard's cards from two inputs: a list of module type codes that fixes the order
 * and kind of each card, and a DashboardData object that supplies the values. Every module code
 * becomes both the view type and the switch key for binding and for tap dispatch. The adapter
 * always appends one extra manage card, type 0, at the end. Each bind sets a click listener that
 * routes the card's type through onCardClick to the matching optional listener. When the
 * RecyclerView uses a grid, a span lookup stretches the manage card across the full row.
 */
package com.oblevel.cocoband.widget.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblevel.cocoband.mvp.model.entity.DashboardData;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.LastSleepData;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.HealthSample;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's cards, one per module type in the order given (1 steps, 2 sleep, 4 heart rate,
 * 8 weight, 16 blood pressure, 32 sport mode; the type is the view type), then the module-manage
 * card. A tap on a card goes to its listener. In a grid the manage card takes the whole row.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.CardHolder> {
    /**
     * Zero is used because it is not one of the module codes (1, 2, 4, 8, 16, 32), so the manage
     * card can never be mistaken for a module.
     */
    private static final int TYPE_MANAGE = 0;

    /**
     * Starts as an empty DashboardData so binding can run before setData is called.
     */
    private DashboardData data = new DashboardData();
    /**
     * The caller's list is stored as given; its order is the card order and its values are the
     * view types.
     */
    private List<Integer> modules = new ArrayList<>();
    private OnModuleManageListener moduleManageListener;
    private OnSportTrendListener sportTrendListener;
    private OnSleepTrendListener sleepTrendListener;
    private OnHeartRateListener heartRateListener;
    private OnWeightListener weightListener;
    private OnSyncListener syncListener;
    private OnSportModeListener sportModeListener;

    public void setData(DashboardData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setModules(List<Integer> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the module count for the trailing manage card, so an empty module list
        // still shows the manage card alone.
        return modules.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For modules [1, 4, 16], positions 0 to 2 get types 1, 4 and 16, and position 3 gets type
        // 0, the manage card.
        return position < modules.size() ? modules.get(position) : TYPE_MANAGE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only for a GridLayoutManager, and only if one is set when
        // the adapter attaches; other layout managers are left untouched.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The manage card takes the full span count, e.g. all 2 columns of a 2-column
                    // grid; every module card takes one column.
                    return getItemViewType(position) == TYPE_MANAGE ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MANAGE ? R.layout.item_dashboard_manage : R.layout.item_dashboard_card;
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final int type = getItemViewType(position);
        // The listener captures the type at bind time, and the manage card gets one too, before
        // the early return below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClick(type);
            }
        });
        if (type == TYPE_MANAGE) {
            return;
        }
        Context context = holder.itemView.getContext();
        // Unit system 1 only switches the unit labels below; the numbers themselves are shown as
        // stored, without conversion here.
        boolean imperial = data.getUnitSystem() == 1;
        // These defaults are what a card shows when its data is missing, and they are also what an
        // unlisted type code ends up with.
        String value = "--";
        String detail = "";
        switch (type) {
            case 1:
                holder.icon.setImageResource(R.drawable.ic_card_step);
                holder.title.setText(R.string.step_title);
                value = String.valueOf(data.getStep());
                // Distance and calories are each shown with one decimal, e.g. "3.2" plus the km or
                // miles label, two spaces, then "210.0" plus the kilocalorie label.
                detail = CommonUtil.formatOneDecimal(data.getDistance())
                        + context.getString(imperial ? R.string.miles : R.string.km) + "  "
                        + CommonUtil.formatOneDecimal(data.getCalories()) + context.getString(R.string.killo_calory);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.ic_card_sleep);
                holder.title.setText(R.string.sleep);
                LastSleepData sleep = data.getLastSleepData();
                if (sleep != null) {
                    // The total is split by 60, so a total of 450 shows as 7 with the hour label
                    // and 30 with the minute label.
                    value = sleep.getTotalSleep() / 60 + context.getString(R.string.hour_short) + " "
                            + sleep.getTotalSleep() % 60 + context.getString(R.string.minute_short);
                    detail = DateUtils.format("M/d", sleep.getDate());
                }
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.ic_card_heart_rate);
                holder.title.setText(R.string.heart_rate);
                LastRate rate = data.getLastRate();
                if (rate != null) {
                    value = rate.getRate() + context.getString(R.string.heart_rate_frequency);
                    detail = DateUtils.format("M/d HH:mm", rate.getTime());
                }
                break;
            case 8:
                holder.icon.setImageResource(R.drawable.ic_card_weight);
                holder.title.setText(R.string.weight);
                HealthSample latest = null;
                if (data.getLastSevenDayWeight() != null) {
                    for (HealthSample sample : data.getLastSevenDayWeight()) {
                        // The latest date wins and, because of the >=, the later of two samples
                        // with equal dates in list order; samples are not assumed to be sorted.
                        if (latest == null || sample.getDate() >= latest.getDate()) {
                            latest = sample;
                        }
                    }
                }
                if (latest != null) {
                    // Shows the latest sample's weight with one decimal and the kg or lb label
                    // chosen by the unit system.
                    value = CommonUtil.formatOneDecimal(latest.getWeight()) + context.getString(imperial ? R.string.lb : R.string.kg);
                    detail = DateUtils.format("M/d", latest.getDate());
                }
                break;
            case 16:
                holder.icon.setImageResource(R.drawable.ic_card_blood_pressure);
                holder.title.setText(R.string.blood_pressure);
                SingleBloodPressure last = lastReading();
                if (last != null) {
                    value = last.getHighPressure() + "/" + last.getLowPressure();
                    // The date comes from the dashboard's pressure date, not from the chosen
                    // reading's own time.
                    detail = DateUtils.format("M/d", data.getPressureDate());
                }
                break;
            case 32:
                holder.icon.setImageResource(R.drawable.ic_card_sport_mode);
                holder.title.setText(R.string.sport_mode);
                // The sport-mode text is shown as the data gives it; when it is null the card
                // keeps "--" and an empty detail.
                if (data.getSportModeLastDay() != null) {
                    value = data.getSportModeLastDay();
                }
                break;
        }
        holder.value.setText(value);
        holder.detail.setText(detail);
    }

    /** The latest reading of the day's blood-pressure entry, or null when it holds none. */
    private SingleBloodPressure lastReading() {
        // Returns null when there is no pressure entry or no JSON, so the card keeps its defaults.
        if (data.getPressure() == null || data.getPressure().getBloodPressureJson() == null) {
            return null;
        }
        // The JSON is parsed again on every bind of the blood-pressure card; the TypeToken tells
        // Gson to build a list of SingleBloodPressure rather than raw maps.
        List<SingleBloodPressure> readings = new Gson().fromJson(data.getPressure().getBloodPressureJson(),
                new TypeToken<List<SingleBloodPressure>>() {}.getType());
        SingleBloodPressure last = null;
        if (readings != null) {
            for (SingleBloodPressure reading : readings) {
                // Picks the greatest time; on equal times the later reading in the array wins
                // because of the >=.
                if (last == null || reading.getTime() >= last.getTime()) {
                    last = reading;
                }
            }
        }
        return last;
    }

    /**
     * Routes a card tap to the listener for that type; unset listeners and unknown types do
     * nothing. The blood-pressure card, type 16, goes to the sync listener.
     */
    private void onCardClick(int type) {
        switch (type) {
            case TYPE_MANAGE:
                if (moduleManageListener != null) moduleManageListener.onClick();
                break;
            case 1:
                if (sportTrendListener != null) sportTrendListener.onClick();
                break;
            case 2:
                if (sleepTrendListener != null) sleepTrendListener.onClick();
                break;
            case 4:
                if (heartRateListener != null) heartRateListener.onClick();
                break;
            case 8:
                if (weightListener != null) weightListener.onClick();
                break;
            case 16:
                if (syncListener != null) syncListener.onClick();
                break;
            case 32:
                if (sportModeListener != null) sportModeListener.onClick();
                break;
        }
    }

    public void setOnModuleManageListener(OnModuleManageListener listener) {
        moduleManageListener = listener;
    }

    public void setOnSportTrendListener(OnSportTrendListener listener) {
        sportTrendListener = listener;
    }

    public void setOnSleepTrendListener(OnSleepTrendListener listener) {
        sleepTrendListener = listener;
    }

    public void setOnHeartRateListener(OnHeartRateListener listener) {
        heartRateListener = listener;
    }

    public void setOnWeightListener(OnWeightListener listener) {
        weightListener = listener;
    }

    /** The blood-pressure card's tap. */
    public void setOnSyncListener(OnSyncListener listener) {
        syncListener = listener;
    }

    public void setOnSportModeListener(OnSportModeListener listener) {
        sportModeListener = listener;
    }

    public interface OnModuleManageListener {
        void onClick();
    }

    public interface OnSportTrendListener {
        void onClick();
    }

    public interface OnSleepTrendListener {
        void onClick();
    }

    public interface OnHeartRateListener {
        void onClick();
    }

    public interface OnWeightListener {
        void onClick();
    }

    public interface OnSyncListener {
        void onClick();
    }

    public interface OnSportModeListener {
        void onClick();
    }

    /**
     * The four child views are looked up once per holder. On the manage card's layout any of them
     * the layout lacks would be null, but that card returns before touching them.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView value;
        final TextView detail;

        CardHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.card_icon);
            title = itemView.findViewById(R.id.card_title);
            value = itemView.findViewById(R.id.card_value);
            detail = itemView.findViewById(R.id.card_detail);
        }
    }
}
