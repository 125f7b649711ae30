// Stand-in for WeChat's open SDK (not served): the handle on the WeChat app that sign-in talks to.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    /** Whether the WeChat app is on this phone. */
    boolean isWXAppInstalled();

    /** Registers the app id with WeChat; false when WeChat is not there. */
    boolean registerApp(String appId);
}
