/*
 * Forwards debug, info, error and verbose messages to android.util.Log. Two helpers are added: one
 * logs a stack as a single warning, and a start/end pair logs the elapsed milliseconds of a step.
 */
package com.privenex.util;

import android.util.Log;

/** The editor's log, over android.util.Log. */
public class CMLog {
    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /** Logs a caught exception's stack. */
    public static void trace(StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stack)
            sb.append("\tat ").append(element).append('\n');
        Log.w("CMLog", sb.toString());
    }

    /** Starts timing a step; hand the value to endTimeTrace. */
    public static long startTimeTrace(String name) {
        long now = System.currentTimeMillis();
        Log.i("CMLog", "[" + name + "] start");
        return now;
    }

    public static long endTimeTrace(String name, long startTime) {
        // Wall-clock difference: a start of 1000 and an end of 1250 logs "[name] 250 ms"; a change
        // to the system clock in between skews it.
        long elapsed = System.currentTimeMillis() - startTime;
        Log.i("CMLog", "[" + name + "] " + elapsed + " ms");
        return elapsed;
    }
}
