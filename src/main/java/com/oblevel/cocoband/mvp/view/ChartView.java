package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

/**
 * View contract for indexed chart values of several numeric types.
 */
public interface ChartView extends BaseView {

    void showTitleRes(int title);
    void showTitle(String title);
    void setDoubleRange(int range, double value);
    void setIntAt(int index, int value);
    void setDoubleAt(int index, double value);
    void showFloatAt(int index, float value);
    void showDoubleAt(int index, double value);
    /**
     * Takes two indices for values addressed in two dimensions.
     */
    void showDoubleAtIndex(int index1, int index2, double value);
    void showMessage(String message);
    void showProgress();
    void hideProgress();
    void showEmpty();
}
