/*
 * Fetches the active premium plans for an owner with a token-authenticated GET on
 * /premium/activePlans. Unlike the services that read a data key, isSuccessResponse parses the
 * whole response into PlanUsersGsonResponse. It stores the resulting PlanUser list, which
 * getPlanUsers returns.
 */
package com.rallavan.valvatec.model.server.premium;

import com.rallavan.valvatec.model.server.premium.gson.PlanUsersGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.user_account.entity.PlanUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetActivePlanService extends SendDataHandler {
    private final long ownerId;
    /**
     * Empty until a response parses, so before then getPlanUsers returns an empty list rather than
     * null.
     */
    private List<PlanUser> planUsers = new ArrayList<>();

    public GetActivePlanService(long ownerId) {
        this.ownerId = ownerId;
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
        // ownerId is a primitive long, so the query always holds a number; for example, 7 gives
        // owner_id=7.
        return RouteServer.BASE_URL + "/premium/activePlans?owner_id=" + ownerId;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // The full response string is parsed, not a nested data object.
            PlanUsersGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.toString(), PlanUsersGsonResponse.class);
            planUsers = gsonResponse.toPlanUsers();

            return true;
        } catch (Exception e) {
            // On failure the previous list stays in place.
            e.printStackTrace();
            return false;
        }
    }

    public List getPlanUsers() {
        return planUsers;
    }
}
