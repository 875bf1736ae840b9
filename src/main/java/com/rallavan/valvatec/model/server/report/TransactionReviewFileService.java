/*
 * Requests a transactions review file built from a ReportFilter and a chosen FileType for one
 * project user. The constructor stores the inputs, and the SendDataHandler hooks turn them into an
 * authenticated POST. Its body is a TransactionReviewFileGsonRequest, and no images are attached.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.TransactionReviewFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ReportFilter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionReviewFileService extends SendDataHandler {
    private final ReportFilter filter;
    private final long projectUserId;
    private final FileType fileType;

    public TransactionReviewFileService(long projectUserId, ReportFilter filter, FileType fileType) {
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
        JSONObject jsonObject = new JSONObject();
        // All filter fields are read when the body is built, not in the constructor, so changes
        // made to the shared filter before sending are included.
        TransactionReviewFileGsonRequest request = new TransactionReviewFileGsonRequest(filter, fileType);
        try {
            // If parsing the Gson text throws, the empty object created above is sent instead.
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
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
        // Project user 7 gives BASE_URL/projectUsers/7/reports/transactionsReview, and the filter
        // travels only in the body, never in the URL.
        return RouteServer.BASE_URL + "/"
                + "projectUsers/"
                + projectUserId
                + "/reports/transactionsReview";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        // Any reply is accepted as success without inspecting its content.
        return true;
    }

}
