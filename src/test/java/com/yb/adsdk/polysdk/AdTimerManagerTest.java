/*
 * Tests the timers that show interstitials on their own and keep the banner running, plus the
 * frequency rule for interstitials. Each test starts with a 3000 ms countdown, no gap and no free
 * quotas, so only the timer state decides whether a loaded interstitial shows. The frequency test
 * then raises the quotas and the gap one at a time.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yb.adsdk.TestGame;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.topon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import ybad.AdFrequencyManager;

@RunWith(RobolectricTestRunner.class)
public class AdTimerManagerTest {
    private final TestGame game = new TestGame();
    private Activity activity;

    @Before
    public void start() {
        RemoteConfig.COUNT_DOWN = 3000;
        RemoteConfig.INTER_AD_GAP = 0;
        RemoteConfig.NOVICE_FREE_INTER = 0;
        RemoteConfig.DAILY_FREE_INTER = 0;
        activity = TestGame.start(game);
        game.withUnit(activity, AdType.InterVideo);
    }

    @Test
    public void aReadyInterstitialShowsWhenTheCountdownPassesWhileRunning() {
        SDKBridge.loadInterVideo();
        TestGame.idle();
        // While paused, the countdown does not show the ad even after ten seconds.
        AdTimerManager.onPause();
        TestGame.idleFor(10);
        assertEquals(Collections.singletonList("loaded"), game.events);

        AdTimerManager.onResume();
        // Five seconds after resuming are past the 3000 ms countdown, so the loaded ad shows and
        // closes.
        TestGame.idleFor(5);
        assertEquals(Arrays.asList("loaded", "close"), game.events);
    }

    @Test
    public void stoppedTimerShowsNothing() {
        SDKBridge.loadInterVideo();
        TestGame.idle();
        AdTimerManager.stop();
        TestGame.idleFor(10);
        assertEquals(Collections.singletonList("loaded"), game.events);
    }

    @Test
    public void resumeAfterAPlayedVideoCountsItAndLoadsAnother() {
        AdTimerManager.onPause();
        // Marks that a video played while paused; the resume then counts it and starts a new load.
        AdTimerManager.isPlayed = true;
        AdTimerManager.onResume();
        TestGame.idle();
        assertEquals(1, InitManager.getTodayInterCount());
        assertEquals(Collections.singletonList("loaded"), game.events);
    }

    @Test
    public void stoppedBannerDoesNotComeBack() {
        game.withUnit(activity, AdType.Banner).startBanner();
        TestGame.idle();
        AdTimerManager.stopBanner();
        // Seventy seconds of idle time still leave the banner container absent.
        TestGame.idleFor(70);
        assertNull(activity.findViewById(R.id.hf_activity_banner_container));
    }

    @Test
    public void frequencyNeedsTheGapAndTheFreeCounts() {
        // The counts come from preferences, so InitManager is loaded before the quotas are
        // checked.
        InitManager.init(RuntimeEnvironment.getApplication());
        RemoteConfig.NOVICE_FREE_INTER = 1;
        // With a free quota of one and no interstitial shown yet, the ad is held back.
        assertFalse(AdFrequencyManager.canShowInterVideo());

        // One closed video meets a quota of one, but not a daily quota of two.
        AdFrequencyManager.onVideoAdClosed();
        assertTrue(AdFrequencyManager.canShowInterVideo());
        RemoteConfig.DAILY_FREE_INTER = 2;
        assertFalse(AdFrequencyManager.canShowInterVideo());
        RemoteConfig.DAILY_FREE_INTER = 1;
        // Even with the quotas met, a 60000 ms gap since the close just now blocks the show.
        RemoteConfig.INTER_AD_GAP = 60000;
        assertFalse(AdFrequencyManager.canShowInterVideo());
    }
}
