/*
 * View contract that restores its state from an Android Bundle.
 */
package com.oblevel.cocoband.mvp.view;

import android.os.Bundle;

import com.oblevel.cocoband.mvp.BaseView;

public interface InitView extends BaseView {

    void restoreState(Bundle data);
}
