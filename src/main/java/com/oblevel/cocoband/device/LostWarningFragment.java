/*
 * Screen with one switch for the lost-band warning. initViews injects a presenter and asks it to
 * load the stored toggle, which arrives in setEnabled. setEnabled sets the switch and then listens
 * for user changes. Turning the switch off goes straight to the presenter. Turning it on first
 * goes through a permission check for writing system settings. The rationale, denied and granted
 * steps are handled by requestWriteSettingsPermission, showPermissionDenied and enableLostWarning.
 */
package com.oblevel.cocoband.device;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import javax.inject.Inject;

import permissions.dispatcher.PermissionRequest;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.ToggleSettingPresenter;
import com.oblevel.cocoband.mvp.view.EnableView;
import com.oblevel.watchassistant.R;

public class LostWarningFragment extends BaseFragment implements EnableView {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_lost_warning)
    SwitchCompat switchLostWarning;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sub_description)
    TextView subDescription;

    @BindString(R.string.lose_warn)
    String title;
    @Inject
    ToggleSettingPresenter presenter;

    public static LostWarningFragment newInstance() {
        return new LostWarningFragment();
    }

    @Override
    protected void initViews() {
        // The presenter must be injected before it is registered and attached, since the field is
        // null until then.
        AppComponent.getInstance().inject(this);
        this.setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadToggle();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_band_lost_warning;
    }

    @Override
    protected void initData() {
        // The same bound title string is used for both the toolbar and the heading text.
        setupToolbar(mToolbar, title);
        mTvTitle.setText(title);
        subDescription.setText(R.string.lose_warning_tips);
    }

    @Override
    public void setEnabled(boolean status) {
        // The switch is set before the listener is attached so the stored state is not sent back.
        // On a repeat call, the listener from the previous call is still attached and does fire.
        switchLostWarning.setChecked(status);
        switchLostWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Turning on is routed through the permission helper, so the presenter only
                    // receives true once access is confirmed.
                    LostWarningFragmentPermissions.enableLostWarningWithPermissionCheck(LostWarningFragment.this);
                } else {
                    // Turning off needs no permission and is sent directly.
                    LostWarningFragment.this.presenter.setToggle(false);
                }
            }
        });
    }

    /**
     * 请求系统设置权限
     */
    void requestWriteSettingsPermission(PermissionRequest request) {
        // The request is handed to the rationale dialog so the user can continue or cancel the
        // permission request.
        showPermissionRationale(R.string.request_write_settings_permission, request);
    }

    /**
     * 系统设置权限被禁止回调
     */
    void showPermissionDenied() {
        showToastRes(R.string.write_settings_permission_denied);
        // Unchecking the switch fires the listener set in setEnabled with false, so the presenter
        // also receives setToggle(false) on denial.
        switchLostWarning.setChecked(false);
    }

    /**
     * 系统设置权限允许回调
     */
    void enableLostWarning() {
        presenter.setToggle(true);
    }

    /**
     * The system settings screen answers here; the helper checks the access again and routes it
     * to the granted or denied callbacks above.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so the base fragment handles the result before the permission helper
        // checks the request code.
        LostWarningFragmentPermissions.onWriteSettingsResult(this, requestCode);
    }
}
