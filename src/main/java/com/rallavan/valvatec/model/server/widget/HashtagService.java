/*
 * Sends a create, update or delete request for one hashtag with its selected custodian teams and
 * applies the reply to the local database. The constructor fixes the project, the hashtag and the
 * method, which together drive getUrl and getJsonBody; a DELETE sends an empty JSON object.
 * isSuccessResponse turns the "data" object of a non-DELETE reply into a HashtagFull, writes it
 * through HashtagRepository.updateHashtag and keeps it for getHashtagFull. For a DELETE it removes
 * the local hashtag by id instead.
 */
package com.rallavan.valvatec.model.server.widget;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Hashtag;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.HashtagFull;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.HashtagRepository;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.gson.HashtagGsonRequest;
import com.rallavan.valvatec.model.server.widget.gson.HashtagGsonResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HashtagService extends SendDataHandler {

    private final Long projectId;
    private Hashtag hashtag;
    private final List<CustodianTeam> selectCustodianTeam;
    private final MethodRequest methodRequest;
    /**
     * Null until a non-DELETE response has been parsed successfully.
     */
    private HashtagFull hashtagFull;

    public HashtagService(
            Long projectId,
            Hashtag hashtag,
            List<CustodianTeam> selectCustodianTeam,
            MethodRequest methodRequest
    ) {
        this.projectId = projectId;
        this.hashtag = hashtag;
        this.selectCustodianTeam = selectCustodianTeam;
        this.methodRequest = methodRequest;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // DELETE sends only the empty object, and the hashtag and teams are serialized for other
        // methods.
        if (methodRequest != MethodRequest.DELETE) {

            HashtagGsonRequest gsonRequest = new HashtagGsonRequest(
                    hashtag,
                    selectCustodianTeam
            );

            try {
                String gson = GsonSingleton.getInstance().getGson().toJson(gsonRequest);
                jsonObject = new JSONObject(gson);
            } catch (JSONException e) {
                // If the Gson output cannot be read, the error is printed and the empty object is
                // sent.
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
        String url = "";

        // POST goes to BASE_URL/projects/{projectId}/hashtags. Other methods add the hashtag id,
        // e.g. /projects/5/hashtags/21.
        if (methodRequest == MethodRequest.POST) {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/hashtags");

            url = builder.toString();

        } else {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/hashtags");
            builder.append("/");
            // hashtag must be non-null for any method other than POST.
            builder.append(hashtag.getId());

            url = builder.toString();

        }

        return url;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            if (methodRequest != MethodRequest.DELETE) {

                // The stored hashtag must come back under "data", and a missing key is caught
                // below.
                JSONObject responseData = response.getJSONObject("data");

                Gson gson = GsonSingleton.getInstance().getGson();

                HashtagGsonResponse hashtagGsonResponse = gson.fromJson(
                        responseData.toString(), HashtagGsonResponse.class
                );

                hashtagFull = hashtagGsonResponse.toHashtagFull();

                // The result is assigned to hashtagFull before this write, so a write failure
                // leaves the field set while the call reports false.
                HashtagRepository.updateHashtag(hashtagFull);

            } else {

                // The DELETE reply is not read, and only the local hashtag with the sent id is
                // removed.
                HashtagRepository.deleteHashtag(hashtag.getId());

            }

            return true;
        } catch (Exception e) {
            // Any exception is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    public HashtagFull getHashtagFull() {
        return hashtagFull;
    }

}
