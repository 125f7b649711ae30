/*
 * Version screen: the toolbar shows the version_num title, and the text field joins the
 * current_version label, a "V" and the app's version name from CommonUtil.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.util.CommonUtil;
import com.oblevel.watchassistant.R;

public class OwlFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.owl_version)
    TextView versionText;

    @Override
    protected void initViews() {
        setupToolbar(getString(R.string.version_num), toolbar);
        // No separator is added between the label and the "V" beyond what the label string itself
        // contains.
        versionText.setText(getString(R.string.current_version) + "V" + CommonUtil.getAppVersionName(getActivity()));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_owl;
    }

}
