/*
 * Screen-orientation page that gives BaseFragment only its layout id; both initialisation hooks
 * are left empty, so it shows the layout as is.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.watchassistant.R;

public class ScreenOrientationFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_orientation;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
