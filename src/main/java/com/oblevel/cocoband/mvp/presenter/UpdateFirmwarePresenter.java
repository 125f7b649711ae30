/*
 * Drives the firmware screen from the band's answers. The calls here ask DeviceManager to read the
 * version or battery, or to check for or start an update. The results come back later as
 * HandleEvent tags on the main thread, and onEvent turns each tag into one view call. attachView
 * and start bracket the screen's life: the first subscribes to the EventBus, and the second drops
 * the subscription, any pending timeout and the view. The battery level from tag 58 is kept
 * between events and gates startUpdate.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.view.DeviceControlView;
import com.oblevel.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the firmware screen: the band's version, the check for a newer firmware and the
 * update with its progress, refused below {@link #MIN_BATTERY} percent; the beta choice is kept on
 * the phone. The band link answers with tags 28-33, 58, 65, 67-73, 83, 87, 88 and 103-110; a check
 * that gets no answer within {@link #CHECK_TIMEOUT} ms ends as a network error.
 */
public class UpdateFirmwarePresenter extends BasePresenter {
    static final int MIN_BATTERY = 40;
    static final long CHECK_TIMEOUT = 30000;
    private static final String KEY_BETA = "firmware_beta";

    /**
     * Bound to the main looper, so the timeout runs on the same thread as onEvent and both can
     * touch the view without racing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkTimeout = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.hideProgress();
            }
        }
    };

    private DeviceControlView view;
    /**
     * -1 means no tag-58 reading has arrived yet; startUpdate reports that as a failed battery
     * read rather than a low one.
     */
    private int battery = -1;

    /**
     * Pair each attach with a later start, because EventBus rejects registering the same
     * subscriber twice.
     */
    public void attachView(BaseView v) {
        view = (DeviceControlView) v;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        // The pending timeout is removed before the view is cleared, so it cannot fire against a
        // screen that has gone.
        handler.removeCallbacks(checkTimeout);
        EventBus.getDefault().unregister(this);
        view = null;
    }

    private boolean connected() {
        return DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED;
    }

    public void loadCurrentVersion() {
        if (connected()) {
            DeviceManager.getInstance().readFirmwareVersion();
        } else {
            view.showDeviceDisconnected();
        }
    }

    /**
     * The band's picture, whether the user takes beta firmware, and the screen ready to check.
     */
    public void loadBandStatus() {
        view.showSubtitleRes(DeviceSettings2.getDeviceType());
        // Reads back the flag that joinBeta and leaveBeta write under the same key, false on first
        // use.
        view.setEnabled(PrefsHelper.getBoolean2(KEY_BETA, false));
        view.showIdle();
    }

    public void loadBatteryLevel() {
        if (connected()) {
            DeviceManager.getInstance().readBattery();
        }
    }

    public void checkVersion() {
        if (!connected()) {
            view.showDeviceDisconnected();
        } else if (!isNetworkAvailable()) {
            // Without a network no request is sent and no timeout is posted; the progress is just
            // hidden.
            view.hideProgress();
        } else {
            view.showChecking();
            // The timeout is posted before the request, so even an immediate answer finds it and
            // can cancel it.
            handler.postDelayed(checkTimeout, CHECK_TIMEOUT);
            DeviceManager.getInstance().checkFirmwareUpdate();
        }
    }

    /**
     * Called once the screen is ready for the update (storage may be written, navigation locked):
     * the listening for a check is over and the update starts, unless the battery is too low or
     * unknown.
     */
    public void startUpdate() {
        // With battery 35 the user sees the low-battery message; 40 passes, since the test is
        // strictly below MIN_BATTERY.
        if (battery < 0) {
            view.showBatteryFailed();
        } else if (battery < MIN_BATTERY) {
            view.showLowBattery();
        } else {
            view.showTitleRes(0);
            DeviceManager.getInstance().startFirmwareUpdate();
        }
    }

    public void joinBeta() {
        view.disableBetaButton();
        PrefsHelper.putBoolean2(KEY_BETA, true);
        view.setChecked(true);
    }

    public void leaveBeta() {
        view.disableBetaButton();
        PrefsHelper.putBoolean2(KEY_BETA, false);
        view.setVisible(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        // With no view attached the event is ignored completely, so a late tag 58 does not update
        // the battery either.
        if (view == null) {
            return;
        }
        int tag = event.getTag();
        // Only answers that settle a check, or the link dropping (65), cancel the timeout;
        // battery, progress and version tags leave it running.
        if (tag == 65 || tag == 68 || tag == 69 || tag == 70 || tag == 71 || (tag >= 103 && tag <= 110)) {
            handler.removeCallbacks(checkTimeout);
        }
        switch (tag) {
            case 58:
                battery = (Integer) event.getObject();
                break;
            case 67: {
                String version = (String) event.getObject();
                // A version of "0" is treated like an empty one, as a failed read.
                if (version == null || version.isEmpty() || "0".equals(version)) {
                    view.showVersionFailed();
                } else {
                    view.showMessage(version);
                }
                break;
            }
            case 87:
                view.showTitle((String) event.getObject());
                break;
            case 68:
            case 103:
                view.showNoNewVersion();
                break;
            case 70:
            case 71:
            case 104:
            case 109:
                view.showNewVersion();
                break;
            case 69:
            case 29:
                view.showServerBusy();
                break;
            case 28:
            case 105:
                view.showTitleRes((Integer) event.getObject());
                break;
            case 31:
                view.showTitleRes(0);
                break;
            case 32:
                view.showUpdateSuccess();
                break;
            case 33:
            case 110:
                view.showUpgradeFailed();
                break;
            case 30:
            case 88:
            case 106:
            case 107:
                view.showDownloadFailed();
                break;
            case 73:
                view.showLowBattery();
                break;
            case 83:
                view.showBatteryFailed();
                break;
            case 65:
                view.showDeviceDisconnected();
                break;
            default:
                break;
        }
    }
}
