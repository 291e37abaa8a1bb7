/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): the app's renderer of a native ad.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.a;

public interface ATNativeAdRenderer {
    View createView(Context context, int viewType);

    void renderAdView(View view, a ad);
}
