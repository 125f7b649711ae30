/*
 * Same single method as InitView: restores view state from a Bundle.
 */
package com.oblevel.cocoband.mvp.view;

import android.os.Bundle;

import com.oblevel.cocoband.mvp.BaseView;

public interface RestoreView extends BaseView {

    void restoreState(Bundle data);
}
