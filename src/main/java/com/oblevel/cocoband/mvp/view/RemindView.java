/*
 * View contract listing apps for reminders, with an alias flag passed alongside the list, an
 * enabled flag and progress end.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.RemindApp;

import java.util.List;

public interface RemindView extends BaseView {

    void showRemindApps(List<RemindApp> apps, boolean alias);
    void setEnabled(boolean enabled);
    void hideProgress();
}
