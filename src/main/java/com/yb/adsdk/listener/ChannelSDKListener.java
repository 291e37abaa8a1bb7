/*
 * Four ad lifecycle callbacks. SplashActivity ends its splash on failure or close, and ignores
 * load success and reward.
 */
package com.yb.adsdk.listener;

import androidx.annotation.Keep;

/**
 * 广告回调，由游戏实现并通过 AdManager.setListener 按广告类型传入
 */
@Keep
public interface ChannelSDKListener {
    void onChannelRequestVideoSuccess();

    void onChannelRequestVideoFailure(String adKey, String error);

    void onAdClose();

    void onChannelRewarded(boolean rewarded);
}
