/*
 * Fetches a contact report file with one authenticated POST. The constructor stores the project
 * user, the report filter and the file type. getUrl puts the project user id into the path, and
 * getJsonBody serializes the filter and the file type through ContactReportFileGsonRequest. The
 * remaining overrides fix the method, the token requirement and the absence of images for
 * SendDataHandler.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.ContactReportFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactReportFileService extends SendDataHandler {
    private final long projectUserId;
    private final ReportFilter filter;
    private final FileType fileType;

    public ContactReportFileService(long projectUserId, ReportFilter filter, FileType fileType) {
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
        // The empty object doubles as the result when JSON parsing fails, after the stack trace is
        // printed.
        JSONObject jsonObject = new JSONObject();
        ContactReportFileGsonRequest gsonRequest = new ContactReportFileGsonRequest(filter, fileType);
        try {
            // Gson writes the request to a string, and org.json reads that string back into the
            // body object.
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
        // Project user 42 gives the path "/projectUsers/42/reports/contact" after BASE_URL.
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/contact";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
