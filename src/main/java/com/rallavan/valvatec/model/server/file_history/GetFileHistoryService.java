/*
 * Runs one request against a single file's endpoint, supplying SendDataHandler with the URL,
 * method, auth type and an empty body, and parsing the reply in isSuccessResponse. The method is
 * chosen by the caller, so the same class serves reading a file's record and deleting it. After a
 * non-DELETE reply, the parsed record replaces the stored entity and isReady tells whether the
 * file's status equals CREATED; callers read both through the getters once the request has
 * finished.
 */
package com.rallavan.valvatec.model.server.file_history;

import com.rallavan.valvatec.model.server.file_history.gson.FileHistoryGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.FileHistoryEntity;
import com.rallavan.valvatec.report.entity.FileStatusEnum;

import java.util.List;

import org.json.JSONObject;

public class GetFileHistoryService extends SendDataHandler {

    private FileHistoryEntity fileHistoryEntity;
    private final MethodRequest methodRequest;
    private boolean isReady = false;

    public GetFileHistoryService(FileHistoryEntity fileHistoryEntity, MethodRequest methodRequest) {
        this.fileHistoryEntity = fileHistoryEntity;
        this.methodRequest = methodRequest;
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
        return methodRequest;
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
        // An entity with id 42, for example, gives BASE_URL + "/files/42".
        return RouteServer.BASE_URL + "/files/" + fileHistoryEntity.getId();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // A DELETE reply is not parsed: the entity and isReady keep their earlier values and
            // the reply still counts as success.
            if (methodRequest != MethodRequest.DELETE) {
                FileHistoryGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(
                        jsonObject.getJSONObject("data").toString(),
                        FileHistoryGsonResponse.class
                );
                fileHistoryEntity = gsonResponse.toFileHistoryEntity();
                // The raw status number is compared with FileStatusEnum.CREATED's value, so any
                // other status leaves isReady false.
                isReady = gsonResponse.getStatus() == FileStatusEnum.CREATED.getValue();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isReady() {
        return isReady;
    }

    public FileHistoryEntity getFileHistoryEntity() {
        return fileHistoryEntity;
    }
}
