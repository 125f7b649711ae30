/*
 * Screen that collects scan filters, namely normal or simple mode, a signal-strength limit and a
 * name filter. It opens ScanDeviceFragment with them in a Bundle under the keys RSSI, MODE and
 * NAME. ButterKnife binds the views in onCreateView and releases them in onDestroyView. The scan
 * button's click handler reads the inputs and pushes the next fragment onto the back stack.
 */
package com.oblevel.cocoband.factory;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.device.ScanDeviceFragment;
import com.oblevel.watchassistant.R;

public class SettingsFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.rb_simple)
    RadioButton mRbSimple;
    @BindView(R.id.rb_normal)
    RadioButton mRbNormal;
    @BindView(R.id.et_rssi_limit)
    EditText mEtRssiLimit;
    @BindView(R.id.et_name_limit)
    EditText mEtNameLimit;

    private int rssiLimit;
    private int mode;
    private String nameLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_settings;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if it is called twice, so this relies on
        // onCreateView having bound exactly once for each view.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_scan})
    void onClick(View view) {

        // MODE is 0 when the normal button is checked and 1 otherwise, which covers the simple
        // button.
        if (mRbNormal.isChecked()) {
            mode = 0;
        } else {
            mode = 1;
        }
        // An empty field means a limit of 0, and it stays 0 after the negation below.
        if (TextUtils.isEmpty(mEtRssiLimit.getText().toString())) {
            rssiLimit = 0;
        } else {
            rssiLimit = Integer.valueOf(mEtRssiLimit.getText().toString());
        }
        nameLimit = mEtNameLimit.getText().toString();
        Bundle bundle = new Bundle();
        // Subtracting twice the value negates it, so a typed 70 becomes -70, matching the negative
        // dBm form of RSSI readings.
        rssiLimit -= rssiLimit * 2;
        bundle.putInt("RSSI", rssiLimit);
        bundle.putInt("MODE", mode);
        bundle.putString("NAME", nameLimit);
        addFragment(ScanDeviceFragment.newInstance(), "ScanDeviceFragment", true, bundle);

    }
}
