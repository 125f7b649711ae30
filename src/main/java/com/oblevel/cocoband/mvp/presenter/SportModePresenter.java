package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.weight.AppInfo;
import com.oblevel.cocoband.mvp.view.WatchListView;

/**
 * The sport-mode sessions of one kind (0 run, 1 climb, 2 football, 3 cycling, 4 rope) that the
 * band's sync stored, newest first.
 */
public class SportModePresenter extends BasePresenter {
    private WatchListView view;

    public void attachView(BaseView view) {
        this.view = (WatchListView) view;
    }

    public void detachView() {
        view = null;
    }

    @Override
    public void start() {
        detachView();
    }

    /**
     * Does nothing while no view is attached. The type goes to AppInfo unchecked, so a value
     * outside 0-4 is passed on as is.
     */
    public void loadSportModes(int type) {
        if (view == null) {
            return;
        }
        view.showWatchList(AppInfo.getSportModes(type));
    }
}
