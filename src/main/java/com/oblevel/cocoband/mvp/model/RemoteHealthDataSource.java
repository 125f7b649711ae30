package com.oblevel.cocoband.mvp.model;

import com.oblevel.cocoband.mvp.model.bean.Step;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.util.DateUtils;

/**
 * The source for the UTE band family. Its records reach the database only when a sync pulls them
 * from the vendor SDK's store, so today's step total comes from the live count the band reports
 * (DeviceSettings2's today values); the rest is read as LocalHealthDataSource reads it.
 */
public class RemoteHealthDataSource extends LocalHealthDataSource {
    private static RemoteHealthDataSource instance;

    /**
     * Private, with its own instance field: the two getInstance methods never return the same
     * object.
     */
    private RemoteHealthDataSource() {
    }

    public static synchronized RemoteHealthDataSource getInstance() {
        if (instance == null) {
            instance = new RemoteHealthDataSource();
        }
        return instance;
    }

    /**
     * The live count when it was saved today for this user, else the stored totals.
     */
    @Override
    protected Step getStep() {
        long today = DateUtils.getTodayTimestamp();
        String uid = DeviceSettings2.getUid();
        // a null uid is saved as no step user, which reads back as ""
        if (DeviceSettings2.getStepSavedDay() != today
                || !(uid == null ? "" : uid).equals(DeviceSettings2.getStepUser())) {
            return super.getStep();
        }
        // Calories and distance come from the live values too, not from the database.
        Step step = new Step(today, DeviceSettings2.getTodaySteps(), DeviceSettings2.getTodayDistance());
        step.setCalories(DeviceSettings2.getTodayCalories());
        return step;
    }
}
