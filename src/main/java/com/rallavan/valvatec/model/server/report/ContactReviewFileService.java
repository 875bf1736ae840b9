/*
 * Requests the contact review report as a file, sent as one authenticated POST. The project user
 * id fixed at construction becomes part of the URL. The report filter and the file type are
 * wrapped in a ContactReviewFileGsonRequest and serialized into the JSON body. SendDataHandler
 * takes the method, token need, URL and body from these overrides, and both image hooks return
 * null.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.ContactReviewFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactReviewFileService extends SendDataHandler {
    private final long projectUserId;
    private final ReportFilter filter;
    private final FileType fileType;

    public ContactReviewFileService(long projectUserId, ReportFilter filter, FileType fileType) {
        this.projectUserId = projectUserId;
        this.filter = filter;
        this.fileType = fileType;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Returned unchanged if the Gson string cannot be parsed, so a parse failure yields an
        // empty body rather than an exception.
        JSONObject jsonObject = new JSONObject();
        ContactReviewFileGsonRequest gsonRequest = new ContactReviewFileGsonRequest(filter, fileType);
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
        // For project user 42 the URL is BASE_URL + "/projectUsers/42/reports/contactReview".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/contactReview";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
