/*
 * Shows a native ad over the Unity player activity. loadAd(params) must run before showAd. On its
 * first call it creates the ad view, the NativeAdRenderer and the ATNative loader. Every call then
 * requests an ad, hands the params to the renderer, hides the view, and attaches it full-screen if
 * it is not attached. showAd takes the loaded ad, wires its click and close events, renders it
 * into the shared view, makes the view visible and reports onShowAd. The no-argument loadAd reuses
 * the last params.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * topon native 广告
 */

public class NativeAdAgent extends AdAgent {

    /**
     * Created on the first loadAd(params) call and reused afterwards; adView and renderer are
     * created in the same branch.
     */
    private ATNative nativeLoader;

    @Override
    public void init(Activity activity) {

    }


    @Override
    public void closeAd() {
        // The view is emptied but stays attached. onCloseAd is reported even when no view exists.
        if (adView != null) {
            adView.removeAllViews();
        }
        setAdStatusChange(AdStatus.onCloseAd);
    }

    @Override
    public boolean isReady() {
        return isCached();
    }

    /**
     * A single view reused for every ad: hidden on each load and made visible after a successful
     * render.
     */
    ATNativeAdView adView;
    NativeAdRenderer renderer;
    /**
     * The params last passed to loadAd(params); while they are null, the no-argument loadAd only
     * logs an error.
     */
    FrameLayout.LayoutParams layoutParams;

    @Override
    public void loadAd() {
        if (layoutParams != null) {
            loadAd(layoutParams);
        } else {
            Log.e(TAG, "请设置LayoutParams");
        }

    }

    @Override
    public void showAd() {
        // Needs a prior loadAd(params), because nativeLoader is null until then.
        NativeAd nativeAd = nativeLoader.getNativeAd();
        // No ad available means a return with no status change.
        if (nativeAd == null) {
            Log.e(TAG, "nativeAd is null!!!");
            return;
        }
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                logDebug("native ad onAdImpressed:\n" + entity.toString());

            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                //click statistical event
                setAdStatusChange(AdStatus.onClickAd);
                logDebug("native ad onAdClicked:\n" + entity.toString());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                logDebug("native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                logDebug("native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                logDebug("native ad onAdVideoProgress:" + progress);
            }


        });
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                //ad will be closed, remove the ad view from the view hierarchy
                Log.d(TAG, "点击关闭按钮");
                // Removing the view from its parent lets a later loadAd attach it again through
                // its getParent check.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                setAdStatusChange(AdStatus.onCloseAd);
            }
        });

        // A render failure is reported as onShowAdError and the view stays hidden.
        try {
            nativeAd.renderAdView(adView, renderer);
        } catch (Exception e) {
            e.printStackTrace();
            setAdStatusChange(AdStatus.onShowAdError, e.toString());
            return;
        }
        adView.setVisibility(View.VISIBLE);
        // prepare is called only after a successful render and after the view is made visible.
        nativeAd.prepare(adView);
        setAdStatusChange(AdStatus.onShowAd);
    }

    private void logDebug(String msg) {
        if (LogUtil.isLogEnable()) {
            Log.d(TAG, msg);
        }
    }

    @Override
    public void loadAd(FrameLayout.LayoutParams layoutParams) {
        // While a load is in progress the call is ignored, and the new params are not stored
        // either.
        if (isLoading()) return;
        this.layoutParams = layoutParams;
        if (nativeLoader == null) {
            // All three objects are bound to the Unity activity that is current at the first call.
            adView = new ATNativeAdView(SDKBridge.getUnityPlayerActivity());
            renderer = new NativeAdRenderer(SDKBridge.getUnityPlayerActivity());
            nativeLoader = new ATNative(SDKBridge.getUnityPlayerActivity(), mAdUnitProp.adKey, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    LogUtil.showToast(mContext, "load success...");
                    LogUtil.d("load success...");
                    setAdStatusChange(AdStatus.onLoadAdFinished);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());

                }
            });
        }
        setAdStatusChange(AdStatus.onLoadAdStart);
        Map<String, Object> localMap = new HashMap<String, Object>();

        // Configure the required size for draw ad.
        localMap.put("tt_image_width", layoutParams.width);
        // The width is layoutParams.width as given, so MATCH_PARENT or WRAP_CONTENT is sent as -1
        // or -2. The height is sent as 0.
        localMap.put("tt_image_height", 0);
        nativeLoader.setLocalExtra(localMap);
        nativeLoader.makeAdRequest();

        // createView applies the renderer's params to its view on every render.
        renderer.setLayoutParams(layoutParams);
        // Hidden on each load so the old ad stays out of sight until showAd renders the new one.
        adView.setVisibility(View.GONE);
        // Added only when it has no parent, so repeated loads do not add the view twice.
        if (adView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.topMargin = 0;
            params.leftMargin = 0;
            SDKBridge.getUnityPlayerActivity().addContentView(adView, params);
        }


    }
}
