package com.oblevel.util;

import com.oblevel.crypto.LogUtils;

/**
 * The app's log calls; each level is written through {@link LogUtils}.
 */
public class Logger {

    public static void log(String msg) {
        LogUtils.info(msg);
    }

    public static void logInfo(String tag, String msg) {
        LogUtils.info(tag + ": " + msg);
    }

    /**
     * Tagged with the caller's class name.
     */
    public static void logDebug(Object caller, String msg) {
        // A null caller gives a null tag instead of throwing.
        LogUtils.debug(caller == null ? null : caller.getClass().getSimpleName(), msg);
    }

    public static void logFormatted(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        // The tag is sent both as the tag and as the message prefix.
        LogUtils.error(tag, tag + ": " + msg);
    }
}
