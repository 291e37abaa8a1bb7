/*
 * Startup screen that checks permissions, initializes the ad waterfall and preloads ads, may show
 * a splash screen, and then reports the end of init through InitManager.initListener. When
 * permissions are held and this is not the first launch, runInit does the work at once. Otherwise
 * the permission screen runs first, and its result leads to delayInit, which fetches remote config
 * with a five-second timeout. Whichever comes first, the config callback or the timer, completes
 * init; the static lock and configReady flag let only one of them do it. Request codes 0
 * (permissions) and 100 (splash) are handled in onActivityResult.
 */
package com.yb.adsdk.polyactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.yb.adsdk.listener.RemoteConfigChangeListener;
import com.yb.adsdk.plugin.PermissionsChecker;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.polyutils.StringConstant;

public class ExcuteInitActivity extends Activity {
    /**
     * Shared by the config callback and the timeout so their check-and-set of configReady cannot
     * interleave.
     */
    private static final Object lock = new Object();
    private static long fetchStartTime;
    /**
     * Static, so it is set by whichever of callback or timeout runs first; the later one sees true
     * and returns early.
     */
    private static boolean configReady;
    private SharedPreferences pref;
    private String emptyText = "";
    /**
     * Static default list; onCreate replaces it without fine location when
     * InitManager.HAS_FILTER_PERMISSION is set.
     */
    static String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private PermissionsChecker mChecker;
    private CountDownTimer configTimeoutTimer;

    private void startPermissionsActivity() {
        LogUtil.d("startPermissionsActivity");
        // Request code 0 is what onActivityResult uses to tell this result from the splash result
        // (100).
        PermissionsActivity.startActivityForResult(this, 0, permissions);
    }

    /**
     * 初始化adsdk
     */
    private void initSdkAndWaterfall() {
        LogUtil.d("initPolyAndWaterFall");
        //初始化adsdk
        SDKBridge.initWaterFall(SDKBridge.getActivity());
        SDKBridge.preloadAd(SDKBridge.getActivity());
    }

    /**
     * 执行初始化操作
     */
    private void runInit() {
        LogUtil.d("excuteInit");
        // This direct path does not fetch remote config, so configTimeoutTimer stays null here.
        initSdkAndWaterfall();

        // With a splash, init is completed later in onActivityResult for request 100, where the
        // null timer selects finishInitialization.
        if (InitManager.HAS_SPLASH_AD) {
            startSplashActivity();
        } else {
            LogUtil.d("开屏不启动");
            finishInitialization();
        }
    }

    /**
     * 启动开屏页
     */
    private void startSplashActivity() {
        LogUtil.d("开屏启动:" + SDKBridge.getActivity());
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(StringConstant.SPLASH_KEY, RemoteConfig.SK);
        startActivityForResult(intent, 100);
        overridePendingTransition(0, 0);
    }

    /**
     * 执行简单的收尾工作
     */
    private synchronized void finishInitialization() {
        // The listener must be non-null here; onCreate finishes early when it is null.
        InitManager.initListener.OnInitEnd();
        Log.i("MainActivity", "<----------------------初始化完成----------------------->");
        finish();
    }

    public synchronized void delayInit() {
        LogUtil.d("delayInit");
        fetchRemoteConfig();

        // Called right after the fetch starts, not after the config arrives.
        InitManager.initListener.OnInitAnalytics();
    }

    private void fetchRemoteConfig() {
        LogUtil.d("fetch start");
        fetchStartTime = System.currentTimeMillis();
        // The listener is registered before the timer is created, and both paths below call the
        // same completion steps.
        RemoteConfig.setListener(new RemoteConfigChangeListener() {
            @Override
            public void onActiveComplete() {
                synchronized (lock) {
                    if (configReady) {
                        LogUtil.d("onActiveComplete late");
                        return;
                    }
                    LogUtil.showToast(SDKBridge.getActivity(), "远端配置加载完成");
                    LogUtil.d("on active complete");
                    configReady = true;
                    InitManager.initListener.OnLoadedRemoteConfig();
                    initSdkAndWaterfall();
                    finishInitialization();
                    // Stops the timer so its onFinish does not run; the configReady check would
                    // ignore it anyway.
                    configTimeoutTimer.cancel();
                }
            }
        });

        // 5 * 1000 = 5000 ms. The tick interval is longer than that, and onTick does nothing, so
        // only onFinish matters.
        long timeout = 5 * 1000;
        configTimeoutTimer = new CountDownTimer(timeout, 10000L) {
            @Override
            public void onTick(long arg0) {
            }

            @Override
            public void onFinish() {
                synchronized (lock) {
                    if (configReady) {
                        LogUtil.d("CountDownTimer late");
                        return;
                    }
                    LogUtil.showToast(SDKBridge.getActivity(), "远端配置加载完成");
                    configReady = true;
                    LogUtil.d("fetch config time out");
                    InitManager.initListener.OnLoadedRemoteConfig();
                    initSdkAndWaterfall();
                    finishInitialization();
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult:" + requestCode + "|" + resultCode);

        if (requestCode == 0) {
            // Any code other than PERMISSIONS_DENIED continues init.
            if (resultCode != PermissionsActivity.PERMISSIONS_DENIED) {
                delayInit();
                // Unlike runInit, this path also shows the splash when only HAS_FIRST_SPLASH_AD is
                // set.
                if (InitManager.HAS_SPLASH_AD || InitManager.HAS_FIRST_SPLASH_AD) {
                    startSplashActivity();
                } else {
                    LogUtil.d("开屏不启动");
                    // Only closes the screen; the config callback or timeout still calls
                    // finishInitialization.
                    finish();
                }
            } else {
                // Passes the denial on to whoever started this activity.
                setResult(PermissionsActivity.PERMISSIONS_DENIED);
                finish();
            }
        } else if (requestCode == 100) {
            Log.d("MainActivity", "Unity初始化准备");
            // After delayInit the config callback or its timeout ends init, so the splash only
            // closes this screen.
            if (configTimeoutTimer == null) {
                // A null timer means runInit started the splash without fetching config, so init
                // must be completed here.
                finishInitialization();
            } else {
                finish();
            }
        } else {
            Log.d("MainActivity", "意外发生了");
            setResult(PermissionsActivity.PERMISSIONS_DENIED);
            // Unexpected request codes also end init, but report denial.
            finishInitialization();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // An empty view gives the screen blank content.
        super.setContentView(new View(this));

        SDKBridge.pushAgent_onAppStart(this);

        mChecker = new PermissionsChecker(this);

        pref = getSharedPreferences("com.yb.config", Context.MODE_PRIVATE);

        // Default result, reported to the caller unless a later path changes it.
        setResult(PermissionsActivity.PERMISSIONS_GRANTED);

        Log.d("MainActivity", "<----------------------启动----------------------->");
        Log.i("MainActivity", "<------------------------初始化开始------------------------->");
        // Every completion path calls this listener, so init cannot proceed without it.
        if (InitManager.initListener == null) {
            Log.e("MainActivity", "initListener is null");
            LogUtil.exShowToast(this, "初始化失败");
            finish();
            return;
        }

        if (InitManager.HAS_FILTER_PERMISSION) {
            permissions = new String[]{
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }

        // On the first launch the permission screen is always shown, even when nothing is missing.
        if (!mChecker.lacksPermissions(permissions) &&
                !InitManager.isFirstBlood()
        ) {
            runInit();
        } else {
            startPermissionsActivity();
        }

        // Starts the repeating network check, which runs independently of init.
        if (RemoteConfig.CRAZY_NETWORK_CHECKER) {
            NetErrorDialog.crazyPopStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
