/*
 * Every 20 seconds, checks the network for the Unity player activity and, when it is offline,
 * shows a full-screen overlay with a settings button and a cancel button. Showing the overlay
 * turns ad auto-loading off, and only the cancel button turns it back on. The timer restarts
 * itself from onFinish, so checks repeat for as long as the process lives. The overlay views are
 * static and are reused while the activity stays the same.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;

import ybad.NetworkUtil;
import ybad.AdManager;

@Keep
public class NetErrorDialog {
    private static View dialogContainer;
    private static View view;
    /**
     * 20 * 1000 = 20000 ms, used both as the timer length and as its interval, so the work happens
     * in onFinish.
     */
    private static int GAP = 20 * 1000;

    public static void crazyPopStart() {
        new CountDownTimer(GAP, GAP) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Log.d("Test", "触发检测");
                // When no Unity activity exists, nothing is shown but the check still reschedules.
                if (SDKBridge.getUnityPlayerActivity() != null) {
                    if (!NetworkUtil.isNetworkAvailable(SDKBridge.getUnityPlayerActivity())) {
                        popDialog(SDKBridge.getUnityPlayerActivity());
                    }
                }
                // Each call starts its own chain, so calling crazyPopStart twice runs two checks
                // per period.
                crazyPopStart();
            }
        }.start();
    }

    public static void popDialog(Activity activity) {
        // Runs on every pop, including when the overlay is already visible.
        AdManager.getInstance().setAutoLoad(false);
        Log.e("PolyManager", "popDialog");
        // The view is inflated and attached once per activity; later calls for the same activity
        // only make it visible again.
        if (dialogContainer == null || dialogContainer.getContext() != activity) {
            Log.e("PolyManager", "init popDialog");
            dialogContainer = activity.getLayoutInflater().inflate(R.layout.hf_activity_netdialog, null);
            // The inner view is the part shown and hidden; the outer container stays attached.
            view = dialogContainer.findViewById(R.id.hf_activity_net_dialog);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                    , FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(dialogContainer, flp);
            Button btnConfirm = dialogContainer.findViewById(R.id.button_confirm);
            Button btnCancel = dialogContainer.findViewById(R.id.button_cancel);

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening settings leaves the overlay visible and auto-loading off.
                    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the inner view through the static field, so it is the one from the
                    // latest inflation.
                    NetErrorDialog.view.setVisibility(View.INVISIBLE);
                    AdManager.getInstance().setAutoLoad(true);
                }
            });
        } else {
            Log.e("PolyManager", "show popDialog");
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
        }
    }
}
