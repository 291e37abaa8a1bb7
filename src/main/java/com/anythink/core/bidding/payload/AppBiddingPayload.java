/*
 * Builds the bid request entry for an ad source whose config JSON holds an app id and unit id, and
 * adds a bidding token fetched from the adapter. The constructor reads every value once and stores
 * it in fields, and toJsonObject only copies those fields out. Any parse or adapter failure inside
 * the constructor is swallowed, so the fields it did not reach stay null or 0.
 */
package com.anythink.core.bidding.payload;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.config.source.AdSourceConfig;

import org.json.JSONObject;

public final class AppBiddingPayload extends BasePayload {
    ATBaseAdAdapter adapter;
    String buyerUid;
    String appId;
    String unitId;
    int networkFirmId;
    int adWidth = 0;
    int adHeight = 0;

    public AppBiddingPayload(Context context, String adFormat, AdSourceConfig sourceConfig, ATBaseAdAdapter adapter) {
        super(adFormat);
        try {
            // Looper.prepare throws when the thread already has a Looper, and the catch lets
            // construction go on either way; it runs before getBiddingToken is called.
            Looper.prepare();
        } catch (Throwable e) {

        }
        try {
            JSONObject config = new JSONObject(sourceConfig.content);
            config.optString("appkey");
            String size = config.optString("size");
            this.appId = config.optString("appid");
            this.unitId = config.optString("unitid");
            this.networkFirmId = sourceConfig.networkFirmId;
            this.adapter = adapter;

            // The fields above are set first, so if the adapter call throws they keep their values
            // and only buyerUid stays null.
            this.buyerUid = adapter.getBiddingToken(context);

            if (adFormat.equals("2") && !TextUtils.isEmpty(size)) {
                String[] split = size.split("x");
                // A size of 320x50 gives 320 and 50, while 320x50x1 splits into three parts and
                // leaves both at 0.
                if (split.length == 2) {
                    adWidth = Integer.parseInt(split[0]);
                    adHeight = Integer.parseInt(split[1]);
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public String getSdkVersion() {
        return adapter.getNetworkSDKVersion();
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("display_manager_ver", adapter.getNetworkSDKVersion());
            payload.put("unit_id", unitId);
            payload.put("app_id", appId);
            payload.put("nw_firm_id", networkFirmId);
            // org.json removes a key whose value is null, so a missing token or id is left out
            // rather than sent as null.
            payload.put("buyeruid", buyerUid);
            payload.put("ad_format", adFormat);
            if (TextUtils.equals(adFormat, "2")) {
                payload.put("ad_width", adWidth);
                payload.put("ad_height", adHeight);
            }
        } catch (Exception e) {
        }
        return payload;
    }
}
