/*
 * Clears the stored first-measure flag and passes a measure request to a RestoreView; setView must
 * be called before startMeasure.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.os.Bundle;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.view.RestoreView;

/**
 * Presenter that starts a measurement through the view's state restore and clears the
 * first-measure flag.
 */
public class MeasurePresenter extends BasePresenter {

    RestoreView view;

    public MeasurePresenter() {
    }

    @Override
    public void start() {

    }

    /**
     * Once the flag is false, HomePresenter.refreshWearState calls showMeasureBlood instead of
     * showBloodPressureGuide.
     */
    public void clearFirstMeasure() {
        DeviceSettings2.setFirstMeasureBlood(false);
    }

    /**
     * The request is a Bundle whose "measure" key is true, passed to restoreState.
     */
    public void startMeasure() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("measure", true);
        view.restoreState(bundle);
    }

    public void setView(BaseView baseView) {
        view = (RestoreView) baseView;
    }
}
