/*
 * Asks the server, with an authenticated POST, to copy chosen payments and receives from one
 * project user to another. The source id goes into the URL path, while the destination id and both
 * id lists go into the JSON body through CopyTransactionGsonRequest. Nothing is written locally,
 * and any reply that reaches isSuccessResponse counts as success.
 */
package com.rallavan.valvatec.model.server.payment_receive;

import com.rallavan.valvatec.model.server.payment_receive.gson.CopyTransactionGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyTransactionService extends SendDataHandler {

    /**
     * Used only in the URL path, never in the body.
     */
    private final Long sourceProjectUserId;
    private final List<Long> paymentIds;
    private final List<Long> receiveIds;
    /**
     * Used only in the request body, never in the URL.
     */
    private final Long destinationProjectUserId;

    public CopyTransactionService(Long sourceProjectUserId, Long destinationProjectUserId, List<Long> paymentIds, List<Long> receiveIds) {
        this.sourceProjectUserId = sourceProjectUserId;
        this.destinationProjectUserId = destinationProjectUserId;
        this.paymentIds = paymentIds;
        this.receiveIds = receiveIds;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Empty fallback, so a failed conversion still returns a body and not null.
        JSONObject jsonBody = new JSONObject();
        CopyTransactionGsonRequest copyRequest = new CopyTransactionGsonRequest(
                destinationProjectUserId,
                paymentIds,
                receiveIds
        );
        try {
            // Gson builds the JSON text, and org.json parses it back into the JSONObject this
            // override has to return.
            jsonBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(copyRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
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
        // For example, a sourceProjectUserId of 7 gives BASE_URL +
        // "/projectUsers/7/copyTransaction".
        return RouteServer.BASE_URL + "/projectUsers/" + sourceProjectUserId + "/copyTransaction";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        // The reply is not parsed and no local data changes.
        return true;
    }

}
