/*
 * A RecyclerView adapter that lists mode records grouped under month headers and shows a single
 * placeholder row when there is no data. getItemViewType picks the view type: 0 for the empty
 * placeholder, 1 for items whose type is BaseModeData.TYPE_DATE, and 2 for every other item.
 * onCreateViewHolder inflates a layout for that type. onBindViewHolder then casts the list item by
 * holder class, to ModeDate for headers and SportModeData for records, so an item's class must
 * match its type. The mode field only affects the placeholder icon. Record rows are filled by
 * bindSportMode from the item's SportMode.
 */
package com.oblevel.cocoband.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevel.cocoband.mvp.model.entity.BaseModeData;
import com.oblevel.cocoband.mvp.model.entity.SportModeData;
import com.oblevel.cocoband.mvp.model.entity.response.ModeDate;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.SportMode;

import java.util.List;

public class SportModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BaseModeData> data;
    /**
     * Read only when binding the empty placeholder; values outside 0 to 4 match no case and set no
     * icon.
     */
    private int mode; //0：跑步，1：登山， 2：足球， 3：单车， 4：跳绳

    public SportModeAdapter(Context context, List<BaseModeData> data, int mode) {
        this.context = context;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These view type values come from getItemViewType, and any value other than 0 or 1 gets
        // the record layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_mode_empty, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_date, parent, false);
            return new DateViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_mode_data, parent, false);
            return new SportViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // There is no default case, so an unmatched mode leaves the icon the inflated layout
            // already had.
            switch (mode) {
                case 0:
                    emptyViewHolder.icon.setImageResource(R.drawable.ic_prompt_run);
                    break;
                case 1:
                    emptyViewHolder.icon.setImageResource(R.drawable.ic_prompt_climb);
                    break;
                case 2:
                    emptyViewHolder.icon.setImageResource(R.drawable.ic_prompt_football);
                    break;
                case 3:
                    emptyViewHolder.icon.setImageResource(R.drawable.ic_prompt_cycle);
                    break;
                case 4:
                    emptyViewHolder.icon.setImageResource(R.drawable.ic_prompt_rope);
                    break;
            }
        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            // Header positions must hold ModeDate instances, or this cast throws
            // ClassCastException.
            ModeDate month = (ModeDate) data.get(position);
            if (CommonUtil.isChineseLocale()) {
                // Year and month are joined with the Chinese year and month characters in a
                // Chinese locale and with a hyphen otherwise; no zero padding is added to the
                // month.
                dateViewHolder.dateText.setText(String.valueOf(month.getYear()) + "年" + String.valueOf(month.getMonth()) + "月");
            } else {
                dateViewHolder.dateText.setText(String.valueOf(month.getYear()) + "-" + String.valueOf(month.getMonth()));
            }
        } else {
            SportViewHolder sportViewHolder = (SportViewHolder) holder;
            // Every non-header item must be a SportModeData, because this cast is made without a
            // check.
            SportModeData record = (SportModeData) data.get(position);
            bindSportMode(record.getSportMode(), sportViewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, so the placeholder row at position 0 is
        // shown.
        return data == null || data.isEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning 0 here before data.get is what keeps a null or empty list from being indexed.
        if (data == null || data.isEmpty()) return 0; // 空View
        return data.get(position).getType() == BaseModeData.TYPE_DATE ? 1 : 2; // 1：日期， 2：数据
    }

    /**
     * Fills a record row in four steps: the icon and label, the three-figure stats block, the
     * start-time line and the colon-separated duration. Holders are recycled, so any view a step
     * does not set keeps the text it had for an earlier record.
     */
    private void bindSportMode(SportMode sportMode, SportViewHolder viewHolder) {
        // The icon and label are chosen from the value of getCalories, using the same 0 to 4 order
        // as the mode field; other values leave the previous row's label in place.
        switch (sportMode.getCalories()) {
            case 0:
                viewHolder.modeName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_detail_run, 0, 0, 0);
                viewHolder.modeName.setText(context.getResources().getString(R.string.running));
                break;
            case 1:
                viewHolder.modeName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_detail_climb, 0, 0, 0);
                viewHolder.modeName.setText(context.getResources().getString(R.string.climb));
                break;
            case 2:
                viewHolder.modeName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_detail_football, 0, 0, 0);
                viewHolder.modeName.setText(context.getResources().getString(R.string.football));
                break;
            case 3:
                viewHolder.modeName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_detail_cycle, 0, 0, 0);
                viewHolder.modeName.setText(context.getResources().getString(R.string.cycling));
                break;
            case 4:
                viewHolder.modeName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_detail_rope, 0, 0, 0);
                viewHolder.modeName.setText(context.getResources().getString(R.string.rope));
                break;
        }

        // The stats block is shown only when getAvgHeartRate is non-null and non-zero; in every
        // other case the whole FrameLayout is hidden.
        if (null != sportMode.getAvgHeartRate() && sportMode.getAvgHeartRate().intValue() != 0) {
            viewHolder.dataLayout.setVisibility(View.VISIBLE);

            // One builder is reused for all three figures and cleared with setLength(0) after each
            // one.
            StringBuilder builder = new StringBuilder();
            String number = sportMode.getAvgHeartRate() == null ? "0" : String.valueOf(sportMode.getAvgHeartRate());
            String unit = context.getResources().getString(R.string.step);
            // The number and unit are separated by two spaces. Spans colour the number dark at
            // 16sp and the unit grey at 13sp. For example, number "5230" with unit U gives "5230
            // U", where end is 4 and startUnit is 6.
            String content = builder.append(number).append("  ").append(unit).toString();
            int end = number.length();
            // indexOf finds the first match, so the unit span lands correctly only while the
            // number text does not contain the unit string.
            int startUnit = content.indexOf(unit);
            int endUnit = startUnit + unit.length();

            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), startUnit, endUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The unit text is drawn at 13sp and the number at 16sp, converted to pixels.
            span.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0F, context.getResources().getDisplayMetrics())), startUnit, endUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, context.getResources().getDisplayMetrics())), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.step.setText(span);
            builder.setLength(0);

            // The getMinHeartRate value is divided by 1000 as a float and then passed to
            // CommonUtil.formatOneDecimal; for example, 2560 becomes 2.56 before formatting. It is
            // shown with the km unit.
            number = sportMode.getMinHeartRate() == null ? "0" : CommonUtil.formatOneDecimal((float) sportMode.getMinHeartRate() / 1000);
            unit = context.getResources().getString(R.string.km);
            content = builder.append(number).append("  ").append(unit).toString();
            end = number.length();
            startUnit = content.indexOf(unit);
            endUnit = startUnit + unit.length();

            span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), startUnit, endUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0F, context.getResources().getDisplayMetrics())), startUnit, endUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, context.getResources().getDisplayMetrics())), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.distance.setText(span);
            builder.setLength(0);

            // The getMaxHeartRate value is divided by 1000 with no float cast and printed with the
            // kilocalorie unit.
            number = sportMode.getMaxHeartRate() == null ? "0" : String.valueOf(sportMode.getMaxHeartRate() / 1000);
            unit = context.getResources().getString(R.string.killo_calory);
            content = builder.append(number).append("  ").append(unit).toString();
            end = number.length();
            startUnit = content.indexOf(unit);
            endUnit = startUnit + unit.length();

            span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#969696")), startUnit, endUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0F, context.getResources().getDisplayMetrics())), startUnit, endUnit, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, context.getResources().getDisplayMetrics())), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.calories.setText(span);
        } else {
            viewHolder.dataLayout.setVisibility(View.GONE);
        }

        // The start-time line is the getDistance value followed by the day string, two spaces, and
        // getAvgPace formatted as HH:mm by DateUtils, with a null pace treated as 0.
        String date = "";
        date += String.valueOf(sportMode.getDistance());
        date += context.getResources().getString(R.string.day);
        int minute = sportMode.getAvgPace() == null ? 0 : sportMode.getAvgPace();
        date += "  " + DateUtils.formatTime("HH:mm", minute);


        viewHolder.startTime.setText(date);

        // Each of cadence, altitude and speed is padded to at least two characters and the three
        // are joined with colons. For example, 7, 12 and null give "07:12:00". Values longer than
        // two digits are kept whole.
        String minuteText = sportMode.getCadence() == null ? "00" :
                (String.valueOf(sportMode.getCadence()).length() == 1 ? "0" + sportMode.getCadence() : String.valueOf(sportMode.getCadence()));
        String second = sportMode.getAltitude() == null ? "00" : (String.valueOf(sportMode.getAltitude()).length() == 1 ?
                "0" + sportMode.getAltitude() : String.valueOf(sportMode.getAltitude()));
        String millisecond = sportMode.getSpeed() == null ? "00" : (String.valueOf(sportMode.getSpeed()).length() == 1 ?
                "0" + sportMode.getSpeed() : String.valueOf(sportMode.getSpeed()));
        viewHolder.duration.setText(minuteText + ":" + second + ":" + millisecond);
    }

    /**
     * Looks up each record row's views once, so binding does not repeat findViewById;
     * fl_sport_data wraps the three stat texts that are hidden together.
     */
    static class SportViewHolder extends RecyclerView.ViewHolder {
        private TextView modeName;
        private TextView startTime;
        private TextView duration;

        private TextView step;
        private TextView distance;
        private TextView calories;
        private FrameLayout dataLayout;

        SportViewHolder(View itemView) {
            super(itemView);
            modeName = itemView.findViewById(R.id.tv_mode_name);
            startTime = itemView.findViewById(R.id.tv_start_time);
            duration = itemView.findViewById(R.id.tv_duration);

            step = itemView.findViewById(R.id.tv_step);
            distance = itemView.findViewById(R.id.tv_distance);
            calories = itemView.findViewById(R.id.tv_calories);

            dataLayout = itemView.findViewById(R.id.fl_sport_data);
        }
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        EmptyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_empty);
        }
    }
}
