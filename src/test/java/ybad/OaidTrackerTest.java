/*
 * Checks that, with no OAID service, the TrackingSender log line with an empty oaid, app_id
 * test-app-id and channel test-channel appears only after a wait: not within 12 seconds, but
 * within about 8 seconds more.
 */
package ybad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yb.adsdk.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OaidTrackerTest {

    private static boolean reported() {
        // The regex needs oaid= followed directly by a comma or closing brace, which is an empty
        // value.
        return ShadowLog.getLogsForTag("TrackingSender").stream().anyMatch(log -> log.msg.matches(
                ".*oaid=[,}].*") && log.msg.contains("app_id=test-app-id") && log.msg.contains("channel=test-channel"));
    }

    @Test
    public void withNoOaidServiceAnEmptyOaidIsReportedAfterTheTimeout() throws InterruptedException {
        TestGame.start(new TestGame());
        Thread.sleep(12000);
        assertFalse(reported());
        for (int i = 0; i < 80 && !reported(); i++) {
            Thread.sleep(100);
        }
        assertTrue(reported());
    }
}
