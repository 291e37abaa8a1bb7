/*
 * Drives one full game session under Robolectric. It fills the app's meta-data, grants permissions
 * and runs SDKBridge.init on a plain activity. It then plays the system's part: it creates
 * ExcuteInitActivity and PermissionsActivity from the intents they start and feeds the permission
 * result back. After five simulated seconds it builds a topon unit set with only a rewarded video
 * key, registers a printing listener, and loads and shows the video.
 */
package com.yb.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polyactivity.PermissionsActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil.AdType;
import com.yb.adsdk.polyutils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import ybad.AdManager;

/**
 * The game's part, played once: start the SDK, then load and show a rewarded video.
 * Run it with the README's example command; Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        // Routes Android log output to standard out, so the SDK's logs print alongside the game's
        // lines.
        ShadowLog.stream = System.out;
        LogUtil.setLogEnable(true);
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data a game's manifest holds.
        Bundle meta = new Bundle();
        meta.putString("UMENG_APPKEY", "example-umeng-key");
        meta.putString("UMENG_CHANNEL", "example");
        meta.putString("UMENG_MESSAGE_SECRET", "example-secret");
        // Selects the topon network, so ad agents and the network module load from
        // com.yb.adsdk.topon.
        meta.putString("sdk.network", "topon");
        meta.putString("sdk.app.id", "example-app-id");
        meta.putString("sdk.app.key", "example-app-key");
        // Written into the package's ApplicationInfo, which is where manifest meta-data is read
        // from.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKBridge.init(game, new InitListener() {
            @Override
            public void OnInitAnalytics() {
                System.out.println("game: OnInitAnalytics");
            }

            @Override
            public void OnLoadedRemoteConfig() {
                System.out.println("game: OnLoadedRemoteConfig");
            }

            @Override
            public void OnInitEnd() {
                System.out.println("game: OnInitEnd");
            }
        });

        // What the system does: start the activities the SDK asks for and hand back their results.
        Intent initIntent = shadowOf(game).getNextStartedActivity();
        ExcuteInitActivity init = Robolectric.buildActivity(ExcuteInitActivity.class, initIntent).setup().get();
        // ExcuteInitActivity asks for PermissionsActivity with startActivityForResult, so that
        // intent is taken from the for-result queue.
        Intent permissionsIntent = shadowOf(init).getNextStartedActivityForResult().intent;
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, permissionsIntent).setup().get();
        // Idling runs the posted main-thread work; the test then dismisses the newest dialog and
        // idles again.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Hands PermissionsActivity's result code back to ExcuteInitActivity, as the system would
        // on return.
        shadowOf(init).receiveResult(permissionsIntent, shadowOf(permissions).getResultCode(), null);
        // Advances the main looper's clock by five seconds, so tasks posted with delays up to that
        // long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        AdManager ads = AdManager.getInstance();
        // Keys follow TestGame's unit order, so only the second slot, rewarded video, gets a key;
        // the others stay empty.
        ads.buildAdUnits("topon", "example-app-id", "", "example-reward-unit", "", "", "", "");
        ads.loadAdUnits(game);
        ads.setListener(new ChannelSDKListener() {
            @Override
            public void onChannelRequestVideoSuccess() {
                System.out.println("game: rewarded video loaded");
            }

            @Override
            public void onChannelRequestVideoFailure(String adKey, String error) {
                System.out.println("game: rewarded video failed: " + error);
            }

            @Override
            public void onAdClose() {
                System.out.println("game: rewarded video closed");
            }

            @Override
            public void onChannelRewarded(boolean rewarded) {
                System.out.println("game: reward " + rewarded);
            }
        }, AdType.RewardVideo);
        // Load, then idle so callbacks are delivered, then show and idle again.
        ads.loadRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        ads.showRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
