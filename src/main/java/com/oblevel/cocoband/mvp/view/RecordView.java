/*
 * View contract showing health samples together with a separate int total, plus ending progress.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.watchassistant.HealthSample;

import java.util.List;

public interface RecordView extends BaseView {

    void showRecords(List<HealthSample> records, int total);
    void hideProgress();
}
