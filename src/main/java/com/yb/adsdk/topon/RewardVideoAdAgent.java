/*
 * Wraps an ATRewardVideoAd for mAdUnitProp.adKey, created in init; init must run before loadAd,
 * showAd or isReady. The listener maps play start to onShowAd, play end to onShowComplete, load
 * and play failures to error statuses, and close and click to their own statuses. The reward
 * itself is not an AdStatus; it goes to mChannelSDKListener.onChannelRewarded(true). loadAd skips
 * while isLoading is true.
 */
package com.yb.adsdk.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class RewardVideoAdAgent extends AdAgent {

    /**
     * Null until init runs.
     */
    ATRewardVideoAd rewardVideoAd;

    @Override
    public void init(Activity activity) {
        // Built on getAdsActivity, the same activity that showAd later shows on.
        rewardVideoAd = new  ATRewardVideoAd(getAdsActivity(),mAdUnitProp.adKey);

        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                logDebug(TAG,"onRewardedVideoAdLoaded");
                setAdStatusChange(AdStatus.onLoadAdFinished);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

                logDebug(TAG,"onRewardedVideoAdFailed error:" +adError.printStackTrace());
                setAdStatusChange(AdStatus.onLoadAdError,adError.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                logDebug(TAG,"onRewardedVideoAdPlayStart:\n"+entity.toString());
                // The show status is reported when playback starts.
                setAdStatusChange(AdStatus.onShowAd);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

                logDebug(TAG,"onRewardedVideoAdPlayEnd:\n"+entity.toString());
                //触发播放完成回调
                setAdStatusChange(AdStatus.onShowComplete);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                logDebug(TAG,"onRewardedVideoAdPlayFailed error:"+adError.printStackTrace());
                setAdStatusChange(AdStatus.onShowAdError,adError.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                logDebug(TAG,"onRewardedVideoAdClosed:\n"+entity.toString());
                setAdStatusChange(AdStatus.onCloseAd);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                logDebug(TAG,"onRewardedVideoAdPlayClicked:\n"+entity.toString());
                setAdStatusChange(AdStatus.onClickAd);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                logDebug(TAG,"onReward:\n"+entity.toString());
                // With no listener set, the reward is only logged as an error, and no status is
                // sent for it.
                if(mChannelSDKListener!=null)
                {
                    mChannelSDKListener.onChannelRewarded(true);
                }else
                {
                    Log.e(TAG,"mChannelSDKListener is null!!!");
                }

            }
        });
    }
    @Override
    public void loadAd() {

        // While isLoading is true, the call returns without reporting another onLoadAdStart.
        if(isLoading()) return;
        setAdStatusChange(AdStatus.onLoadAdStart);
        rewardVideoAd.load();
    }



    @Override
    public void showAd()
    {
        rewardVideoAd.show(getAdsActivity());
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd.isAdReady();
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
