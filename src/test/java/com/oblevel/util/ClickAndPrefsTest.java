/*
 * Checks two helpers against Robolectric's controllable clock and preferences:
 * ClickUtils.isValidClick accepts or rejects a tap by the time since the last accepted tap, and
 * SettingsPrefs returns each stored value typed like the default passed in.
 */
package com.oblevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickAndPrefsTest {

    @Before
    public void setUp() {
    }

    @Test
    public void repeatTapsOnOneViewAreDebounced() {
        View share = new View(RuntimeEnvironment.getApplication());
        share.setId(1);
        View other = new View(RuntimeEnvironment.getApplication());
        other.setId(2);

        assertTrue(ClickUtils.isValidClick(share));
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertFalse(ClickUtils.isValidClick(share));
        assertTrue(ClickUtils.isValidClick(other));
        // Tapping another view in between lets this one through again, only 300 ms after its first
        // accepted tap.
        assertTrue(ClickUtils.isValidClick(share));
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickUtils.MIN_CLICK_INTERVAL_MS - 1));
        assertFalse(ClickUtils.isValidClick(share));
        // The rejected tap did not restart the wait, so one more millisecond makes exactly
        // MIN_CLICK_INTERVAL_MS since the accepted tap, and that boundary is accepted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(ClickUtils.isValidClick(share));
    }

    @Test
    public void settingsComeBackAsTheTypeOfTheirDefault() {
        // The band controller casts these reads: (int), (boolean), (String).
        assertEquals(-92, (int) SettingsPrefs.getValue("rssi_max", -92));
        SettingsPrefs.putValue("rssi_max", -80);
        SettingsPrefs.putValue("first_open_apk", false);
        SettingsPrefs.putValue("last_day_calendar", "20240131");
        assertEquals(-80, (int) SettingsPrefs.getValue("rssi_max", -92));
        assertFalse((boolean) SettingsPrefs.getValue("first_open_apk", true));
        assertEquals("20240131", SettingsPrefs.getValue("last_day_calendar", "20101201"));
        // Both classes share one file, so a value PrefsHelper wrote is removed here too.
        PrefsHelper.putInt2("steps", 1200);
        SettingsPrefs.removeValue("steps");
        // With the key gone, the read falls back to the default passed in, 0.
        assertEquals(0, PrefsHelper.getInt2("steps", 0));
    }
}
