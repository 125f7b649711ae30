/*
 * Shows the three stored alarm clocks in a ClockView and sends an edited alarm to the device.
 * loadAlarms reads each slot from DeviceSettings2. sendAlarm passes an alarm to DeviceManager only
 * while the Bluetooth connection state is STATE_CONNECTED, and otherwise hides the progress view.
 * EventBus tags 38 and 94 show the progress view. attachView registers that subscriber and start
 * unregisters it.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.ClockView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsSyncPresenter extends BasePresenter {
    private ClockView view;


    public void attachView(BaseView view) {

        this.view = (ClockView) view;

        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {

        EventBus.getDefault().unregister(this);
    }

    /**
     * Slot one goes to setFirstAlarm, slot two to setSecondAlarm, slot three to setThirdAlarm; the
     * period is narrowed to a byte, so values above 127 wrap negative.
     */
    public void loadAlarms() {
        boolean remindStatus1 = DeviceSettings2.isFirstAlarmStatus();
        int remindHour1 = DeviceSettings2.getFirstAlarmHour();
        int remindMinute1 = DeviceSettings2.getFirstAlarmMinute();
        int remindPeriod1 = DeviceSettings2.getFirstAlarmPeriod();
        view.setFirstAlarm(remindStatus1, remindHour1, remindMinute1, (byte) remindPeriod1);

        boolean remindStatus2 = DeviceSettings2.isSecondAlarmStatus();
        int remindHour2 = DeviceSettings2.getSecondAlarmHour();
        int remindMinute2 = DeviceSettings2.getSecondAlarmMinute();
        int remindPeriod2 = DeviceSettings2.getSecondAlarmPeriod();
        view.setSecondAlarm(remindStatus2, remindHour2, remindMinute2, (byte) remindPeriod2);

        boolean remindStatus3 = DeviceSettings2.isThirdAlarmStatus();
        int remindHour3 = DeviceSettings2.getThirdAlarmHour();
        int remindMinute3 = DeviceSettings2.getThirdAlarmMinute();
        int remindPeriod3 = DeviceSettings2.getThirdAlarmPeriod();
        view.setThirdAlarm(remindStatus3, remindHour3, remindMinute3, (byte) remindPeriod3);
    }

    /**
     * Slot, hour, minute, repeat mask and on flag are forwarded unchanged, with no range check
     * here.
     */
    public void sendAlarm(int slot, int hour, int minute, byte repeat, boolean on) {
        // Any other state, such as connecting or disconnected, sends nothing and hides the
        // progress view instead.
        if (DeviceManager.getInstance().getConnectionState() ==
                BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance()
                    .sendAlarmClock(slot, hour, minute, repeat, on);
        } else {
            view.hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        // Both tags lead to the same progress display. Any other tag is ignored.
        switch (event.getTag()) {
            case 38:
                view.showProgress();
                break;
            case 94:
                view.showProgress();
                break;
        }
    }
}
