/*
 * Asks the server to delete a set of payments and receives for one project user with a single
 * authenticated POST, then deletes the same ids from local storage. getJsonBody wraps both id
 * lists in a BulkDeleteGsonRequest, and getUrl puts the project user id into the path.
 * isSuccessResponse does the local cleanup: it removes the transactions first and then refreshes
 * the pin calendar, so the refresh runs after the deleted rows are gone.
 */
package com.rallavan.valvatec.model.server.payment_receive;

import android.content.Context;
import com.rallavan.valvatec.model.server.utils.RouteServer;

import com.rallavan.valvatec.app_setting.entity.pin_calendar.ShowPinCalendarUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.model.server.payment_receive.gson.BulkDeleteGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BulkDeleteService extends SendDataHandler {

    /**
     * The same two id lists go to the server and then, unchanged, to the local delete, so both
     * sides drop the same transactions.
     */
    private final List<Long> paymentIds;
    private final List<Long> receiveIds;
    private final Long projectUserId;
    /**
     * Used only to build ShowPinCalendarUtils after the local delete.
     */
    private final Context context;

    public BulkDeleteService(Context context, Long projectUserId, List<Long> paymentIds, List<Long> receiveIds) {
        this.context = context;
        this.projectUserId = projectUserId;
        this.paymentIds = paymentIds;
        this.receiveIds = receiveIds;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Starts as an empty object so that a failed conversion still returns a body rather than
        // null.
        JSONObject jsonBody = new JSONObject();
        BulkDeleteGsonRequest bulkDeleteRequest = new BulkDeleteGsonRequest(paymentIds, receiveIds);
        try {
            // Serialises the request with the shared Gson, then parses that text into an org.json
            // object, because this override must return a JSONObject.
            jsonBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(bulkDeleteRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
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
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/bulkDelete";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        // The reply content is never read; the ids passed in are what get deleted locally.
        try {
            // Delete successful on server, delete locally
            TransactionUtils.deleteTransactions(paymentIds, receiveIds);
            // Has its own try block so that a failed calendar refresh still returns true; the
            // local rows are already deleted at this point.
            try {
                ShowPinCalendarUtils showPinCalendarUtils = new ShowPinCalendarUtils(context);
                showPinCalendarUtils.refreshPinCalendar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // False only when the local delete throws, which can happen after the server has
            // already accepted the request.
            return false;
        }
    }
}
