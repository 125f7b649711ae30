/*
 * Entry screen that starts the band background service and then chooses where to go. In factory
 * mode it opens BandActivity; otherwise it shows HelloFragment if the user has accepted the
 * policy, or PolicyFragment if not.
 */
package com.oblevel.cocoband.guide;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.oblevel.App;
import com.oblevel.cocoband.BaseActivity;
import com.oblevel.cocoband.guide.fragment.HelloFragment;
import com.oblevel.cocoband.guide.fragment.PolicyFragment;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.remote.device.BandService;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.R;

public class SplashActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

        // ContextCompat uses startForegroundService on Android 8.0 and later and startService on
        // earlier versions, so the service starts on every version.
        ContextCompat.startForegroundService(this, new Intent(this, BandService.class));

        if (App.factoryMode) {
            startActivity(new Intent(this, BandActivity.class));
        } else {
            if (DeviceSettings2.isAgreePolicy()) {
                switchFragment(new HelloFragment(), R.id.content, false);
            }else {
                switchFragment(PolicyFragment.newInstance(), R.id.content, false);
            }
        }
    }

    @Override
    protected void initData() {
    }
}
