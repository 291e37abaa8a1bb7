/*
 * Shows a first-screen splash ad on its own page. It reads the splash key from its intent, points
 * AdManager's ads activity at itself, and asks AdManager to load the splash with a listener. When
 * the ad fails or closes, it hands the ads activity back to the game activity that SDKBridge
 * holds, then finishes.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdUnitPropS;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.StringConstant;

import ybad.AdManager;

/**
 * 开屏页：在自身上展示开屏广告，关闭或失败时结束，并把 ads activity 交还给游戏页面
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String splashKey = getIntent().getStringExtra(StringConstant.SPLASH_KEY);
        // A missing or empty key finishes the page at once and leaves the ads activity untouched,
        // so nothing needs handing back.
        if (TextUtils.isEmpty(splashKey)) {
            finish();
            return;
        }
        // Set before loading so the splash agent's getAdsActivity finds this page rather than the
        // game's.
        AdManager.setAdsActivity(this);
        // valueOf throws if NET_WORK is null or is not the name of a NetWork constant.
        AdUnitPropS adUnit = new AdUnitPropS(EnumUtil.NetWork.valueOf(InitManager.NET_WORK), RemoteConfig.NAK, splashKey);
        AdManager.getInstance().loadFirstSplash(adUnit, new ChannelSDKListener() {
            @Override
            public void onChannelRequestVideoSuccess() {
            }

            @Override
            public void onChannelRequestVideoFailure(String adKey, String error) {
                end();
            }

            @Override
            public void onAdClose() {
                end();
            }

            @Override
            public void onChannelRewarded(boolean rewarded) {
            }
        });
    }

    /**
     * Restoring the ads activity before finishing keeps later ads from targeting a finished page.
     */
    private void end() {
        AdManager.setAdsActivity(SDKBridge.getActivity());
        finish();
    }
}
