/*
 * Screen with a single switch for one band setting. initViews injects a presenter and asks it to
 * load the current state, which is shown through setGranted. Each tap on the switch sends its new
 * checked state to the presenter through setState.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.SwitchPresenter;
import com.oblevel.cocoband.mvp.view.PermissionView;
import com.oblevel.watchassistant.R;

public class LightScreenFragment extends BaseFragment implements PermissionView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switch_lost_warning)
    SwitchCompat mSwitchCompat;
    @Inject
    SwitchPresenter presenter;
    @BindString(R.string.tilt_watch_light_screen)
    String toolbarTitle;

    /**
     * A click reads the already-toggled state and sends it on.
     */
    @OnClick(R.id.switch_lost_warning)
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.switch_lost_warning:
                presenter.setState(mSwitchCompat.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // The presenter must be injected before it is registered or attached, since the field is
        // null until then.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadState();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_band_light_screen;
    }

    @Override
    protected void initData() {
        // toolbarTitle is filled from resources by the binding class before this runs.
        setupToolbar(toolbar, toolbarTitle);
    }

    @Override
    public void setGranted(boolean status) {
        // Only the click sends a change, so restoring the stored state is not echoed back to the
        // presenter.
        mSwitchCompat.setChecked(status);
    }
}
