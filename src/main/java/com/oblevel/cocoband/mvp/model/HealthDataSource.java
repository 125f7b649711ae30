/*
 * Declares the set of health and device queries that every data backend must answer: day, week and
 * month step and sleep summaries, heart rate and blood pressure samples, latest readings, targets,
 * connection state, sync time and the user profile. ModelFacade holds one concrete subclass at a
 * time, either LocalHealthDataSource or RemoteHealthDataSource, and forwards its calls to it. The
 * protected methods are still reachable from ModelFacade because both classes share this package,
 * so only the public ones are callable from elsewhere.
 */
package com.oblevel.cocoband.mvp.model;

import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;
import com.oblevel.cocoband.mvp.model.bean.Step;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.DayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.LastSleepData;
import com.oblevel.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.cocoband.mvp.model.entity.SingleRate;
import com.oblevel.watchassistant.DeviceProfile;

import java.util.List;

public abstract class HealthDataSource {

    protected abstract DaySleepInfo getDaySleepInfo(long timeInMillis);

    protected abstract MultiDaySleepInfo getWeekSleepInfo(long weekFirstDay);

    protected abstract MultiDaySleepInfo getMonthSleepInfo(long monthFirstDay);

    protected abstract DayStepInfo getDayStepInfo(long timeInMillis);

    protected abstract MultiDayStepInfo getWeekStepInfo(long weekFirstDay);

    protected abstract MultiDayStepInfo getMonthStepInfo(long monthFirstDay);

    protected abstract List<SingleRate> getHeartRates(long timeInMillis);

    protected abstract List<SingleBloodPressure> getBloodPressures(long timeInMillis);

    public abstract List<RateOneDayBean> getRateOfDay(long timeInMillis);

    public abstract LastRate getLastRate();

    public abstract void setDeviceType(int type);

    public abstract void updateTargets(int stepTarget, int sleepTarget, double weightTarget);

    protected abstract Step getStep();

    public abstract LastSleepData getLastSleepData();

    public abstract String getDeviceId();

    public abstract boolean isBandConnected();

    public abstract long getSyncTime();

    public abstract DeviceProfile getUserInfo();
}
