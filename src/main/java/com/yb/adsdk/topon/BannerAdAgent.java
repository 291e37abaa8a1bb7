/*
 * Places a banner ad over the Unity player activity. loadAd first builds a full-screen container
 * and an ATBannerView sized from the screen width, then asks the banner to load. When the banner
 * loads, the listener attaches it to the inner container; every SDK event is passed on through
 * setAdStatusChange. closeAd removes both views and nulls the container, so the next loadAd builds
 * a new container and a new banner view. The loaded flag is only ever set to true, and it keeps
 * loadAd from using a banner view that was never created.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.polyutils.MetaValueUtils;
import com.yb.adsdk.polyutils.StringConstant;

public class BannerAdAgent extends AdAgent {
    /**
     * Root view added to the Unity activity's content; null, or non-null without a parent, tells
     * initBannerContainer to build it again.
     */
    private FrameLayout bannerContainer;
    private ATBannerView bannerView;
    /**
     * Set once a container and banner view exist; while false, loadAd requests nothing.
     */
    private boolean loaded = false;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void closeAd() {
        // Acts only when a container is attached; otherwise closeAd does nothing and
        // delayStartBanner is not called.
        if (bannerContainer != null && bannerContainer.getParent() != null) {
            // The banner is detached from its own parent first, then the container is emptied and
            // removed from the activity.
            if (bannerView != null && bannerView.getParent() != null)
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);

            if (bannerContainer != null)
                bannerContainer.removeAllViews();

            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
            // Nulling the container forces the next initBannerContainer to create both the
            // container and the ATBannerView again.
            bannerContainer = null;
            AdTimerManager.delayStartBanner();
        }
    }

    @Override
    public void loadAd() {
        initBannerContainer();
        // If the Unity activity was null on the first call, loaded stays false and no request is
        // made. Later calls made while the container is still attached reuse the same bannerView
        // and request again.
        if (loaded) {
            setAdStatusChange(AdStatus.onLoadAdStart);
            bannerView.loadAd();
        }
    }

    @Override
    public void showAd() {

    }

    @Override
    public boolean isReady() {
        // Always false here; a banner is never shown through showAd but is attached by
        // onBannerLoaded.
        return false;
    }

    private void initBannerContainer() {
        // The Unity activity is fetched again on each call, so a rebuilt container goes to the
        // current activity.
        setUnityActivity(SDKBridge.getUnityPlayerActivity());
        // An early return while the container is still attached keeps repeated loadAd calls from
        // stacking containers.
        if (getUnityActivity() == null || (bannerContainer != null && bannerContainer.getParent() != null)) {
            if (getUnityActivity() == null) {
                Log.e("BannerAdActivity", "init failed, unityActivity is null");
            }
            return;
        }
        // The banner view is created before its container, but it is only added to the container
        // in onBannerLoaded.
        createBannerView();

        // Inflated without a parent from getAdsActivity's inflater, then attached to the Unity
        // activity with MATCH_PARENT params.
        bannerContainer = (FrameLayout) getAdsActivity().getLayoutInflater().inflate(R.layout.hf_activity_banner,null);
        FrameLayout.LayoutParams bannerContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        getUnityActivity().addContentView(bannerContainer, bannerContainerParams);

        FrameLayout adContainer = bannerContainer.findViewById(R.id.hf_activity_banner_container);
        // Only the exact meta value "TOP" moves the ad to top-center; any other value or a missing
        // one keeps the placement from the layout file.
        if ("TOP".equals(MetaValueUtils.getMetaValue(getUnityActivity(), StringConstant.META_BANNER_GRAVITY))) {
            FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            adContainerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            adContainer.setLayoutParams(adContainerParams);
        }

        loaded = true;

    }

    private void createBannerView() {
        bannerView = new ATBannerView(getUnityActivity());
        bannerView.setUnitId(mAdUnitProp.adKey);
        DisplayMetrics dm = getUnityActivity().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        boolean isLandscape = getUnityActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the banner takes half the screen width, and its height is width*5/32. For
        // example, 1080 px portrait gives 1080x168, and 2340 px landscape gives 1170x182.
        if (isLandscape) width = width / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 5 / 32);
        bannerView.setLayoutParams(params);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i("BannerAdActivity", "onBannerLoaded");
                showDebugToast("onBannerLoaded");
                setAdStatusChange(AdStatus.onLoadAdFinished);

                // Attaches only a view that is not yet attached, so repeat loads and refreshes do
                // not add it twice. It also needs a container to still exist, because closeAd may
                // have nulled it before the load finished.
                if (bannerView != null && bannerView.getParent() == null && bannerContainer != null) {
                    FrameLayout adContainer = bannerContainer.findViewById(R.id.hf_activity_banner_container);
                    if ("TOP".equals(MetaValueUtils.getMetaValue(getUnityActivity(), StringConstant.META_BANNER_GRAVITY))) {
                        FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT);
                        adContainerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        adContainer.setLayoutParams(adContainerParams);
                    }
                    adContainer.addView(bannerView);
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i("BannerAdActivity", "onBannerFailed：" + adError.printStackTrace());
                showDebugToast("onBannerFailed：" + adError.printStackTrace());
                // The error text from printStackTrace is passed along as the status detail.
                setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerClicked:" + entity.toString());
                showDebugToast("onBannerClicked:" + entity.toString());
                setAdStatusChange(AdStatus.onClickAd);
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerShow:" + entity.toString());
                showDebugToast("onBannerShow:" + entity.toString());
                setAdStatusChange(AdStatus.onShowAd);

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerClose:" + entity.toString());
                showDebugToast("onBannerClose");
                // A close from the banner runs the same teardown as closeAd, including the
                // delayStartBanner call.
                closeAd();

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i("BannerAdActivity", "onBannerAutoRefreshed:" + entity.toString());

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i("BannerAdActivity", "onBannerAutoRefreshFail");
                // A failed auto-refresh is reported as a load error, while a successful refresh is
                // only logged.
                setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());
            }
        });

    }

    /**
     * The toast appears only when LogUtil logging is enabled, and it uses mContext rather than the
     * Unity activity.
     */
    private void showDebugToast(String msg) {
        if (LogUtil.isLogEnable()) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
