/*
 * Wraps Android logging and toasts behind two static switches that start false, so nothing is
 * logged or shown until a setter turns them on.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

@Keep
public class LogUtil {
    private static boolean logEnable;
    private static boolean toastEnable;

    private static String TAG = "GBLog";
    /**
     * Tag used only by tt_d; d(String) uses TAG.
     */
    private static String TT_TAG = "TTLog";

    /**
     * Enables logging only for the exact build types "debug" or "beta"; "release" or "Debug"
     * disable it, and null throws.
     */
    public  static void setLogEnable(String buildType) {
        logEnable = (buildType.equals("debug")||buildType.equals("beta"));
    }

    public static void setLogEnable(boolean log) {
        logEnable = log;
    }

    public static void setToastEnable(boolean toast) {
        toastEnable = toast;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static boolean isToastEnable() {
        return toastEnable;
    }

    public static void d(String msg) {
        if (logEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logEnable) {
            Log.d(tag, msg);
        }
    }

    public static void tt_d(String msg) {
        if (logEnable) {
            Log.d(TT_TAG, msg);
        }
    }

    /**
     * Shows the toast regardless of toastEnable, unlike showToast.
     */
    public static void exShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String msg) {
        if (toastEnable) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
