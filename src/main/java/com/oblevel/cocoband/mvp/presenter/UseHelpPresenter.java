package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.view.CountView;

/**
 * Picks the help for the user's band: 0 for the bands of the UTE family (or none yet), 1 for the
 * K9 family (device type 4).
 */
public class UseHelpPresenter extends BasePresenter {
    CountView view;

    public void attachView(BaseView view) {
        this.view = (CountView) view;
    }

    @Override
    public void start() {
        view = null;
    }

    public void loadHelp() {
        // Only type 4 selects 1. Every other value, unknown ones included, falls back to 0.
        view.showCount(DeviceSettings2.getDeviceType() == 4 ? 1 : 0);
    }
}
