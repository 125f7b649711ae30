package com.oblevel.watchassistant.wxapi;

/**
 * Holds the sign-in and share services' ids, set once by App.onCreate.
 */
public final class ShareBlock {
    /**
     * Null until init runs. A later init replaces it for every caller.
     */
    private static ShareBlockConfig config;

    private ShareBlock() {
    }

    public static void init(ShareBlockConfig shareBlockConfig) {
        config = shareBlockConfig;
    }

    static ShareBlockConfig getConfig() {
        return config;
    }
}
