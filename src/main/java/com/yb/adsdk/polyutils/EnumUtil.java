/*
 * Groups three enums naming ad networks, ad formats and platforms; each is marked @Keep so
 * shrinking tools keep the names.
 */
package com.yb.adsdk.polyutils;

import androidx.annotation.Keep;

@Keep
public class EnumUtil {

    @Keep
    public enum NetWork {
        bytedance, qq, mintegral, topon, kuaishou, sigmob, oppo,mobrain
    }

    @Keep
    public enum AdType {
        InterImage, InterVideo, RewardVideo, Banner, Splash, Native
    }

    @Keep
    public enum Platform {
        oppo
    }
}
