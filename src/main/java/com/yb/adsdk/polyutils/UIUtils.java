/*
 * One null-safe check for whether an activity can no longer be used.
 */
package com.yb.adsdk.polyutils;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public class UIUtils {
    /**
     * 页面为空、正在结束或已销毁时返回 true
     */
    public static boolean isDestroy(Activity activity) {
        // Short-circuits, so a null activity is never dereferenced.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
