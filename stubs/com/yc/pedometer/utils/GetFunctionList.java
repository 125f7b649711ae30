package com.yc.pedometer.utils;

import android.content.Context;

/**
 * Stand-in for the UTE band SDK (outside code, not available): the feature bits the linked band
 * reported.
 */
public class GetFunctionList {

    public static boolean isSupportFunction(Context context, int bit) {
        int functions = context.getSharedPreferences("SettingSP", Context.MODE_PRIVATE).getInt("function_list", 0);
        return (functions & bit) != 0;
    }
}
