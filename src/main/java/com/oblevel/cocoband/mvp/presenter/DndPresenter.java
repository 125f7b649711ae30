/*
 * Loads the stored do-not-disturb options into a DNDSettings for the DndView and forwards the
 * user's toggles to the device through DeviceManager. setView registers with the EventBus and
 * start unregisters, so onEvent only runs between those two calls. Device events either re-read
 * the stored settings or enable the view, and a toggle that cannot be sent only hides the
 * progress.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.DNDSettings;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.DndView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for do-not-disturb toggles; each change is sent only while the device reports
 * STATE_CONNECTED.
 */
public class DndPresenter extends BasePresenter {

    private DndView view;

    public DndPresenter() {

    }

    public void setView(BaseView baseView) {
        view = (DndView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads only from DeviceSettings2, so the view shows the stored values.
     */
    public void loadDndSettings() {
        boolean msgReminderEnable = DeviceSettings2.isDndMessageRemind();
        boolean screenLightReminderEnable = DeviceSettings2.isDndScreenRemind();
        boolean vibrationReminder = DeviceSettings2.isDndVibrationRemind();
        boolean scheduledEnabled = DeviceSettings2.isDndScheduled();
        int scheduledStartTime = DeviceSettings2.getDndStartTime();
        int scheduledEndTime = DeviceSettings2.getDndEndTime();
        DNDSettings dndSettings = new DNDSettings();
        dndSettings.setMessageRemindStatus(msgReminderEnable);
        dndSettings.setScreenRemindStatus(screenLightReminderEnable);
        dndSettings.setVibrationRemindStatus(vibrationReminder);
        dndSettings.setScheduledStatus(scheduledEnabled);
        dndSettings.setScheduledStartTime(scheduledStartTime);
        dndSettings.setScheduledEndTime(scheduledEndTime);
        view.showDndSettings(dndSettings);
    }

    /**
     * Sends the message-reminder setting.
     */
    public void setDndEnabled(boolean enabled) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setDndMessage(enabled);
        } else {
            // While disconnected nothing is sent or stored; only the progress is hidden.
            view.hideProgress();
        }
    }

    public void setDndScreen(boolean enabled) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setDndScreen(enabled);
        } else {
            view.hideProgress();
        }
    }

    public void setDndVibration(boolean enabled) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setDndVibration(enabled);
        } else {
            view.hideProgress();
        }
    }

    public void setDndScheduled(boolean enabled) {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().setDndScheduled(enabled);
        } else {
            view.hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent handleEvent) {
        // Tag 46 must carry a Boolean, which enables or disables the view. Tags 40 and 41 reload
        // the stored settings.
        switch (handleEvent.getTag()) {
            case 46:
                view.setEnabled((Boolean) handleEvent.getObject());
                break;
            case 40:
                loadDndSettings();
                break;
            case 41:
                loadDndSettings();
                break;
        }
    }
}
