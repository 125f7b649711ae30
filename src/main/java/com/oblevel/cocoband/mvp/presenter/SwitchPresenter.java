/*
 * Shows and sets a band option through a PermissionView. The displayed state comes from the stored
 * DeviceSettings2.isLightOnScreen flag. setState sends setRaiseWake straight to DeviceManager
 * without checking the connection or writing that stored flag. Events are received between
 * attachView and start.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.PermissionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchPresenter extends BasePresenter {
    private PermissionView view;

    public SwitchPresenter() {
    }

    public void attachView(BaseView view) {
        this.view = (PermissionView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    public void loadState() {

        boolean granted = DeviceSettings2.isLightOnScreen();

        view.setGranted(granted);
    }

    public void setState(boolean on){
        DeviceManager.getInstance().setRaiseWake(on);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        event.getTag();
    }


}
