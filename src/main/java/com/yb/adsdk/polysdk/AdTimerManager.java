/*
 * Static one-second ticker that drives automatic interstitial video display and a delayed banner
 * reload. start() creates a CountDownTimer with a Long.MAX_VALUE duration that calls onUpdate on
 * each tick. onPause and onResume gate counting through isRunning. Each running tick advances the
 * counters, shows an interstitial video once RemoteConfig.COUNT_DOWN has elapsed in seconds and
 * frequency and readiness allow it, and counts down the banner delay.
 */
package com.yb.adsdk.polysdk;

import android.os.CountDownTimer;

import androidx.annotation.Keep;

import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.LogUtil;

import ybad.AdFrequencyManager;
import ybad.AdManager;

@Keep
public class AdTimerManager {
    /**
     * Stays null until start(), so stop() needs a prior start().
     */
    private static CountDownTimer countDownTimer;

    private static final int FLOW_COUNT_DOWN = 10000;
    /**
     * Measured in ticks, which are seconds here, not milliseconds.
     */
    private static final int BANNER_COUNT_DOWN = 60;
    private static int currTime = 0;
    private static int currFlowTime = 0;
    private static int currBannerCount = 0;
    private static boolean isRunning = true;
    private static final int INTER_IMAGE_GAP = 2;
    private static boolean autoRestartBanner = false;

    public static boolean isPlayed = false;


    public static void start() {
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long l) {
                onUpdate();
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    public static void stop() {
        countDownTimer.cancel();
    }

    public static void onPause() {
        isRunning = false;
    }

    /**
     * isPlayed is set outside this class. When it is set, the resume is treated as a video close,
     * and another interstitial video is loaded before counting resumes.
     */
    public static void onResume() {
        if (isPlayed) {
            LogUtil.d("触发特殊补救");
            isPlayed = false;
            AdFrequencyManager.onVideoAdClosed();
            SDKBridge.loadInterVideo();
        }
        isRunning = true;
    }

    private static void onUpdate() {
        if (isRunning) {
            currTime++;
            currFlowTime++;
            // For example, COUNT_DOWN 30000 gives a threshold of 30, so the check starts at tick
            // 31. currTime resets only on a show, so the check repeats every tick until an ad is
            // allowed and ready.
            if (currTime > RemoteConfig.COUNT_DOWN / 1000) {
                if (AdFrequencyManager.canShowInterVideo()) {
                    if (SDKBridge.isInterVideoReady()) {
                        currTime = 0;
                        SDKBridge.getUnityPlayerActivity().runOnUiThread(SDKBridge::showInterVideo);
                    }
                }
            }
            // After delayStartBanner, the banner reloads once after 60 running ticks. stopBanner
            // only pauses this countdown, so a later startAutoBanner continues from the remaining
            // count.
            if (currBannerCount > 0 && autoRestartBanner) {
                currBannerCount--;
                if (currBannerCount == 0) {
                    SDKBridge.getUnityPlayerActivity().runOnUiThread(SDKBridge::loadBanner);
                }
            }
        }
    }

    public static void delayStartBanner() {
        currBannerCount = BANNER_COUNT_DOWN;
    }

    public static void startAutoBanner() {
        autoRestartBanner = true;
    }

    public static void stopBanner() {
        autoRestartBanner = false;
        AdManager.getInstance().closeBanner();
    }
}
