/*
 * Opens a premium purchase flow with a token-authenticated GET on /premium/init. The purchase
 * type, owner id and optional applied limits are sent as query parameters. isSuccessResponse
 * parses the whole response into an InitPurchaseEntity, which getInitPurchaseEntity returns and
 * which stays null until a parse succeeds.
 */
package com.rallavan.valvatec.model.server.premium;

import com.rallavan.valvatec.model.server.premium.gson.InitPremiumGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.purchase.entity.InitPurchaseEntity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;

import java.util.List;

import org.json.JSONObject;

public class InitPremiumService extends SendDataHandler {
    private final Long ownerId;
    private final String appliedLimits;
    private final PurchaseType purchaseType;
    private InitPurchaseEntity entity;

    public InitPremiumService(Long ownerId, String appliedLimits, PurchaseType purchaseType) {
        this.ownerId = ownerId;
        this.appliedLimits = appliedLimits;
        this.purchaseType = purchaseType;
    }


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
        // The applied_limits parameter is added only when appliedLimits is non-null. An empty
        // string still adds it, with an empty value.
        String parameter = "";
        if (appliedLimits != null) {
            // The value is appended as given, without URL encoding.
            parameter = "&applied_limits[]=" + appliedLimits;
        }
        // For example, type value T, owner 5 and limits L give
        // /premium/init?type=T&owner_id=5&applied_limits[]=L. A null purchaseType throws here.
        return RouteServer.BASE_URL + "/premium/init?type=" + purchaseType.getType() + "&owner_id=" + ownerId + parameter;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // Parses the top-level response rather than a data object.
            InitPremiumGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.toString(), InitPremiumGsonResponse.class);
            entity = gsonResponse.toEntity();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public InitPurchaseEntity getInitPurchaseEntity() {
        return entity;
    }
}
