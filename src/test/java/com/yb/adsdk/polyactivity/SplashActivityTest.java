/*
 * Covers the splash activity, which reads a unit key from its intent, shows a splash ad over
 * itself, then finishes and hands the ads back to the game's activity. A failed load and an empty
 * key also end it, with no show. A splash loaded through AdManager shows over the game and reports
 * loaded, then close.
 */
package com.yb.adsdk.polyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.yb.adsdk.TestGame;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import ybad.AdManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Each test gets a new TestGame, and its started activity is the one the ads must return to.
     */
    private final TestGame game = new TestGame();
    private Activity activity;

    @Before
    public void start() {
        activity = TestGame.start(game);
    }

    private SplashActivity splash(String key) {
        // The key travels under the extra name splashKey, the same name the init flow uses when it
        // launches a splash.
        Intent intent = new Intent(activity, SplashActivity.class).putExtra("splashKey", key);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        TestGame.idle();
        return splash;
    }

    private static boolean shown() {
        // A show counts only if some log line under this tag starts with adShow Splash.
        return ShadowLog.getLogsForTag("WhalerGameHelper").stream().anyMatch(log -> log.msg.startsWith("adShow Splash"));
    }

    @Test
    public void splashShowsOverItselfThenEndsAndHandsTheGameBack() {
        SplashActivity splash = splash("splash-unit");

        assertTrue(shown());
        assertTrue(splash.isFinishing());
        // After finishing, the ads activity is the game's activity again, not the splash.
        assertSame(activity, AdManager.getAdsActivity());
    }

    @Test
    public void aFailedSplashEndsToo() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the load fails, yet the activity must still finish.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = splash("splash-unit");

        assertFalse(shown());
        assertTrue(splash.isFinishing());
        assertSame(activity, AdManager.getAdsActivity());
    }

    @Test
    public void anEmptyKeyEndsAtOnce() {
        assertTrue(splash("").isFinishing());
        assertFalse(shown());
    }

    @Test
    public void loadSplashShowsOverTheGame() {
        game.withUnit(activity, AdType.Splash).loadSplash();
        TestGame.idle();
        assertTrue(shown());
        assertEquals(Arrays.asList("loaded", "close"), game.events);
    }
}
