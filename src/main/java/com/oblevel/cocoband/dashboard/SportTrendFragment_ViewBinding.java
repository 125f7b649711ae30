/*
 * Binds the views and resource values that a SportTrendFragment uses, through Butterknife's lookup
 * helpers. The constructor finds each view by id under the source view, casts it to its field type
 * and assigns it into the fragment. It wires the three period views to the fragment's onViewClick,
 * then resolves colors, dimensions and strings from the source view's context. The fragment holds
 * all of these until unbind, which clears the view fields and detaches the three click listeners.
 * unbind may run only once per binding.
 */
package com.oblevel.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;
import com.ivan.circleprogressview.CircleProgressView;

public class SportTrendFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in. unbind sets it to null, and that null is what makes a second
     * unbind call fail.
     */
    private SportTrendFragment target;

    /**
     * Kept only so unbind can remove the click listener from the month period view; the week and
     * day fields below serve the same purpose.
     */
    private View viewPeriodMonth;

    private View viewPeriodWeek;

    private View viewPeriodDay;

    /**
     * Every lookup here is required: if an id is missing under source, or the view found is not of
     * the expected type, the helper throws and binding stops at that field. The quoted strings
     * only name the field in that error message.
     */
    public SportTrendFragment_ViewBinding(final SportTrendFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_detail, "field 'mViewpager'", ViewPager.class);
        // The month, week and day views are looked up untyped first, because the same reference
        // fills the TextView field and also receives the click listener.
        view = Utils.findRequiredView(source, R.id.period_month, "field 'mTvPeriodMonth' and method 'onViewClick'");
        target.mTvPeriodMonth = Utils.castView(view, R.id.period_month, "field 'mTvPeriodMonth'", TextView.class);
        viewPeriodMonth = view;
        // The debouncing listener drops a click that arrives before the reset posted by the
        // previous debounced click has run, so a fast double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three period views call the same onViewClick and pass it the tapped view, so
                // the handler gets month, week or day as its argument.
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.period_week, "field 'mTvPeriodWeek' and method 'onViewClick'");
        target.mTvPeriodWeek = Utils.castView(view, R.id.period_week, "field 'mTvPeriodWeek'", TextView.class);
        viewPeriodWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.period_day, "field 'mTvPeriodDay' and method 'onViewClick'");
        target.mTvPeriodDay = Utils.castView(view, R.id.period_day, "field 'mTvPeriodDay'", TextView.class);
        viewPeriodDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The remaining fields are plain lookups with no listener, so no extra reference is kept
        // for them.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.textFirstTitle = Utils.findRequiredViewAsType(source, R.id.text_first_title, "field 'textFirstTitle'", TextView.class);
        target.textFirstInput = Utils.findRequiredViewAsType(source, R.id.text_first_input, "field 'textFirstInput'", TextView.class);
        target.progressSecond = Utils.findRequiredViewAsType(source, R.id.progres_second, "field 'progressSecond'", CircleProgressView.class);
        target.textSecondInput = Utils.findRequiredViewAsType(source, R.id.text_second_input, "field 'textSecondInput'", TextView.class);
        target.textThirdTitle = Utils.findRequiredViewAsType(source, R.id.text_third_title, "field 'textThirdTitle'", TextView.class);
        target.textThirdInput = Utils.findRequiredViewAsType(source, R.id.text_third_input, "field 'textThirdInput'", TextView.class);
        target.textFourthTitle = Utils.findRequiredViewAsType(source, R.id.text_fourth_title, "field 'textFourthTitle'", TextView.class);
        target.textFourthInput = Utils.findRequiredViewAsType(source, R.id.text_fourth_input, "field 'textFourthInput'", TextView.class);
        target.textFourthUnit = Utils.findRequiredViewAsType(source, R.id.text_fourth_unit, "field 'textFourthUnit'", TextView.class);
        target.textFifthTitle = Utils.findRequiredViewAsType(source, R.id.text_fifth_title, "field 'textFifthTitle'", TextView.class);
        target.textFifthInput = Utils.findRequiredViewAsType(source, R.id.text_fifth_input, "field 'textFifthInput'", TextView.class);
        target.textFifthUnit = Utils.findRequiredViewAsType(source, R.id.text_fifth_unit, "field 'textFifthUnit'", TextView.class);
        target.fifthLayout = Utils.findRequiredViewAsType(source, R.id.linear_fifth, "field 'fifthLayout'", LinearLayout.class);
        target.textFirstUnit = Utils.findRequiredViewAsType(source, R.id.text_first_unit, "field 'textFirstUnit'", TextView.class);
        target.linearFirst = Utils.findRequiredViewAsType(source, R.id.linear_first, "field 'linearFirst'", LinearLayout.class);
        target.textSecondTitle = Utils.findRequiredViewAsType(source, R.id.text_second_title, "field 'textSecondTitle'", TextView.class);
        target.textSecondUnit = Utils.findRequiredViewAsType(source, R.id.text_second_unit, "field 'textSecondUnit'", TextView.class);
        target.linearSecond = Utils.findRequiredViewAsType(source, R.id.linear_second, "field 'linearSecond'", LinearLayout.class);
        target.linearBottomFirst = Utils.findRequiredViewAsType(source, R.id.linear_bottom_first, "field 'linearBottomFirst'", LinearLayout.class);
        target.textThirdUnit = Utils.findRequiredViewAsType(source, R.id.text_third_unit, "field 'textThirdUnit'", TextView.class);

        // Resources are resolved once, at bind time, from the context of the source view.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor returns a packed ARGB int for each color resource.
        target.chartLabelTextColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
        target.chartDividerColor = ContextCompat.getColor(context, R.color.color_f0f0f0);
        target.chartNoDataTextColor = ContextCompat.getColor(context, R.color.color_becdd6);
        target.primaryColor = ContextCompat.getColor(context, R.color.color_66c8e0);
        // getDimension returns the dimension converted to pixels for the current display metrics,
        // as an unrounded float.
        target.labelTextSize = res.getDimension(R.dimen.chart_text_size);
        target.lineWidth = res.getDimension(R.dimen.chart_divider_width);
        // Units and titles are localized strings from the same resources.
        target.km = res.getString(R.string.km);
        target.step = res.getString(R.string.step_unit);
        target.titleAveStep = res.getString(R.string.day_step_ave);
        target.titleTotalStep = res.getString(R.string.total_step);
        target.minute = res.getString(R.string.minute);
        target.times = res.getString(R.string.times);
        target.titleAveCalories = res.getString(R.string.title_ave_calories);
        target.titleAveDistance = res.getString(R.string.title_ave_distance);
        target.today = res.getString(R.string.today);
        target.yesterday = res.getString(R.string.yesterday);
        target.oneWeek = res.getString(R.string.one_week);
        target.kCal = res.getString(R.string.killo_calory);
        target.miles = res.getString(R.string.miles);
        target.titleStep = res.getString(R.string.step_title);
        target.titleDistance = res.getString(R.string.sport_distance);
        target.titleCalories = res.getString(R.string.calory);
    }

    @Override
    public void unbind() {
        SportTrendFragment target = this.target;
        // Calling unbind a second time fails here instead of nulling fields on a fragment this
        // binding no longer owns.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so if a later step throws, a repeat call still
        // reports the bindings as cleared.
        this.target = null;

        // Only view references are cleared; the colors, dimensions and strings assigned in the
        // constructor stay on the fragment.
        target.toolbar = null;
        target.mViewpager = null;
        target.mTvPeriodMonth = null;
        target.mTvPeriodWeek = null;
        target.mTvPeriodDay = null;
        target.bottomLayout = null;
        target.textFirstTitle = null;
        target.textFirstInput = null;
        target.progressSecond = null;
        target.textSecondInput = null;
        target.textThirdTitle = null;
        target.textThirdInput = null;
        target.textFourthTitle = null;
        target.textFourthInput = null;
        target.textFourthUnit = null;
        target.textFifthTitle = null;
        target.textFifthInput = null;
        target.textFifthUnit = null;
        target.fifthLayout = null;
        target.textFirstUnit = null;
        target.linearFirst = null;
        target.textSecondTitle = null;
        target.textSecondUnit = null;
        target.linearSecond = null;
        target.linearBottomFirst = null;
        target.textThirdUnit = null;

        // Each listener is detached before its reference is dropped, so the view no longer holds
        // the anonymous listener that refers to the fragment.
        viewPeriodMonth.setOnClickListener(null);
        viewPeriodMonth = null;
        viewPeriodWeek.setOnClickListener(null);
        viewPeriodWeek = null;
        viewPeriodDay.setOnClickListener(null);
        viewPeriodDay = null;
    }
}
