/*
 * Applies a chosen set of default account title templates to custodian teams of a project with a
 * single POST, then stores the account titles the server returns. The body holds the given
 * custodian team ids and the ids taken from the template entities. In contrast with the other
 * services here, isSuccessResponse maps the whole response, not its "data" object, into a list and
 * saves every entry through AccountTitleRepository.
 */
package com.rallavan.valvatec.model.server.widget;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.gson.DefaultAccountTitleGsonRequest;
import com.rallavan.valvatec.model.server.widget.gson.ListAccountTitleGsonResponse;
import com.rallavan.valvatec.widget.account_title.default_account_title.DefaultAccountTitleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAccountTitleService extends SendDataHandler {

    private final Long projectId;
    /**
     * Passed straight into the request body without copying or checks.
     */
    private final long[] custodianTeamIds;
    private final List<DefaultAccountTitleEntity> entities;

    public DefaultAccountTitleService(Long projectId, long[] custodianTeamIds, List<DefaultAccountTitleEntity> entities) {
        this.projectId = projectId;
        this.custodianTeamIds = custodianTeamIds;
        this.entities = entities;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // Only each entity's id is sent. An empty entities list still produces a request with an
        // empty id list, and a null list throws in the loop.
        List<Long> accountTitleTemplateIds = new ArrayList<>();
        for (DefaultAccountTitleEntity entity : entities) {
            accountTitleTemplateIds.add(entity.getId());
        }

        DefaultAccountTitleGsonRequest gsonRequest = new DefaultAccountTitleGsonRequest(
                custodianTeamIds, accountTitleTemplateIds
        );

        try {
            String gson = GsonSingleton.getInstance().getGson().toJson(gsonRequest);
            jsonObject = new JSONObject(gson);
        } catch (JSONException e) {
            // A conversion failure is printed and the empty object is sent as the body.
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        // The method is fixed to POST regardless of input, so there is no DELETE branch anywhere
        // in this class.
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
        // For example, project 5 posts to BASE_URL/projects/5/defaultAccountTitles, the same path
        // the GET service reads from.
        return RouteServer.BASE_URL + "/" + "projects/" + projectId + "/defaultAccountTitles";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            Gson gson = GsonSingleton.getInstance().getGson();

            // The entire response is handed to Gson, so ListAccountTitleGsonResponse must match
            // the top-level shape of the reply.
            ListAccountTitleGsonResponse listAccountTitleGsonResponse = gson.fromJson(
                    response.toString(), ListAccountTitleGsonResponse.class
            );

            AccountTitleRepository.saveAccountTitleFulls(listAccountTitleGsonResponse.toAccountTitleList());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
