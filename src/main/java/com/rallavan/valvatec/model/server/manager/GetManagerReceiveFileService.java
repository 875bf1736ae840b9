/*
 * Asks the server to export one receive record of a project user as a file, POSTing the file type
 * and a detail flag. getJsonBody converts a TransactionFileGsonRequest to JSON through the shared
 * Gson instance. isSuccessResponse reads the file history entry from the reply's data object into
 * a FileHistoryEntity.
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

public class GetManagerReceiveFileService extends SendDataHandler {
    private final Long receiveId;
    private final Long projectUserId;
    private FileHistoryEntity fileHistoryEntity;
    private final String typeFile;
    private final boolean hasDetail;

    /**
     * The receive id comes before the project user id in the arguments, while the path puts the
     * project user first.
     */
    public GetManagerReceiveFileService(Long receiveId, Long projectUserId, String typeFile, boolean hasDetail) {
        this.receiveId = receiveId;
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
        // If reparsing Gson's output throws, the error is printed and this empty object is sent.
        JSONObject jsonObject = new JSONObject();
        TransactionFileGsonRequest gsonRequest = new TransactionFileGsonRequest(typeFile, hasDetail);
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
        // For example, receive 9 under project user 4 gives /4/receives/9/export after
        // URL_ADMIN_PROJECT_USERS.
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/receives/" + receiveId + "/export";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Only the nested data object is parsed. A reply without it makes getJSONObject throw,
            // which is printed and reported as false.
            FileHistoryGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), FileHistoryGsonResponse.class);
            fileHistoryEntity = gsonResponse.toFileHistoryEntity();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
