package com.oblevel.cocoband.guide.fragment;

import com.oblevel.cocoband.mvp.presenter.LoginPresenter2;

public final class HelloFragmentInjector {

    public static void injectPresenter(HelloFragment fragment, LoginPresenter2 presenter) {
        fragment.presenter = presenter;
    }
}
