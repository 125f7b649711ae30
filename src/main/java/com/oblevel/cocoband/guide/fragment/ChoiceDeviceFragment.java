/*
 * Lists the device names from the device_name string array in a RecyclerView, with each row drawn
 * by ChoiceDeviceViewHolder, under a toolbar titled with the select-device text. An injected
 * MenuPresenter is attached as this fragment's presenter with the fragment as its view.
 * restoreState, the InitView callback, handles navigation: a non-null Bundle opens WebViewFragment
 * with that Bundle, and a null one opens SignUpFragment.
 */
package com.oblevel.cocoband.guide.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.adapter.ViewHolderAdapter;
import com.oblevel.App;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.guide.viewholder.ChoiceDeviceViewHolder;
import com.oblevel.cocoband.me.WebViewFragment;
import com.oblevel.cocoband.mvp.presenter.MenuPresenter;
import com.oblevel.cocoband.mvp.view.InitView;
import com.oblevel.util.ClickUtils;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ChoiceDeviceFragment extends BaseFragment implements InitView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.choice_device_rv)
    RecyclerView choiceDeviceRv;


    private ViewHolderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_choice_device;
    }

    @Override
    protected void initViews() {
        // The ArrayList copy gives the adapter a resizable list, since Arrays.asList alone returns
        // a fixed-size list.
        List<String> data = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.device_name)));
        adapter = new ViewHolderAdapter(ChoiceDeviceViewHolder.class);
        adapter.setData(data);
        choiceDeviceRv.setLayoutManager(new LinearLayoutManager(App.getContext()));
        choiceDeviceRv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Injection must run first, because menuPresenter is null until AppComponent fills it and
        // the next two lines use it.
        AppComponent.getInstance().inject(this);
        setPresenter(menuPresenter);
        menuPresenter.setView(this);
        this.setupToolbar(getString(R.string.select_device), toolbar);
    }

    @Inject
    MenuPresenter menuPresenter;

    @Override
    public void restoreState(Bundle shopAddresses) {
        // Returns without navigating when ClickUtils.isValidClick rejects the call for this
        // RecyclerView.
        if(!ClickUtils.isValidClick(choiceDeviceRv)){
            return;
        }

        if (shopAddresses != null) {
            replaceFragment(new WebViewFragment(), "WebViewFragment", true, shopAddresses);
        } else {
            replaceFragment(new SignUpFragment(), "SignUpFragment", true);
        }
    }
}
