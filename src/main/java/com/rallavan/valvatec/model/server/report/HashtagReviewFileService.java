/*
 * Asks the server for a hashtag review report file with one authenticated POST. The project user,
 * the report filter and the file type are fixed at construction. The project user id goes into the
 * URL, and the filter and the file type are serialized through HashtagReviewFileGsonRequest into
 * the JSON body. SendDataHandler gets the method, the token requirement and an empty image setup
 * from the remaining overrides.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.HashtagReviewFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HashtagReviewFileService extends SendDataHandler {
    private final long projectUserId;
    private final ReportFilter filter;
    private final FileType fileType;

    public HashtagReviewFileService(long projectUserId, ReportFilter filter, FileType fileType) {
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
        // If JSON parsing fails, the trace is printed and this empty object is what gets returned.
        JSONObject jsonObject = new JSONObject();
        HashtagReviewFileGsonRequest gsonRequest = new HashtagReviewFileGsonRequest(filter, fileType);
        try {
            // Gson produces a JSON string, and org.json parses it into the object the hook must
            // return.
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
        // For project user 42 this becomes BASE_URL + "/projectUsers/42/reports/hashtagReview".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/hashtagReview";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
