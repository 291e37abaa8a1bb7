/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): a native ad loader that answers
 * a request and hands out the loaded ad once.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The extras are ignored in this stub; TopOn's ATNative passes them on with its ad request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        AdError error = ATSDK.loadError(context, placementId);
        ATSDK.post(() -> {
            if (error != null) {
                listener.onNativeAdLoadFail(error);
            } else {
                loadedAd = new NativeAd(context, placementId);
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
