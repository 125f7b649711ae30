/*
 * View contract with title and subtitle resource ids and one switch state.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface SwitchView extends BaseView {

    void showTitle(int title);
    void showSubtitle(int subtitle);
    void setSwitchState(boolean state);

}
