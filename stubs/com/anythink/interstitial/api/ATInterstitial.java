/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): an interstitial that answers a
 * load and plays its show sequence, with nothing on screen.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the TopOn SDK, which requests an ad from its servers, this stub fetches nothing and
     * only posts the result of ATSDK.loadError.
     */
    public void load() {
        AdError error = ATSDK.loadError(context, placementId);
        ATSDK.post(() -> {
            if (error != null) {
                listener.onInterstitialAdLoadFail(error);
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            ATSDK.post(() -> listener.onInterstitialAdVideoError(new AdError("interstitial is not ready")));
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ATSDK.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
