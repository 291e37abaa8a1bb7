/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): a native ad with a media view.
 */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.nativead.unitgroup.a;

public class CustomNativeAd extends a {
    private final View mediaView;

    public CustomNativeAd(View mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdMediaView(Object... params) {
        return mediaView;
    }
}
