/*
 * Three init-stage callbacks; TestGame appends each one's name to its events list.
 */
package com.yb.adsdk.listener;

import androidx.annotation.Keep;

/**
 * 初始化回调，由游戏实现并传入 SDKBridge.init
 */
@Keep
public interface InitListener {
    void OnInitAnalytics();

    void OnLoadedRemoteConfig();

    void OnInitEnd();
}
