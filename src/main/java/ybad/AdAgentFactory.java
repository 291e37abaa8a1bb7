/*
 * Turns an ad unit's network and type into an agent instance by reflection.
 */
package ybad;

import android.util.Log;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * 按渠道和广告类型创建 AdAgent：com.yb.adsdk.<渠道>.<广告类型>AdAgent
 */
public class AdAgentFactory {
    public static AdAgent create(AdUnitProp prop) {
        // A disabled network yields null without any reflection.
        if (!new NetworkConfig(prop.netWork).enabled) {
            return null;
        }
        // For example, topon and Splash give com.yb.adsdk.topon.SplashAdAgent.
        String className = "com.yb.adsdk." + prop.netWork + "." + prop.adType + "AdAgent";
        try {
            return (AdAgent) Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e("AdAgentFactory", "no agent " + className, e);
            return null;
        }
    }
}
