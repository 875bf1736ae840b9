/*
 * Requests the file for a single monthly budget through one authenticated POST. The constructor
 * takes the file type, the budget id, the project user id and whether costs are included. The
 * project user id goes into the URL, while the budget id, the file type and the include-cost flag
 * make up the JSON body. The image hooks return null, since nothing is uploaded.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.report.gson.MonthlyBudgetFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyBudgetFileService extends SendDataHandler {
    private final FileType fileType;
    private final long budgetId;
    private final long projectUserId;
    /**
     * Passed straight into the request body, where it says whether costs appear in the file.
     */
    private final boolean includeCost;

    public MonthlyBudgetFileService(FileType fileType, long budgetId, long projectUserId, boolean includeCost) {
        this.fileType = fileType;
        this.budgetId = budgetId;
        this.projectUserId = projectUserId;
        this.includeCost = includeCost;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // The budget is chosen by id in the body, not in the path; the argument order here is
        // budget id, file type, include-cost.
        MonthlyBudgetFileGsonRequest gsonRequest = new MonthlyBudgetFileGsonRequest(budgetId, fileType, includeCost);
        try {
            // A JSONException leaves the empty object above as the body after its trace is
            // printed.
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
        // Project user 42 gives BASE_URL + "/projectUsers/42/reports/monthlyBudget".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/reports/monthlyBudget";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        return true;
    }
}
