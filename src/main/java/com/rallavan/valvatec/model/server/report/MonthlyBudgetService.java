/*
 * Sends one monthly budget to the server as a create, update or delete request and mirrors the
 * result into local storage. The constructor builds a filtered copy of the budget, getJsonBody and
 * getUrl turn that copy into the request according to the MethodRequest given, and
 * isSuccessResponse parses the reply and then saves the returned budget locally or deletes the
 * local one. The monthlyBudgetFull field is the state shared by these hooks: it holds the filtered
 * copy until a successful non-delete reply replaces it with the server's version.
 */
package com.rallavan.valvatec.model.server.report;

import com.rallavan.valvatec.model.database_local_v2.report.db.MonthlyBudgetItem;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.server.report.gson.MonthlyBudgetGsonRequest;
import com.rallavan.valvatec.model.server.report.gson.MonthlyBudgetGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyBudgetService extends SendDataHandler {
    private MonthlyBudgetFull monthlyBudgetFull;
    private final MethodRequest methodRequest;

    public MonthlyBudgetService(MonthlyBudgetFull monthlyBudgetFull, MethodRequest methodRequest) {
        // A new holder with its own item list is built, so the caller's MonthlyBudgetFull and its
        // list stay unchanged, while the MonthlyBudget header and the kept item objects are shared
        // by reference. With amounts 500, 0 and -20, only the 500 item is kept.
        this.monthlyBudgetFull = new MonthlyBudgetFull();
        this.monthlyBudgetFull.setMonthlyBudget(monthlyBudgetFull.getMonthlyBudget());
        this.monthlyBudgetFull.setMonthlyBudgetItems(new ArrayList<>());
        // only items with a positive amount are sent
        for (MonthlyBudgetItem monthlyBudgetItem : monthlyBudgetFull.getMonthlyBudgetItems())
            if (monthlyBudgetItem.getAmount() > 0)
                this.monthlyBudgetFull.getMonthlyBudgetItems().add(monthlyBudgetItem);
        this.methodRequest = methodRequest;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // A DELETE sends an empty JSON object. Other methods serialise the filtered budget with
        // Gson and parse the text back into a JSONObject, and if that parse throws, the empty
        // object is sent instead.
        if (methodRequest != MethodRequest.DELETE) {
            MonthlyBudgetGsonRequest monthlyBudgetGsonRequest = new MonthlyBudgetGsonRequest(monthlyBudgetFull);
            try {
                jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(monthlyBudgetGsonRequest));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return methodRequest;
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
        // POST targets the collection with no id. Any other method appends the budget id, so
        // project user 7 and budget 42 give BASE_URL/projectUsers/7/monthlyBudgets/42.
        if (methodRequest == MethodRequest.POST)
            return RouteServer.BASE_URL + "/"
                    + "projectUsers/" + monthlyBudgetFull.getMonthlyBudget().getProjectUserId()
                    + "/monthlyBudgets";
        return RouteServer.BASE_URL + "/"
                + "projectUsers/" + monthlyBudgetFull.getMonthlyBudget().getProjectUserId()
                + "/monthlyBudgets"
                + "/" + monthlyBudgetFull.getMonthlyBudget().getId();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Any exception, including a missing data key or a failed local write, is caught and
            // reported as false. After a DELETE the field keeps the filtered copy.
            if (methodRequest != MethodRequest.DELETE) {
                JSONObject data = jsonObject.getJSONObject("data");
                MonthlyBudgetGsonResponse monthlyBudgetGsonResponse = GsonSingleton.getInstance().getGson()
                        .fromJson(data.toString(), MonthlyBudgetGsonResponse.class);
                // Replacing the field means getMonthlyBudgetFull now returns the server's budget
                // and items rather than the filtered copy.
                monthlyBudgetFull = monthlyBudgetGsonResponse.toMonthlyBudgetFull();
                MonthlyBudgetUtils.updateMonthlyBudget(monthlyBudgetFull);
            } else MonthlyBudgetUtils.deleteMonthlyBudget(monthlyBudgetFull);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public MonthlyBudgetFull getMonthlyBudgetFull() {
        return monthlyBudgetFull;
    }

}
