package com.yc.pedometer.sdk;

import com.yc.pedometer.info.StepOneDayAllInfo;

/**
 * Stand-in for the UTE band SDK (outside code, not available): told when today's step totals changed.
 */
public interface StepChangeListener {

    void onStepChange(StepOneDayAllInfo info);
}
