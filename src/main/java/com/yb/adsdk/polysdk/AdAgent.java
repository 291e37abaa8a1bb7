/*
 * Abstract base for one ad unit, which subclasses tie to a network SDK by implementing init,
 * loadAd, showAd and isReady. Subclasses report each SDK callback through setAdStatusChange. That
 * method updates the isLoading and isCached flags, records tracking events and notifies onLoadEnd
 * and the optional ChannelSDKListener. isLoading() combines the flag with lastLoadTime, so a stuck
 * load times out after 25 seconds and new loads are held off for 10 seconds after each start.
 * compareTo sorts agents by calECPM, highest first. The two activity getters fall back to
 * SDKBridge whenever the stored activity has been destroyed.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.bytedance.applog.WhalerGameHelper;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyactivity.NetErrorDialog;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.UIUtils;

import ybad.AdFrequencyManager;
import ybad.AdManager;
import ybad.ErrorReporter;
import ybad.NetworkUtil;
import ybad.ResultCallback;

public abstract class AdAgent implements Comparable<AdAgent> {
    public AdUnitProp mAdUnitProp;
    /**
     * Called with true on onLoadAdFinished and with false on onLoadAdError. It is used without a
     * null check, so it must be set before a subclass reports any load result.
     */
    public ResultCallback<Boolean> onLoadEnd;
    public int index;
    public float ECPM;         //ecpm
    /**
     * Sort key for compareTo, where a higher value sorts earlier; the raw ECPM field plays no part
     * in ordering.
     */
    public double calECPM;      //计算出来的eCpm
    public Context mContext;
    /**
     * Holds the last status passed to setAdStatusChange.
     */
    protected AdStatus mAdStatus;
    protected ChannelSDKListener mChannelSDKListener;
    public String TAG;
    /**
     * Set only when a load starts. Because it starts at 0, the cooldown check passes before the
     * first load, since the current time minus 0 is far above 10000.
     */
    private long lastLoadTime = 0;
    /**
     * Milliseconds a load may run, counted from lastLoadTime, before isLoading() stops reporting
     * it as in progress.
     */
    private static final int TIME_OUT = 25000;
    /**
     * Milliseconds after a load start during which isLoading() reports true even though the flag
     * is false.
     */
    private static final int COOL_DOWN_TIME = 10000;
    /**
     * Set true on onLoadAdStart and false on onLoadAdFinished or onLoadAdError.
     */
    private boolean isLoading = false;
    /**
     * Set true on onLoadAdFinished and false on onShowAd or onShowAdError.
     */
    private boolean isCached = false;
    private Activity adsActivity;
    private Activity unityActivity;


    @Keep
    public enum AdStatus {
        onLoadAdStart,
        onLoadAdFinished,
        onLoadAdError,
        onShowAd,
        onShowAdError,
        onShowComplete,
        onShowSkip,
        onClickAd,
        onClickAdError,
        onCloseAd,
    }

    public void setAdsActivity(Activity activity) {
        this.adsActivity = activity;
    }

    /**
     * If UIUtils reports the stored activity destroyed, SDKBridge's current activity replaces it
     * and is kept for later calls.
     */
    public Activity getAdsActivity() {
        if (UIUtils.isDestroy(adsActivity)) {
            adsActivity = SDKBridge.getActivity();
        }
        return adsActivity;
    }

    public void setUnityActivity(Activity activity) {
        this.unityActivity = activity;
    }

    protected Activity getUnityActivity() {
        if (UIUtils.isDestroy(unityActivity)) {
            unityActivity = SDKBridge.getUnityPlayerActivity();
        }
        return unityActivity;
    }

    public abstract boolean isReady();

    //加载完成
    public boolean isCached() {
        return isCached;
    }

    //是否正在请求广告：超时视为未在加载，冷却期内视为仍在加载
    public synchronized boolean isLoading() {
        // The timeout leaves the flag true, so every call past 25 seconds logs and reports again.
        // For example, a load that starts at 0 s and errors at 3 s still returns true at 5 s
        // because of the cooldown, and returns false from 10 s on, since the cooldown counts from
        // the start and not from the error.
        if (isLoading) {
            if (System.currentTimeMillis() - lastLoadTime > TIME_OUT) {
                Log.e(TAG, "isLoading: 超时重置");
                ErrorReporter.reportError("LoadingAdError", "超时重置");
                return false;
            }
        } else {
            if (System.currentTimeMillis() - lastLoadTime < COOL_DOWN_TIME) {
                Log.e(TAG, "isLoading: 加载过于频繁");
                ErrorReporter.reportError("LoadingAdError", "加载过于频繁!!!!");
                return true;
            }
        }
        return isLoading;
    }


    public abstract void init(Activity activity);

    public abstract void loadAd();

    public abstract void showAd();

    //关闭广告
    public void closeAd() {
        Log.e(TAG, "closeAd 方法未进行派生");
    }

    //输出广告配置
    public String dump() {
        // Calls isReady(), so the subclass's readiness check runs each time the unit is dumped.
        return "position:" +
                mAdUnitProp.dump() +
                "\nstatus:[" +
                "isLoading:" +
                isLoading +
                "]" +
                "[isReady:" +
                isReady() +
                "]" +
                "[isCached:" +
                isCached +
                "]";
    }

    @Override
    public int compareTo(AdAgent ad) {
        // The arguments are swapped so that sorting gives descending order. For example, this
        // agent at 3.5 against another at 2.0 gives compare(2.0, 3.5), which is negative, so this
        // agent sorts first.
        return Double.compare(ad.calECPM, this.calECPM);
    }

    protected void onShow(AdUnitProp prop, String param) {
        WhalerGameHelper.adShow(prop.adType.toString(), prop.adKey, "常规", null);
        ErrorReporter.track(prop, "trackShowAd", param);
    }

    /**
     * successful arrives as the string "true" or "false". This uses the same trackShowAd event as
     * onShow, so only param tells a show start apart from its end.
     */
    protected void onShowEnd(AdUnitProp prop, String successful, String param) {
        WhalerGameHelper.adShowEnd(prop.adType.toString(), prop.adKey, "常规", successful, null);
        ErrorReporter.track(prop, "trackShowAd", param);
    }

    protected void onClick(AdUnitProp prop) {
        WhalerGameHelper.adButtonClick(prop.adType.toString(), prop.adKey, "常规", null);
        ErrorReporter.track(prop, "trackClickAd", "1");
    }

    /**
     * The default only logs; only subclasses that override this use the layout parameters.
     */
    public void loadAd(FrameLayout.LayoutParams layoutParams) {
        Log.e(TAG, "请使用无参方法,loadAd(FrameLayout.LayoutParams params) 方法未进行派生");
    }

    /**
     * Entry point for the first load; by default it is the same as loadAd().
     */
    public void firstLoadAd() {
        loadAd();
    }

    public void setChannelSDKListener(ChannelSDKListener channelSDKListener) {
        if (channelSDKListener != null) {
            Log.d(TAG, channelSDKListener.toString());
        } else {
            // A null listener is still assigned below, so passing null detaches any earlier
            // listener.
            Log.d(TAG, "setChannelSDKListener" + mAdUnitProp.dump());
        }
        mChannelSDKListener = channelSDKListener;
    }


    @Keep
    public enum DownloadStatus {
        onDownloadStart,
        onDownloadPause,
        onDownloadFinished,
        onInstalled,
    }

    /**
     * Only start, finished and installed send a tracking event; onDownloadPause matches no case
     * and does nothing.
     */
    public void setDownloadStatusChange(DownloadStatus downloadStatus, String param) {
        switch (downloadStatus) {
            case onDownloadStart:
                ErrorReporter.track(mAdUnitProp, "trackDownloadStart", param);
                break;
            case onDownloadFinished:
                ErrorReporter.track(mAdUnitProp, "trackDownloadFinished", param);
                break;
            case onInstalled:
                ErrorReporter.track(mAdUnitProp, "trackInstalled", param);
                break;
        }
    }

    public void setAdStatusChange(AdStatus adStatus) {
        setAdStatusChange(adStatus, "");
    }

    /**
     * Status entry point for subclasses; each case updates the shared flags before notifying
     * callbacks, so isLoading() and isCached() are already current when listeners run.
     */
    public void setAdStatusChange(AdStatus adStatus, String param) {
        mAdStatus = adStatus;
        switch (adStatus) {
            case onLoadAdStart:
                Log.d(TAG, adStatus.toString());
                isLoading = true;
                // This timestamp drives both the timeout and the cooldown in isLoading().
                lastLoadTime = System.currentTimeMillis();
                ErrorReporter.track(mAdUnitProp, "trackLoadAd", "start");
                break;
            case onLoadAdFinished:
                Log.d(TAG, adStatus.toString());
                isLoading = false;
                isCached = true;
                ErrorReporter.track(mAdUnitProp, "trackLoadAd", "complete");
                onLoadEnd.onResult(true);
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onChannelRequestVideoSuccess();
                }
                break;
            case onLoadAdError:
                Log.e(TAG, adStatus.toString() + "|" + param);
                isLoading = false;
                ErrorReporter.track(mAdUnitProp, "trackLoadAd", param);
                onLoadEnd.onResult(false);
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onChannelRequestVideoFailure(mAdUnitProp.adKey, param);
                }

                //展示一个弹窗
                Log.d(TAG, "unityActivity:" + SDKBridge.getUnityPlayerActivity());
                // The dialog needs a Unity activity and no network connection, and it appears only
                // for interstitial and rewarded video load errors.
                if (SDKBridge.getUnityPlayerActivity() != null && !NetworkUtil.isNetworkAvailable(mContext)) {
                    EnumUtil.AdType errorAdType = mAdUnitProp.adType;
                    if (errorAdType == EnumUtil.AdType.InterVideo || errorAdType == EnumUtil.AdType.RewardVideo) {
                        NetErrorDialog.popDialog(SDKBridge.getUnityPlayerActivity());
                    }
                }
                break;
            case onShowAd:
                Log.d(TAG, adStatus.toString());
                onShow(mAdUnitProp, "start");
                // A shown ad uses up the loaded one, so the unit no longer counts as cached.
                isCached = false;
                break;
            case onShowAdError:
                Log.e(TAG, adStatus.toString() + "|" + param);
                //广告展示未出现
                onShowEnd(mAdUnitProp, "false", param);
                isCached = false;
                break;
            case onShowComplete:
                Log.d(TAG, adStatus.toString());
                // isCached is not touched here because onShowAd already cleared it.
                onShowEnd(mAdUnitProp, "true", "complete");
                break;
            case onClickAd:
                Log.d(TAG, adStatus.toString());
                onClick(mAdUnitProp);
                break;
            case onCloseAd:
                Log.d(TAG, adStatus.toString());
                EnumUtil.AdType closedAdType = mAdUnitProp.adType;
                // Closing a splash or banner skips both managers. Closing an interstitial or
                // rewarded video also notifies AdFrequencyManager, and every other type reaches
                // AdManager.onAdClosed. The channel listener hears about every close.
                if (closedAdType != EnumUtil.AdType.Splash && closedAdType != EnumUtil.AdType.Banner) {
                    if (closedAdType == EnumUtil.AdType.InterVideo || closedAdType == EnumUtil.AdType.RewardVideo) {
                        AdFrequencyManager.onVideoAdClosed();
                    }
                    AdManager.getInstance().onAdClosed(mAdUnitProp.adType);
                }
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onAdClose();
                }
                break;
        }
    }


}
