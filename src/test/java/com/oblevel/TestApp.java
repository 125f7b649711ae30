package com.oblevel;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * The app as the tests and the start runner run it (robolectric.properties): Bugly is told by its
 * manifest switch that it is disabled, since its crash-report host cannot be reached from here; the
 * rest of App.onCreate runs as on a phone.
 */
public class TestApp extends App {
    @Override public void onCreate() {
        // This is the package info the app reads at runtime, so the flag set here is what
        // super.onCreate sees.
        ApplicationInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo;
        // A manifest without meta-data gives a null bundle.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // Must come before super.onCreate, which reads the switch while starting up.
        info.metaData.putString("BUGLY_DISABLE", "bugly");
        super.onCreate();
    }
}
