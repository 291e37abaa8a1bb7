/*
 * Abstract analytics channel. ErrorReporter.init builds the concrete ones and calls onInit on
 * each, and its track forwards every ad event to trackAd.
 */
package ybad;

import android.content.Context;

import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * 统计渠道的基类，ErrorReporter 把事件分发给每个渠道
 */
public abstract class AdProvider {
    protected Context context;

    public abstract void onInit();

    public abstract void trackCustomEvent(String eventId, String label);

    public abstract void trackAd(AdUnitProp dynAd, String trackType, String param);

    public abstract void trackGame(String id, String label);
}
