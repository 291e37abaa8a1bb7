/*
 * Checks three helpers on the Robolectric runtime: MetaValueUtils reading manifest meta-data,
 * LogUtil turning debug logs on or off by build type, and PermissionsChecker answering from the
 * shadow package manager and application. Each test sets the shadow state first and then asks the
 * helper, so changing the order of setup and query changes what is asserted.
 */
package com.yb.adsdk.polyutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.yb.adsdk.TestGame;
import com.yb.adsdk.plugin.PermissionsChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void metaValuesAreReadFromTheManifest() {
        TestGame.putMeta("sdk.network", "topon");
        assertEquals("topon", MetaValueUtils.getMetaValue(activity, "sdk.network"));
        assertNull(MetaValueUtils.getMetaValue(activity, "sdk.app.id"));
        // A null context gives null instead of throwing.
        assertNull(MetaValueUtils.getMetaValue(null, "sdk.network"));
    }

    @Test
    public void onlyDebugAndBetaBuildsLog() {
        LogUtil.setLogEnable("beta");
        LogUtil.d("shown");
        LogUtil.setLogEnable("release");
        LogUtil.d("hidden");
        // Only the line logged while the beta setting was on reaches tag GBLog; after the release
        // setting, d() writes nothing.
        assertEquals(1, ShadowLog.getLogsForTag("GBLog").size());
        assertEquals("shown", ShadowLog.getLogsForTag("GBLog").get(0).msg);
    }

    @Test
    public void permissionsCheckerSeesWhatIsLackingAndWhetherToAskAgain() {
        PermissionsChecker checker = new PermissionsChecker(activity);
        // Neither permission has been granted to the application yet, so the pair is reported as
        // lacking.
        assertTrue(checker.lacksPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA));
        assertFalse(checker.lacksPermissions(Manifest.permission.ACCESS_COARSE_LOCATION));
        assertFalse(checker.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA));

        // The rationale answer comes from the shadow package manager, so setting it there changes
        // what the checker returns.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertTrue(checker.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        assertFalse(checker.lacksPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA));
    }
}
