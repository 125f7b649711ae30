/*
 * Shows and changes the band's heart-rate options through a HeartRateSettingsView. Current values
 * are read from local DeviceSettings2 storage and bundled into one HeartRateSettings for the view.
 * Changes go to DeviceManager only while the Bluetooth link is connected; otherwise the view's
 * progress is hidden and nothing is sent. Results come back later as HandleEvents on the main
 * thread with tags 42 to 45 and are passed on to the view. attachView must run before any other
 * call, because start clears the view and unregisters from EventBus.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.HeartRateSettings;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.HeartRateSettingsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartRateSettingsPresenter extends BasePresenter {
    private HeartRateSettingsView view;

    public void attachView(BaseView view) {
        this.view = (HeartRateSettingsView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        this.view = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads only local storage, so it works while disconnected and reflects the last values stored
     * there.
     */
    public void loadSettings() {
        boolean realTime = DeviceSettings2.isRealTimeRate();
        boolean highRemind = DeviceSettings2.isHighRateRemind();
        int highValue = DeviceSettings2.getHighRateRemindValue();
        boolean scheduleMeasure = DeviceSettings2.isScheduleMeasure();
        int scheduleTime = DeviceSettings2.getScheduleMeasureTime();
        HeartRateSettings heartRateSettings = new HeartRateSettings();
        heartRateSettings.setHighRateRemind(highRemind);
        heartRateSettings.setRealTimeRate(realTime);
        heartRateSettings.setHighRateValue(highValue);
        heartRateSettings.setScheduleMeasure(scheduleMeasure);
        heartRateSettings.setScheduleMeasureTime(scheduleTime);
        view.showHeartRateSettings(heartRateSettings);
    }

    /**
     * Every setter follows the same rule: a command is sent only in STATE_CONNECTED, and in any
     * other state, including connecting, the view's progress is hidden instead.
     */
    public void setRealTimeRate(boolean enabled) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setRealTimeRate(enabled);
        } else {
            view.hideProgress();
        }
    }

    public void setHighRateRemind(boolean enabled) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setHighRateRemind(enabled);
        } else {
            view.hideProgress();
        }
    }

    public void setScheduleMeasure(boolean enabled) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setScheduleMeasure(enabled);
        } else {
            view.hideProgress();
        }
    }

    /**
     * The value is forwarded unchanged, with no range check here.
     */
    public void setHighRateValue(int value) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setHighRateValue(value);
        } else {
            view.hideProgress();
        }
    }

    public void setScheduleMeasureTime(int interval) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setScheduleMeasureTime(interval);
        } else {
            view.hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        // The payload type depends on the tag: 42 and 44 carry a boolean, 43 a resource id and 45
        // a message text; a mismatched payload fails the cast.
        switch (event.getTag()) {
            case 42: {
                view.setEnabled((boolean) event.getObject());
            }
            break;
            case 43: {
                view.showSubtitleRes((int) event.getObject());
            }
            break;
            case 44: {
                view.setChecked((boolean) event.getObject());
            }
            break;
            case 45: {
                view.showMessage((String) event.getObject());
            }
            break;
        }
    }

    /**
     * Platform type 4 shows only the third setting, and every other type shows all three.
     */
    public void loadSupportedSettings() {
        int platform = ModelFacade.getInstance().getPlatformType();
        if (platform == 4) {
            view.showSupportedSettings(false, false, true);
        } else {
            view.showSupportedSettings(true, true, true);
        }
    }

    /**
     * Picks title resource 0 for platform type 4 and 1 for any other type.
     */
    public void loadScheduleTimes() {
        int platform = ModelFacade.getInstance().getPlatformType();
        if (platform == 4) {
            view.showTitleRes(0);
        } else {
            view.showTitleRes(1);
        }
    }
}
