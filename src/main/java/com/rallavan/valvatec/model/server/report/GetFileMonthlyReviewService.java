/*
 * Requests the monthly review report for one year and month as a file, through one authenticated
 * POST. The project user id set at construction goes into the URL. The year, the month and the
 * file type form the JSON body, passed to MonthlyReviewFilrRequest in that order. The other
 * overrides tell SendDataHandler the method and the token need, and state that there are no
 * images.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.MonthlyReviewFilrRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFileMonthlyReviewService extends SendDataHandler {
    private final long projectUserId;
    private final FileType fileType;
    /**
     * Stored and sent as given; no range check is made on year or month here.
     */
    private final int year;
    private final int month;

    public GetFileMonthlyReviewService(long projectUserId, FileType fileType, int year, int month) {
        this.projectUserId = projectUserId;
        this.fileType = fileType;
        this.year = year;
        this.month = month;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Serves as the body if org.json rejects the serialized string; the exception is only
        // printed.
        JSONObject jsonObject = new JSONObject();
        // Argument order matters: year, then month, then file type.
        MonthlyReviewFilrRequest gsonRequest = new MonthlyReviewFilrRequest(year, month, fileType);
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
        // Project user 42 yields BASE_URL + "/projectUsers/42/reports/monthlyReview".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/monthlyReview";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
