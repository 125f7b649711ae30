/*
 * Butter Knife binding for DNDScheduleFragment. The constructor looks up the five views by id,
 * stores them in the fragment's fields and wires both time rows to onTimeClick through one
 * debouncing listener; unbind undoes all of it.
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

public class DNDScheduleFragment_ViewBinding implements Unbinder {
    private DNDScheduleFragment target;
    private View viewStart;
    private View viewEnd;

    public DNDScheduleFragment_ViewBinding(final DNDScheduleFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout, so a renamed id
        // fails at bind time and not later as a null field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwitchSchedule = Utils.findRequiredViewAsType(source, R.id.switch_dnd_schedule, "field 'mSwitchSchedule'", SwitchCompat.class);
        target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_dnd_start, "field 'mTvStart'", TextView.class);
        target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_dnd_end, "field 'mTvEnd'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_dnd_hint, "field 'mTvHint'", TextView.class);
        // One listener serves both rows, and onTimeClick tells them apart by the view's id.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClick(v);
            }
        };
        viewStart = Utils.findRequiredView(source, R.id.relative_dnd_start, "method 'onTimeClick'");
        viewStart.setOnClickListener(click);
        viewEnd = Utils.findRequiredView(source, R.id.relative_dnd_end, "method 'onTimeClick'");
        viewEnd.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        DNDScheduleFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mSwitchSchedule = null;
        target.mTvStart = null;
        target.mTvEnd = null;
        target.mTvHint = null;
        // Removing the listeners stops the rows from holding the fragment after unbinding.
        viewStart.setOnClickListener(null);
        viewStart = null;
        viewEnd.setOnClickListener(null);
        viewEnd = null;
    }
}
