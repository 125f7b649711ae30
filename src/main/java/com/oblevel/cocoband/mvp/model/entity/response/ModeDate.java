/*
 * A header row for one year and month in the sport-mode list, told apart from the other
 * BaseModeData rows by its type.
 */
package com.oblevel.cocoband.mvp.model.entity.response;

import com.oblevel.cocoband.mvp.model.entity.BaseModeData;

/**
 * A year/month header row of the sport-mode list.
 */
public class ModeDate extends BaseModeData {
    private int year;
    private int month;

    public ModeDate() {
        // Sets the inherited type field so getType reports TYPE_DATE for every header row.
        type = TYPE_DATE;
    }

    @Override
    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
