/*
 * Fetches a project user's hashtag list with a token-authenticated POST of an empty body and turns
 * each array entry into a Hashtag. isSuccessResponse walks the reply's "data" array, converting
 * each element through HashtagGsonResponse, and getEntities returns the collected list.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.manager.gson.HashtagGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHashtagListService extends SendDataHandler {
    /**
     * Final and only appended to: each call of isSuccessResponse adds to what earlier calls left,
     * and getEntities returns this same list, not a copy.
     */
    private final List<Hashtag> entities = new ArrayList<>();
    /**
     * Boxed, so a null id is concatenated into the URL as the text null.
     */
    private final Long projectUserId;

    public GetHashtagListService(Long projectUserId) {
        this.projectUserId = projectUserId;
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
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/reports/hashtagList";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Items are parsed one at a time; if the third of three is malformed, the first two
            // stay in the list and the method returns false. An empty array adds nothing and
            // returns true.
            for (int i = 0; i < jsonArray.length(); i++) {
                final HashtagGsonResponse response = GsonSingleton.getInstance().getGson().fromJson(jsonArray.getJSONObject(i).toString(), HashtagGsonResponse.class);
                entities.add(response.toHashtag());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List getEntities() {
        return entities;
    }
}
