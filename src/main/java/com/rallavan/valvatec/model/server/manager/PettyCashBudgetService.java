/*
 * Creates, reads, updates or deletes a petty cash budget for a manager project user. The write
 * constructors copy the budget into a new PettyCashBudgetFull that keeps only items with a
 * positive amount, and getJsonBody serializes that copy for methods other than GET and DELETE. A
 * non-DELETE reply replaces pettyCashBudgetFull with the parsed "data" object. A GET also parses
 * the whole reply into a PettyCashBudgetInitEntity, which stays null for other methods.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.PettyCashBudgetInitEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudgetItem;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;
import com.rallavan.valvatec.model.server.manager.gson.PettyCashBudgetGsonRequest;
import com.rallavan.valvatec.model.server.manager.gson.PettyCashBudgetGsonResponse;
import com.rallavan.valvatec.model.server.manager.gson.PettyCashBudgetInitGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PettyCashBudgetService extends SendDataHandler {
    private final Long managerProjectUserId;
    private PettyCashBudgetFull pettyCashBudgetFull;
    /**
     * Set only by a successful GET; null otherwise.
     */
    private PettyCashBudgetInitEntity entity;
    private final MethodRequest methodRequest;
    /**
     * Left at 0 by the second constructor, which is why that form suits POST, whose URL leaves the
     * id out.
     */
    private long budgetId;

    /**
     * Write form with an id. A null pettyCashBudgetFull throws here. Items are filtered into a new
     * list, so the caller's item list is not changed.
     */
    public PettyCashBudgetService(Long managerProjectUserId, long budgetId, PettyCashBudgetFull pettyCashBudgetFull, MethodRequest methodRequest) {
        this.budgetId = budgetId;
        this.managerProjectUserId = managerProjectUserId;
        this.pettyCashBudgetFull = new PettyCashBudgetFull();
        this.pettyCashBudgetFull.setPettyCashBudget(pettyCashBudgetFull.getPettyCashBudget());
        this.pettyCashBudgetFull.setPettyCashBudgetItems(new ArrayList<>());
        for (PettyCashBudgetItem item : pettyCashBudgetFull.getPettyCashBudgetItems()) {
            // Drops zero and negative amounts; items of 500, 0 and -20 leave one item of 500.
            if (item.getAmount() > 0)
                this.pettyCashBudgetFull.getPettyCashBudgetItems().add(item);
        }
        this.methodRequest = methodRequest;
    }

    /**
     * Same filtering as above without an id, so budgetId stays 0.
     */
    public PettyCashBudgetService(Long managerProjectUserId, PettyCashBudgetFull pettyCashBudgetFull, MethodRequest methodRequest) {
        this.managerProjectUserId = managerProjectUserId;
        this.pettyCashBudgetFull = new PettyCashBudgetFull();
        this.pettyCashBudgetFull.setPettyCashBudget(pettyCashBudgetFull.getPettyCashBudget());
        this.pettyCashBudgetFull.setPettyCashBudgetItems(new ArrayList<>());
        for (PettyCashBudgetItem item : pettyCashBudgetFull.getPettyCashBudgetItems()) {
            if (item.getAmount() > 0)
                this.pettyCashBudgetFull.getPettyCashBudgetItems().add(item);
        }
        this.methodRequest = methodRequest;
    }

    /**
     * Read or delete form; pettyCashBudgetFull stays null, which is fine because getJsonBody sends
     * no body for GET or DELETE.
     */
    public PettyCashBudgetService(Long managerProjectUserId, MethodRequest methodRequest, long budgetId) {
        this.managerProjectUserId = managerProjectUserId;
        this.methodRequest = methodRequest;
        this.budgetId = budgetId;
    }


    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // GET and DELETE send an empty object; the filtered copy is sent for every other method.
        if (methodRequest != MethodRequest.DELETE && methodRequest != MethodRequest.GET) {
            PettyCashBudgetGsonRequest params = new PettyCashBudgetGsonRequest(pettyCashBudgetFull);
            try {
                String s = GsonSingleton.getInstance().getGson().toJson(params);
                jsonObject = new JSONObject(s);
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
        // POST targets the collection; any other method adds budgetId, e.g. 3 and 15 give
        // URL_ADMIN_PROJECT_USERS + "/3/imprestBudgets/15".
        if (methodRequest == MethodRequest.POST)
            return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                    this.managerProjectUserId +
                    "/imprestBudgets";
        else
            return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                    this.managerProjectUserId +
                    "/imprestBudgets" +
                    "/" +
                    this.budgetId;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            if (methodRequest != MethodRequest.DELETE) {
                // Replaces the filtered copy with the server's version; a missing "data" key
                // throws and ends in false.
                PettyCashBudgetGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(),
                        PettyCashBudgetGsonResponse.class);
                pettyCashBudgetFull = gsonResponse.toFull();

                if (methodRequest == MethodRequest.GET) {
                    // The same reply is parsed a second time as a whole, because these init fields
                    // are read from the top level, not from "data".
                    PettyCashBudgetInitGsonResponse budgetInitGsonResponse = GsonSingleton
                            .getInstance().getGson().fromJson(response.toString(), PettyCashBudgetInitGsonResponse.class);
                    entity = budgetInitGsonResponse.toEntity();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public PettyCashBudgetInitEntity getEntity() {
        return entity;
    }

    public PettyCashBudgetFull getPettyCashBudgetFull() {
        return pettyCashBudgetFull;
    }
}
