/*
 * Walks the start-up activity through its branches: asking for permissions on a first launch,
 * waiting for the remote config or its timeout, running a splash ad before the end, and stopping
 * at once on later launches or when there is no init listener. The game's recorded callbacks show
 * the order: OnInitAnalytics after the grant, then OnLoadedRemoteConfig and OnInitEnd. Static
 * flags on InitManager and ExcuteInitActivity carry over between tests, so each test resets them
 * first and then sets only the ones it needs.
 */
package com.yb.adsdk.polyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.yb.adsdk.TestGame;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final TestGame game = new TestGame();

    @Before
    public void noSplash() throws ReflectiveOperationException {
        // Both splash flags start off, so only the tests that set them see a splash.
        InitManager.HAS_SPLASH_AD = false;
        InitManager.HAS_FIRST_SPLASH_AD = false;
        // a new process: the remote config has not yet arrived
        Field configReady = ExcuteInitActivity.class.getDeclaredField("configReady");
        configReady.setAccessible(true);
        configReady.setBoolean(null, false);
    }

    /**
     * TestGame.start launches the init activity first. Its intent is taken from the game's
     * activity and used to build the real init activity.
     */
    private ExcuteInitActivity startInit() {
        Activity activity = TestGame.start(game);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExcuteInitActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExcuteInitActivity.class, intent).setup().get();
    }

    /**
     * Sets up a later launch: every permission already held and the first-launch flag stored as
     * false.
     */
    private void launchedBefore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ExcuteInitActivity.permissions);
        RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0).edit()
                .putBoolean("first_blood", false).commit();
    }

    @Test
    public void firstLaunchAsksPermissionsThenEndsAfterTheConfigTimeout() {
        ExcuteInitActivity init = startInit();
        IntentForResult asked = shadowOf(init).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());

        // The grant leads at once to the analytics callback, before any config has arrived.
        shadowOf(init).receiveResult(asked.intent, PermissionsActivity.PERMISSIONS_GRANTED, null);
        assertEquals(Collections.singletonList("OnInitAnalytics"), game.events);
        // Four seconds are not enough and the fifth is, so with no config arriving the wait ends
        // between four and five seconds of idle time.
        TestGame.idleFor(4);
        assertEquals(1, game.events.size());
        TestGame.idleFor(1);
        assertEquals(Arrays.asList("OnInitAnalytics", "OnLoadedRemoteConfig", "OnInitEnd"), game.events);
        // Ending by timeout still leaves topon as the chosen network.
        assertEquals("topon", InitManager.NET_WORK);
    }

    @Test
    public void aFirstLaunchSplashLeavesTheEndToTheConfig() {
        InitManager.HAS_FIRST_SPLASH_AD = true;
        ExcuteInitActivity init = startInit();
        IntentForResult asked = shadowOf(init).getNextStartedActivityForResult();

        // On a first launch with a first-launch splash, the splash starts only after the
        // permission grant.
        shadowOf(init).receiveResult(asked.intent, PermissionsActivity.PERMISSIONS_GRANTED, null);
        IntentForResult splash = shadowOf(init).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), splash.intent.getComponent().getClassName());
        shadowOf(init).receiveResult(splash.intent, Activity.RESULT_OK, null);
        // The init activity finishes once the splash returns, while OnInitEnd still waits for the
        // config timeout below.
        assertTrue(init.isFinishing());
        TestGame.idleFor(5);
        assertEquals(Arrays.asList("OnInitAnalytics", "OnLoadedRemoteConfig", "OnInitEnd"), game.events);
    }

    @Test
    public void deniedPermissionsEndWithDeniedAndNoCallbacks() {
        ExcuteInitActivity init = startInit();
        IntentForResult asked = shadowOf(init).getNextStartedActivityForResult();

        shadowOf(init).receiveResult(asked.intent, PermissionsActivity.PERMISSIONS_DENIED, null);
        // Six seconds pass the config timeout, and still no callback fires after a denial.
        TestGame.idleFor(6);
        assertTrue(init.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(init).getResultCode());
        assertTrue(game.events.isEmpty());
    }

    @Test
    public void laterLaunchWithPermissionsHeldEndsAtOnce() {
        launchedBefore();
        ExcuteInitActivity init = startInit();

        // Nothing is started on this path: no permission screen and no splash.
        assertNull(shadowOf(init).getNextStartedActivity());
        assertEquals(Collections.singletonList("OnInitEnd"), game.events);
        assertTrue(init.isFinishing());
    }

    @Test
    public void splashRunsBeforeTheEnd() {
        launchedBefore();
        InitManager.HAS_SPLASH_AD = true;
        // The splash unit key comes from RemoteConfig.SK and is passed on unchanged.
        RemoteConfig.SK = "splash-unit";
        ExcuteInitActivity init = startInit();

        IntentForResult splash = shadowOf(init).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), splash.intent.getComponent().getClassName());
        assertEquals("splash-unit", splash.intent.getStringExtra("splashKey"));
        // No callback fires while the splash runs; OnInitEnd waits for its result.
        assertTrue(game.events.isEmpty());
        shadowOf(init).receiveResult(splash.intent, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("OnInitEnd"), game.events);
    }

    @Test
    public void withoutInitListenerItStopsAtOnce() {
        InitManager.initListener = null;
        // Built with no intent and no listener, the activity finishes right away and shows the
        // failure toast checked below.
        ExcuteInitActivity init = Robolectric.buildActivity(ExcuteInitActivity.class).setup().get();

        assertTrue(init.isFinishing());
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
    }
}
