/*
 * Requests a petty cash report file for a project user by POSTing a JSON body that names the petty
 * cash, the file type and a date. getJsonBody converts a GetPettyCashFileGsonRequest to JSON
 * through the shared Gson instance. isSuccessResponse accepts any reply without reading it, so
 * this class keeps no result.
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

public class GetManagerPettyCashFileService extends SendDataHandler {
    private final long projectUserId;
    private final long pettyCashId;
    private final FileType fileType;
    private final String date;

    public GetManagerPettyCashFileService(long projectUserId, long pettyCashId, FileType fileType, String date) {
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
        JSONObject jsonObject = new JSONObject();
        GetPettyCashFileGsonRequest gsonRequest = new GetPettyCashFileGsonRequest(pettyCashId, fileType, date);
        try {
            // Gson's output is reparsed into a JSONObject; if that parse throws, the error is
            // printed and the empty object made above is sent instead.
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
        // The path names only the project user; the petty cash id travels in the body.
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/reports/imprests";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        // Reports success for every reply without inspecting it.
        return true;
    }
}
