/*
 * Single no-argument callback interface, kept under shrinking by @Keep.
 */
package com.yb.adsdk.listener;

import androidx.annotation.Keep;

@Keep
public interface RemoteConfigChangeListener {
    void onActiveComplete();
}
