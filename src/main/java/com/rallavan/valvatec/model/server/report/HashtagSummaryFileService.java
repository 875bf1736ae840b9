/*
 * Fetches a hashtag summary report file through one authenticated POST. Its constructor keeps the
 * project user, the report filter and the file type. The project user id builds the URL, while the
 * filter and the file type go into the JSON body by way of HashtagSummaryFileGsonRequest. The
 * other hooks give SendDataHandler the POST method and the token requirement, and return null for
 * images.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.HashtagSummaryFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HashtagSummaryFileService extends SendDataHandler {
    private final long projectUserId;
    private final ReportFilter filter;
    private final FileType fileType;

    public HashtagSummaryFileService(long projectUserId, ReportFilter filter, FileType fileType) {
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
        // Stays the body when the parse below throws; the failure is only printed, not passed on.
        JSONObject jsonObject = new JSONObject();
        HashtagSummaryFileGsonRequest gsonRequest = new HashtagSummaryFileGsonRequest(filter, fileType);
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
        // With project user 42 the result is BASE_URL + "/projectUsers/42/reports/hashtagSummary".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/hashtagSummary";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
