/*
 * Lets the user pick the screen sleep time of three, five or ten seconds from a radio group.
 * initViews injects the presenter, attaches this view and asks for the stored mode. The
 * presenter's answer arrives through showPercent, which checks the matching button and only then
 * starts listening for changes. After that, each user choice is sent back with presenter.setMode.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindString;
import butterknife.BindView;

import javax.inject.Inject;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.DeviceModePresenter;
import com.oblevel.cocoband.mvp.view.ProgressView;
import com.oblevel.watchassistant.R;

public class ScreenSleepFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ProgressView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.btn_five_seconds)
    RadioButton mBtnFiveSeconds;
    @BindView(R.id.btn_three_seconds)
    RadioButton mBtnThreeSeconds;
    @BindView(R.id.btn_ten_seconds)
    RadioButton mBtnTenSeconds;
    @BindString(R.string.screen_sleep_time)
    String fragmentTitle;
    @Inject
    DeviceModePresenter presenter;

    public static ScreenSleepFragment newInstance() {
        return new ScreenSleepFragment();
    }

    @Override
    protected void initViews() {
        // Injection must run before the presenter is used below; the field is null until then.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadMode();
    }

    @Override
    protected void initData() {
        setupToolbar(mToolbar, fragmentTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_band_screen_sleep;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to the seconds value sent to the presenter, e.g. btn_three_seconds
        // gives setMode(3); any other id is ignored.
        switch (checkedId) {
            case R.id.btn_three_seconds:
                presenter.setMode(3);
                break;

            case R.id.btn_five_seconds:
                presenter.setMode(5);
                break;

            case R.id.btn_ten_seconds:
                presenter.setMode(10);
                break;

            default:
                break;
        }
    }

    @Override
    public void showPercent(int seconds) {

        // A value other than 3, 5 or 10 leaves every button as it was, but the listener is still
        // attached below.
        switch (seconds) {
            case 5:
                mBtnFiveSeconds.setChecked(true);
                break;

            case 3:
                mBtnThreeSeconds.setChecked(true);
                break;

            case 10:
                mBtnTenSeconds.setChecked(true);
                break;
        }
        // Registered after setChecked so that showing the stored value does not fire
        // onCheckedChanged and write the same mode back to the presenter.
        radioGroup.setOnCheckedChangeListener(this);
    }
}
