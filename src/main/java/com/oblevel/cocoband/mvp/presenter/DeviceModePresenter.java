/*
 * Reads the saved screen-sleep value into a ProgressView and forwards a newly chosen value to the
 * device manager. A view must be attached before loadMode runs.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.ProgressView;

public class DeviceModePresenter extends BasePresenter {
    private ProgressView view;

    /**
     * The cast throws ClassCastException unless the view is a ProgressView.
     */
    public void attachView(BaseView view) {
        this.view = (ProgressView) view;
    }

    public void loadMode() {
        int sleep = DeviceSettings2.getScreenSleep();
        view.showPercent(sleep);
    }

    public void setMode(int mode) {
        DeviceManager.getInstance().setScreenTimeout(mode);
    }

    @Override
    public void start() {

    }
}
