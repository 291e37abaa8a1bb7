/*
 * Checks how RemoteConfig copies values from the Umeng remote config into its static fields. Each
 * test loads a defaults XML as the remote values, sets some local values, runs one of the two
 * readers, and checks which fields took the remote value and which kept the local one.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.cconfig.UMRemoteConfig;
import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    // Umeng answers the values of a defaults XML once it has a Context.
    private static void remoteValues(int defaultsXml) {
        RemoteConfig.init();
        UMRemoteConfig.getInstance().setDefaults(defaultsXml);
        UMRemoteConfig.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initConfigAppliesTheRemoteValuesThatPassTheirChecks() {
        remoteValues(R.xml.remote_config_values);
        // Local values are set after loading; the assertions show which of them initConfig
        // replaces.
        RemoteConfig.COOL_DOWN = 7;
        RemoteConfig.NEED_PERMANENT_PRIVACY = true;
        RemoteConfig.INTER_AD_GAP = 1234;
        RemoteConfig.COUNT_DOWN = 5678;

        RemoteConfig.initConfig();
        // The banner refresh takes the remote value, while the cool-down, gap, countdown and
        // privacy flag keep their local ones.
        assertEquals(30000, RemoteConfig.BANNER_REFRESH_TIME);
        assertEquals(7, RemoteConfig.COOL_DOWN);
        assertEquals(1234, RemoteConfig.INTER_AD_GAP);
        assertEquals(5678, RemoteConfig.COUNT_DOWN);
        assertFalse(RemoteConfig.WJ_ENABLE);
        assertTrue(RemoteConfig.NEED_PERMANENT_PRIVACY);
        assertEquals("remote-app", RemoteConfig.NAK);
        assertEquals("remote-reward", RemoteConfig.RVK);
        assertEquals("remote-app", SDKBridge.getConfigValue("NAK"));
    }

    @Test
    public void aBadNumberSkipsOnlyItsOwnKey() {
        // Loads a defaults XML in which one value is not a number.
        remoteValues(R.xml.remote_config_bad_int);
        RemoteConfig.COOL_DOWN = 7;
        RemoteConfig.NAK = "local-app";

        RemoteConfig.initConfig();
        assertEquals(45000, RemoteConfig.BANNER_REFRESH_TIME);
        assertEquals(7, RemoteConfig.COOL_DOWN);
        // NAK still takes its remote value, so the failed number does not stop the other keys from
        // being applied.
        assertEquals("late-app", RemoteConfig.NAK);
    }

    @Test
    public void oldConfigReadsHappyTimesAndKeepsGapsOnZero() {
        remoteValues(R.xml.remote_config_values);
        RemoteConfig.INTER_AD_GAP = 1234;
        RemoteConfig.COUNT_DOWN = 5678;

        RemoteConfig.initConfig_old();
        // The old reader also fills the launch free count, here 3, while the gap and countdown
        // keep their local values.
        assertEquals(3, RemoteConfig.LAUNCH_FREE_INTER);
        assertEquals(1234, RemoteConfig.INTER_AD_GAP);
        assertEquals(5678, RemoteConfig.COUNT_DOWN);
        assertEquals("remote-app", RemoteConfig.NAK);
    }
}
