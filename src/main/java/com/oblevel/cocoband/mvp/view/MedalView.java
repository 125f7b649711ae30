/*
 * View contract for medals, shown either one at a time by index or as a whole list.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.MedalBean;

import java.util.ArrayList;

public interface MedalView extends BaseView {

    void showMedal(int index, MedalBean medal);
    void showMedals(ArrayList<MedalBean> medals);
}
