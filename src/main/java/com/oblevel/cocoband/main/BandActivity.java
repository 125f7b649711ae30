package com.oblevel.cocoband.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.oblevel.App;
import com.oblevel.cocoband.BaseActivity;
import com.oblevel.cocoband.dashboard.DashboardFragment;
import com.oblevel.cocoband.device.DeviceFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.factory.SettingsFragment;
import com.oblevel.cocoband.me.MeFragment;
import com.oblevel.cocoband.mvp.presenter.LoginSession;
import com.oblevel.watchassistant.R;

import javax.inject.Inject;

/**
 * The main screen: the Dashboard, Device and Me tabs of the signed-in user. In factory mode it
 * holds the factory test settings instead.
 */
public class BandActivity extends BaseActivity implements View.OnClickListener {
    private static final int[] TAB_IDS = {R.id.tab_dashboard, R.id.tab_device, R.id.tab_me};

    @Inject
    LoginSession presenter;
    private final Fragment[] tabs = {DashboardFragment.newInstance(), DeviceFragment.newInstance(),
            MeFragment.newInstance()};
    private int current = -1;
    private boolean navigationEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_band;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        if (App.factoryMode) {
            findViewById(R.id.band_tabs).setVisibility(View.GONE);
            switchFragment(SettingsFragment.newInstance(), R.id.band_content, false);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            transaction.add(R.id.band_content, tabs[i]).hide(tabs[i]);
            View tab = findViewById(TAB_IDS[i]);
            tab.setVisibility(View.VISIBLE);
            tab.setOnClickListener(this);
        }
        transaction.commitNow();
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
            findViewById(TAB_IDS[current]).setSelected(false);
        }
        transaction.show(tabs[index]).commit();
        findViewById(TAB_IDS[index]).setSelected(true);
        current = index;
    }

    /**
     * While false (a firmware update runs) neither the tabs nor back leave the current screen.
     */
    public void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
        for (int i = 0; i < tabs.length; i++) {
            findViewById(TAB_IDS[i]).setEnabled(enabled);
        }
    }

    @Override
    public void onBackPressed() {
        if (navigationEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.start();
        super.onDestroy();
    }
}
