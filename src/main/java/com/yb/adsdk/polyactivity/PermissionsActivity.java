/*
 * Permission screen started for a result with a list of permissions. It may first show a
 * privacy-policy dialog, then a tips dialog whose dismissal checks the permissions and requests
 * them. The request result then returns PERMISSIONS_GRANTED, shows a rationale dialog that checks
 * again when dismissed, or offers the app settings page; from settings, onResume checks again. The
 * Back key is ignored, so the screen only closes through the granted path or the cancel button of
 * the settings dialog.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.yb.adsdk.R;
import com.yb.adsdk.plugin.PermissionsChecker;
import com.yb.adsdk.polybridge.SDKBridge;

@Keep
public class PermissionsActivity extends AppCompatActivity {
    /**
     * Equals Activity.RESULT_CANCELED (0), so a caller cannot tell a plain cancel from a grant.
     */
    public static final int PERMISSIONS_GRANTED = 0;    //权限授权
    public static final int PERMISSIONS_DENIED = 1;    //权限拒绝

    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; //系统权限管理页面的参数
    private static final String EXTRA_PERMISSIONS = "com.yb.games.permission.extra_permission";  //权限参数
    private static final String PACKAGE_URL_SCHEME = "package:";// 方案
    private PermissionsChecker mChecker; // 权限检测器
    /**
     * Set when the user is sent to app settings, so the next onResume checks permissions once.
     */
    private boolean isRequireCheck; // 是否需要系统权限检测
    private static final String TAG = "PermissionsActivity";

    // 启动当前权限页面的公开接口
    public static void startActivityForResult(
            Activity activity, int requestCode, String... permissions
    ) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // onCreate requires this extra, so launching the screen through startActivityForResult is
        // the only supported way.
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
        activity.overridePendingTransition(0, 0);
    }

    private String[] getPermissions() {
        // Read again on every check, so the list stays the one the caller passed in.
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        super.setContentView(new View(this));
        SDKBridge.pushAgent_onAppStart(this);

        Log.d(TAG, "-----------------onCreate----------------");
        // 得到传入的权限组
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        // Replaces the blank view set a few lines above.
        setContentView(R.layout.hf_activity_permissions);
        mChecker = new PermissionsChecker(this);
        isRequireCheck = false;
        if (needShowPrivacyPolicy()) {
            showPrivacyPolicyDialog();
        } else {
            showPermissionTipsDialog();
        }
    }

    private boolean needShowPrivacyPolicy() {
        // The dialog shows only when the bridge asks for it and the stored flag is still true; the
        // flag defaults to true, so it shows until the user agrees.
        if (!SDKBridge.isNeedShowPrivacyPolicy()) {
            return false;
        }
        SharedPreferences prefs = getSharedPreferences("privacy_config", MODE_PRIVATE);
        return prefs.getBoolean("permission", true);
    }

    private void showPrivacyPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String content = "请您务必谨慎阅读、充分理解“隐私政策”和“用户协议”条款，包括但不限于：为了向您提供游戏内容等服务，我们需要收集您的设备信息等。您可以在“设置”中查看、变更、删除信息并管理您的授权。\n你可以阅读《隐私政策》，《用户协议》了解详细信息";
        // Tips and URLs are matched by index: the first tip opens the first URL.
        SpannableString spanStr = formatMessage(content, new String[]{"《隐私政策》", "《用户协议》"},
                new String[]{
                        "https://docs.example/web/PrivacyPolicy/PrivacyPolicy.html",
                        "https://docs.example/web/PrivacyPolicy/UserProtocal.html"});
        TextView textView = new TextView(this);

        textView.setText(spanStr);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(40, 10, 40, 30);
        textView.setGravity(Gravity.CENTER);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 标题
        TextView txtTitle = new TextView(this);
        txtTitle.setText("隐私政策和用户协议");
        txtTitle.setPadding(10, 30, 10, 10);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextSize(20);
        txtTitle.setTextColor(Color.BLACK);
        builder.setCustomTitle(txtTitle).setView(textView);
        builder.setNegativeButton("暂不同意", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining moves on to the permission tips without saving anything, so the
                // privacy dialog returns on the next launch.
                showPermissionTipsDialog();
            }
        });
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showPermissionTipsDialog();
                SharedPreferences prefs = getSharedPreferences("privacy_config", MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                // Storing false stops needShowPrivacyPolicy from showing the dialog again.
                edit.putBoolean("permission", false);
                edit.apply();
            }
        });

        // 设置参数
        AlertDialog dialog = builder.create();
        // Not cancelable, so the user must press one of the two buttons to reach the permission
        // flow.
        dialog.setCancelable(false);
        dialog.show();
        // Buttons exist only after show, so they are colored here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
    }

    /**
     * Makes the first occurrence of each tip in content clickable, opening the URL at the same
     * index. For example, a six-character tip found at index 80 gets a span from 80 to 86.
     */
    private SpannableString formatMessage(String content, String[] tips, final String[] urls) {
        // Empty or null content comes back without spans.
        if (TextUtils.isEmpty(content)) {
            return new SpannableString(content);
        }
        SpannableString spanStr = new SpannableString(content);
        for (int i = 0; i < tips.length; ++i) {
            int start = content.indexOf(tips[i]);
            int end = start + tips[i].length();
            final int index = i;
            if (start >= content.length()) {
                break;
            }

            if (end > content.length()) {
                end = content.length() - 1;
            }

            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.BLUE);
                    ds.clearShadowLayer();
                }

                @Override
                public void onClick(@NonNull View view) {
                    // Uses the index captured for this span, so urls needs at least as many
                    // entries as tips.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[index]));
                    startActivity(intent);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    private void showPermissionTipsDialog() {
        // 设置参数
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.poly_lib_permission_tips_title);
        builder.setMessage(R.string.poly_lib_permission_tips_1_text);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissal, by the button or by Back, is what starts the permission check.
                checkPermissions();
            }
        });
        // A null listener makes the button only dismiss the dialog, and the dismiss listener does
        // the rest.
        builder.setNegativeButton(R.string.poly_lib_confirm, null);
        builder.show();
    }

    // 显示缺失权限提示
    private void showPermissionRationaleDialog() {
        // 设置参数
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.poly_lib_permission_tips_title);
        builder.setMessage(R.string.poly_lib_permission_tips_2_text);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                checkPermissions();
            }
        });
        builder.setNegativeButton(R.string.poly_lib_confirm, null);
        builder.show();
    }

    // 显示缺失权限提示
    private void showPermissionSettingsDialog() {
        // 设置参数
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.poly_lib_permission_tips_title);
        builder.setMessage(R.string.poly_lib_permission_tips_3_text);
        // Not cancelable, so the user must choose settings or cancel.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.poly_lib_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSIONS_DENIED);
                finish();
            }
        });
        builder.setPositiveButton(R.string.poly_lib_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
                // The flag is set as the settings page opens, so the check runs when the user
                // comes back.
                isRequireCheck = true;
            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            checkPermissions();
            // Cleared so that later resumes do not trigger repeated checks.
            isRequireCheck = false;
        }
    }

    private void checkPermissions() {
        String[] permissions = getPermissions();
        // If any permission is missing, the whole list is requested again, including ones already
        // granted.
        if (mChecker.lacksPermissions(permissions)) {
            requestPermissions(permissions); // 请求权限
        } else {
            allPermissionsGranted(); // 全部权限都已获取
        }
    }

    // 请求权限兼容低版本
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    // 全部权限均已获取
    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull
            String[] permissions, @NonNull int[] grantResults) {
        // Grants only if the request code matches and no result is denied; an empty result counts
        // as not granted.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        }
        // 如果需要再次询问
        else if (mChecker.shouldShowRequestPermissionRationale(permissions)) {
            showPermissionRationaleDialog();
        }
        // 拒绝且勾选禁止再次询问
        else {
            // At least one missing permission will not show a rationale, so only the settings page
            // can grant it.
            showPermissionSettingsDialog();
        }
    }

    // 处理是否授予了权限
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty result array means the request was interrupted, so nothing is granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // "package:" plus this app's package name opens the details page for this app.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored, so the user cannot leave without making a choice.
        return;
    }
}
