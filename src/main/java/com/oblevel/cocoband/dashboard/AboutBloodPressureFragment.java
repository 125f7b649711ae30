/*
 * Shows a static blood pressure information screen: the fragment supplies its layout and titles
 * the toolbar, which the companion binding class fills in.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.watchassistant.R;

public class AboutBloodPressureFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The toolbar field must already be bound here, since it is passed on to the base setup.
        setupToolbar(R.string.blood_pressure, toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_blood_pressure;
    }
}
