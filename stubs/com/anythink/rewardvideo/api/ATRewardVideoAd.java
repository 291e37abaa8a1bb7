/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): a rewarded video that answers a
 * load and plays its sequence up to the reward, with nothing on screen.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Plays nothing on screen, unlike the SDK's full-screen video: show ignores the activity and posts
 * start, end, reward and close together.
 */
public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = ATSDK.loadError(context, placementId);
        ATSDK.post(() -> {
            if (error != null) {
                listener.onRewardedVideoAdFailed(error);
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId);
        if (!ready) {
            ATSDK.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("rewarded video is not ready"), info));
            return;
        }
        ready = false;
        ATSDK.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
