/*
 * Builds authentication header values for API calls from the cached device profile's token. init
 * fills a fresh nonce from RandomString(16), the current time in seconds, a signature over the app
 * id, timestamp and nonce, and a Bearer authorization string. The getters then return those
 * values. Each init call regenerates all four.
 */
package com.oblevel.cocoband.mvp.model.entity;

import com.oblevel.crypto.RandomString;
import com.oblevel.util.CommonUtil;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.watchassistant.DeviceProfile;

/**
 * 接口 Header 的认证数据
 */

public class AuthParams {
    protected String mNonce;
    protected String mSign;
    protected String mTimestamp;
    private String mAuth;

    public AuthParams init() {
        DeviceProfile deviceProfile = ModelFacade.getInstance().getCachedUserInfo();
        String apiToken = null;
        // With no cached profile or no token, init returns null and leaves the fields unchanged,
        // so callers must check the result before using the getters.
        if (deviceProfile == null || (apiToken = deviceProfile.getToken()) == null) {
            return null;
        }
        mNonce = new RandomString(16).next();
        mTimestamp = String.valueOf(CommonUtil.currentTimeSeconds());
        // The signature covers both the timestamp and the nonce, so it has to be computed after
        // both are set.
        mSign = CommonUtil.hmacSha1("YOUR_APP_ID" + mTimestamp + mNonce, "YOUR_APP_SECRET");
        mAuth = "Bearer " + apiToken;
        return this;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getNonce() {
        return mNonce;
    }

    public String getAuth() {
        return mAuth;
    }

    public String getSign() {
        return mSign;
    }

}
