/*
 * Sends a create, update or delete request for a sub account title, which is an AccountTitle
 * nested under a parent title and sent with one coding, then mirrors the reply locally. Both URL
 * forms embed the parent id from subAccountTitle.getParentId(), and only non-POST methods also add
 * the sub title's own id. getJsonBody serializes the title and coding except for DELETE, which
 * sends an empty object. isSuccessResponse saves the returned SubAccountTitleFull, kept for
 * getSubAccountTitleFull, or deletes the local row together with its codings.
 */
package com.rallavan.valvatec.model.server.widget;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.SubAccountTitleFull;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.gson.SubAccountTitleGsonRequest;
import com.rallavan.valvatec.model.server.widget.gson.SubAccountTitleGsonResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubAccountTitleService extends SendDataHandler {

    private final Long projectId;
    private final AccountTitle subAccountTitle;
    private final Coding coding;
    private final MethodRequest methodRequest;
    /**
     * Set only by a successful non-DELETE response; otherwise null.
     */
    private SubAccountTitleFull subAccountTitleFull;

    public SubAccountTitleService(
            Long projectId,
            AccountTitle subAccountTitle,
            Coding coding,
            MethodRequest methodRequest) {
        this.projectId = projectId;
        this.subAccountTitle = subAccountTitle;
        this.coding = coding;
        this.methodRequest = methodRequest;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // No custodian teams are sent for sub account titles; the body holds only the title and
        // its coding, and DELETE sends the empty object.
        if (methodRequest != MethodRequest.DELETE) {

            SubAccountTitleGsonRequest gsonRequest = new SubAccountTitleGsonRequest(
                    subAccountTitle, coding
            );

            try {
                String gson = GsonSingleton.getInstance().getGson().toJson(gsonRequest);
                jsonObject = new JSONObject(gson);
            } catch (JSONException e) {
                // A conversion failure is printed and the request goes out with the empty body.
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

        // For parent 3 in project 5, POST goes to
        // BASE_URL/projects/5/accountTitles/3/subAccountTitles.
        if (methodRequest == MethodRequest.POST) {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/accountTitles");
            builder.append("/");
            // subAccountTitle must be non-null here, because the parent id is needed for every
            // method.
            builder.append(subAccountTitle.getParentId());
            builder.append("/");
            builder.append("subAccountTitles");

            url = builder.toString();

        } else {

            // Other methods add the sub title's own id, e.g. id 9 gives
            // BASE_URL/projects/5/accountTitles/3/subAccountTitles/9.
            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/accountTitles");
            builder.append("/");
            builder.append(subAccountTitle.getParentId());
            builder.append("/");
            builder.append("subAccountTitles");
            builder.append("/");
            builder.append(subAccountTitle.getId());

            url = builder.toString();

        }

        return url;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            if (methodRequest != MethodRequest.DELETE) {

                // The saved sub account title is read from "data", and a missing key goes to the
                // catch.
                JSONObject responseData = response.getJSONObject("data");

                Gson gson = GsonSingleton.getInstance().getGson();

                SubAccountTitleGsonResponse accountTitleGsonResponse = gson.fromJson(
                        responseData.toString(), SubAccountTitleGsonResponse.class
                );

                subAccountTitleFull = accountTitleGsonResponse.toSubAccountTitleFull();

                // The result goes through AccountTitleRepository, the same repository that stores
                // top-level titles.
                AccountTitleRepository.saveSubAccountTitleFull(subAccountTitleFull);

            } else {

                // This uses deleteAccountTitleWithCodings, not the plain deleteAccountTitle used
                // for top-level titles, keyed by the sub title's own id.
                AccountTitleRepository.deleteAccountTitleWithCodings(subAccountTitle.getId());

            }

            return true;
        } catch (Exception e) {
            // Every failure is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    public SubAccountTitleFull getSubAccountTitleFull() {
        return subAccountTitleFull;
    }

}
