/*
 * Splash agent for topon. init creates the ATSplashAd for this unit's key, with a listener that
 * drives the status changes. loadAd starts a load, and a finished load shows the ad at once.
 * Showing lays a new full-screen container over the ads activity's content, and dismissal or a
 * load error removes it again. init must run before loadAd or isReady, because both use splashAd.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splash.api.ATSplashAd;
import com.anythink.splash.api.ATSplashAdListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * topon 开屏广告：加载完成后盖在 ads activity 的内容上展示，关闭时移除
 */
public class SplashAdAgent extends AdAgent {

    ATSplashAd splashAd;
    private FrameLayout splashContainer;

    @Override
    public void init(Activity activity) {
        splashAd = new ATSplashAd(mContext, mAdUnitProp.adKey, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                logDebug(TAG, "onAdLoaded");
                setAdStatusChange(AdStatus.onLoadAdFinished);
                // Showing straight from the load callback makes the splash appear as soon as it is
                // ready, with no separate show call.
                showAd();
            }

            @Override
            public void onNoAdError(AdError adError) {
                logDebug(TAG, "onNoAdError:\n" + adError.printStackTrace());
                // Closing first clears any container left from an earlier show before the error
                // status is reported.
                closeAd();
                setAdStatusChange(AdStatus.onLoadAdError, adError.printStackTrace());
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                logDebug(TAG, "onAdShow:\n" + entity.toString());
                setAdStatusChange(AdStatus.onShowAd);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                logDebug(TAG, "onAdClick:\n" + entity.toString());
                setAdStatusChange(AdStatus.onClickAd);
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                logDebug(TAG, "onAdDismiss:\n" + entity.toString());
                closeAd();
                setAdStatusChange(AdStatus.onCloseAd);
            }
        });
    }

    @Override
    public void loadAd() {
        // A call made while a load is still running is ignored.
        if (isLoading()) return;
        setAdStatusChange(AdStatus.onLoadAdStart);
        splashAd.loadAd();
    }

    @Override
    public void showAd() {
        Activity activity = getAdsActivity();
        splashContainer = new FrameLayout(activity);
        // addContentView lays the container over the page's existing content, with the container
        // filling the page.
        activity.addContentView(splashContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        splashAd.show(activity, splashContainer);
    }

    @Override
    public void closeAd() {
        // Null and detached containers are skipped, so calling this again, or before any show,
        // does nothing.
        if (splashContainer != null && splashContainer.getParent() != null) {
            ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
        }
        splashContainer = null;
    }

    @Override
    public boolean isReady() {
        return splashAd.isAdReady();
    }

    private void logDebug(String tag, String msg) {
        if (LogUtil.isLogEnable()) {
            Log.d(tag, msg);
        }
    }
}
