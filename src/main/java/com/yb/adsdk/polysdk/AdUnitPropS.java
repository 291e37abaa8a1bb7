/*
 * Splash ad unit properties: fixes the ad type to Splash and passes constant values for the first
 * two constructor arguments.
 */
package com.yb.adsdk.polysdk;

import androidx.annotation.Keep;

import com.yb.adsdk.polyutils.EnumUtil;

/**
 * 首屏开屏广告的配置
 */
@Keep
public class AdUnitPropS extends AdUnitProp {

    public AdUnitPropS(EnumUtil.NetWork netWork, String appId, String adKey) {
        super(1, 0, netWork, appId, adKey, EnumUtil.AdType.Splash);
    }
}
