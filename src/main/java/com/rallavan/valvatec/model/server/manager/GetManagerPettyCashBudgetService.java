/*
 * Fetches one page of petty cash budgets for a project user with an authenticated GET, optionally
 * narrowed by user and team. getUrl builds the paged query from the constructor arguments.
 * isSuccessResponse parses the reply with the shared Gson instance and fills the budget list and
 * total count, which getEntities and getTotalPage return afterward. Until a reply parses, the
 * getters give an empty list and zero.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.ManagerPettyCashBudget;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.model.server.manager.gson.ManagerPettyCashesBudgetGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetManagerPettyCashBudgetService extends SendDataHandler {
    private final Long projectUserId;
    /**
     * Starts as an empty list so getEntities has a list before any response arrives; each
     * successful parse replaces it rather than adding to it.
     */
    private List<ManagerPettyCashBudget> entities = new ArrayList<>();
    private final ManagerReportFilter filter;
    private int totalPage;
    private final int page;

    public GetManagerPettyCashBudgetService(Long projectUserId, ManagerReportFilter filter, int page) {
        this.projectUserId = projectUserId;
        this.filter = filter;
        this.page = page;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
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
        // Base URL
        String api_ = RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/imprestBudgets?paginate=1&per_page=100&page=" + page;

        // Filter by user
        if (filter != null && filter.getUser() != null) {
            // Each filter adds one indexed array parameter, e.g. projectUserId 7, page 2, user 5
            // and team 3 give
            // /7/imprestBudgets?paginate=1&per_page=100&page=2&user_ids[0]=5&team_ids[0]=3 after
            // URL_ADMIN_PROJECT_USERS.
            api_ = api_ + ("&user_ids[0]=" + filter.getUser().getId());
        }

        // Filter by team
        if (filter != null && filter.getCustodianTeam() != null) {
            api_ = api_ + ("&team_ids[0]=" + filter.getCustodianTeam().getId());
        }
        return api_;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Any exception while parsing or converting is printed and reported as false; a list
            // assigned before the throw keeps its new value.
            ManagerPettyCashesBudgetGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), ManagerPettyCashesBudgetGsonResponse.class);
            entities = gsonResponse.toBudgetList();
            // The reply's total count is stored under the name totalPage as is, not derived from
            // per_page.
            totalPage = gsonResponse.getTotalCount();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List getEntities() {
        return entities;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
