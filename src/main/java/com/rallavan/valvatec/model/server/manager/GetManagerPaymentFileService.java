/*
 * Asks the server to export one payment of a project user as a file and maps the reply into a
 * FileHistoryEntity. The SendDataHandler hooks give a token-protected POST to a URL that contains
 * both the user and payment ids. The body is serialized by Gson from the file type string and the
 * detail flag. isSuccessResponse reads the nested "data" object and converts it into the stored
 * entity.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.model.server.file_history.gson.FileHistoryGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.payment_receive.gson.TransactionFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FileHistoryEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetManagerPaymentFileService extends SendDataHandler {

    /**
     * Both ids are boxed Longs and are concatenated directly into the URL.
     */
    private final Long paymentId;
    private final Long projectUserId;
    /**
     * Set only by a successful isSuccessResponse; it stays null until then.
     */
    private FileHistoryEntity fileHistoryEntity;
    private final String typeFile;
    private final boolean hasDetail;

    public GetManagerPaymentFileService(Long paymentId, Long projectUserId, String typeFile, boolean hasDetail) {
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
        JSONObject object = new JSONObject();
        // typeFile is passed as a plain string and hasDetail as a flag; if org.json cannot re-read
        // the Gson text, an empty object is sent.
        TransactionFileGsonRequest request = new TransactionFileGsonRequest(typeFile, hasDetail);
        try {
            object = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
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
        // Example: projectUserId 42 and paymentId 7 give URL_ADMIN_PROJECT_USERS +
        // "/42/payments/7/export".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/payments/" + paymentId + "/export";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject object) {
        try {
            // A reply without a "data" object makes getJSONObject throw, so the call returns
            // false.
            JSONObject data = object.getJSONObject("data");
            FileHistoryGsonResponse fileHistoryGsonResponse = GsonSingleton.getInstance().getGson().fromJson(data.toString(), FileHistoryGsonResponse.class);
            // The Gson response type converts itself into the entity kept in fileHistoryEntity.
            fileHistoryEntity = fileHistoryGsonResponse.toFileHistoryEntity();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
