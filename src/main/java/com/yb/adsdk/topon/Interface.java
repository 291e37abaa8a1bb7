/*
 * Initializes the ad SDK. It sets network debug logging from debugLog, runs the integration check
 * on the application context, then calls init with sdkAppId and channelAppKey.
 */
package com.yb.adsdk.topon;

import android.content.Context;

import androidx.annotation.Keep;

import com.anythink.core.api.ATSDK;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * topon 渠道初始化入口
 */
@Keep
public class Interface {

    public static void init(Context context, boolean debugLog, String sdkAppId, String channelAppKey, String channelAppSecret) {

        LogUtil.d("topnon init");
        ATSDK.setNetworkLogDebug(debugLog);
        ATSDK.integrationChecking(context.getApplicationContext());
        ATSDK.init(context, sdkAppId, channelAppKey);
    }
}
