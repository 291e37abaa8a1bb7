/*
 * Wraps an ATInterstitial for the unit in mAdUnitProp.adKey. init must run before loadAd, showAd
 * or isReady, since each of them uses interstitialAd. init creates the ad and a listener that
 * turns SDK callbacks into AdStatus values through setAdStatusChange. Video end maps to
 * onShowComplete and video errors map to onShowAdError. loadAd skips while isLoading is true, then
 * reports onLoadAdStart and requests; showAd displays the ad on the Unity player activity.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class InterVideoAdAgent extends AdAgent {

    /**
     * Null until init runs.
     */
    ATInterstitial interstitialAd;

    @Override
    public void init(Activity activity) {
        // Built with mContext; the ad key comes from mAdUnitProp.
        interstitialAd = new ATInterstitial(mContext, mAdUnitProp.adKey);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                logDebug(TAG, "onInterstitialAdLoaded");
                setAdStatusChange(AdStatus.onLoadAdFinished);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                logDebug(TAG,"onInterstitialAdLoadFail:\n" + adError.printStackTrace());
                setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                logDebug(TAG,"onInterstitialAdClicked:\n" + entity.toString());
                setAdStatusChange(AdStatus.onClickAd);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                logDebug(TAG,"onInterstitialAdShow:\n" + entity.toString());
                setAdStatusChange(AdStatus.onShowAd);

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                logDebug(TAG,"onInterstitialAdClose:\n" + entity.toString());
                setAdStatusChange(AdStatus.onCloseAd);

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                // Video start is only logged; no status is reported for it.
                logDebug(TAG,"onInterstitialAdVideoStart:\n" + entity.toString());

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                logDebug(TAG,"onInterstitialAdVideoEnd:\n" + entity.toString());
                setAdStatusChange(AdStatus.onShowComplete);

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                logDebug(TAG,"onInterstitialAdVideoError:\n" + adError.printStackTrace());
                setAdStatusChange(AdStatus.onShowAdError, adError.printStackTrace());

            }
        });
    }

    @Override
    public void loadAd() {

        // While isLoading is true, the call returns without reporting a second onLoadAdStart or
        // starting another request.
        if(isLoading()) return;
        setAdStatusChange(AdStatus.onLoadAdStart);
        interstitialAd.load();
    }

    @Override
    public void showAd() {
        // Shown on the Unity player activity, not on mContext.
        interstitialAd.show(SDKBridge.getUnityPlayerActivity());
    }
    @Override
    public boolean isReady() {
        return interstitialAd.isAdReady();
    }

    private void logDebug(String tag,String msg)
    {
        // Logging happens only when LogUtil enables it.
        if(LogUtil.isLogEnable())
        {
            Log.d(tag,msg);
        }
    }

}
