/*
 * Builds the bid request entry for an ad source whose config JSON names its ids app_id and
 * slot_id, and adds a bidding token from the adapter. The constructor reads and stores each value
 * once, and toJsonObject copies the stored fields into a new JSONObject on every call. Failures
 * while parsing or while asking the adapter are swallowed, so the affected fields stay null or 0.
 */
package com.anythink.core.bidding.payload;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.config.source.AdSourceConfig;

import org.json.JSONObject;

public final class SlotBiddingPayload extends BasePayload {
    ATBaseAdAdapter adapter;
    String buyerUid;
    String appId;
    String unitId;
    int networkFirmId;
    int adWidth = 0;
    int adHeight = 0;


    public SlotBiddingPayload(Context context, String adFormat, AdSourceConfig sourceConfig, ATBaseAdAdapter adapter) {
        super(adFormat);
        try {
            // This throws if the thread already has a Looper, and the catch keeps construction
            // going; the call comes before getBiddingToken.
            Looper.prepare();
        } catch (Throwable e) {

        }
        try {
            JSONObject config = new JSONObject(sourceConfig.content);
            String size = config.optString("size");
            this.appId = config.optString("app_id");
            // The slot_id value becomes the unit id that getUnitId returns and that is sent as
            // unit_id.
            this.unitId = config.optString("slot_id");
            this.networkFirmId = sourceConfig.networkFirmId;
            this.adapter = adapter;

            this.buyerUid = adapter.getBiddingToken(context);

            if (adFormat.equals("2") && !TextUtils.isEmpty(size)) {
                String[] split = size.split("x");
                // Only a size with exactly two parts is parsed. If a part is not a number, the
                // call throws and the error is swallowed, and any width already set is kept.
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
            payload.put("app_id", appId);
            payload.put("unit_id", unitId);
            payload.put("nw_firm_id", networkFirmId);
            // org.json removes a key whose value is null, so a null token is left out.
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
