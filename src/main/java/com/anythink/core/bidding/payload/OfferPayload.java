/*
 * Builds the request entry for an ad source from values already held in its config object, with no
 * token call: the unit id, the network firm id, an optional list of agent strings and, in one
 * case, a width and height. The constructor gathers these once. toJsonObject then writes them out,
 * and the ad format string decides which extra keys are added.
 */
package com.anythink.core.bidding.payload;

import android.text.TextUtils;

import com.anythink.core.config.source.AdSourceConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferPayload extends BasePayload {

    String unitId;
    int networkFirmId;

    int adWidth = 0;
    int adHeight = 0;

    JSONArray ecpOffer;

    public OfferPayload(String format, AdSourceConfig sourceConfig, List<String> agentList) {
        super(format);
        unitId = sourceConfig.unitId;
        networkFirmId = sourceConfig.networkFirmId;

        // Must run after networkFirmId is assigned, because parseSize checks it.
        parseSize(sourceConfig);

        try {
            if (agentList != null && agentList.size() > 0) {
                // A null or empty list leaves ecpOffer null, and toJsonObject then omits the
                // ecpoffer key.
                ecpOffer = new JSONArray(agentList);
            }
        } catch (Exception e) {
        }
    }

    private void parseSize(AdSourceConfig sourceConfig) {
        if (TextUtils.equals("2", adFormat)) {
            if (66 == networkFirmId) {
                try {
                    JSONObject config = new JSONObject(sourceConfig.content);
                    String size = config.optString("size");
                    if (!TextUtils.isEmpty(size)) {
                        // A size of 728x90 gives 728 and 90. A size of 728 sets adWidth to 728,
                        // then split[1] throws, and the catch leaves adHeight at 0.
                        String[] split = size.split("x");
                        adWidth = Integer.parseInt(split[0]);
                        adHeight = Integer.parseInt(split[1]);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("unit_id", unitId);
            object.put("ad_format", adFormat);
            object.put("nw_firm_id", networkFirmId);
            switch (adFormat) {
                case "4":
                    object.put("get_offer", 2);
                    break;
                case "2":
                    // These are written for format 2 even when parseSize skipped the size, and in
                    // that case both are 0.
                    object.put("ad_width", adWidth);
                    object.put("ad_height", adHeight);
                    break;
            }

            if (ecpOffer != null) {
                object.put("ecpoffer", ecpOffer);
            }


        } catch (Exception e) {

        }
        return object;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public String getSdkVersion() {
        return "";
    }
}
