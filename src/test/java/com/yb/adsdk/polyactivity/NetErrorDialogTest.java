/*
 * Checks the offline failure path of a rewarded-video load. With no active network the load fails,
 * the net-error dialog appears and auto-loading is paused. The dialog's confirm button opens the
 * system settings, and its cancel button hides the dialog and turns auto-loading back on. A later
 * pop timer shows the dialog again while the network is still missing.
 */
package com.yb.adsdk.polyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import com.yb.adsdk.R;
import com.yb.adsdk.TestGame;
import com.yb.adsdk.polyutils.EnumUtil.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ybad.AdManager;

@RunWith(RobolectricTestRunner.class)
public class NetErrorDialogTest {

    @Test
    public void offlineVideoFailurePopsTheDialogWhichSendsToSettingsOrHides() {
        TestGame game = new TestGame();
        Activity activity = TestGame.start(game);
        // A null active network makes the device offline. It stays null for the whole test, which
        // is what lets the dialog come back at the end.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdManager ads = game.withUnit(activity, AdType.RewardVideo);

        ads.loadRewardVideo();
        TestGame.idle();
        // The failure reaches the game listener as a single event that carries the reason text.
        assertEquals(Collections.singletonList("failed:network is not connected"), game.events);
        View dialog = activity.findViewById(R.id.hf_activity_net_dialog);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertFalse(ads.isAutoLoad());

        activity.findViewById(R.id.button_confirm).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.button_cancel).performClick();
        // Hiding the dialog is what turns auto-loading back on; the assertion before the buttons
        // shows it was off.
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertTrue(ads.isAutoLoad());

        NetErrorDialog.crazyPopStart();
        // Twenty seconds of idle time is enough for the repeated pop started on the line above to
        // show the dialog again.
        TestGame.idleFor(20);
        assertEquals(View.VISIBLE, dialog.getVisibility());
    }
}
