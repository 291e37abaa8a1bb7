/*
 * Gathers shared string constants: tracking event names, ad extra keys, ad type and network
 * labels, result words, a meta-data key and two config keys.
 */
package com.yb.adsdk.polyutils;

import androidx.annotation.Keep;

@Keep
public class StringConstant {
    /**
     * Tracking event names; each value is the constant's name in camel case, such as trackLoadAd
     * for TRACK_LOAD_AD.
     */
    public static final String TRACK_LOAD_AD = "trackLoadAd";
    public static final String TRACK_SHOW_AD = "trackShowAd";
    public static final String TRACK_CLICK_AD = "trackClickAd";
    public static final String TRACK_DOWNLOAD_START = "trackDownloadStart";
    public static final String TRACK_DOWNLOAD_FINISHED = "trackDownloadFinished";
    public static final String TRACK_INSTALLED = "trackInstalled";
    public static final String TRACK_GAME_START_GAME = "trackGameStartGame";
    public static final String TRACK_GAME_START_LEVEL = "trackGameStartLevel";
    public static final String TRACK_GAME_FINISH_LEVEL = "trackGameFinishLevel";
    
    public static final String AD_EXTRA_WIDTH = "adExtraWidth";
    public static final String AD_EXTRA_HEIGHT = "adExtraHeight";
    public static final String AD_EXTRA_VIEW = "adExtraView";
    
    /**
     * These three values equal the names of the matching EnumUtil.AdType constants.
     */
    public static final String REWARD_VIDEO = "RewardVideo";
    public static final String BANNER = "Banner";
    public static final String INTER_VIDEO = "InterVideo";
    
    /**
     * Short network labels; they differ from the lowercase EnumUtil.NetWork names.
     */
    public static final String NET_WORK_GDT = "GDT";
    public static final String NET_WORK_TT = "TT";
    public static final String NET_WORK_MTG = "MTG";
    
    public static final String RESULT_SKIP = "skip";
    public static final String RESULT_START = "start";
    public static final String RESULT_COMPLETE = "complete";
    
    /**
     * The same literals RemoteConfig compares when applying bool settings.
     */
    public static final String RESULT_TRUE = "true";
    public static final String RESULT_FALSE = "false";
    
    public static final String META_BANNER_GRAVITY = "sdk.banner.gravity";
    
    public static final String SPLASH_KEY = "splashKey";
    
    public static final String OTHER_CONFIG = "otherConfig";
}
