/*
 * Single-method view contract showing a list of sport modes for the watch.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.watchassistant.SportMode;

import java.util.List;

public interface WatchListView extends BaseView {

    void showWatchList(List<SportMode> watchList);
}
