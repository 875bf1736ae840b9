/*
 * Asks the server for the review version of the classified expenditures report as a file, through
 * one authenticated POST. The project user id chosen at construction goes into the URL. The report
 * filter and the wanted file type travel together in the JSON body, built from
 * ClassifiedExpenditureReviewFileGsonRequest. SendDataHandler reads each part of the request from
 * the overrides below; the image hooks return null because nothing is uploaded.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.ClassifiedExpenditureReviewFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifiedExpendituresReviewFileService extends SendDataHandler {
    private final long projectUserId;
    private final ReportFilter filter;
    private final FileType fileType;

    public ClassifiedExpendituresReviewFileService(long projectUserId, ReportFilter filter, FileType fileType) {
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
        // Kept as the fallback body: if the parse below throws JSONException, the trace is printed
        // and this empty object is returned.
        JSONObject jsonObject = new JSONObject();
        ClassifiedExpenditureReviewFileGsonRequest gsonRequest = new ClassifiedExpenditureReviewFileGsonRequest(filter, fileType);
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
        // With project user 42 this yields BASE_URL +
        // "/projectUsers/42/reports/classifiedExpendituresReview".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/classifiedExpendituresReview";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
