/*
 * Fetches one page of SMS bank patterns with a GET that needs no token, limited to changes since a
 * sync time when one is given. isSuccessResponse parses the whole reply and stores four results.
 * Callers then read them through the getters: patterns to add or update, patterns to delete, the
 * server's sync time, and getTotalPage. page is fixed per instance, so each further page needs a
 * new instance.
 */
package com.rallavan.valvatec.model.server.payment_receive;

import com.rallavan.valvatec.model.database_local_v2.sms_bank.db.SmsBankPattern;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.payment_receive.gson.SmsPatternEntityGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPatternEntitiesService extends SendDataHandler {

    /**
     * Start as empty lists so that a read made before a successful parse iterates nothing instead
     * of failing. The parse replaces them with whatever the response holds.
     */
    private List<SmsBankPattern> addPatternBanks = new ArrayList<>();
    private List<SmsBankPattern> deletePatternBanks = new ArrayList<>();
    /**
     * Stays null until a parse succeeds.
     */
    private String lastSyncTimeServer;
    /**
     * Filled from the response's getMetaVersion value and returned by getTotalPage. It stays 0
     * until a parse succeeds.
     */
    private int totalPage;
    private final String lastSyncTime;
    private final int page;

    public GetPatternEntitiesService(String lastSyncTime, int page) {
        this.lastSyncTime = lastSyncTime;
        this.page = page;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // A GET carries no payload, so an empty object is returned.
        JSONObject jsonBody = new JSONObject();
        return jsonBody;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NO_NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    @Override
    protected String getUrl() {
        // A null or empty lastSyncTime asks for everything. For example, null with page 2 gives
        // "/bankPatterns?page=2", while a value T with page 2 gives
        // "/bankPatterns?last_sync_time=T&page=2".
        if (lastSyncTime != null && !lastSyncTime.isEmpty()) {
            return RouteServer.BASE_URL + "/bankPatterns" + "?last_sync_time=" + lastSyncTime + "&page=" + page;
        } else {
            return RouteServer.BASE_URL + "/bankPatterns" + "?page=" + page;
        }
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Parses the whole reply, not a "data" child object.
            SmsPatternEntityGsonResponse bankResponse = GsonSingleton.getInstance()
                    .getGson().fromJson(jsonObject.toString(), SmsPatternEntityGsonResponse.class);

            lastSyncTimeServer = bankResponse.getLastSyncTime();
            totalPage = bankResponse.getMetaVersion();

            addPatternBanks = bankResponse.getUpsertPatterns();
            deletePatternBanks = bankResponse.getDeletedPatterns();

            return true;
        } catch (Exception e) {
            // Any exception while parsing or reading the response, such as a null parse result,
            // leads to the false below.
            e.printStackTrace();
        }
        return false;
    }

    public List<SmsBankPattern> getAddPatternBanks() {
        return addPatternBanks;
    }

    public List<SmsBankPattern> getDeletePatternBanks() {
        return deletePatternBanks;
    }

    public String getLastSyncTimeServer() {
        return lastSyncTimeServer;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
