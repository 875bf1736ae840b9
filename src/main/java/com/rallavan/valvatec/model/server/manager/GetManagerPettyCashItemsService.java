/*
 * Fetches one page of the transaction items of a petty cash record with an authenticated GET,
 * sending the page number as the item-page query parameter. isSuccessResponse parses the reply
 * with the shared Gson instance, replaces the item list and decides whether this page is the last.
 * getData and isLastPage expose those results afterward.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.ManagerTransactionEntity;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.manager.gson.ManagerTransactionsGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetManagerPettyCashItemsService extends SendDataHandler {
    private final long projectUserId;
    private final long pettyCashId;
    private final int currentPage;
    /**
     * False until a reply is parsed successfully.
     */
    private boolean isLastPage;
    /**
     * Each successful parse replaces it with only that page's items, so callers that want every
     * page must accumulate them.
     */
    private List<ManagerTransactionEntity> data = new ArrayList<>();

    public GetManagerPettyCashItemsService(long projectUserId, long pettyCashId, int currentPage) {
        this.projectUserId = projectUserId;
        this.pettyCashId = pettyCashId;
        this.currentPage = currentPage;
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
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/imprests/" + pettyCashId + "/items?item-page=" + currentPage;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            ManagerTransactionsGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), ManagerTransactionsGsonResponse.class);
            data = gsonResponse.toTransactionList();
            // This is the last page when the reply's total count equals the requested page. With a
            // total of 3, page 3 sets true and page 2 sets false; a page beyond the total also
            // gives false.
            isLastPage = gsonResponse.getTotalCount() == currentPage;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List getData() {
        return data;
    }

    public boolean isLastPage() {
        return isLastPage;
    }
}
