/*
 * Sends a token-protected POST that asks for the petty cash account-title report of one project
 * user as a file. The body is a Gson-serialized request holding the petty cash id, the file type
 * and a date string. The URL is built from projectUserId. isSuccessResponse accepts every reply
 * without reading it, so the class stores no result.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.petty_cash.gson.GetPettyCashFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the petty cash report by account titles as a file
 */
public class GetManagerPettyCashAccountTitleFileService extends SendDataHandler {

    private final long projectUserId;
    private final long pettyCashId;
    private final FileType fileType;
    /**
     * Passed unchanged into the request; its format is whatever the caller supplies.
     */
    private final String date;

    public GetManagerPettyCashAccountTitleFileService(long projectUserId, long pettyCashId, FileType fileType, String date) {
        this.projectUserId = projectUserId;
        this.pettyCashId = pettyCashId;
        this.fileType = fileType;
        this.date = date;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject object = new JSONObject();
        // Only pettyCashId, fileType and date go into the body; projectUserId is used only in the
        // URL.
        GetPettyCashFileGsonRequest request = new GetPettyCashFileGsonRequest(pettyCashId, fileType, date);
        try {
            // If org.json rejects the Gson output, the empty object above is sent as the body.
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
        // For projectUserId 42 this gives URL_ADMIN_PROJECT_USERS +
        // "/42/reports/imprestByAccountTitles".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/" + "reports/imprestByAccountTitles";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject object) {
        // Every reply is treated as success; the body is never inspected and nothing is kept from
        // it.
        return true;
    }
}
