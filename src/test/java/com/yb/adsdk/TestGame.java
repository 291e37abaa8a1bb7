/*
 * Plays the game's side in the tests. It writes manifest meta-data into Robolectric's package
 * info, clears AdManager's singleton and runs SDKBridge.init on a new activity, and builds a
 * one-unit AdManager for a chosen ad type. As both kinds of listener, it appends a short tag for
 * each callback to events, so tests can assert on their order and content.
 */
package com.yb.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ybad.AdManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's side in the tests: its manifest meta-data, its activity, the start, and listeners
 * that record what reaches them.
 */
public class TestGame implements InitListener, ChannelSDKListener {
    // the order of the unit keys that AdManager.buildAdUnits takes
    private static final List<AdType> UNIT_ORDER = Arrays.asList(AdType.InterVideo, AdType.RewardVideo,
            AdType.Banner, AdType.Splash, AdType.Native, AdType.InterImage);

    /**
     * Callback tags in arrival order, such as "loaded", "failed:<error>", "close" or
     * "rewarded:true".
     */
    public final List<String> events = new ArrayList<>();

    public static void putMeta(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The ApplicationInfo may carry no meta-data yet, so a bundle is created on first use.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    /**
     * The game's activity, with SDKBridge.init run on it (the ExcuteInitActivity it starts is
     * left to the test), on a fresh AdManager as in a new process.
     */
    public static Activity start(TestGame listener) {
        try {
            Field instance = AdManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clears the static instance field through reflection, so no state from an earlier
            // test stays in it.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test outright.
            throw new AssertionError(e);
        }
        putMeta("UMENG_APPKEY", "test-umeng-key");
        putMeta("UMENG_CHANNEL", "test-channel");
        putMeta("sdk.network", "topon");
        putMeta("sdk.app.id", "test-app-id");
        putMeta("sdk.app.key", "test-app-key");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The ExcuteInitActivity that init starts is not run here; tests take it from the
        // activity's started intents.
        SDKBridge.init(game, listener);
        return game;
    }

    /**
     * The AdManager with one unit of this type on the activity, reporting to this listener.
     */
    public AdManager withUnit(Activity activity, AdType type) {
        String[] keys = new String[UNIT_ORDER.size()];
        Arrays.fill(keys, "");
        // The chosen slot gets the type's string form followed by "-unit"; for RewardVideo that is
        // index 1, and the other five slots stay empty.
        keys[UNIT_ORDER.indexOf(type)] = type + "-unit";
        AdManager ads = AdManager.getInstance();
        // The network "topon" and app id "app" are fixed, and the keys go in UNIT_ORDER order.
        ads.buildAdUnits("topon", "app", keys[0], keys[1], keys[2], keys[3], keys[4], keys[5]);
        ads.loadAdUnits(activity);
        // This object is registered as the listener for this type only.
        ads.setListener(this, type);
        return ads;
    }

    public static void idle() {
        // Runs every task already queued on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(int seconds) {
        // Moves the main looper's clock forward by that many seconds and runs the tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Override
    public void OnInitAnalytics() {
        events.add("OnInitAnalytics");
    }

    @Override
    public void OnLoadedRemoteConfig() {
        events.add("OnLoadedRemoteConfig");
    }

    @Override
    public void OnInitEnd() {
        events.add("OnInitEnd");
    }

    @Override
    public void onChannelRequestVideoSuccess() {
        events.add("loaded");
    }

    @Override
    public void onChannelRequestVideoFailure(String adKey, String error) {
        events.add("failed:" + error);
    }

    @Override
    public void onAdClose() {
        events.add("close");
    }

    @Override
    public void onChannelRewarded(boolean rewarded) {
        events.add("rewarded:" + rewarded);
    }
}
