/*
 * Asks the server for a petty cash budget comparison report for one budget, always by POST with
 * the budget id and file type in the body. Only a WEB file type reads the reply into a
 * PettyCashBudgetComparison; other types succeed without storing anything, so
 * getPettyCashBudgetComparison then returns null. This request has no image list and no image URL.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.manager.entity.PettyCashBudgetComparison;
import com.rallavan.valvatec.model.server.manager.gson.ManagerPettyCashBudgetComparisonGsonRequest;
import com.rallavan.valvatec.model.server.manager.gson.PettyCashBudgetComparisonGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PettyCashBudgetComparisonService extends SendDataHandler {
    private final Long managerProjectUserId;
    private final long budgetId;
    private final FileType fileType;
    private PettyCashBudgetComparison pettyCashBudgetComparison;

    public PettyCashBudgetComparisonService(Long managerProjectUserId, long budgetId, FileType fileType) {
        this.managerProjectUserId = managerProjectUserId;
        this.budgetId = budgetId;
        this.fileType = fileType;
    }


    @Override
    protected List getImages() {
        return null;
    }

    /**
     * Builds the body with Gson from budgetId and fileType and parses it back into a JSONObject;
     * if that parse fails, an empty object is sent.
     */
    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        ManagerPettyCashBudgetComparisonGsonRequest params = new ManagerPettyCashBudgetComparisonGsonRequest(budgetId, fileType);
        try {
            String s = GsonSingleton.getInstance().getGson().toJson(params);
            jsonObject = new JSONObject(s);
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
        // For example, managerProjectUserId 3 gives URL_ADMIN_PROJECT_USERS +
        // "/3/reports/imprestBudgetComparison"; a null id is written as "null".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                this.managerProjectUserId +
                "/reports/imprestBudgetComparison";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // Other file types skip parsing and still return true.
            if (fileType == FileType.WEB) {
                // A missing "data" key or a malformed body throws and ends in false below.
                PettyCashBudgetComparisonGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(),
                        PettyCashBudgetComparisonGsonResponse.class);
                pettyCashBudgetComparison = gsonResponse.toEntity();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public PettyCashBudgetComparison getPettyCashBudgetComparison() {
        return pettyCashBudgetComparison;
    }
}
