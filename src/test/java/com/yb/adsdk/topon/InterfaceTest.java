/*
 * Checks that ad loads depend on Interface.init having started the TopOn SDK. An inter-video load
 * before it fails with the stub's "ATSDK.init has not run" error, and a reward-video load after it
 * succeeds, in that event order.
 */
package com.yb.adsdk.topon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.yb.adsdk.TestGame;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ybad.AdManager;

@RunWith(RobolectricTestRunner.class)
public class InterfaceTest {

    @Test
    public void adsLoadOnlyOnceTheNetworkIsInitialized() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestGame game = new TestGame();
        AdManager ads = AdManager.getInstance();
        ads.init(activity, "app", "channel");
        ads.buildAdUnits("topon", "app", "iv-unit", "rv-unit", "", "", "", "");
        ads.loadAdUnits(activity);
        ads.setListener(game, AdType.InterVideo);
        ads.setListener(game, AdType.RewardVideo);

        // This load runs before Interface.init, so the game listener records it as the failed
        // event.
        ads.loadInterVideo();
        TestGame.idle();
        Interface.init(activity, false, "app", "key", null);
        ads.loadRewardVideo();
        TestGame.idle();
        assertEquals(Arrays.asList("failed:ATSDK.init has not run", "loaded"), game.events);
    }
}
