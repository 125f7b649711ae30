/*
 * Sets a session's loginInfo field directly, replacing any earlier value; a null session throws.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.model.bean.LoginInfo;

public final class LoginSessionHelper {


    public static void setLoginInfo(LoginSession loginSession, LoginInfo loginInfo) {
        loginSession.loginInfo = loginInfo;
    }
}
