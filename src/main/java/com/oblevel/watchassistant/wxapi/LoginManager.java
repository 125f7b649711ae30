package com.oblevel.watchassistant.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Signs the user in with WeChat.
 */
public final class LoginManager {

    private LoginManager() {
    }

    /**
     * Answers onError when WeChat cannot be reached on this phone. The sign-in round trip through
     * WeChat itself is not part of this build, so a reachable WeChat answers onCancel.
     */
    public static void loginWithWeiXin(Activity activity, WeiXinLoginCallback callback) {
        // ShareBlock.init must have run first. Until then getConfig returns null and this line
        // throws a NullPointerException.
        String appId = ShareBlock.getConfig().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        // registerApp is tried only when WeChat is installed. Either failure answers onError.
        if (!api.isWXAppInstalled() || !api.registerApp(appId)) {
            callback.onError();
        } else {
            callback.onCancel();
        }
    }
}
