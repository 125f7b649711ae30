/*
 * Butter Knife binding for ModifyDeviceNameFragment. The constructor stores the toolbar and name
 * field in the fragment and routes save-button taps to onSave through a debouncing listener, which
 * drops rapid repeat taps; unbind clears all of it.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class ModifyDeviceNameFragment_ViewBinding implements Unbinder {
    private ModifyDeviceNameFragment target;
    private View viewBtnSave;

    public ModifyDeviceNameFragment_ViewBinding(final ModifyDeviceNameFragment target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
        // The button is kept in a field so unbind can remove its listener.
        viewBtnSave = Utils.findRequiredView(source, R.id.btn_save, "method 'onSave'");
        viewBtnSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSave();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyDeviceNameFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mEtDeviceName = null;
        // Removing the listener stops a late tap from calling onSave on a fragment whose views are
        // already null.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
