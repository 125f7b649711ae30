/*
 * Shows the policy screen and handles its two buttons. Cancelling finishes the host activity,
 * while agreeing records acceptance and replaces this screen with the login entry screen.
 */
package com.oblevel.cocoband.guide.fragment;

import android.view.View;

import butterknife.OnClick;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.R;

public class PolicyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_policy;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
    }

    public static PolicyFragment newInstance() {
        return new PolicyFragment();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_agree})
    void onClick(View view) {
        // Any click not from the cancel button is treated as agree, since only these two ids are
        // bound to this handler.
        if (view.getId() == R.id.btn_cancel) {
            getHostActivity().finish();
        } else {
            DeviceSettings2.acceptPolicy();
            replaceFragment(new HelloFragment(), "HelloFragment", false);
        }
    }
}
