/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): an empty banner view that
 * answers a load, answers show once it is loaded and on a window, and answers a tap as a click.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loaded;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(view -> ATSDK.post(() -> listener.onBannerClicked(new ATAdInfo(placementId))));
    }

    public void setUnitId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = ATSDK.loadError(getContext(), placementId);
        ATSDK.post(() -> {
            if (error != null) {
                listener.onBannerFailed(error);
            } else {
                loaded = true;
                listener.onBannerLoaded();
                showWhenAttached();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showWhenAttached();
    }

    private void showWhenAttached() {
        if (loaded && !shown && isAttachedToWindow()) {
            shown = true;
            ATSDK.post(() -> listener.onBannerShow(new ATAdInfo(placementId)));
        }
    }
}
