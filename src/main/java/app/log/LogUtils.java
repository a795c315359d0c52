/*
 * Sends app log lines to android.util.Log under one fixed tag; each alias (debug, log, json, info,
 * error) forwards to d, i or e, so a change of tag or format there covers every caller.
 */
package app.log;

import android.util.Log;

/**
 * App log through android.util.Log under one tag. The synonym pairs (d/debug, e/error, i/info)
 * log at the same level.
 */
public class LogUtils {

    private static final String TAG = "WaterProtection";

    private LogUtils() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void json(String json) {
        d(json);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String msg, Throwable tr) {
        e(msg, tr);
    }
}
