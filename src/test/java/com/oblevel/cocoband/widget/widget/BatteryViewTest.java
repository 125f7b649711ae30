/*
 * Checks that BatteryView, built from an empty attribute set, shows the icon matching the level it
 * is given plus a percent label. The test reads the view's first child as the icon and its second
 * as the label.
 */
package com.oblevel.cocoband.widget.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.oblevel.watchassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryViewTest {

    @Test
    public void batteryLevelPicksItsIconAndLabel() {
        BatteryView view = new BatteryView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        ImageView icon = (ImageView) view.getChildAt(0);
        TextView label = (TextView) view.getChildAt(1);

        view.setBattery(100);
        // getCreatedFromResId names the drawable resource the image was loaded from. Here 85 must
        // show the 80 icon and 19 the 0 icon, while the label keeps the exact value.
        assertEquals(R.drawable.ibd_power_100, shadowOf(icon.getDrawable()).getCreatedFromResId());
        view.setBattery(85);
        assertEquals(R.drawable.ibd_power_80, shadowOf(icon.getDrawable()).getCreatedFromResId());
        view.setBattery(19);
        assertEquals(R.drawable.ibd_power_0, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("19%", label.getText().toString());
    }
}
