/*
 * Fetches the promo code list with a token-authenticated GET on /premium/promoCodes, with no
 * parameters. isSuccessResponse parses the whole response into PromoCodesGsonResponse and keeps
 * its PromoCode list for getPromoCodes.
 */
package com.rallavan.valvatec.model.server.premium;

import com.rallavan.valvatec.model.server.premium.gson.PromoCodesGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.user_account.entity.PromoCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPromoCodeService extends SendDataHandler {
    /**
     * Empty until a response parses, and left as it is if parsing fails.
     */
    private List<PromoCode> promoCodes = new ArrayList<>();

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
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
        return RouteServer.BASE_URL + "/premium/promoCodes";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {


            // The top-level response is parsed, not a data object.
            PromoCodesGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.toString(), PromoCodesGsonResponse.class);
            promoCodes = gsonResponse.toPromoCodes();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Returns the field itself as a raw List, so changes a caller makes also affect this service's
     * list.
     */
    public List getPromoCodes() {
        return promoCodes;
    }
}
