/*
 * View contract for do-not-disturb settings: shows a settings object, an enabled flag and ends
 * progress.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.DNDSettings;

public interface DndView extends BaseView {

    void showDndSettings(DNDSettings settings);
    void setEnabled(boolean enabled);
    void hideProgress();
}
