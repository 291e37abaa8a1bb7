/*
 * Builds a four-key string map from its arguments, logs it, and passes it to
 * MobclickAgent.onEvent.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class TrackingSender {
    /**
     * 把 OAID 和应用标识作为一个友盟事件发送
     */
    public static void report(Context context, String oaid, String appId, String channel, String appKey) {
        // HashMap accepts null values, so a missing OAID is still put into the map.
        Map<String, String> map = new HashMap<>();
        map.put("oaid", oaid);
        map.put("app_id", appId);
        map.put("channel", channel);
        map.put("app_key", appKey);
        Log.d("TrackingSender", "oaid_report:" + map);
        MobclickAgent.onEvent(context, "oaid_report", map);
    }
}
