/*
 * AuthParams for calls made without a user token: init fills only the nonce, timestamp and
 * signature and never returns null. Because mAuth is private to the parent, getAuth returns null
 * here.
 */
package com.oblevel.cocoband.mvp.model.entity;

import com.oblevel.crypto.RandomString;
import com.oblevel.util.CommonUtil;

/**
 * 不带 Token 的认证数据
 */

public class AuthParamsWithoutToken extends AuthParams {
    @Override
    public AuthParamsWithoutToken init() {
        mNonce = new RandomString(16).next();
        mTimestamp = String.valueOf(CommonUtil.currentTimeSeconds());
        mSign = CommonUtil.hmacSha1("YOUR_APP_ID" + mTimestamp + mNonce, "YOUR_APP_SECRET");
        return this;
    }

}
