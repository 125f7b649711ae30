/*
 * Screen that only supplies the fragment_test layout to BaseFragment; its view and data setup
 * hooks do nothing, and newInstance creates it without arguments.
 */
package com.oblevel.cocoband.factory;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.watchassistant.R;

public class TestFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    public static TestFragment newInstance() {
        return new TestFragment();
    }


}
