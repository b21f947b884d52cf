/*
 * Wraps android.util.Log behind a static threshold. Each method logs under the shared tag only
 * when level is at or below that method's own constant, so raising level silences the lower ones.
 */
package com.avoscloud.chat.util;

import android.util.Log;

/* 这里存放一些不且要长期保存的log */
public class Logger {

    // Log.v Log.i Log.w Log.e Log.d

    public static String tag = "lzw";

    public static final int VERBOSE = 0;
    public static final int INFO = 1;
    public static final int DEBUG = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;
    public static final int NONE = 5;

    /**
     * Set it to NONE (5) to suppress all output. DEBUG is 2, above INFO, so a level of INFO still
     * prints debug messages.
     */
    public static int level = VERBOSE;

    public static void v(String msg) {
        if (level <= VERBOSE) {

            Log.v(tag, msg);
        }
    }

    public static void i(String msg) {
        if (level <= INFO) {

            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (level <= WARN) {

            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        if (level <= ERROR) {

            Log.e(tag, msg);
        }
    }

    public static void d(String msg) {
        if (level <= DEBUG) {

            Log.d(tag, msg);
        }
    }
}
