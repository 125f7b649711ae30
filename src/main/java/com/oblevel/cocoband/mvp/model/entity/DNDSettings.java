/*
 * Holds the do-not-disturb screen's state as plain mutable fields: three remind switches, a
 * schedule switch and the scheduled window. Each is read and written through its own getter and
 * setter, with no checks and no links between them.
 */
package com.oblevel.cocoband.mvp.model.entity;

/**
 * Do-not-disturb settings; the scheduled start and end are minutes from midnight.
 */
public class DNDSettings {
    /**
     * The three remind switches start false, like every boolean here, until a setter runs.
     */
    private boolean messageRemindStatus;
    private boolean screenRemindStatus;
    private boolean vibrationRemindStatus;
    private boolean scheduledStatus;
    /**
     * 22:00 is stored as 22 * 60 = 1320; the setters do not check the 0 to 1439 range or that the
     * end comes after the start.
     */
    private int scheduledStartTime;
    private int scheduledEndTime;

    public boolean getMessageRemindStatus() {
        return messageRemindStatus;
    }

    public void setMessageRemindStatus(boolean messageRemindStatus) {
        this.messageRemindStatus = messageRemindStatus;
    }

    public boolean getScreenRemindStatus() {
        return screenRemindStatus;
    }

    public void setScreenRemindStatus(boolean screenRemindStatus) {
        this.screenRemindStatus = screenRemindStatus;
    }

    public boolean getVibrationRemindStatus() {
        return vibrationRemindStatus;
    }

    public void setVibrationRemindStatus(boolean vibrationRemindStatus) {
        this.vibrationRemindStatus = vibrationRemindStatus;
    }

    public boolean getScheduledStatus() {
        return scheduledStatus;
    }

    public void setScheduledStatus(boolean scheduledStatus) {
        this.scheduledStatus = scheduledStatus;
    }

    public int getScheduledStartTime() {
        return scheduledStartTime;
    }

    public void setScheduledStartTime(int scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public int getScheduledEndTime() {
        return scheduledEndTime;
    }

    public void setScheduledEndTime(int scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }
}
