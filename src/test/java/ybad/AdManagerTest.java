/*
 * Drives the AdManager singleton through each ad type against the TopOn stubs after
 * TestGame.start. Units come from RemoteConfig keys, from JSON with buildAdUnits as fallback, or
 * from TestGame.withUnit. Each test loads, checks readiness, shows, and compares the events the
 * game's listener recorded. Stub answers arrive through the main looper, so readiness and events
 * are checked only after TestGame.idle.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yb.adsdk.TestGame;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final TestGame game = new TestGame();
    private AdManager ads;
    private Activity activity;

    @Before
    public void start() {
        activity = TestGame.start(game);
        ads = AdManager.getInstance();
    }

    @Test
    public void waterfallFromRemoteKeysPreloadsEachType() {
        // Only the app, inter-video, reward-video and inter-image keys are set; those three types
        // become ready, while native, with no unit, does not.
        RemoteConfig.NAK = "app";
        RemoteConfig.IVK = "iv-unit";
        RemoteConfig.RVK = "rv-unit";
        RemoteConfig.IMK = "im-unit";

        SDKBridge.initWaterFall(activity);
        SDKBridge.preloadAd(activity);
        TestGame.idle();
        assertTrue(ads.isInitialized());
        assertTrue(ads.isInterVideoReady());
        assertTrue(ads.isRewardVideoReady());
        assertTrue(ads.isInterImageReady());
        assertFalse(ads.isNativeReady());
    }

    @Test
    public void unitsFromJsonFallBackToTheBuiltUnits() {
        ads.buildAdUnits("topon", "app", "", "rv-unit", "", "", "", "");
        // An empty JSON array gives no units, yet the reward-video unit from buildAdUnits still
        // loads.
        ads.loadAdUnitsFromJson(activity, "[]");
        ads.loadRewardVideo();
        TestGame.idle();
        assertTrue(ads.isRewardVideoReady());
    }

    @Test
    public void interVideoShowsAndCountsItsClose() {
        game.withUnit(activity, AdType.InterVideo);
        ads.loadInterVideo();
        TestGame.idle();
        assertTrue(ads.isInterVideoReady());

        ads.showInterVideo();
        TestGame.idle();
        assertEquals(Arrays.asList("loaded", "close"), game.events);
        // Showing uses up the loaded ad, and its close counts one interstitial both for today and
        // in total.
        assertFalse(ads.isInterVideoReady());
        assertEquals(1, InitManager.getTodayInterCount());
        assertEquals(1, InitManager.getLifeInterCount());
    }

    @Test
    public void interImageShowsWithoutCountingAVideo() {
        game.withUnit(activity, AdType.InterImage);
        ads.loadInterImage();
        TestGame.idle();
        assertTrue(ads.isInterImageReady());

        ads.showInterImage();
        TestGame.idle();
        assertEquals(Arrays.asList("loaded", "close"), game.events);
        assertEquals(0, InitManager.getTodayInterCount());
    }

    @Test
    public void rewardReachesTheGamesListener() {
        game.withUnit(activity, AdType.RewardVideo);
        ads.loadRewardVideo();
        TestGame.idle();
        assertTrue(ads.isRewardVideoReady());

        ads.showRewardVideo();
        TestGame.idle();
        assertEquals(Arrays.asList("loaded", "rewarded:true", "close"), game.events);
    }

    @Test
    public void atMostTwoLoadsStartTogether() {
        // Three topon reward-video units, ids rv-0 to rv-2; one loadRewardVideo logs only two
        // onLoadAdStart lines.
        AdUnitProp[] units = new AdUnitProp[3];
        for (int i = 0; i < units.length; i++) {
            units[i] = new AdUnitProp(i + 1, 0, NetWork.topon, "app", "rv-" + i, AdType.RewardVideo);
        }
        ads.initAgents(activity, Arrays.asList(units));
        // Clearing drops the log lines written by initAgents, so only lines from the load are
        // counted.
        ShadowLog.clear();

        ads.loadRewardVideo();
        // Counted right after the call with no idling, so only loads that loadRewardVideo starts
        // at once are seen.
        long started = ShadowLog.getLogs().stream().filter(log -> "onLoadAdStart".equals(log.msg)).count();
        assertEquals(2, started);
    }

    @Test
    public void withoutAgentsNothingIsReadyAndShowingIsHarmless() {
        ads.buildAdUnits("topon", "app", "", "", "", "", "", "");
        ads.loadAdUnits(activity);
        assertFalse(ads.isRewardVideoReady());
        // A bytedance network with a reward unit still leaves nothing ready, and showing then
        // sends the listener no event and does not throw.
        ads.buildAdUnits("bytedance", "app", "", "rv-unit", "", "", "", "");
        ads.loadAdUnits(activity);
        ads.setListener(game, AdType.RewardVideo);

        assertFalse(ads.isRewardVideoReady());
        ads.showRewardVideo();
        TestGame.idle();
        assertTrue(game.events.isEmpty());
    }
}
