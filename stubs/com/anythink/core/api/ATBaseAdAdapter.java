/*
 * Stand-in for the TopOn ad SDK (see ATSDK): the adapter of one ad network.
 */
package com.anythink.core.api;

import android.content.Context;

public abstract class ATBaseAdAdapter {
    public abstract String getBiddingToken(Context context);

    public abstract String getNetworkSDKVersion();
}
