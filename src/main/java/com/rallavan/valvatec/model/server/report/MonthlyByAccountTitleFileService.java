/*
 * Requests a monthly report file by account title for one project user, year and month. The
 * constructor fixes all inputs, and the SendDataHandler hooks turn them into an authenticated POST
 * to a fixed report route. The body carries the file type, year and month, and no images are
 * attached.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.MonthlyExpenseBudgetFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyByAccountTitleFileService extends SendDataHandler {

    private final FileType fileType;
    private final int year, month;
    private final long projectUserId;

    public MonthlyByAccountTitleFileService(FileType fileType, int year, int month, long projectUserId) {
        this.fileType = fileType;
        this.year = year;
        this.month = month;
        this.projectUserId = projectUserId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // The Gson text is parsed back into a JSONObject, and if that throws, an empty object is
        // sent in its place.
        MonthlyExpenseBudgetFileGsonRequest request = new MonthlyExpenseBudgetFileGsonRequest(year, month, fileType);
        try {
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
        // Only the project user id varies, so id 7 gives
        // BASE_URL/projectUsers/7/reports/monthlyByAccountTitles.
        return RouteServer.BASE_URL + "/"
                + "projectUsers/"
                + projectUserId
                + "/reports/monthlyByAccountTitles";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        // Every reply counts as success, and the response body is not read here.
        return true;
    }

}
