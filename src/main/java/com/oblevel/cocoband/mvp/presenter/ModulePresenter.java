package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.Module;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.view.ModuleView;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

public class ModulePresenter extends BasePresenter {
    private ModuleView view;

    public void attachView(BaseView baseView) {
        view = (ModuleView) baseView;
    }

    @Override
    public void start() {

    }

    public void showSelectedModule() {
        // The stored appearance position is passed as the title resource, so it must be a valid
        // resource id.
        int pos = DeviceSettings2.getAppearance();
        view.showTitleRes(pos);
    }

    public void saveModule(int pos) {
        DeviceSettings2.setAppearance(pos);
    }

    public void loadModules() {
        // Modules are built one per title, in array order, so a position refers to this order.
        String[] titles = App.getInstance().getResources().getStringArray(R.array.module);
        List<Module> list = new ArrayList<>();
        for (String title : titles) {
            Module module = new Module();
            module.setTitle(title);
            list.add(module);
        }
        view.showModules(list);
    }
}
