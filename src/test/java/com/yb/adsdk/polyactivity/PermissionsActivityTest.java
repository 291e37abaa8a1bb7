/*
 * Drives the permission activity through its dialogs: an optional privacy-policy dialog, a first
 * tip, the runtime request, and after a refusal either a second tip that asks again or a third tip
 * that sends the user to the app's settings page. The helpers start the activity from a caller,
 * read the newest dialog and its message, click a button, and answer the runtime request the way
 * the system would. Each step idles the main looper so posted work runs before the next assertion.
 * The final result code tells the caller whether the permissions were granted or denied.
 */
package com.yb.adsdk.polyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yb.adsdk.R;
import com.yb.adsdk.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    /**
     * This is the same list the init activity asks for, so the grant and deny calls below cover
     * exactly what is requested.
     */
    private static final String[] PERMISSIONS = ExcuteInitActivity.permissions;

    /**
     * Starts the activity the way a caller would, then takes that intent from the caller's queue
     * and builds the activity from it.
     */
    private ActivityController<PermissionsActivity> open(Activity caller) {
        PermissionsActivity.startActivityForResult(caller, 0, PERMISSIONS);
        Intent intent;
        // The caller's queue can hold other started intents first, such as the init activity
        // launched by TestGame.start. Intents are skipped until one names PermissionsActivity.
        do {
            intent = shadowOf(caller).getNextStartedActivity();
        } while (!PermissionsActivity.class.getName().equals(intent.getComponent().getClassName()));
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
        TestGame.idle();
        return controller;
    }

    private static AlertDialog dialog() {
        // ShadowDialog keeps the most recently shown dialog, so after each step this is the one
        // the activity put up last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static CharSequence message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without a message view gives null here instead of failing.
        return message == null ? null : message.getText();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling after the click lets the activity's posted reaction, often the next dialog,
        // appear before the caller asserts.
        TestGame.idle();
    }

    // What the system does: answer the runtime request, here with every permission refused.
    private static void deny(PermissionsActivity activity, boolean askAgain) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        for (String permission : PERMISSIONS) {
            // The rationale flag decides what follows the refusal. True leads to the ask-again tip
            // and false to the settings tip, as the tests below expect.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        int[] results = new int[PERMISSIONS.length];
        // Every permission is answered as denied. The names and results arrays are parallel and
        // have the same length.
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The answer is returned against the request intent the activity started, as the system's
        // permission screen would return it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        TestGame.idle();
    }

    private ActivityController<PermissionsActivity> openedAndRefused(boolean askAgain) {
        ActivityController<PermissionsActivity> controller = open(Robolectric.buildActivity(Activity.class).setup().get());
        // Dismissing the first tip is what starts the runtime request that deny then answers.
        dialog().dismiss();
        TestGame.idle();
        deny(controller.get(), askAgain);
        return controller;
    }

    @Test
    public void privacyPolicyShowsUntilAgreedAndEitherAnswerLeadsToTheTips() {
        // The manifest meta flag turns the privacy-policy dialog on for this test.
        TestGame.putMeta("sdk.privacy.policy", "true");
        Activity game = TestGame.start(new TestGame());
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("privacy_config", 0);

        open(game);
        assertEquals("同意", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Refusing the policy stores nothing under the permission key, yet the flow still moves on
        // to the first tip.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("permission"));
        assertEquals(text(R.string.poly_lib_permission_tips_1_text), message(dialog()).toString());

        open(game);
        click(DialogInterface.BUTTON_POSITIVE);
        // Agreeing writes the permission key. The read's default of true shows that the stored
        // value is false.
        assertFalse(prefs.getBoolean("permission", true));
        assertEquals(text(R.string.poly_lib_permission_tips_1_text), message(dialog()).toString());

        // Once the policy is agreed, a third open skips it and shows the first tip straight away.
        open(game);
        assertEquals(text(R.string.poly_lib_permission_tips_1_text), message(dialog()).toString());
    }

    @Test
    public void heldPermissionsReturnGrantedAfterTheTips() {
        // With every permission already held, dismissing the first tip ends the activity without a
        // runtime request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PermissionsActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get()).get();

        dialog().dismiss();
        TestGame.idle();
        assertTrue(activity.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedButAskableAsksAgain() {
        PermissionsActivity activity = openedAndRefused(true).get();

        assertEquals(text(R.string.poly_lib_permission_tips_2_text), message(dialog()).toString());
        dialog().dismiss();
        TestGame.idle();
        // Dismissing the second tip starts a new runtime request instead of finishing.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedForGoodSendsToTheSettingsAndChecksOnReturn() {
        ActivityController<PermissionsActivity> controller = openedAndRefused(false);
        PermissionsActivity activity = controller.get();

        assertEquals(text(R.string.poly_lib_permission_tips_3_text), message(dialog()).toString());
        click(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package through a package URI.
        assertEquals("package:com.yb.adsdk", settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Pausing and resuming stands for coming back from the settings page. On resume the
        // activity finds the permissions granted and finishes.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedForGoodAndCancelledReturnsDenied() {
        PermissionsActivity activity = openedAndRefused(false).get();

        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(activity).getResultCode());
    }
}
