/*
 * Wraps one SportMode as a row of the sport-mode list.
 */
package com.oblevel.cocoband.mvp.model.entity;

import com.oblevel.watchassistant.SportMode;

/**
 * A session row of the sport-mode list.
 */
public class SportModeData extends BaseModeData {
    private SportMode sportMode;

    public SportModeData() {
        // Set in the constructor so that getType reports a session row from the start.
        type = TYPE_MODE_DATA;
    }

    @Override
    public int getType() {
        return type;
    }

    public SportMode getSportMode() {
        return sportMode;
    }

    public void setSportMode(SportMode sportMode) {
        this.sportMode = sportMode;
    }
}
