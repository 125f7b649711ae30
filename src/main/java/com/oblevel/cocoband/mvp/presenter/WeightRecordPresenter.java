package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.view.StatusView;
import com.oblevel.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Records a weight on a day: start() tells the view the user's unit (0 kg, 1 lb); a save stores
 * the weight in kilograms and tells the weight diary to reload.
 */
public class WeightRecordPresenter extends BasePresenter {
    /**
     * Posted after a weight was saved.
     */
    public static final int TAG_WEIGHT_SAVED = 161;

    private StatusView view;
    /**
     * Set by start. A saveWeight before start treats the weight as kilograms, since the field
     * starts at 0.
     */
    private int unit;

    public void attachView(BaseView view) {
        this.view = (StatusView) view;
    }

    public void detachView() {
        view = null;
    }

    @Override
    public void start() {
        unit = ModelFacade.getInstance().getBritishFlag();
        if (view != null) {
            view.showStatus(unit);
        }
    }

    /**
     * @param date the day, in seconds
     * @param weight in the user's unit
     */
    public void saveWeight(long date, double weight) {
        // The store call comes before the post, so subscribers reload only after it returned.
        ModelFacade.getInstance().saveWeightRecord(date, unit == 1 ? CommonUtil.poundsToKilograms(weight) : weight);
        // Posted even with no view attached, because WeightPresenter listens for it.
        EventBus.getDefault().post(new HandleEvent(TAG_WEIGHT_SAVED));
        if (view != null) {
            view.hideProgress();
        }
    }
}
