package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.view.RecordView;
import com.oblevel.util.CommonUtil;
import com.oblevel.watchassistant.HealthSample;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's weight records, oldest first, in the user's unit (0 kg, 1 lb), and their deletion;
 * the records reload when a new weight was saved.
 */
public class WeightPresenter extends BasePresenter {
    private RecordView view;

    public void attachView(BaseView view) {
        this.view = (RecordView) view;
        // Paired with the unregister in start. EventBus refuses a second register of the same
        // presenter, so attachView must not run twice without start in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    public void loadRecords() {
        // Read on every load, so a changed unit shows after the next reload.
        int unit = ModelFacade.getInstance().getBritishFlag();
        List<HealthSample> records = new ArrayList<>();
        // Copies in the shown unit, so the stored samples stay in kilograms.
        for (HealthSample sample : DataManager.getInstance().getAllWeights()) {
            HealthSample record = new HealthSample();
            record.setDate(sample.getDate());
            record.setWeight(unit == 1 ? (float) CommonUtil.kilogramsToPounds(sample.getWeight()) : sample.getWeight());
            record.setCalories(sample.getCalories());
            records.add(record);
        }
        // The records are built even with no view, but only shown to an attached one.
        if (view != null) {
            view.showRecords(records, unit);
        }
    }

    /** Deletes the user's record of that day, then the view reloads. */
    public void deleteRecord(HealthSample record) {
        DataManager.getInstance().deleteWeight(record);
        if (view != null) {
            view.hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        // Only the save tag from WeightRecordPresenter triggers a reload; every other event is
        // ignored.
        if (event.getTag() == WeightRecordPresenter.TAG_WEIGHT_SAVED && view != null) {
            loadRecords();
        }
    }
}
