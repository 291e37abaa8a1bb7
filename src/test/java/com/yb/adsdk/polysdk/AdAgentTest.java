/*
 * Exercises a single ad agent and the AdManager above it. An agent built by AdAgentFactory reports
 * each status change to the game listener, the log trackers and the InitManager counters. Its
 * loading flag times out and throttles repeat loads by comparing the clock with lastLoadTime.
 * Among loaded agents of one type, the one with the largest ranking value is shown.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.umeng.commonsdk.UMConfigure;
import com.yb.adsdk.TestGame;
import com.yb.adsdk.polysdk.AdAgent.AdStatus;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.EnumUtil.NetWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ybad.AdAgentFactory;
import ybad.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {
    /**
     * Each load end the agent reports is added here: true for a finished load, false for an error.
     */
    private final List<Boolean> loadEnds = new ArrayList<>();

    private AdAgent agent(AdType type) {
        AdUnitProp prop = new AdUnitProp(1, 0, NetWork.topon, "app", "unit", type);
        AdAgent agent = AdAgentFactory.create(prop);
        // The unit, tag and load-end callback are set directly after creation, so the agent works
        // without AdManager.
        agent.mAdUnitProp = prop;
        agent.TAG = "agent";
        agent.onLoadEnd = loadEnds::add;
        return agent;
    }

    /**
     * Moves the private start time of the current load the given number of milliseconds into the
     * past, so timeouts can be tested without waiting.
     */
    private static void startedAgo(AdAgent agent, long millis) throws ReflectiveOperationException {
        Field lastLoadTime = AdAgent.class.getDeclaredField("lastLoadTime");
        lastLoadTime.setAccessible(true);
        lastLoadTime.setLong(agent, System.currentTimeMillis() - millis);
    }

    @Test
    public void statusChangesReachTheListenerTrackersAndCounters() {
        TestGame game = new TestGame();
        AdAgent agent = agent(AdType.RewardVideo);
        agent.init(TestGame.start(game));
        agent.setChannelSDKListener(game);

        agent.setAdStatusChange(AdStatus.onLoadAdStart);
        assertTrue(agent.isLoading());
        agent.setAdStatusChange(AdStatus.onLoadAdFinished);
        assertTrue(agent.isCached());
        assertEquals(Collections.singletonList(true), loadEnds);
        // Loading alone does not make a deep user; the show below does.
        assertFalse(InitManager.isDeepUser());

        // Turning on Umeng logging makes the MobclickAgent logs exist, so the last assertion can
        // check that none of them reports an illegal type.
        UMConfigure.setLogEnabled(true);
        agent.setAdStatusChange(AdStatus.onShowAd);
        assertFalse(agent.isCached());
        assertTrue(InitManager.isDeepUser());
        agent.setAdStatusChange(AdStatus.onClickAd);
        agent.setDownloadStatusChange(AdAgent.DownloadStatus.onDownloadFinished, "apk");
        agent.setAdStatusChange(AdStatus.onCloseAd);
        assertEquals(Arrays.asList("loaded", "close"), game.events);
        // Closing the rewarded video counts one interstitial for today.
        assertEquals(1, InitManager.getTodayInterCount());
        assertTrue(ShadowLog.getLogsForTag("WhalerGameHelper").stream().anyMatch(log -> log.msg.startsWith("adButtonClick RewardVideo|unit")));
        assertTrue(agent.dump().contains("[adType:RewardVideo]") && agent.dump().contains("[isCached:false]"));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().noneMatch(log -> log.msg.contains("illegal type")));
    }

    @Test
    public void loadingTimesOutAndThrottlesRepeatLoads() throws ReflectiveOperationException {
        AdAgent agent = agent(AdType.InterVideo);
        agent.setAdStatusChange(AdStatus.onLoadAdStart);
        // A load started 26 seconds ago no longer counts as loading.
        startedAgo(agent, 26000);
        assertFalse(agent.isLoading());

        agent.setAdStatusChange(AdStatus.onLoadAdError, "no fill");
        assertEquals(Collections.singletonList(false), loadEnds);
        // After an error, a start 9 seconds back still counts as loading and 11 seconds back does
        // not, so a repeat load waits somewhere between those two.
        startedAgo(agent, 9000);
        assertTrue(agent.isLoading());
        startedAgo(agent, 11000);
        assertFalse(agent.isLoading());
    }

    @Test
    public void theAgentWithTheHighestEcpmShowsFirst() {
        Activity activity = TestGame.start(new TestGame());
        AdManager ads = AdManager.getInstance();
        // The second constructor argument is 0, 2 and 9 for the three units, and the unit with 9
        // is the one expected to show.
        ads.initAgents(activity, Arrays.asList(new AdUnitProp(1, 0, NetWork.topon, "app", "iv-0", AdType.InterVideo),
                new AdUnitProp(2, 2, NetWork.topon, "app", "iv-2", AdType.InterVideo),
                new AdUnitProp(3, 9, NetWork.topon, "app", "iv-9", AdType.InterVideo)));
        ads.loadInterVideo();
        TestGame.idle();
        // Clearing the logs after the load leaves only the lines written by the show.
        ShadowLog.clear();
        ads.showInterVideo();
        TestGame.idle();
        assertTrue(ShadowLog.getLogsForTag("WhalerGameHelper").stream().anyMatch(log -> log.msg.startsWith("adShow InterVideo|iv-9|")));
    }
}
