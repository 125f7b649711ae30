/*
 * View contract for heart rate: a list of integer values, average and maximum as floats, and empty
 * and progress states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

import java.util.List;

public interface HeartRateView extends BaseView {

    void showTitle(int title);
    void showMessage(String message);
    void showValues(List<Integer> values);
    void showAverage(float average);
    void showMax(float max);
    void showEmpty();
    void hideProgress();
}
