/*
 * Shows the stored display name of the current band, falling back to a fixed label chosen by
 * device type, and asks the band for its name by address. attachView keeps the view and subscribes
 * this presenter to the default EventBus, and start() removes that subscription, so onEvent runs
 * only between those two calls. Tag 51 hides the progress indicator and tag 65 shows the retry
 * state.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.LinkView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceNamePresenter extends BasePresenter {
    private LinkView view;

    public void attachView(BaseView baseView) {
        view = (LinkView) baseView;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    public void showDeviceName() {
        // The saved name is looked up with the device address as key; null means no name was
        // saved, and the type table below applies.
        String name = DeviceSettings2.getValue(DeviceSettings2.getAddress());
        if (name == null) {
            switch (DeviceSettings2.getDeviceType()) {
                case 0:
                    name = "ObleVel DBL";
                    break;
                case 1:
                    name = "ObleVel K3";
                    break;
                case 2:
                    name = "ObleVel K4";
                    break;
                case 4:
                    name = "ObleVel";
                    break;
                case 5:
                    name = "ObleVel Xone";
                    break;
                // Types not listed, including 3, get the same label as type 2.
                default:
                    name = "ObleVel K4";
                    break;
            }
        }
        view.showMessage(name);
    }

    public void connectDevice(String address) {
        // A null or empty address sends nothing to the band and only shows progress.
        if (address == null || address.isEmpty()) {
            view.showProgress();
        } else {
            DeviceManager.getInstance().sendDeviceName(address);
        }
    }

    /**
     * Delivered on the main thread, so the view can be touched directly; tags other than 51 and 65
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        switch (event.getTag()) {
            case 51:
                view.hideProgress();
                break;
            // The band link refuses a rename with tag 65 (band not connected).
            case 65:
                view.showRetry();
                break;
        }
    }
}
