/*
 * Lets the user reorder and toggle dashboard modules and pick list or box appearance. initViews
 * injects and attaches the presenter, then asks it for the saved appearance and the module list.
 * The first showModules builds the adapter, a toggle listener that saves the modules, and drag and
 * swipe handling; later calls only refresh the adapter. Clicking an appearance icon updates the
 * icons and saves 0 for list or 1 for box.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.Module;
import com.oblevel.cocoband.mvp.presenter.ModulePresenter;
import com.oblevel.cocoband.mvp.view.ModuleView;
import com.oblevel.cocoband.widget.SwipeDragCallback;
import com.oblevel.cocoband.widget.adapter.ModuleAdapter;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Module Manage Screen Controller
 *
 */
public class ModuleManageFragment extends BaseFragment implements ModuleView {
    ModulePresenter presenter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_module_list)
    ImageView mIvModuleList;
    @BindView(R.id.iv_module_box)
    ImageView mIvModuleBox;
    @BindView(R.id.rv_module)
    RecyclerView mRvModule;

    /**
     * Replaced by each showModules call.
     */
    private List<Module> modules = new ArrayList<>();
    private ModuleAdapter adapter;

    public static ModuleManageFragment newInstance() {
        return new ModuleManageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_module_manage;
    }

    @Override
    protected void initViews() {
        // Injection must come before attachView and the two loads, which go through the presenter.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.showSelectedModule();
        presenter.loadModules();
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvModule.setLayoutManager(layoutManager);
        mRvModule.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        setupToolbar(mToolbar, getString(R.string.module_manage));
    }

    @Override
    public void showTitleRes(int appearance) {
        // Only 0 selects the list icon; any other value selects the box icon, matching the 0 and 1
        // that the click handlers save.
        switch (appearance) {
            case 0:
                mIvModuleList.setSelected(true);
                mIvModuleBox.setSelected(false);
                break;
            default:
                mIvModuleList.setSelected(false);
                mIvModuleBox.setSelected(true);
                break;
        }
    }

    @Override
    public void showModules(List<Module> modules) {
        this.modules = modules;
        // Adapter, toggle listener and ItemTouchHelper are created only on the first call, so a
        // second call does not attach another helper.
        if (adapter == null) {
            adapter = new ModuleAdapter(this.modules);
            mRvModule.setAdapter(adapter);
            adapter.setOnModuleToggleListener(new ModuleAdapter.OnModuleToggleListener() {
                @Override
                public void onModuleToggled(int currentPositon, boolean currentEnable) {
                    // The toggled position and state are unused; the presenter saves the modules
                    // as a whole.
                    presenter.saveModules();
                }
            });
            // Drag and swipe gestures go through SwipeDragCallback to the adapter.
            SwipeDragCallback callback = new SwipeDragCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mRvModule);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_module_list)
    void onListAppearanceClick() {
        mIvModuleList.setSelected(true);
        mIvModuleBox.setSelected(false);
        // Icons change at once, before the presenter saves the choice.
        presenter.saveModule(0);
    }

    @OnClick(R.id.iv_module_box)
    void onBoxAppearanceClick() {
        mIvModuleList.setSelected(false);
        mIvModuleBox.setSelected(true);
        presenter.saveModule(1);
    }
}
