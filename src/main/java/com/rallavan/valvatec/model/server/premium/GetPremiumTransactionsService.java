/*
 * Loads one page of premium payment history with a token-authenticated GET on
 * /premium/transactions. The page number set at construction goes into the query string.
 * isSuccessResponse parses the data object into a list of LogPaymentPremium and the last page
 * number. Callers can compare getLastPage with the page they asked for to tell whether more pages
 * remain.
 */
package com.rallavan.valvatec.model.server.premium;

import com.rallavan.valvatec.model.server.premium.gson.HistoryTransactionsGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.user_account.entity.LogPaymentPremium;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPremiumTransactionsService extends SendDataHandler {
    private final int currentPage;
    /**
     * Stays 0, the int default, until a response parses.
     */
    private int lastPage;
    private List<LogPaymentPremium> logPaymentPremiums = new ArrayList<>();

    public GetPremiumTransactionsService(int currentPage) {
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
        // For example, page 3 gives /premium/transactions?page=3. No range check is made on
        // currentPage.
        return RouteServer.BASE_URL + "/premium/transactions?page=" + currentPage;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            // Only the nested data object is parsed, and a missing data key throws into the catch
            // below.
            HistoryTransactionsGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), HistoryTransactionsGsonResponse.class);
            logPaymentPremiums = gsonResponse.toLogPayments();
            // Set after the list. If toLogPayments throws, neither field changes.
            this.lastPage = gsonResponse.getLastPage();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public int getLastPage() {
        return lastPage;
    }

    public List getLogPaymentPremiums() {
        return logPaymentPremiums;
    }
}
