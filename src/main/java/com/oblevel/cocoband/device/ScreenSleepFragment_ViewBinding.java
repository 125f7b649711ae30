/*
 * Binds ScreenSleepFragment's toolbar, radio group and three radio buttons to the inflated layout,
 * and loads its title string from resources. The constructor fills the fields; unbind nulls the
 * view fields and rejects a second call with IllegalStateException. No listener is attached here:
 * the fragment registers its own checked-change listener once the stored mode is shown.
 */
package com.oblevel.cocoband.device;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class ScreenSleepFragment_ViewBinding implements Unbinder {
    private ScreenSleepFragment target;

    public ScreenSleepFragment_ViewBinding(ScreenSleepFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, naming the field in the
        // message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.mBtnFiveSeconds = Utils.findRequiredViewAsType(source, R.id.btn_five_seconds, "field 'mBtnFiveSeconds'", RadioButton.class);
        target.mBtnThreeSeconds = Utils.findRequiredViewAsType(source, R.id.btn_three_seconds, "field 'mBtnThreeSeconds'", RadioButton.class);
        target.mBtnTenSeconds = Utils.findRequiredViewAsType(source, R.id.btn_ten_seconds, "field 'mBtnTenSeconds'", RadioButton.class);

        Resources res = source.getContext().getResources();
        target.fragmentTitle = res.getString(R.string.screen_sleep_time);
    }

    @Override
    public void unbind() {
        ScreenSleepFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.radioGroup = null;
        target.mBtnFiveSeconds = null;
        target.mBtnThreeSeconds = null;
        target.mBtnTenSeconds = null;
    }
}
