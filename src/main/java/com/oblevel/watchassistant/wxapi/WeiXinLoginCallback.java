package com.oblevel.watchassistant.wxapi;

/**
 * Answer of a WeChat sign-in: the user's WeChat profile, a cancel, or an error (WeChat unavailable).
 */
public interface WeiXinLoginCallback {
    /**
     * LoginManager answers each call with exactly one of these methods.
     */
    void onSuccess(WeiXinUserInfo info);

    void onCancel();

    void onError();
}
