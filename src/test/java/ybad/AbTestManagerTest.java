/*
 * Checks the group id AbTestManager.getGroupId returns for a comma-separated weight string.
 */
package ybad;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbTestManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theFirstDrawnGroupIsKeptWhateverTheWeights() {
        assertEquals("_2", AbTestManager.getGroupId(context, "0,1"));
        // With weights 1,0 the result is still _2, the group the call above returned, so a drawn
        // group is kept on later calls.
        assertEquals("_2", AbTestManager.getGroupId(context, "1,0"));
    }

    @Test
    public void noWeightsKeepNoGroup() {
        assertEquals("", AbTestManager.getGroupId(context, ""));
        assertEquals("", AbTestManager.getGroupId(context, "1"));
    }
}
