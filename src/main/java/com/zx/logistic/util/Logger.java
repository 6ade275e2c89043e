/*
 * Thin gate in front of android.util.Log: nothing is written until enabled is set to true.
 */
package com.zx.logistic.util;

import android.util.Log;

public class Logger {
    
    public static boolean enabled = false;
    
    /**
     * Fixed at WARN, which is numerically above VERBOSE, so both the error check and the debug
     * check pass and enabled alone decides.
     */
    private static int level = android.util.Log.WARN;
    
    private static long lastLogTime = 0;
    
    private static final Object lock = new Object();
    
    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }

    }
    
    public static void error(String tag, Throwable throwable) {
        if (level >= android.util.Log.WARN && enabled) {
            Log.e(tag, "", throwable);
        }

    }
    
    public static void debug(String tag, String msg) {
        if (level >= android.util.Log.VERBOSE && enabled) {
            Log.d(tag, msg);
        }
    }
}
