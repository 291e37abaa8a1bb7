/*
 * Answers whether an activity still lacks any of a list of runtime permissions, and whether the
 * system would still show a rationale for each missing one. Both public checks go through one
 * private test, which treats coarse location as always held.
 */
package com.yb.adsdk.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

@Keep
public class PermissionsChecker {
    private final Activity mActivity;

    public PermissionsChecker(Activity activity) {
        mActivity = activity;
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        // Coarse location is never reported as missing, so it alone never causes a request or a
        // rationale check.
        if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission))
            return false;

        return ContextCompat.checkSelfPermission(mActivity, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    //判断用户是否勾选了禁止在提示弹窗并拒绝授权 true:没有勾选
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean shouldShowRequestPermissionRationale(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                // Only missing permissions are checked; the first one with no rationale makes the
                // whole answer false, which callers read as the user having blocked further
                // prompts.
                if (!mActivity.shouldShowRequestPermissionRationale(permission)) {
                    Log.d("PermissionsActivity", "shouldShowRequestPermissionRationale false");
                    return false;
                }
            }
        }
        Log.d("PermissionsActivity", "shouldShowRequestPermissionRationale true");
        return true;
    }
}
