/*
 * Base for presenters: subclasses implement start, and any presenter can check network
 * availability.
 */
package com.oblevel.cocoband.mvp;

import com.oblevel.util.NetworkUtil;

public abstract class BasePresenter {

    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    public abstract void start();
}
