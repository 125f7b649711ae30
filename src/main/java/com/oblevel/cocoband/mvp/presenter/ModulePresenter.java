package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.Module;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.view.ModuleView;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModulePresenter extends BasePresenter {
    /**
     * Posted when the dashboard's modules or look were saved, so the dashboard reloads them.
     */
    public static final int TAG_MODULES_SAVED = 160;

    /**
     * The saved modules in the user's order, as "type:on" pairs such as "2:1,1:1,4:0".
     */
    private static final String MODULES_KEY = "dashboard_modules";

    private ModuleView view;
    private List<Module> modules = new ArrayList<>();

    public void attachView(BaseView baseView) {
        view = (ModuleView) baseView;
    }

    /**
     * Teardown: the list may have been reordered by dragging since the last save.
     */
    @Override
    public void start() {
        saveModules();
    }

    public void showSelectedModule() {
        // The stored appearance position (0 list, 1 box) is handed to the view as a plain number.
        int pos = DeviceSettings2.getAppearance();
        view.showTitleRes(pos);
    }

    public void saveModule(int pos) {
        DeviceSettings2.setAppearance(pos);
        EventBus.getDefault().post(new HandleEvent(TAG_MODULES_SAVED));
    }

    public void loadModules() {
        // Modules are built one per title, in array order: title i is card type 1 << i. The saved
        // order and switches then apply.
        String[] titles = App.getInstance().getResources().getStringArray(R.array.module);
        List<Module> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Module module = new Module();
            module.setTitle(titles[i]);
            module.setType(1 << i);
            list.add(module);
        }
        modules = new ArrayList<>();
        for (int[] saved : savedModules()) {
            for (Module module : list) {
                if (module.getType() == saved[0]) {
                    module.setEnabled(saved[1] == 1);
                    modules.add(module);
                }
            }
        }
        list.removeAll(modules);
        modules.addAll(list);
        view.showModules(modules);
    }

    /**
     * Saves the order and the switches of the modules as they are now.
     */
    public void saveModules() {
        if (modules.isEmpty()) {
            return;
        }
        StringBuilder value = new StringBuilder();
        for (Module module : modules) {
            value.append(value.length() == 0 ? "" : ",").append(module.getType()).append(':')
                    .append(module.isEnabled() ? 1 : 0);
        }
        DeviceSettings2.setValue(MODULES_KEY, value.toString());
        EventBus.getDefault().post(new HandleEvent(TAG_MODULES_SAVED));
    }

    /**
     * The given card types in the saved order, without those switched off; types not saved yet
     * come last, in the given order.
     */
    public static List<Integer> orderEnabled(List<Integer> types) {
        List<Integer> result = new ArrayList<>();
        List<Integer> rest = new ArrayList<>(types);
        for (int[] saved : savedModules()) {
            if (rest.remove(Integer.valueOf(saved[0])) && saved[1] == 1) {
                result.add(saved[0]);
            }
        }
        result.addAll(rest);
        return result;
    }

    /** The saved {type, on} pairs, in order. */
    private static List<int[]> savedModules() {
        List<int[]> saved = new ArrayList<>();
        String value = DeviceSettings2.getValue(MODULES_KEY);
        if (value != null && !value.isEmpty()) {
            for (String pair : value.split(",")) {
                String[] parts = pair.split(":");
                saved.add(new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])});
            }
        }
        return saved;
    }
}
