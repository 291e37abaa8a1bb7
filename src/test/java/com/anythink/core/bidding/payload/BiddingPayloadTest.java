/*
 * Robolectric tests that pin how the three payload types copy the source config's JSON content,
 * unit id and firm id, plus the adapter's token and SDK version, into their JSON. A stub adapter
 * returns "token" and "6.1". source builds a config whose fixed unit id "offer-unit" is what
 * OfferPayload reports when the content is empty.
 */
package com.anythink.core.bidding.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.config.source.AdSourceConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BiddingPayloadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stub adapter whose token and SDK version show up in the asserted JSON as buyeruid and
     * display_manager_ver.
     */
    private final ATBaseAdAdapter adapter = new ATBaseAdAdapter() {
        @Override
        public String getBiddingToken(Context context) {
            return "token";
        }

        @Override
        public String getNetworkSDKVersion() {
            return "6.1";
        }
    };

    /**
     * content is the raw JSON string the payload parses; firm becomes nw_firm_id.
     */
    private static AdSourceConfig source(String content, int firm) {
        AdSourceConfig config = new AdSourceConfig();
        config.content = content;
        config.networkFirmId = firm;
        config.unitId = "offer-unit";
        return config;
    }

    @Test
    public void appPayloadCarriesTheSourceTheTokenAndTheBannerSize() throws Exception {
        AppBiddingPayload payload = new AppBiddingPayload(context, "2",
                source("{\"appid\":\"a1\",\"unitid\":\"u1\",\"size\":\"300x250\"}", 8), adapter);

        JSONObject json = payload.toJsonObject();
        assertEquals("u1", payload.getUnitId());
        assertEquals("6.1", payload.getSdkVersion());
        assertEquals("6.1", json.getString("display_manager_ver"));
        assertEquals("a1", json.getString("app_id"));
        assertEquals(8, json.getInt("nw_firm_id"));
        assertEquals("token", json.getString("buyeruid"));
        assertEquals(300, json.getInt("ad_width"));
        assertEquals(250, json.getInt("ad_height"));
    }

    @Test
    public void sizesAreReadOnlyForBannersInTwoParts() throws Exception {
        // A size with three parts is rejected, which leaves ad_width at 0.
        JSONObject badSize = new AppBiddingPayload(context, "2", source("{\"size\":\"300x250x1\"}", 8), adapter).toJsonObject();
        assertEquals(0, badSize.getInt("ad_width"));

        // Format "1" with a 728x90 size writes no ad_width at all, and its unit id comes from
        // slot_id.
        SlotBiddingPayload slot = new SlotBiddingPayload(context, "1",
                source("{\"app_id\":\"a2\",\"slot_id\":\"s2\",\"size\":\"728x90\"}", 8), adapter);
        assertEquals("s2", slot.getUnitId());
        assertFalse(slot.toJsonObject().has("ad_width"));

        // For OfferPayload, firm 66 reads "320" as width 320 and height 0, while firm 8 ignores
        // the size.
        JSONObject offer = new OfferPayload("2", source("{\"size\":\"320\"}", 66), null).toJsonObject();
        assertEquals(320, offer.getInt("ad_width"));
        assertEquals(0, offer.getInt("ad_height"));
        assertEquals(0, new OfferPayload("2", source("{\"size\":\"320x50\"}", 8), null).toJsonObject().getInt("ad_width"));
    }

    @Test
    public void offerPayloadAsksForOffersAndListsTheAgents() throws Exception {
        OfferPayload payload = new OfferPayload("4", source("{}", 8), Arrays.asList("agent-a", "agent-b"));

        JSONObject json = payload.toJsonObject();
        assertEquals("offer-unit", payload.getUnitId());
        // The test expects get_offer to be 2 and the agent list to be copied in order into
        // ecpoffer.
        assertEquals(2, json.getInt("get_offer"));
        assertEquals("agent-b", json.getJSONArray("ecpoffer").getString(1));
        // With no agent list, ecpoffer is left out entirely.
        assertFalse(new OfferPayload("4", source("{}", 8), null).toJsonObject().has("ecpoffer"));
    }
}
