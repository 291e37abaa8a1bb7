/*
 * Checks that InitManager keeps its counters and flags in the user_config preferences. Values
 * written in one run are read back by the next init, and a stored date other than today clears
 * only today's interstitial count.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);

    @Test
    public void countsAndFlagsOutliveARestart() {
        InitManager.init(context);
        assertTrue(InitManager.isFirstBlood());
        InitManager.addInterCount();
        InitManager.addInterCount();
        InitManager.addLifeInterCount();
        InitManager.activeDeepUser();
        InitManager.lostFirstBlood();
        // lostFirstBlood changes only what is stored; the flag read in this run stays true until
        // the next init.
        assertTrue(InitManager.isFirstBlood());

        InitManager.init(context);
        assertEquals(2, InitManager.getTodayInterCount());
        assertEquals(1, InitManager.getLifeInterCount());
        assertTrue(InitManager.isDeepUser());
        assertFalse(InitManager.isFirstBlood());
    }

    @Test
    public void aNewDayResetsOnlyTodaysCount() {
        // Stores an old date with a count of 3 for today and 5 for the lifetime.
        prefs.edit().putString("date", "2000-01-01").putInt("today_inter_count", 3).putInt("novice_inter_count", 5).commit();

        InitManager.init(context);
        // The date differs, so today's count drops to 0 while the lifetime count of 5 stays. Both
        // the new date and the zero count are written back.
        assertEquals(0, InitManager.getTodayInterCount());
        assertEquals(5, InitManager.getLifeInterCount());
        assertEquals(InitManager.getDate(), prefs.getString("date", ""));
        assertEquals(0, prefs.getInt("today_inter_count", -1));
    }
}
