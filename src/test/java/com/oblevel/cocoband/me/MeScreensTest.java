/*
 * Hosts two Me screens in a bare FragmentActivity, apart from the rest of the app, to check what
 * each shows from its own code and arguments. The checks cover the about page's version line and
 * the shop page's loaded address and toolbar title.
 */
package com.oblevel.cocoband.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.oblevel.watchassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Each test gets its own host, since JUnit makes a new instance for each test method.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private <F extends Fragment> F open(F fragment, Bundle args) {
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its views are ready when open returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void aboutShowsTheAppVersion() {
        OwlFragment about = open(new OwlFragment(), null);
        assertEquals("Current version: V1.0", about.versionText.getText().toString());
    }

    @Test
    public void shopPageLoadsTheAddressItIsGiven() {
        // The bundle the device choice (MenuPresenter) hands on for its shop row.
        Bundle shop = new Bundle();
        shop.putString("china_web", "https://china-shop.example/");
        shop.putString("world_web", "https://world-shop.example/");
        // Of the two addresses in the bundle, the world one must be the one loaded.
        WebViewFragment page = open(new WebViewFragment(), shop);
        assertEquals("https://world-shop.example/", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Shop", ((Toolbar) page.getView().findViewById(R.id.toolbar)).getTitle().toString());
    }
}
