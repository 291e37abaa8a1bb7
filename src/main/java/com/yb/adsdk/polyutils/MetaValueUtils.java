/*
 * Reads and writes string entries of the app's manifest meta-data through PackageManager, looking
 * up the calling package's ApplicationInfo with GET_META_DATA. Both methods return quietly on null
 * arguments, missing meta-data or an unknown package, logging instead of throwing.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class MetaValueUtils {
    @Deprecated
    public static void setMetaValue(Context context, String metaKey, String value) {
        if (context == null || metaKey == null) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (null != info) {
                metaData = info.metaData;
            }
            if (null == metaData) {
                LogUtil.d("setMetaValue metaData is null");
                return;
            }
            // Only replaces keys that already exist; an absent key is logged and not added.
            if (metaData.containsKey(metaKey)) {
                metaData.putString(metaKey, value);
            } else {
                LogUtil.d("setMetaValue metaKey not exist:" + metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MetaValueUtils", "setMetaValue", e);
        }
    }
    
    /**
     * Returns null when either argument is null, the app has no meta-data, the key is absent, or
     * the package is not found.
     */
    public static String getMetaValue(Context context, String metaKey) {
        String value = null;
        if (context == null || metaKey == null) {
            return value;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (null != info) {
                metaData = info.metaData;
            }
            if (null == metaData) {
                LogUtil.d("getMetaValue metaData is null");
                return value;
            }
            if (metaData.containsKey(metaKey)) {
                // Bundle.getString returns null when the stored value is not a String, so a
                // meta-data value stored as an integer comes back as null.
                value = metaData.getString(metaKey);
            } else {
                LogUtil.d("getMetaValue metaKey not exist:" + metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MetaValueUtils", "getMetaValue", e);
        }
        return value;
    }
}
