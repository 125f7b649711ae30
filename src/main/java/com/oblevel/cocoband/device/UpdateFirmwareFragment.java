/*
 * Firmware update screen: shows the current firmware version, checks for a newer one, runs the
 * update with a percent readout and lets the user join or leave a beta channel. initViews injects
 * the presenter, attaches this view and loads the version, band status and battery level; the rest
 * of the page is driven by the view callbacks below. showIdleState is the common reset that most
 * finish and failure callbacks go through: it re-enables back navigation and the check button and
 * hides the progress text. startUpdate locks navigation, so back stays disabled until a callback
 * returns the page to idle.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import javax.inject.Inject;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.presenter.UpdateFirmwarePresenter;
import com.oblevel.cocoband.mvp.view.DeviceControlView;
import com.oblevel.watchassistant.R;

public class UpdateFirmwareFragment extends BaseFragment implements DeviceControlView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.btn_check_version)
    Button mButtonCheckVersion;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.tv_update_progress)
    TextView mTvUpdateProgress;
    @BindView(R.id.btn_join_beta)
    Button mBtnJoinBeta;
    @Inject
    UpdateFirmwarePresenter presenter;
    @BindView(R.id.frame_icon)
    FrameLayout mFrameLayoutIcon;

    public static UpdateFirmwareFragment newInstance() {
        return new UpdateFirmwareFragment();
    }

    @Override
    protected void initViews() {
        // Injection must precede setPresenter and the loads, since presenter is null until then.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadCurrentVersion();
        presenter.loadBandStatus();
        presenter.loadBatteryLevel();
    }

    @Override
    protected void initData() {
        // The toolbar title is empty because the page heading is shown in mTvTitle, which
        // showIdleState sets.
        setupToolbar(mToolbar, "");
        mIvCircle.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scan_device));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_firmware;
    }

    @Override
    public void hideProgress() {
        // Handled as a network failure: a toast, then the idle layout so the user can try the
        // check again.
        showToastRes(R.string.network_error);
        showIdleState();
    }

    private void showCheckingState() {
        // A fresh animation is loaded on every call and given a linear interpolator, so the circle
        // moves at a constant rate; the button stays disabled for the whole check.
        mIvCircle.setVisibility(View.VISIBLE);
        mIvCircle.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scan_device));
        mIvCircle.getAnimation().setInterpolator(new LinearInterpolator());
        mIvCircle.getAnimation().start();
        mButtonCheckVersion.setEnabled(false);
        mButtonCheckVersion.setClickable(false);
        mButtonCheckVersion.setText(R.string.checking_version);
        mTvSubTitle.setText(R.string.device_update_tips);
    }

    /**
     * Resets the page to its ready state; the host activity must be a BandActivity or the cast
     * throws ClassCastException.
     */
    private void showIdleState() {
        ((BandActivity) activity).setNavigationEnabled(true);
        // Restores the back action that startUpdate removed, popping this fragment off the back
        // stack.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        mTvTitle.setText(R.string.device_version_update);
        mTvSubTitle.setText(R.string.device_update_tips);
        mButtonCheckVersion.setEnabled(true);
        mButtonCheckVersion.setClickable(true);
        mButtonCheckVersion.setText(R.string.check_version);
        // The checking animation is stopped before the circle is hidden.
        mIvCircle.clearAnimation();
        mIvCircle.setVisibility(View.GONE);
        mTvCurrentVersion.setVisibility(View.VISIBLE);
        mTvUpdateProgress.setVisibility(View.GONE);
        // The check button is rebound on each reset, so a press always starts
        // presenter.checkVersion.
        mButtonCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.checkVersion();
            }
        });
    }

    /**
     * A newer firmware was found: once storage may be written, the update starts.
     */
    @Override
    public void showNewVersion() {
        // Goes through the permission helper instead of calling startUpdate directly; the user's
        // answer is routed back through onRequestPermissionsResult.
        UpdateFirmwareFragmentPermissions.startUpdateWithPermissionCheck(this);
    }

    /**
     * Locks back navigation and lets the presenter start the update. Only showIdleState undoes
     * the navigation lock.
     */
    void startUpdate(){
        ((BandActivity) activity).setNavigationEnabled(false);
        // Clearing the toolbar listener stops the back arrow from popping this fragment during the
        // update.
        mToolbar.setNavigationOnClickListener(null);
        presenter.startUpdate();
    }

    void onStoragePermissionDenied() {
        showToastRes(R.string.extend_storage_permission_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the permission helper, so the update requested in
        // showNewVersion can carry on or stop.
        UpdateFirmwareFragmentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void showChecking() {
        showCheckingState();
    }

    @Override
    public void showNoNewVersion() {
        showIdleState();
        // Set after showIdleState because the reset writes the default tips into this subtitle.
        mTvSubTitle.setText(R.string.no_new_version);
    }

    @Override
    public void showIdle() {
        showIdleState();
    }

    @Override
    public void showUpdateSuccess() {
        showIdleState();
        // Same order as showNoNewVersion; the click listener below repeats the one showIdleState
        // installs.
        mTvSubTitle.setText(R.string.device_firmware_update_successful);
        mButtonCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.checkVersion();
            }
        });
    }

    @Override
    public void showDeviceDisconnected() {
        showIdleState();
        showToastRes(R.string.please_connect_bracelet);
    }

    @Override
    public void showMessage(String message) {
        // The version string is inserted into the firmware_version format; this replaces any patch
        // suffix that showTitle added.
        mTvCurrentVersion.setText(String.format(getString(R.string.firmware_version), message));
    }

    @Override
    public void showTitleRes(int percent) {
        mButtonCheckVersion.setText(R.string.updateing);
        mButtonCheckVersion.setClickable(false);
        mButtonCheckVersion.setEnabled(false);
        mTvCurrentVersion.setVisibility(View.GONE);
        mTvUpdateProgress.setVisibility(View.VISIBLE);
        mTvUpdateProgress.setText(String.valueOf(percent) + "%");
    }

    @Override
    public void showServerBusy() {
        showIdleState();
        mTvSubTitle.setText(R.string.frequent_access_server);
    }

    @Override
    public void showDownloadFailed() {
        showIdleState();
        showToastRes(R.string.download_firmware_fail);
        mTvSubTitle.setText(R.string.download_firmware_fail);
    }

    @Override
    public void showUpgradeFailed() {
        showIdleState();
        mTvSubTitle.setText(R.string.upgrade_fail);
    }

    @Override
    public void showSubtitleRes(int res) {
        // Shows one fixed device image whatever the argument is, and reveals the frame that holds
        // it.
        mIvIcon.setImageResource(R.drawable.imco_device_cobandx1_blue);
        mFrameLayoutIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLowBattery() {
        // Confirming the low-battery dialog returns the page to idle so the check can be tried
        // again.
        showAlertDialog(getContext(), getString(R.string.battery_too_low), getString(R.string.low_battery_to_upgrade), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                showIdleState();
            }
        });
    }

    private void showJoinBetaDialog() {
        showAlertDialog(getContext(), getString(R.string.join_beta_title), getString(R.string.join_beta_message), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.joinBeta();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        mBtnJoinBeta.setVisibility(View.VISIBLE);
        mBtnJoinBeta.setEnabled(true);
        updateBetaButton(enabled);
    }

    @Override
    public void setChecked(boolean checked) {
        // Restores the clickability that disableBetaButton removed; on success the button switches
        // to the leave action.
        mBtnJoinBeta.setClickable(true);
        if (checked) {
            updateBetaButton(true);
            showToast(getString(R.string.join_beta_success));
        } else {
            showToast(getString(R.string.join_beta_failed));
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Result of leaving: success switches the button back to the join action; failure keeps
        // the leave action.
        mBtnJoinBeta.setClickable(true);
        if (visible) {
            updateBetaButton(false);
            showToast(getString(R.string.out_beta_success));
        } else {
            showToast(getString(R.string.out_beta_failed));
        }
    }

    private void updateBetaButton(boolean enabled) {
        // Each call replaces the click listener: leaving calls the presenter at once, while
        // joining first asks for confirmation in a dialog.
        if (enabled) {
            mBtnJoinBeta.setText(R.string.out_beta);
            mBtnJoinBeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.leaveBeta();
                }
            });
        } else {
            mBtnJoinBeta.setText(R.string.join_beta);
            mBtnJoinBeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showJoinBetaDialog();
                }
            });
        }
    }

    @Override
    public void disableBetaButton() {
        mBtnJoinBeta.setClickable(false);
    }

    @Override
    public void showBatteryFailed() {
        showIdleState();
        showToastRes(R.string.obtains_battery_failed);
    }

    @Override
    public void showTitle(String title) {
        // Appends the formatted patch version to whatever the version line holds, so it must
        // follow showMessage, and each repeated call appends again.
        mTvCurrentVersion.setText(mTvCurrentVersion.getText().toString() + String.format(getString(R.string.patch_version), title));
    }

    @Override
    public void showVersionFailed() {
        showToastRes(R.string.obtain_firmware_version_failed);
        showIdleState();
    }
}
