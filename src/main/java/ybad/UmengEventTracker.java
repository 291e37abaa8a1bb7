/*
 * Sends analytics events through MobclickAgent. onInit sends a "__register" event carrying the
 * device id. trackAd sends one event whose name is built from the network, the track type and the
 * ad key. For shows, clicks, finished downloads and installs it also sends a numbered custom
 * event. A started or completed interstitial or rewarded video show also sends a payment event.
 * Unless InitManager reports a deep user, that show is also passed to ErrorReporter.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;

import java.util.HashMap;
import java.util.Map;

public class UmengEventTracker extends AdProvider{

    public UmengEventTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onInit() {
        String id = DeviceConfig.getDeviceId(context);
        Map<String, String> map = new HashMap<>();
        map.put("userid", id);
        MobclickAgent.onEvent(context, "__register", map);
        Log.d("Init", "UMAnalysis深度激活成功:"+id);
    }

    @Override
    public void trackCustomEvent(String eventId, String label) {
        HashMap<String,String> map = new HashMap<>();
        map.put("eventId",eventId);
        map.put("label",label);
        MobclickAgent.onEvent(context,"customEvent",map);
    }

    @Override
    public void trackAd(AdUnitProp dynAd, String trackType, String param) {
        HashMap<String,String> map =new HashMap<>();
        map.put("ad_network", dynAd.netWork.toString());
        map.put("ad_type", dynAd.adType.toString());
        map.put("ad_index", String.valueOf(dynAd.index));
        map.put("ad_id", dynAd.adKey);
        map.put("track_type", trackType);
        map.put("param", param);
        // For example, network X, track type "trackClickAd" and key "k1" give the event id
        // "poly_X_ad_trackClickAd_k1". The map repeats these values as attributes.
        MobclickAgent.onEvent(context,"poly_"+dynAd.netWork + "_ad_"+ trackType+"_"+dynAd.adKey, map);
        // Any other track type sends only the event above.
        switch (trackType){

            // Both "start" and "complete" match, so a video tracked at both phases sends these
            // events twice.
            case "trackShowAd": if ("complete".equals(param) || "start".equals(param)) {
                MobclickAgent.onEvent(context, "__cust_event_1");
                if (dynAd.adType == EnumUtil.AdType.InterVideo || dynAd.adType == EnumUtil.AdType.RewardVideo) {
                    trackPayment(dynAd);
                    if (!InitManager.isDeepUser()) {
                        ErrorReporter.onVideoShown();
                    }
                }
            } break;

            case "trackClickAd":
                MobclickAgent.onEvent(context,"__cust_event_2");
                break;
            case "trackDownloadFinished":
                MobclickAgent.onEvent(context,"__cust_event_3");
                break;
            case "trackInstalled":
                MobclickAgent.onEvent(context,"__cust_event_4");
                break;
        }
    }

    /**
     * Sends the game id as "trackType" and the label as "param" under one fixed event name.
     */
    @Override
    public void trackGame(String id, String label) {
        HashMap<String,String> map = new HashMap<>();
        map.put("trackType",id);
        map.put("param",label);
        MobclickAgent.onEvent(context,"trackGame", map);
    }

    /**
     * The order id is the current time in milliseconds, the item is the ad type's enum name, and
     * the amount is always the string "1".
     */
    public void trackPayment(AdUnitProp dynAd){
        String id = DeviceConfig.getDeviceId(context);
        Map paymentMap = new HashMap<>();
        paymentMap.put("userid", id);
        paymentMap.put("orderid", System.currentTimeMillis());
        paymentMap.put("item", dynAd.adType.name());
        paymentMap.put("amount", "1");
        MobclickAgent.onEvent(context, "__finish_payment", paymentMap);
    }
}
