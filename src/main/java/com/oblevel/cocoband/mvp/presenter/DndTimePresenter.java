/*
 * Shows and changes the scheduled do-not-disturb window for a ConnectView, reading stored times
 * from DeviceSettings2 and sending new ones through DeviceManager. The view's title holds the
 * start time and its subtitle the end time. setStartHour and setEndHour remember what they sent so
 * that events 40 and 41 can display it, while event 154 stores a whole DNDEntity and shows it.
 * Events are delivered from setView until start unregisters.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.DNDEntity;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.ConnectView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DndTimePresenter extends BasePresenter {

    private ConnectView view;

    /**
     * Last times sent to the device (minutes of the day, as the bands and the stored settings keep
     * them), echoed back to the view when the device confirms with tag 40 or 41.
     */
    private int startMinute;
    private int endMinute;

    public DndTimePresenter() {

    }

    public void setView(BaseView baseView) {
        view = (ConnectView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    public void loadTimes() {
        int startTime = DeviceSettings2.getDndStartTime();
        int endTime = DeviceSettings2.getDndEndTime();
        view.showTitleRes(startTime);
        view.showSubtitleRes(endTime);
    }

    public void loadScheduledState() {
       boolean enabled = DeviceSettings2.isDndScheduled();
        // The scheduled flag is shown through setConnected.
        view.setConnected(enabled);
    }

    /**
     * Only has the view pick the time; no command is sent here.
     */
    public void pickStartTime() {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {

            view.showProgress();
        } else {
            view.hideProgress();
        }
    }

    /**
     * Like pickStartTime, but signals the view through showRetry.
     */
    public void pickEndTime() {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {

            view.showRetry();
        } else {
            view.hideProgress();
        }
    }

    /**
     * Converts a whole hour to minutes, so 22 gives 1320. The command is sent without the
     * connection check that the other senders here make.
     */
    public void setStartHour(int hour) {
        startMinute = hour * 60;
        DeviceManager.getInstance().setDndStartTime(startMinute);
    }

    public void setEndHour(int hour) {
        endMinute = hour * 60;
        DeviceManager.getInstance().setDndEndTime(endMinute);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent handleEvent) {
        switch (handleEvent.getTag()) {
            case 40:
                view.showTitleRes(startMinute);
                break;
            case 41:
                view.showSubtitleRes(endMinute);
                break;
            case 154:
                // The payload must be a DNDEntity. Storage is updated before the view, so later
                // calls to loadTimes and loadScheduledState show the same values.
                DNDEntity dndEntity = (DNDEntity) handleEvent.getObject();
                DeviceSettings2.setDndScheduled(dndEntity.isEnable());
                DeviceSettings2.setDndStartTime(dndEntity.getStartTime());
                DeviceSettings2.setDndEndTime(dndEntity.getEndTime());
                view.setConnected(dndEntity.isEnable());
                view.showTitleRes(dndEntity.getStartTime());
                view.showSubtitleRes(dndEntity.getEndTime());
                break;
        }
    }

    public void loadMode() {
        // Platform type 4 selects hint 0; every other value selects hint 1.
        if (ModelFacade.getInstance().getPlatformType() == 4) {
            view.showHintRes(0);
        } else {
            view.showHintRes(1);
        }
    }

    /**
     * Re-sends the stored start and end times with the new flag, so the window itself stays the
     * same.
     */
    public void setScheduledEnabled(boolean enabled) {
        int startTime = DeviceSettings2.getDndStartTime();
        int endTime = DeviceSettings2.getDndEndTime();
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {

            DeviceManager.getInstance().setDndSchedule(enabled, startTime, endTime);
        } else {
            view.hideProgress();
        }
    }
}
