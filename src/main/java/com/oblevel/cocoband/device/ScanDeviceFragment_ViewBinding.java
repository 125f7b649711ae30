/*
 * Binds ScanDeviceFragment's annotated fields to its inflated layout through Butter Knife's
 * Unbinder contract. The constructor looks up each view by id and casts it to the field's type,
 * then reads the fragment's text resources once from the source view's context. unbind releases
 * only the view references and may be called just once per binding; the string fields stay set
 * because they hold no view.
 */
package com.oblevel.cocoband.device;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class ScanDeviceFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private ScanDeviceFragment target;

    public ScanDeviceFragment_ViewBinding(ScanDeviceFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the message, if the layout lacks the id or the
        // view has another type, so every id below must exist in the inflated layout.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mRvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRvDeviceList'", RecyclerView.class);
        target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
        target.mTvClickToHelp = Utils.findRequiredViewAsType(source, R.id.tv_click_to_help, "field 'mTvClickToHelp'", TextView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        target.mLlRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mLlRootLayout'", LinearLayout.class);

        // Strings are read through the source view's context, so they follow the configuration in
        // effect at bind time and change only if the fragment is bound again.
        Resources res = source.getContext().getResources();
        target.openBluetooth = res.getString(R.string.open_bluetooth);
        target.openBluetoothTips = res.getString(R.string.open_bluetooth_tips);
        target.forwardSettings = res.getString(R.string.forward_settings);
        target.titleSearchDevice = res.getString(R.string.title_scan_device);
        target.subTitleSearchTips = res.getString(R.string.search_band_tips);
        target.noDevice = res.getString(R.string.title_no_device);
        target.noDeviceTips = res.getString(R.string.title_no_device_tips);
        target.titleGetDevice = res.getString(R.string.title_get_device);
        target.titleGetDeviceTips = res.getString(R.string.title_get_device_tips);
        target.cancel = res.getString(R.string.cancel);
        target.retry = res.getString(R.string.search_retry);
    }

    @Override
    public void unbind() {
        ScanDeviceFragment target = this.target;
        // A second call fails at once instead of clearing a fragment that is already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvSubTitle = null;
        target.mIvIcon = null;
        target.mRvDeviceList = null;
        target.mBtn = null;
        target.mTvClickToHelp = null;
        target.mIvCircle = null;
        target.mLlRootLayout = null;
    }
}
