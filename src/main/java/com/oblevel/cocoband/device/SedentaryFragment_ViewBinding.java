/*
 * Binds SedentaryFragment's views and strings and wires the time-settings row to onViewClick
 * through Butter Knife. The constructor looks up each view, casts the row to FrameLayout, installs
 * a click listener and reads two strings from resources. The row view is also kept in its own
 * field so unbind can remove that listener after clearing the fragment's view fields. A second
 * unbind throws IllegalStateException.
 */
package com.oblevel.cocoband.device;

import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class SedentaryFragment_ViewBinding implements Unbinder {
    private SedentaryFragment target;

    /**
     * Same view as the fragment's frameTimeSettings, kept here because unbind nulls the fragment
     * field before it detaches the listener.
     */
    private View viewFrameTimeSettings;

    public SedentaryFragment_ViewBinding(SedentaryFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.textRemindTimeTitle = Utils.findRequiredViewAsType(source, R.id.text_remind_time_title, "field 'textRemindTimeTitle'", TextView.class);
        target.textRemindTime = Utils.findRequiredViewAsType(source, R.id.text_remind_time, "field 'textRemindTime'", TextView.class);
        // The description names both the field and the click method, so an error for a missing id
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.frame_time_settings, "field 'frameTimeSettings' and method 'onViewClick'");
        target.frameTimeSettings = Utils.castView(view, R.id.frame_time_settings, "field 'frameTimeSettings'", FrameLayout.class);
        viewFrameTimeSettings = view;
        // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a
        // rapid double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.switchSedentary = Utils.findRequiredViewAsType(source, R.id.switch_sedentary, "field 'switchSedentary'", SwitchCompat.class);

        Resources res = source.getContext().getResources();
        target.minute = res.getString(R.string.minute);
        target.toolbarTitle = res.getString(R.string.sedentary_remind);
    }

    @Override
    public void unbind() {
        SedentaryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.textRemindTimeTitle = null;
        target.textRemindTime = null;
        target.frameTimeSettings = null;
        target.switchSedentary = null;

        viewFrameTimeSettings.setOnClickListener(null);
        viewFrameTimeSettings = null;
    }
}
