/*
 * Requests the monthly budget list file for a project user with one authenticated POST. It builds
 * the same body as MonthListFileService, a MonthListFileGsonRequest holding only the file type,
 * and differs from it only in the endpoint path. The project user id goes into the URL. The
 * remaining overrides give SendDataHandler the method and the token requirement, and return null
 * for images.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.MonthListFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyBudgetListFileService extends SendDataHandler {
    private final long projectUserId;
    private final FileType fileType;

    public MonthlyBudgetListFileService(long projectUserId, FileType fileType) {
        this.projectUserId = projectUserId;
        this.fileType = fileType;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // Same request type and content as in MonthListFileService; the endpoint alone tells the
        // two requests apart.
        MonthListFileGsonRequest gsonRequest = new MonthListFileGsonRequest(fileType);
        try {
            // If parsing fails, the trace is printed and the empty object from the line above is
            // returned.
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
        // For project user 42 the URL is BASE_URL + "/projectUsers/42/reports/monthlyBudgetList".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/monthlyBudgetList";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
