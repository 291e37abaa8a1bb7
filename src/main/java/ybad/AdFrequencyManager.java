/*
 * Gates automatic interstitial videos on the time since the last close and on InitManager's
 * counts.
 */
package ybad;

import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;

/**
 * 自动插屏视频的频率控制
 */
public class AdFrequencyManager {
    /**
     * Zero means no close has happened yet in this process, so the gap check passes at once.
     */
    private static long lastVideoCloseTime = 0;

    public static void onVideoAdClosed() {
        lastVideoCloseTime = System.currentTimeMillis();
        InitManager.addInterCount();
        InitManager.addLifeInterCount();
    }

    /**
     * 距上次视频关闭已过 INTER_AD_GAP 毫秒，且终身和今日的次数都已过免广告次数
     */
    public static boolean canShowInterVideo() {
        // For example, with a 30000 ms gap, a check 20000 ms after a close returns false whatever
        // the counts are.
        return System.currentTimeMillis() - lastVideoCloseTime >= RemoteConfig.INTER_AD_GAP
                && InitManager.getLifeInterCount() >= RemoteConfig.NOVICE_FREE_INTER
                && InitManager.getTodayInterCount() >= RemoteConfig.DAILY_FREE_INTER;
    }
}
