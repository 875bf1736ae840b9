/*
 * Fetches one page of petty cash records for a project user with an authenticated GET, narrowed by
 * user, team and state when a filter supplies them. getUrl appends each present criterion to the
 * paged query. isSuccessResponse parses the reply with the shared Gson instance into the record
 * list and total count that getEntities and getTotalPage return. Before a reply parses, they give
 * an empty list and zero.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.ManagerPettyCash;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.model.server.manager.gson.ManagerPettyCashesGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetManagerPettyCashService extends SendDataHandler {
    private final Long projectUserId;
    private List<ManagerPettyCash> entities = new ArrayList<>();
    private final ManagerReportFilter filter;
    private int totalPage;
    private final int page;

    public GetManagerPettyCashService(Long projectUserId, ManagerReportFilter filter, int page) {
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
        String api_ = RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/imprests?paginate=1&per_page=100&page=" + page;

        // Filter by user
        if (filter != null && filter.getUser() != null) {
            // A null filter skips every criterion and leaves only the paging parameters. User and
            // team each add one indexed id; e.g. user 5 adds &user_ids[0]=5.
            api_ = api_ + ("&user_ids[0]=" + filter.getUser().getId());
        }

        // Filter by team
        if (filter != null && filter.getCustodianTeam() != null) {
            api_ = api_ + ("&team_ids[0]=" + filter.getCustodianTeam().getId());
        }

        // Filter by state
        if (filter != null && filter.getStates() != null && filter.getStates().size() != 0) {
            // ManagerPettyCashStateEnum builds the state part from the whole list. It is added
            // only when the list holds at least one state, so an empty list adds no stray
            // ampersand.
            api_ = api_ + ("&" + ManagerPettyCashStateEnum.buildStatesQuery(filter.getStates()));
        }

        return api_;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Any exception while parsing is printed and reported as false; a list assigned before
            // the throw keeps its new value.
            ManagerPettyCashesGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), ManagerPettyCashesGsonResponse.class);
            entities = gsonResponse.toPettyCashList();
            // The total count is stored as totalPage unchanged, while per_page stays fixed at 100
            // in the URL.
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
