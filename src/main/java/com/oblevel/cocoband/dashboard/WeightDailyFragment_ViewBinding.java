/*
 * Binds WeightDailyFragment's views and resource values through Butterknife's lookup helpers, and
 * detaches them again in unbind. The constructor assigns each required view into the fragment,
 * hooks the record button to onViewClick, and resolves two colors and four strings from the source
 * view's context. unbind clears the view fields and the button listener, and may run only once.
 */
package com.oblevel.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.cocoband.widget.widget.SelectedLineChart;
import com.oblevel.watchassistant.R;

public class WeightDailyFragment_ViewBinding implements Unbinder {
    private WeightDailyFragment target;

    /**
     * Held only so unbind can remove the record button's listener.
     */
    private View viewBtnRecord;

    /**
     * A missing id, or a view of the wrong type, makes the helper throw an error that names the
     * field from the quoted string.
     */
    public WeightDailyFragment_ViewBinding(final WeightDailyFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", SelectedLineChart.class);
        target.mBtnWeightLeft = Utils.findRequiredViewAsType(source, R.id.btn_weight_left, "field 'mBtnWeightLeft'", ImageButton.class);
        target.mTextWeightTitle = Utils.findRequiredViewAsType(source, R.id.text_weight_title, "field 'mTextWeightTitle'", TextView.class);
        target.mBtnWeightRight = Utils.findRequiredViewAsType(source, R.id.btn_weight_right, "field 'mBtnWeightRight'", ImageButton.class);
        target.mFrameWrapper = Utils.findRequiredViewAsType(source, R.id.frame_wrapper, "field 'mFrameWrapper'", FrameLayout.class);
        target.mIvWeightChangeIcon = Utils.findRequiredViewAsType(source, R.id.iv_weight_change, "field 'mIvWeightChangeIcon'", ImageView.class);
        target.mLinearTop = Utils.findRequiredViewAsType(source, R.id.linear_top, "field 'mLinearTop'", LinearLayout.class);
        // The record button is looked up untyped once, because the same reference fills mBtnRecord
        // and also receives the listener.
        view = Utils.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'onViewClick'");
        target.mBtnRecord = Utils.castView(view, R.id.btn_record, "field 'mBtnRecord'", Button.class);
        viewBtnRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClick takes no arguments, so the clicked view is not passed on. Debouncing
                // drops a click that arrives before the previous click's reset has run.
                target.onViewClick();
            }
        });
        target.mTvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'mTvWeightValue'", TextView.class);
        target.mTvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value, "field 'mTvBmiValue'", TextView.class);
        target.mTvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'mTvChange'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Colors resolve to ARGB ints and strings to localized text, once, at bind time, from the
        // same context.
        target.labelColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
        target.lineColor = ContextCompat.getColor(context, R.color.color_ffb400);
        target.toolbarTitle = res.getString(R.string.weight);
        target.noData = res.getString(R.string.no_data);
        target.lb = res.getString(R.string.lb);
        target.kg = res.getString(R.string.kg);
    }

    @Override
    public void unbind() {
        WeightDailyFragment target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared; the color and string values stay on the fragment.
        target.mToolbar = null;
        target.mLineChart = null;
        target.mBtnWeightLeft = null;
        target.mTextWeightTitle = null;
        target.mBtnWeightRight = null;
        target.mFrameWrapper = null;
        target.mIvWeightChangeIcon = null;
        target.mLinearTop = null;
        target.mBtnRecord = null;
        target.mTvWeightValue = null;
        target.mTvBmiValue = null;
        target.mTvChange = null;

        // Removing the listener drops the button's reference to the anonymous listener, which
        // holds the fragment.
        viewBtnRecord.setOnClickListener(null);
        viewBtnRecord = null;
    }
}
