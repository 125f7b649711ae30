package com.oblevel.cocoband.mvp.model.entity;

/**
 * Do-not-disturb state as the band accepted it: on/off and the start and end hours.
 */
public class DNDEntity {
    private final boolean enable;
    /**
     * Hours, unlike DNDSettings, whose schedule is in minutes from midnight; convert when moving
     * values between them.
     */
    private final int startTime;
    private final int endTime;

    public DNDEntity(boolean enable, int startTime, int endTime) {
        this.enable = enable;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
