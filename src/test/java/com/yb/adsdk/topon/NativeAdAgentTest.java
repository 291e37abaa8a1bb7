/*
 * Checks the native ad path through AdManager. loadNativeAd adds a hidden ATNativeAdView to the
 * activity content, showNativeAd makes it visible and renders the ad into it at the given size,
 * and closeNativeAd empties it. The size comes from setNativeLayoutParams in pixels or from
 * loadNativeWithSize in dp; with neither, no view is added.
 */
package com.yb.adsdk.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.yb.adsdk.TestGame;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import ybad.AdManager;

@RunWith(RobolectricTestRunner.class)
public class NativeAdAgentTest {
    private final TestGame game = new TestGame();
    private Activity activity;
    private AdManager ads;

    @Before
    public void start() {
        activity = TestGame.start(game);
        ads = game.withUnit(activity, AdType.Native);
    }

    /**
     * Returns the first ATNativeAdView among the direct children of the content frame, or null
     * when none was added.
     */
    private ATNativeAdView nativeView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ATNativeAdView) {
                return (ATNativeAdView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void nativeAdRendersIntoItsViewWhenShownAndEmptiesOnClose() {
        ads.setNativeLayoutParams(new FrameLayout.LayoutParams(300, 200));
        ads.loadNativeAd();
        TestGame.idle();
        assertEquals(View.GONE, nativeView().getVisibility());
        assertEquals(Collections.singletonList("loaded"), game.events);

        ads.showNativeAd();
        TestGame.idle();
        assertEquals(View.VISIBLE, nativeView().getVisibility());
        LinearLayout rendered = (LinearLayout) nativeView().getChildAt(0);
        // The width is the 300 pixels passed to setNativeLayoutParams, used unchanged.
        assertEquals(300, rendered.getLayoutParams().width);
        assertEquals(1, rendered.getChildCount());

        ads.closeNativeAd();
        TestGame.idle();
        assertEquals(0, nativeView().getChildCount());
        assertEquals(Arrays.asList("loaded", "close"), game.events);
    }

    /**
     * Runs at xhdpi, where one dp is two pixels, so 100 by 50 dp becomes the 200 by 100 pixels
     * asserted below.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void sizeIsGivenInDpAndNothingLoadsWithoutOne() {
        ads.loadNativeAd();
        TestGame.idle();
        // With no size set first, loadNativeAd adds no view at all.
        assertNull(nativeView());

        ads.loadNativeWithSize(100, 50);
        TestGame.idle();
        ads.showNativeAd();
        TestGame.idle();
        ViewGroup.LayoutParams params = nativeView().getChildAt(0).getLayoutParams();
        assertEquals(200, params.width);
        assertEquals(100, params.height);
    }
}
