/*
 * Plain holder for one ad unit's network, app id, key, type, ECPM and index, with a log form and a
 * string form of its fields.
 */
package com.yb.adsdk.polysdk;

import android.util.Log;

import androidx.annotation.Keep;

import com.yb.adsdk.polyutils.EnumUtil;

@Keep
public class AdUnitProp {

    public int index;
    public float ECPM;
    public EnumUtil.NetWork netWork;
    public String adKey;
    public String appId;
    public EnumUtil.AdType adType;

    public AdUnitProp(int index, float ECPM, EnumUtil.NetWork netWork, String appId, String adKey, EnumUtil.AdType adType) {
        // An index of 0 becomes 1; every other value, negatives included, is kept as given.
        this.index = index == 0 ? 1 : index;
        this.appId = appId;
        this.ECPM = ECPM;
        this.netWork = netWork;
        this.adKey = adKey;
        this.adType = adType;
    }

    public void dump(String tag) {
        Log.d(tag, this.netWork.toString() + "/" + this.adType + ":" + this.adKey);
    }

    public String dump() {
        return "[netWork:" + this.netWork.toString() + "]" + "[adType:" + adType + "]" + "[index:" + index + "]" + "[appId:" + appId + "]" + "[adKey:" + adKey + "]";
    }

}
