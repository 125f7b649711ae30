/*
 * View contract for per-day rate data: titles by resource id, a stopped-measurement notice, an
 * enabled flag, the day list, and progress and retry states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;

import java.util.List;

public interface RateDayView extends BaseView {

    void showTitleRes(int title);
    void showSubtitleRes(int subtitle);
    void showMeasureStopped();
    void setEnabled(boolean enabled);

    void showRateDays(List<RateOneDayBean> days);

    void showProgress();
    void hideProgress();
    void showRetry();
}
