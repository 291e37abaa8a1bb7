/*
 * Keeps the app id, channel and key as static fields, fans ad events out to the tracking
 * providers, and sends errors to the log and UMCrash. init must run first: before it, providers is
 * an empty list and track does nothing.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import com.umeng.umcrash.UMCrash;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 统计中心：保存应用的标识，把广告事件交给各统计渠道，错误上报到友盟
 */
public class ErrorReporter {
    public static String appId;
    public static String channel;
    public static String appKey;

    private static List<AdProvider> providers = Collections.emptyList();

    public static void init(Context context, String appId, String channel, String appKey) {
        ErrorReporter.appId = appId;
        ErrorReporter.channel = channel;
        ErrorReporter.appKey = appKey;
        // A fixed-size list of the two providers, each initialised right after.
        providers = Arrays.asList(new UmengEventTracker(context), new OaidTracker(context));
        for (AdProvider provider : providers) {
            provider.onInit();
        }
    }

    public static void track(AdUnitProp prop, String type, String param) {
        for (AdProvider provider : providers) {
            provider.trackAd(prop, type, param);
        }
    }

    public static void reportError(String type, String msg) {
        Log.e("ErrorReporter", type + "|" + msg);
        // UMCrash receives the message first and the type second, the reverse of this method's
        // order.
        UMCrash.generateCustomLog(msg, type);
    }

    /**
     * Behaves exactly like reportError.
     */
    public static void report(String type, String msg) {
        reportError(type, msg);
    }

    /**
     * 看完视频即成为深度用户
     */
    public static void onVideoShown() {
        InitManager.activeDeepUser();
    }
}
