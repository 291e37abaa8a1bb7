/*
 * Entry point for the game. init wires the game activity into AdManager and InitManager and reads
 * the manifest meta-data. It then sets up remote config, analytics, error reporting, ads, the
 * network module chosen by "sdk.network" and the ad timer, and finally starts ExcuteInitActivity.
 * Most other methods forward to AdManager, UMRemoteConfig or PushAgent, and rely on init having
 * stored the activity and network name first.
 */
package com.yb.adsdk.polybridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Keep;

import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.polyutils.MetaValueUtils;

import ybad.AdManager;
import ybad.ErrorReporter;

/**
 * 游戏调用 SDK 的入口
 */
@Keep
public class SDKBridge {
    private static final String TAG = "SDKBridge";
    /**
     * The game activity stored by init; it is null until init runs and is returned by both
     * getters.
     */
    private static Activity activity;

    /**
     * 由游戏的 activity 调用：读取 manifest 的 meta-data，初始化友盟、统计、广告和渠道，再启动 ExcuteInitActivity
     */
    public static void init(Activity activity, InitListener listener) {
        SDKBridge.activity = activity;
        AdManager.setAdsActivity(activity);
        AdManager.setUnityActivity(activity);
        // Assigned before InitManager.init so the listener is in place by the time that call runs.
        InitManager.initListener = listener;
        InitManager.init(activity);

        String umengAppKey = MetaValueUtils.getMetaValue(activity, "UMENG_APPKEY");
        String umengChannel = MetaValueUtils.getMetaValue(activity, "UMENG_CHANNEL");
        String umengMessageSecret = MetaValueUtils.getMetaValue(activity, "UMENG_MESSAGE_SECRET");
        // NET_WORK must be set here, before initNetwork and initWaterFall, which build class names
        // and ad units from it.
        InitManager.NET_WORK = MetaValueUtils.getMetaValue(activity, "sdk.network");
        String appId = MetaValueUtils.getMetaValue(activity, "sdk.app.id");
        String appKey = MetaValueUtils.getMetaValue(activity, "sdk.app.key");

        // RemoteConfig.init 必须在 UMConfigure.init 之前，远端配置才能拿到 Context
        RemoteConfig.init();
        UMConfigure.init(activity, umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);
        ErrorReporter.init(activity.getApplicationContext(), appId, umengChannel, appKey);
        AdManager.getInstance().init(activity, appId, umengChannel);
        initNetwork(activity, appId, appKey);
        AdTimerManager.start();

        // Started last, once every SDK above has been initialised.
        activity.startActivity(new Intent(activity, ExcuteInitActivity.class));
    }

    // 渠道模块按名字查找：com.yb.adsdk.<渠道>.Interface
    private static void initNetwork(Context context, String appId, String appKey) {
        // For "sdk.network" set to topon this names com.yb.adsdk.topon.Interface; a missing value
        // puts "null" in the name, and loading that class fails.
        String className = "com.yb.adsdk." + InitManager.NET_WORK + ".Interface";
        try {
            Class.forName(className)
                    .getMethod("init", Context.class, boolean.class, String.class, String.class, String.class)
                    .invoke(null, context, LogUtil.isLogEnable(), appId, appKey, null);
        } catch (Exception e) {
            // Any failure, including an exception thrown inside the module's own init, is only
            // logged, so the rest of SDKBridge.init still runs.
            Log.e(TAG, "network init failed: " + className, e);
        }
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Activity getUnityPlayerActivity() {
        return activity;
    }

    /**
     * Reads one remote config value by key from UMRemoteConfig.
     */
    public static String getConfigValue(String key) {
        return UMRemoteConfig.getInstance().getConfigValue(key);
    }

    public static void initWaterFall(Activity activity) {
        // Builds the units for the configured network first; loadAdUnits then follows on the given
        // activity.
        AdManager.getInstance().initAdUnits(InitManager.NET_WORK);
        AdManager.getInstance().loadAdUnits(activity);
    }

    public static void preloadAd(Activity activity) {
        AdManager.getInstance().loadInterVideo();
        AdManager.getInstance().loadInterImage();
        AdManager.getInstance().loadRewardVideo();
    }

    public static void pushAgent_onAppStart(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }

    public static boolean isNeedShowPrivacyPolicy() {
        // Only the exact meta-data string "true" counts; a missing value gives false.
        return "true".equals(MetaValueUtils.getMetaValue(activity, "sdk.privacy.policy"));
    }

    public static void loadInterVideo() {
        AdManager.getInstance().loadInterVideo();
    }

    public static boolean isInterVideoReady() {
        return AdManager.getInstance().isInterVideoReady();
    }

    public static void showInterVideo() {
        AdManager.getInstance().showInterVideo();
    }

    public static void loadBanner() {
        // Banner loading is delegated to AdManager.startBanner.
        AdManager.getInstance().startBanner();
    }
}
