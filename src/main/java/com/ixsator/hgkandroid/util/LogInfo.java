/*
 * Writes messages to Logcat under one tag; String.valueOf turns a null message into the text null.
 */
package com.ixsator.hgkandroid.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogInfo {
    private static final String TAG = "hgk";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
