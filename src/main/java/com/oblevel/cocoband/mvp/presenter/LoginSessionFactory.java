/*
 * Creates a new, separate LoginSession on every call.
 */
package com.oblevel.cocoband.mvp.presenter;

public final class LoginSessionFactory {

    public static LoginSession newLoginSession() {
        return new LoginSession();
    }
}
