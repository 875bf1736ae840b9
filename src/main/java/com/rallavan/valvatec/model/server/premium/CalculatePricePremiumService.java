/*
 * Asks the server to price a premium purchase by POSTing the cost entity, owner id and applied
 * limits to /premium/calculatePrice with a token. The overridden hooks supply the method, URL,
 * auth type and body. isSuccessResponse turns the response's data object into a
 * PremiumInvoiceEntity, which getPremiumInvoiceEntity returns afterwards and which stays null
 * until a parse succeeds.
 */
package com.rallavan.valvatec.model.server.premium;

import com.rallavan.valvatec.model.server.premium.gson.PricePremiumGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.premium.gson.PricePremiumGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;
import com.rallavan.valvatec.purchase.entity.PremiumInvoiceEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculatePricePremiumService extends SendDataHandler {
    private PremiumInvoiceEntity premiumInvoiceEntity;
    private final Long ownerId;
    private final String appliedLimits;
    private final PremiumCostEntity premiumCostEntity;

    public CalculatePricePremiumService(Long ownerId, String appliedLimits, PremiumCostEntity premiumCostEntity) {
        this.ownerId = ownerId;
        this.appliedLimits = appliedLimits;
        this.premiumCostEntity = premiumCostEntity;
    }

    /**
     * Returns null here and from getImageUrl; only the JSON body is built for this request.
     */
    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Starts as an empty object, so if the Gson output cannot be reparsed an empty body is
        // returned instead of null.
        JSONObject jsonObject = new JSONObject();
        PricePremiumGsonRequest gsonRequest = new PricePremiumGsonRequest(premiumCostEntity, ownerId, appliedLimits);
        try {
            // Gson writes the request to a string, which is then reparsed into the org.json
            // JSONObject type that this hook returns.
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
        return RouteServer.BASE_URL + "/premium/calculatePrice";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            // Only the nested data object is parsed. A missing data key throws JSONException,
            // which is caught below.
            PricePremiumGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), PricePremiumGsonResponse.class);
            premiumInvoiceEntity = gsonResponse.toEntity();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    public PremiumInvoiceEntity getPremiumInvoiceEntity() {
        return premiumInvoiceEntity;
    }
}
