/*
 * Requests an export of one payment with an authenticated POST. The payment and project user ids
 * go in the URL, and the file type and detail flag go in a TransactionFileGsonRequest body. The
 * reply is not parsed and nothing is stored by this class.
 */
package com.rallavan.valvatec.model.server.payment_receive;

import com.rallavan.valvatec.model.server.payment_receive.gson.TransactionFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPaymentFileService extends SendDataHandler {

    private final Long paymentId;
    private final Long projectUserId;
    /**
     * Passed unchecked into the request body.
     */
    private final String typeFile;
    private final boolean hasDetail;

    public GetPaymentFileService(Long paymentId, Long projectUserId,
                                 String typeFile, boolean hasDetail) {
        this.paymentId = paymentId;
        this.projectUserId = projectUserId;
        this.typeFile = typeFile;
        this.hasDetail = hasDetail;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Fallback body used if the Gson-to-org.json conversion fails.
        JSONObject jsonBody = new JSONObject();

        TransactionFileGsonRequest transactionFileRequest =
                new TransactionFileGsonRequest(typeFile, hasDetail);

        try {
            // Gson produces the text, and org.json parses it into the JSONObject this override
            // must return.
            jsonBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(transactionFileRequest));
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
        // For example, projectUserId 3 and paymentId 12 give BASE_URL +
        // "/projectUsers/3/payments/12/export".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/payments/" + paymentId + "/export";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        // Any reply that reaches this method counts as success, because its content is not
        // inspected.
        return true;
    }
}
