/*
 * Covers the floating privacy buttons and the draggable view they sit in. With the remote flag on,
 * init adds two image buttons to the content view that open the privacy policy and user agreement
 * pages. After the configured time the buttons lose their image and stop responding. A DragView
 * moves with the finger, snaps to the nearer side on release, and still passes a plain tap on as a
 * click.
 */
package com.yb.adsdk.polysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yb.adsdk.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ybad.DragView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyEnterTest {
    /**
     * A plain activity whose content view starts empty; this is where the buttons are added.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same, and a meta state of 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void buttonsOpenThePagesAndBlankAfterTheirTime() {
        RemoteConfig.NEED_PERMANENT_PRIVACY = true;
        // The buttons go out of use after 2000 ms, which the three-second idle below passes.
        RemoteConfig.DESTORY_PERMANENT_PRIVACY_TIME = 2000;
        PrivacyEnter.init(activity);

        // The privacy button is added first and the agreement button second.
        ImageView privacy = (ImageView) content.getChildAt(0);
        ImageView agreement = (ImageView) content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) agreement.getLayoutParams();
        assertEquals(155, params.topMargin);
        assertEquals(120, params.width);
        privacy.performClick();
        assertEquals("https://docs-file.example/web/PrivacyPolicy/PrivacyPolicy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        agreement.performClick();
        assertEquals("https://docs-cos.example/web/PrivacyPolicy/UserProtocal.html", shadowOf(activity).getNextStartedActivity().getDataString());

        TestGame.idleFor(3);
        // After the time runs out, the button has no image and taps start nothing.
        assertNull(privacy.getDrawable());
        assertFalse(agreement.isClickable());
        touch(privacy, MotionEvent.ACTION_DOWN, 10, 10);
        touch(privacy, MotionEvent.ACTION_UP, 10, 10);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutTheRemoteFlagThereAreNoButtons() {
        RemoteConfig.NEED_PERMANENT_PRIVACY = false;
        PrivacyEnter.init(activity);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void aDragMovesTheViewAndSnapsToTheNearerEdgeWhileATapClicks() {
        int[] clicks = new int[1];
        View button = new View(activity);
        button.setOnClickListener(view -> clicks[0]++);
        // The view starts with left and top margins of 30 and a size of 100.
        new DragView.Builder().setActivity(activity).setLeft(30).setTop(30).setSnapToEdge(true).setSize(100).setView(button).build();
        TestGame.idle();

        // A down and up at the same point with no move counts as a click.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, clicks[0]);

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // The move adds 50 and 60 to the start margins: left 30+50=80 and top 30+60=110.
        touch(button, MotionEvent.ACTION_MOVE, 60, 90);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(80, params.leftMargin);
        assertEquals(110, params.topMargin);
        touch(button, MotionEvent.ACTION_UP, 60, 90);
        // On release the view is nearer the left side, so it snaps to a left margin of 0. The drag
        // does not count as a click.
        assertEquals(0, params.leftMargin);
        assertEquals(1, clicks[0]);

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A 240-pixel move to the right from margin 0 puts the view nearer the right side, so
        // release snaps it to the content width minus its size of 100.
        touch(button, MotionEvent.ACTION_MOVE, 250, 10);
        touch(button, MotionEvent.ACTION_UP, 250, 10);
        assertEquals(content.getWidth() - 100, params.leftMargin);
    }
}
