/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): a splash that answers a load and,
 * shown, answers show and dismiss.
 */
package com.anythink.splash.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Renders nothing, unlike the SDK's splash: show ignores the activity and container and posts
 * onAdShow then onAdDismiss together.
 */
public class ATSplashAd {
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = ATSDK.loadError(context, placementId);
        ATSDK.post(() -> {
            if (error != null) {
                listener.onNoAdError(error);
            } else {
                ready = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            ATSDK.post(() -> listener.onNoAdError(new AdError("splash is not ready")));
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ATSDK.post(() -> {
            listener.onAdShow(info);
            listener.onAdDismiss(info);
        });
    }
}
