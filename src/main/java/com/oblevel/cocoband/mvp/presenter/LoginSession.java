package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.model.bean.LoginInfo;

/**
 * The main screen's presenter: the session of the signed-in user.
 */
public class LoginSession extends BasePresenter {
    LoginInfo loginInfo;

    @Override
    public void start() {
        // Starting drops the previous session's login info.
        loginInfo = null;
    }
}
