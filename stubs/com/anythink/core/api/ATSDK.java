/*
 * Stand-in for the TopOn ad SDK, which no registry here serves: only what this project calls.
 * It serves no real ads; a load succeeds when the SDK was initialized, the placement id is set and
 * the device is online.
 */
package com.anythink.core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean initialized;
    private static boolean networkLogDebug;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking " + context.getPackageName() + " debug:" + networkLogDebug);
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId:" + appId);
        initialized = true;
    }

    /**
     * Why a load for this placement fails, or null when it can load.
     */
    public static AdError loadError(Context context, String placementId) {
        if (!initialized) {
            return new AdError("ATSDK.init has not run");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("placement id is empty");
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new AdError("network is not connected");
        }
        return null;
    }

    /**
     * Every answer of the stand-in reaches its listener through the main looper.
     */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
