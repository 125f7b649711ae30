/*
 * Connects DNDModeFragment to its layout. Each view is looked up by id into the fragment's fields,
 * taps on the time row go to onTimeClick, and unbind clears all of it, only once.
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

public class DNDModeFragment_ViewBinding implements Unbinder {
    private DNDModeFragment target;
    /**
     * Kept here because the time row is not a fragment field, and unbind must reach it to clear
     * its listener.
     */
    private View viewDndTime;

    public DNDModeFragment_ViewBinding(final DNDModeFragment target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwitchMessage = Utils.findRequiredViewAsType(source, R.id.switch_dnd_message, "field 'mSwitchMessage'", SwitchCompat.class);
        target.mSwitchScreen = Utils.findRequiredViewAsType(source, R.id.switch_dnd_screen, "field 'mSwitchScreen'", SwitchCompat.class);
        target.mSwitchVibration = Utils.findRequiredViewAsType(source, R.id.switch_dnd_vibration, "field 'mSwitchVibration'", SwitchCompat.class);
        target.mSwitchScheduled = Utils.findRequiredViewAsType(source, R.id.switch_dnd_scheduled, "field 'mSwitchScheduled'", SwitchCompat.class);
        target.mTvDndTime = Utils.findRequiredViewAsType(source, R.id.tv_dnd_time, "field 'mTvDndTime'", TextView.class);
        // findRequiredView throws if the row is missing, and the error names the method that
        // needed it.
        viewDndTime = Utils.findRequiredView(source, R.id.relative_dnd_time, "method 'onTimeClick'");
        viewDndTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClick();
            }
        });
    }

    @Override
    public void unbind() {
        DNDModeFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mSwitchMessage = null;
        target.mSwitchScreen = null;
        target.mSwitchVibration = null;
        target.mSwitchScheduled = null;
        target.mTvDndTime = null;
        // Clearing the listener leaves the row with no reference back to the fragment.
        viewDndTime.setOnClickListener(null);
        viewDndTime = null;
    }
}
