/*
 * Requests a classified expenditures report file from the server as one authenticated POST. The
 * constructor fixes the project user, the report filter and the file type, and the SendDataHandler
 * hooks read them back. The project user id shapes the URL, while the filter and the file type are
 * serialized into the JSON body. No images are involved, so both image hooks return null.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.ClassifiedExpenditureFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifiedExpenditureFileService extends SendDataHandler {
    private final long projectUserId;
    private final ReportFilter filter;
    private final FileType fileType;

    public ClassifiedExpenditureFileService(long projectUserId, ReportFilter filter, FileType fileType) {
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
        // If org.json cannot parse the Gson output, the stack trace is printed and this empty
        // object is sent in its place.
        JSONObject jsonObject = new JSONObject();
        ClassifiedExpenditureFileGsonRequest gsonRequest = new ClassifiedExpenditureFileGsonRequest(filter, fileType);
        try {
            // The Gson request object is turned into a string first and then into the org.json
            // type that the hook returns.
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
        // For project user 42 the URL ends in "/projectUsers/42/reports/classifiedExpenditures".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/classifiedExpenditures";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
