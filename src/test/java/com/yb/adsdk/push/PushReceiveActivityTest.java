/*
 * Checks that PushReceiveActivity.onMessage shows the intent's body extra as a toast and makes no
 * toast for an intent without one, with TestGame.idle after each call before the latest toast is
 * read.
 */
package com.yb.adsdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.yb.adsdk.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushReceiveActivityTest {

    @Test
    public void aPushMessageBodyIsShownAndAnEmptyOneIsNot() {
        PushReceiveActivity activity = Robolectric.buildActivity(PushReceiveActivity.class).setup().get();
        TestGame.idle();

        activity.onMessage(new Intent());
        TestGame.idle();
        // No toast exists at all, so an intent without a body made none.
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onMessage(new Intent().putExtra("body", "新活动开始了"));
        TestGame.idle();
        assertEquals("新活动开始了", ShadowToast.getTextOfLatestToast());
    }
}
