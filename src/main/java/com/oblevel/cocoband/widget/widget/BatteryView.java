/*
 * A horizontal battery indicator: a level icon with a percentage label beside it. Both views are
 * built in code by init, and setBattery picks the icon bucket and rewrites the label.
 */
package com.oblevel.cocoband.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblevel.watchassistant.R;

public class BatteryView extends LinearLayout {
    private ImageView iconView;
    private TextView valueText;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        valueText = new TextView(context);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 20 is in raw pixels, not dp, so the gap between icon and text varies with screen
        // density.
        valueParams.setMargins(20, 0, 0, 0);
        valueParams.gravity = Gravity.CENTER_VERTICAL;

        // Until setBattery is called, the view shows the 60 icon next to the text "100%".
        iconView.setImageResource(R.drawable.ibd_power_60);
        valueText.setText("100%");

        addView(iconView, iconParams);
        addView(valueText, valueParams);
    }

    /**
     * Selects an icon by fixed thresholds: exactly 100, then 80 and up, 60, 40, 20, and anything
     * lower. For example, 79 shows the 60 icon. A value above 100 falls to the 80 icon and a
     * negative value to the 0 icon, while the label always prints the raw number.
     */
    public void setBattery(int battery) {
        if (battery == 100) {
            iconView.setImageResource(R.drawable.ibd_power_100);
        } else if (battery >= 80) {
            iconView.setImageResource(R.drawable.ibd_power_80);
        } else if (battery >= 60) {
            iconView.setImageResource(R.drawable.ibd_power_60);
        } else if (battery >= 40) {
            iconView.setImageResource(R.drawable.ibd_power_40);
        } else if (battery >= 20) {
            iconView.setImageResource(R.drawable.ibd_power_20);
        } else {
            iconView.setImageResource(R.drawable.ibd_power_0);
        }

        valueText.setText(battery + "%");
    }
}
