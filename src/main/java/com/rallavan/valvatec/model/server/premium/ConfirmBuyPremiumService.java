/*
 * Starts a premium payment by POSTing the same cost, owner and limits body as the price
 * calculation, this time to /premium/pay with a token. isSuccessResponse copies four top-level
 * strings from the response into fields: a redirect URL, a jwt, a payload and a product id.
 * Callers read them through the getters, which return null until a response has been handled.
 */
package com.rallavan.valvatec.model.server.premium;

import com.rallavan.valvatec.model.server.premium.gson.PricePremiumGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmBuyPremiumService extends SendDataHandler {
    private final Long ownerId;
    private final String appliedLimits;
    private final PremiumCostEntity premiumCostEntity;
    /**
     * These four start null and are all set together when a response is handled.
     */
    private String redirectUrl = null;
    private String jwtCafeBazaar = null;
    private String payload = null;
    private String productId = null;

    public ConfirmBuyPremiumService(Long ownerId, String appliedLimits, PremiumCostEntity premiumCostEntity) {
        this.ownerId = ownerId;
        this.appliedLimits = appliedLimits;
        this.premiumCostEntity = premiumCostEntity;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        PricePremiumGsonRequest gsonRequest = new PricePremiumGsonRequest(premiumCostEntity, ownerId, appliedLimits);
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(gsonRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/premium/pay";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // optString does not throw for a missing key; it gives the empty string instead. So
            // after any non-null response all four fields are non-null and the method returns
            // true.
            redirectUrl = response.optString("redirect_url");
            // Read from the top-level jwt key, not from a data object.
            jwtCafeBazaar = response.optString("jwt");
            payload = response.optString("payload");
            productId = response.optString("product_id");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Holds the response's jwt value; it is empty if the key was absent.
     */
    public String getJwtCafeBazaar() {
        return jwtCafeBazaar;
    }

    public String getPayload() {
        return payload;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Empty rather than null when the response had no redirect_url, so check it with isEmpty, not
     * only with a null test.
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }
}
