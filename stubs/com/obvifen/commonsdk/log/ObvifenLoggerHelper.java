package com.obvifen.commonsdk.log;

import android.util.Log;

/**
 * Stand-in for the common SDK's logger: writes to the Android log.
 */
public class ObvifenLoggerHelper {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
