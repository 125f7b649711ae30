/*
 * Shows the blood pressure measuring guide: a button starts a measurement through
 * MeasurePresenter, and a toolbar menu opens the about screen. The presenter is injected in
 * initData and registered in initViews. Through RestoreView it can call restoreState, which pops
 * the back stack and adds MeasureBloodFragment with the given extras.
 */
package com.oblevel.cocoband.dashboard;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.MeasurePresenter;
import com.oblevel.cocoband.mvp.view.RestoreView;
import com.oblevel.util.ClickUtils;
import com.oblevel.watchassistant.R;

public class BloodPressureGuideFragment extends BaseFragment implements View.OnClickListener, RestoreView {

    @BindView(R.id.measure_btn)
    Button measureBtn;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    MeasurePresenter presenter;

    public static BloodPressureGuideFragment newInstance() {
        return new BloodPressureGuideFragment();
    }

    @Override
    protected void initViews() {
        // Both calls dereference the presenter that initData injects, so injection must have
        // happened first.
        setPresenter(presenter);
        presenter.setView(this);
        // The first-measure flag is cleared whenever this guide sets up its views.
        presenter.clearFirstMeasure();
        measureBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setupToolbar(R.string.blood_pressure, toolbar);
        toolbar.inflateMenu(R.menu.pressure_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // When ClickUtils.isValidClick rejects the click, nothing opens. Both paths return
                // false.
                if (!ClickUtils.isValidClick(toolbar)) {
                    return false;
                }
                addFragment(new AboutBloodPressureFragment(), "AboutBloodPressureFragment", true);
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_guide;
    }

    @Override
    public void restoreState(Bundle extras) {
        // The back stack is popped before the measuring screen is added with the extras.
        popBackStack();
        addFragment(new MeasureBloodFragment(), "MeasureBloodFragment", true, extras);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.measure_btn:
                // The measurement start is delegated to the presenter. This handler makes no other
                // change.
                presenter.startMeasure();
                break;
        }
    }
}
