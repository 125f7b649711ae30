/*
 * Connects BandAlarmFragment to its inflated layout. The constructor looks up each view by id into
 * the fragment's fields and sends taps on the three time texts to onTimeClick; unbind clears the
 * listeners and fields, and it can run only once.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class BandAlarmFragment_ViewBinding implements Unbinder {
    private BandAlarmFragment target;

    public BandAlarmFragment_ViewBinding(final BandAlarmFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type, so a layout change breaks binding at once.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvAlarmTime1 = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time_1, "field 'mTvAlarmTime1'", TextView.class);
        target.mTvAlarmTime2 = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time_2, "field 'mTvAlarmTime2'", TextView.class);
        target.mTvAlarmTime3 = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time_3, "field 'mTvAlarmTime3'", TextView.class);
        target.mSwitchAlarm1 = Utils.findRequiredViewAsType(source, R.id.switch_alarm_1, "field 'mSwitchAlarm1'", SwitchCompat.class);
        target.mSwitchAlarm2 = Utils.findRequiredViewAsType(source, R.id.switch_alarm_2, "field 'mSwitchAlarm2'", SwitchCompat.class);
        target.mSwitchAlarm3 = Utils.findRequiredViewAsType(source, R.id.switch_alarm_3, "field 'mSwitchAlarm3'", SwitchCompat.class);
        // One debounced listener serves all three texts; onTimeClick tells them apart by view id.
        DebouncingOnClickListener timeClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClick(v);
            }
        };
        target.mTvAlarmTime1.setOnClickListener(timeClick);
        target.mTvAlarmTime2.setOnClickListener(timeClick);
        target.mTvAlarmTime3.setOnClickListener(timeClick);
    }

    @Override
    public void unbind() {
        BandAlarmFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are cleared while the fields still hold the views; then the fields are nulled,
        // so the fragment keeps no views after onDestroyView.
        target.mTvAlarmTime1.setOnClickListener(null);
        target.mTvAlarmTime2.setOnClickListener(null);
        target.mTvAlarmTime3.setOnClickListener(null);
        target.mToolbar = null;
        target.mTvAlarmTime1 = null;
        target.mTvAlarmTime2 = null;
        target.mTvAlarmTime3 = null;
        target.mSwitchAlarm1 = null;
        target.mSwitchAlarm2 = null;
        target.mSwitchAlarm3 = null;
    }
}
