/*
 * Abstract base for bidding payloads: it keeps the ad format string and makes subclasses supply
 * the unit id, SDK version and JSON form.
 */
package com.anythink.core.bidding.payload;

import org.json.JSONObject;

public abstract class BasePayload {
    protected String adFormat;

    public BasePayload(String adFormat) {
        this.adFormat = adFormat;
    }

    public abstract String getUnitId();

    public abstract String getSdkVersion();

    public abstract JSONObject toJsonObject();
}
