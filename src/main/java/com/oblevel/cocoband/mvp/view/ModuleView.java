/*
 * View contract showing a title by resource id and a list of modules.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.Module;

import java.util.List;

public interface ModuleView extends BaseView {

    void showTitleRes(int title);
    void showModules(List<Module> modules);
}
