/*
 * An immutable set of WeChat and QQ app ids plus a WeChat secret, built with the nested Builder;
 * the WeChat app id is read through getWeiXinAppId.
 */
package com.oblevel.watchassistant.wxapi;

/**
 * App ids of the sign-in and share services (WeChat, QQ) that ShareBlock is set up with.
 */
public class ShareBlockConfig {
    private final String weiXinAppId;
    private final String weiXinSecret;
    private final String qqAppId;

    /**
     * The constructor is private, so instances come only from Builder.build, and any field the
     * builder never set stays null.
     */
    private ShareBlockConfig(Builder builder) {
        weiXinAppId = builder.weiXinAppId;
        weiXinSecret = builder.weiXinSecret;
        qqAppId = builder.qqAppId;
    }

    public String getWeiXinAppId() {
        return weiXinAppId;
    }

    public static class Builder {
        private String weiXinAppId;
        private String weiXinSecret;
        private String qqAppId;

        /**
         * Sets the id and the secret together; a second call replaces both.
         */
        public Builder weiXin(String appId, String secret) {
            weiXinAppId = appId;
            weiXinSecret = secret;
            return this;
        }

        public Builder qq(String appId) {
            qqAppId = appId;
            return this;
        }

        public ShareBlockConfig build() {
            return new ShareBlockConfig(this);
        }
    }
}
