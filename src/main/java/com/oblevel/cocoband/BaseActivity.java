package com.oblevel.cocoband;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's activities: sets the layout, binds its views, then runs initData and
 * initViews (the same order as BaseFragment). Fonts come from the Calligraphy config App sets.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy must wrap the base context here, before any view is inflated, or the
        // configured fonts are not applied.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the views that setContentView has just created. initData runs before
        // initViews, so setup code in initViews can rely on the data.
        unbinder = ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Views are released before the activity itself is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Puts the fragment in place of whatever the container holds.
     */
    protected void switchFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            // A null name means the entry can only be popped in order, never by name.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
