/*
 * Checks where the banner container sits in the activity and when it returns: bottom-centre by
 * default, top-centre when the sdk.banner.gravity meta value is TOP, and removed by closeBanner
 * until a later reload. The stub ATBannerView answers through the main looper, so each step is
 * followed by a TestGame idle call before its asserts.
 */
package com.yb.adsdk.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.yb.adsdk.TestGame;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ybad.AdManager;

@RunWith(RobolectricTestRunner.class)
public class BannerAdAgentTest {
    private final TestGame game = new TestGame();

    /**
     * Starts the game, gives it a Banner unit, starts the banner and returns the activity whose
     * view tree holds the container.
     */
    private Activity startBanner() {
        Activity activity = TestGame.start(game);
        game.withUnit(activity, AdType.Banner).startBanner();
        TestGame.idle();
        return activity;
    }

    @Test
    public void bannerShowsAtTheBottomAndReturnsAMinuteAfterClosing() {
        Activity activity = startBanner();
        FrameLayout container = activity.findViewById(R.id.hf_activity_banner_container);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertTrue(container.getChildAt(0) instanceof ATBannerView);
        assertEquals(Collections.singletonList("loaded"), game.events);

        AdManager.getInstance().closeBanner();
        TestGame.idle();
        assertNull(activity.findViewById(R.id.hf_activity_banner_container));
        // idleFor(59) still leaves the container gone, and two more, 61 in all, bring back a new
        // banner view, so the reload lands after 59 and by 61 idleFor units.
        TestGame.idleFor(59);
        assertNull(activity.findViewById(R.id.hf_activity_banner_container));
        TestGame.idleFor(2);
        container = activity.findViewById(R.id.hf_activity_banner_container);
        assertTrue(container.getChildAt(0) instanceof ATBannerView);
    }

    @Test
    public void topGravityMetaPutsItAtTheTop() {
        TestGame.putMeta("sdk.banner.gravity", "TOP");
        Activity activity = startBanner();
        FrameLayout container = activity.findViewById(R.id.hf_activity_banner_container);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
    }
}
