/*
 * Sets up a list screen for subclasses. initViews takes the title from getTitleRes, builds the
 * adapter once through createAdapter, and shows it in a vertical LinearLayoutManager list.
 * Registering in onStart and unregistering in onStop pair up, so a subclass receives row events
 * only between those two calls.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.adapter.ViewHolderAdapter;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A titled list screen: a toolbar over a RecyclerView showing createAdapter(). Subclasses take
 * their rows' events through EventBus, so they are registered while started.
 */
public abstract class BaseListFragment extends BaseFragment {

    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Set in initViews and null before then; subclasses reach their rows through it.
     */
    protected ViewHolderAdapter adapter;

    protected abstract ViewHolderAdapter createAdapter();

    protected abstract int getTitleRes();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initViews() {
        setupToolbar(getTitleRes(), toolbar);
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus refuses to register a class with no @Subscribe method, so each subclass needs
        // at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart, so no event
        // arrives while the fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
