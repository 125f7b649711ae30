/*
 * Shows and changes a stored on/off warning setting through an EnableView, without registering on
 * EventBus.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.view.EnableView;

import org.greenrobot.eventbus.EventBus;

public class ToggleSettingPresenter extends BasePresenter {

    private EnableView view;

    public ToggleSettingPresenter() {

    }

    @Override
    public void start() {

    }

    public void attachView(BaseView view) {
        this.view = (EnableView)view;
    }

    public void loadToggle() {
        boolean reminder = DeviceSettings2.isLostWarning();
        view.setEnabled(reminder);
    }

    /**
     * Saves the flag first, then posts a HandleEvent tagged 64 with the new value so subscribers
     * elsewhere can act on the change.
     */
    public void setToggle(boolean remind) {
        DeviceSettings2.setLostWarning(remind);
        EventBus.getDefault().post(new HandleEvent(64, remind));
    }
}
