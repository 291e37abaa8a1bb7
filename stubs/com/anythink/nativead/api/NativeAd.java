/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): a loaded native ad whose media
 * is a plain view; a tap on the prepared view answers a click.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The listener is dropped here, so onAdCloseButtonClick never fires; in TopOn it fires when
     * the ad's close button is tapped.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        View view = renderer.createView(context, 0);
        renderer.renderAdView(view, new CustomNativeAd(new View(context)));
        adView.removeAllViews();
        adView.addView(view);
    }

    public void prepare(ATNativeAdView adView) {
        adView.setOnClickListener(view -> ATSDK.post(() -> eventListener.onAdClicked(adView, info)));
        ATSDK.post(() -> eventListener.onAdImpressed(adView, info));
    }
}
