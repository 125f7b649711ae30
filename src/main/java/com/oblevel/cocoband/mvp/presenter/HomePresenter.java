/*
 * loadAll fills each home card from ModelFacade, DataManager, DeviceSettings2 and AppInfo. Every
 * loader checks view for null because start clears it. Between setView and start the presenter is
 * registered with the EventBus, and onEvent refreshes cards when sync and connection events
 * arrive. Weight and distance are converted to imperial units when the unit flag is 1.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.bean.Step;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.LastSleepData;
import com.oblevel.cocoband.mvp.model.weight.AppInfo;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.DataView;
import com.oblevel.util.CommonUtil;
import com.oblevel.watchassistant.ConfigEntry;
import com.oblevel.watchassistant.HealthSample;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the home dashboard: steps, sleep, heart rate, weight trend, sync time and connection
 * state.
 */
public class HomePresenter extends BasePresenter {

    private DataView view;

    private int mode = 1;

    /**
     * 0b111111 is 63, the sum of the six card codes 1 to 32 used in loadSupportedTypes.
     */
    private int filter = 0b111111;

    public HomePresenter() {

    }

    public void setView(BaseView baseView) {
        view = (DataView) baseView;
        EventBus.getDefault().register(this);
    }

    /**
     * Card codes are powers of two. Codes 1, 2 and 8 are always listed, while 4, 16 and 32 are
     * listed only when the device supports the matching card. The list goes through
     * ModulePresenter.orderEnabled before the view sees it.
     */
    private void loadSupportedTypes() {
        List<Integer> supportedTypes = new ArrayList<>();
        supportedTypes.add(1);
        supportedTypes.add(2);
        if (DeviceManager.getInstance().supportsHeartRateCard()) {
            supportedTypes.add(4);
        }
        supportedTypes.add(8);
        if (DeviceManager.getInstance().supportsBloodPressureCard()) {
            supportedTypes.add(16);
        }
        if (DeviceManager.getInstance().supportsSportModeCard()) {
            supportedTypes.add(32);
        }
        if (view != null) {
            view.showValues(ModulePresenter.orderEnabled(supportedTypes));
        }
    }

    public void refreshDevice() {
        DeviceManager.getInstance().startSync();
    }

    public void loadAll() {
        loadSupportedTypes();
        loadUnit();
        loadSteps();
        loadSleep();
        loadHeartRate();
        loadTrend();
        loadDayRecord();
        loadSyncTime();
        loadSportModeLastDay();
    }

    /**
     * Shown only when AppInfo has a stored day.
     */
    private void loadSportModeLastDay() {
        String lastDay = AppInfo.getLastSportModeDay();
        if (lastDay != null && view != null) {
            view.showMessage(lastDay);
        }
    }

    private void loadTrend() {
        List<HealthSample> healthSamples = new ArrayList<>();
        List<HealthSample> healthSamplesList = ModelFacade.getInstance().getRecentWeights();
        int unitType = ModelFacade.getInstance().getBritishFlag();
        for (HealthSample healthSample : healthSamplesList) {
            float weight = healthSample.getWeight();
            // Unit type 1 converts each weight to pounds; copies are made so stored samples
            // are left unchanged.
            if (unitType == 1) {
                weight = (float) CommonUtil.kilogramsToPounds(weight);
            }
            HealthSample sample = new HealthSample();
            sample.setWeight(weight);
            sample.setDate(healthSample.getDate());
            healthSamples.add(sample);
        }
        if (view != null) {
            view.showEvents(healthSamples);
        }
    }

    private void loadSleep() {
        // With no stored sleep data the view is not called.
        LastSleepData lastSleepData = ModelFacade.getInstance().getLastSleepData();
        if (lastSleepData != null) {
            if (view != null) {
                view.showLastSleep(lastSleepData);
            }
        }
    }

    private void loadHeartRate() {
        // Unlike loadSleep, the value is passed on without a null check.
        LastRate lastRate = ModelFacade.getInstance().getLastRate();
        if (view != null) {
            view.showLastRate(lastRate);
        }
    }

    private void loadUnit() {
        int unitType = ModelFacade.getInstance().getBritishFlag();
        if (view != null) {
            view.showTitleRes(unitType);
        }
    }

    private void loadSyncTime() {
        long syncTime = DeviceSettings2.getSyncTime();
        if (view != null) {
            view.showLongAverage(syncTime);
        }
    }

    private void loadSteps() {
        Step step = ModelFacade.getInstance().getStep();
        if (view != null) {
            view.showLongValue(step.getStep());
            int unitType = ModelFacade.getInstance().getBritishFlag();
            // Distance follows the same unit flag as weight: a flag of 1 converts it through
            // toImperial.
            view.showDoubleValue(unitType == 1 ? CommonUtil.toImperial(step.getDistance()) : step.getDistance());
            view.showDoubleAverage(step.getCalories());
        }
    }

    private void loadDayRecord() {
        // Shows the entry stored for the newest time, together with that time.
        long date = DataManager.getInstance().getLatestTime();
        ConfigEntry entry = DataManager.getInstance().getConfigEntry(date);
        if (view != null) {
            view.showConfig(entry, date);
        }
    }

    /**
     * Unregisters before clearing view, so no handler runs after view is null. From here on every
     * loader does nothing until setView is called again.
     */
    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent handleEvent) {
        // The handlers use view without a null check and rely on running only while registered.
        switch (handleEvent.getTag()) {
            // Tags 9 and 5 differ only in the flag passed to setEnabledAt; both refresh heart
            // rate, sleep and the card list.
            case 9:
                long syncTime = DeviceSettings2.getSyncTime();
                view.setEnabledAt(false, syncTime);
                loadHeartRate();
                loadSleep();
                loadSupportedTypes();
                break;
            case 5:
                syncTime = DeviceSettings2.getSyncTime();
                view.setEnabledAt(true, syncTime);
                loadSupportedTypes();
                loadHeartRate();
                loadSleep();
                break;
            case 6:
                view.showRefreshing();
                break;
            case 0:
                view.hideRefreshing();
                break;
            case ModulePresenter.TAG_MODULES_SAVED:
                loadSupportedTypes();
                break;
            case 26:
                // Tag 26 carries a Step. Here the unit comes from the cached user's unit system
                // string, where "British" converts the distance, not from the flag that loadSteps
                // reads.
                Step step = (Step) handleEvent.getObject();
                view.showDoubleAverage(step.getCalories());
                view.showLongValue(step.getStep());
                String unit = ModelFacade.getInstance().getCachedUserInfo().getUnitSystem();
                view.showDoubleValue("British".equals(unit) ? CommonUtil.toImperial(step.getDistance())
                        : step.getDistance());
                break;
        }
    }

    public void refreshConnection() {
        if (view != null) {
            // Enabled only while connected, the same check the other presenters use before
            // device commands.
            view.setEnabled(DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED);
        }
    }

    /**
     * The first-measure flag, which MeasurePresenter.clearFirstMeasure sets to false, decides
     * between showBloodPressureGuide and showMeasureBlood.
     */
    public void refreshWearState() {
        if (view != null) {
            if (DeviceSettings2.isFirstMeasureBlood()) {
                view.showBloodPressureGuide();
            } else {
                view.showMeasureBlood();
            }
        }
    }
}
