package com.oblevel.cocoband.me;

import com.oblevel.cocoband.mvp.presenter.WechatPresenter;

public final class WechatPresenterSetter {
    /**
     * Sets the presenter field directly on the fragment.
     */
    public static void setPresenter(WechatFragment target, WechatPresenter presenter) {
        target.presenter = presenter;
    }
}
