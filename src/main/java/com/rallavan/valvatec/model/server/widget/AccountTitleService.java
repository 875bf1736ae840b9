/*
 * Sends a create, update or delete request for one account title and mirrors the server's answer
 * in the local database. The constructor fixes the project, the title, its codings, the selected
 * custodian teams and the HTTP method. getUrl and getJsonBody build the request from those values,
 * and a DELETE sends an empty JSON object. On success, isSuccessResponse either saves the returned
 * AccountTitleFull (keeping it for getAccountTitleFull) or deletes the local row by the title's
 * id.
 */
package com.rallavan.valvatec.model.server.widget;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.AccountTitle;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.AccountTitleFull;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.AccountTitleRepository;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.gson.AccountTitleGsonRequest;
import com.rallavan.valvatec.model.server.widget.gson.AccountTitleGsonResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountTitleService extends SendDataHandler {

    private final Long projectId;
    private final AccountTitle accountTitle;
    private final List<Coding> codings;
    private final List<CustodianTeam> selectCustodianTeam;
    private final MethodRequest methodRequest;
    /**
     * Assigned only in isSuccessResponse for non-DELETE methods. It stays null before a response
     * arrives, after a DELETE, and when parsing fails before the assignment.
     */
    private AccountTitleFull accountTitleFull;

    public AccountTitleService(Long projectId, AccountTitle accountTitle, List<Coding> codings, List<CustodianTeam> selectCustodianTeam, MethodRequest methodRequest) {
        this.projectId = projectId;
        this.accountTitle = accountTitle;
        this.codings = codings;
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

        // A DELETE carries no body fields, so the empty object created above is returned
        // unchanged.
        if (methodRequest != MethodRequest.DELETE) {

            AccountTitleGsonRequest gsonRequest = new AccountTitleGsonRequest(
                    accountTitle, codings, selectCustodianTeam
            );

            try {
                String gson = GsonSingleton.getInstance().getGson().toJson(gsonRequest);
                jsonObject = new JSONObject(gson);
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
        String url = "";

        // Only POST targets the collection path. Every other method gets the item path, e.g.
        // project 5 and title id 12 give BASE_URL/projects/5/accountTitles/12.
        if (methodRequest == MethodRequest.POST) {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/accountTitles");

            url = builder.toString();

        } else {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/accountTitles");
            builder.append("/");
            // For any method other than POST, accountTitle must be non-null, or getId() throws
            // here.
            builder.append(accountTitle.getId());

            url = builder.toString();

        }

        return url;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            if (methodRequest != MethodRequest.DELETE) {

                // A non-DELETE reply must hold the stored record under "data"; getJSONObject
                // throws if that key is absent or not an object.
                JSONObject responseData = response.getJSONObject("data");

                Gson gson = GsonSingleton.getInstance().getGson();

                AccountTitleGsonResponse accountTitleGsonResponse = gson.fromJson(
                        responseData.toString(), AccountTitleGsonResponse.class
                );

                accountTitleFull = accountTitleGsonResponse.toAccountTitleFull();

                // The local save runs before true is returned, so a repository failure lands in
                // the catch and reports false even though the server call itself succeeded.
                AccountTitleRepository.saveAccountTitleFull(accountTitleFull);

            } else {

                // A DELETE reply is not inspected at all; reaching this branch only removes the
                // local row for the id sent in the URL.
                AccountTitleRepository.deleteAccountTitle(accountTitle.getId());

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public AccountTitleFull getAccountTitleFull() {
        return accountTitleFull;
    }

}
