/*
 * Sends a purchase token and product id to /premium/submit in a token-authenticated POST. The body
 * is written by Gson from PayPremiumCafeBazaarGsonRequest and then reparsed into a JSONObject.
 * isSuccessResponse accepts whatever response it is given and reads nothing from it, so this class
 * exposes no result.
 */
package com.rallavan.valvatec.model.server.premium;

import com.rallavan.valvatec.model.server.premium.gson.PayPremiumCafeBazaarGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitPayPremiumCafeBazaarService extends SendDataHandler {
    private final String purchaseToken;
    private final String productId;

    public SubmitPayPremiumCafeBazaarService(String purchaseToken, String productId) {
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // The empty object is kept if reparsing the Gson output fails.
        JSONObject jsonObject = new JSONObject();
        // Token and product id are passed through unchecked, so null values go into the request as
        // they are.
        PayPremiumCafeBazaarGsonRequest gsonRequest = new PayPremiumCafeBazaarGsonRequest(purchaseToken, productId);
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
        return RouteServer.BASE_URL + "/premium/submit";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        // Returns true without inspecting the response, so no result field is set.
        return true;

    }

}
