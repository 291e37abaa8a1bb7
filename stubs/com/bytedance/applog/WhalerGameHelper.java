/*
 * Stand-in for ByteDance AppLog (see IOaidObserver): logs the game's ad events it is given.
 */
package com.bytedance.applog;

import android.util.Log;

import java.util.Map;

/**
 * Only writes to Logcat and drops each extra map; AppLog would send events.
 */
public class WhalerGameHelper {
    private static final String TAG = "WhalerGameHelper";

    public static void adShow(String adType, String adName, String adPosition, Map<String, Object> extra) {
        Log.d(TAG, "adShow " + adType + "|" + adName + "|" + adPosition);
    }

    public static void adShowEnd(String adType, String adName, String adPosition, String result, Map<String, Object> extra) {
        Log.d(TAG, "adShowEnd " + adType + "|" + adName + "|" + adPosition + "|" + result);
    }

    public static void adButtonClick(String adType, String adName, String adPosition, Map<String, Object> extra) {
        Log.d(TAG, "adButtonClick " + adType + "|" + adName + "|" + adPosition);
    }
}
