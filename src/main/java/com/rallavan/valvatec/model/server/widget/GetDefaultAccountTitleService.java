/*
 * Fetches a project's default account title templates with a GET and turns each element of the
 * reply's "data" array into a DefaultAccountTitleEntity. The body is always an empty JSON object.
 * isSuccessResponse appends the parsed entities to an internal list, which getAccountTitles
 * returns directly.
 */
package com.rallavan.valvatec.model.server.widget;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.gson.DefaultAccountTitleGsonResponse;
import com.rallavan.valvatec.widget.account_title.default_account_title.DefaultAccountTitleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDefaultAccountTitleService extends SendDataHandler {

    private final Long projectId;
    /**
     * Starts empty and only grows. If isSuccessResponse runs more than once on the same instance,
     * entries from each run are appended after the earlier ones.
     */
    private final List<DefaultAccountTitleEntity> entities = new ArrayList<>();

    public GetDefaultAccountTitleService(Long projectId) {
        this.projectId = projectId;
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
        return RouteServer.BASE_URL + "/" + "projects/" + projectId + "/defaultAccountTitles";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            // Throws into the catch if "data" is missing or is not an array. An empty array yields
            // no entities and still returns true.
            JSONArray accountTitleArray = response.getJSONArray("data");
            for (int i = 0; i < accountTitleArray.length(); i++) {

                JSONObject accountTitleJSON = accountTitleArray.getJSONObject(i);

                Gson gson = GsonSingleton.getInstance().getGson();

                DefaultAccountTitleGsonResponse gsonResponse = gson.fromJson(
                        accountTitleJSON.toString(), DefaultAccountTitleGsonResponse.class
                );

                // If one element fails to map, the catch returns false, but entities added for
                // earlier elements stay in the list.
                DefaultAccountTitleEntity entity = gsonResponse.toDefaultAccountTitleEntity();

                entities.add(entity);

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the live internal list, not a copy, so callers see later additions and can change
     * it.
     */
    public List<DefaultAccountTitleEntity> getAccountTitles() {
        return entities;
    }

}
