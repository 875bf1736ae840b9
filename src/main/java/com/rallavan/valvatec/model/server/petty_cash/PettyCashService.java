/*
 * Creates, changes or deletes a petty cash record on the server, with the HTTP method chosen by
 * the caller driving the body, URL and reply handling. POST and other non-delete calls send the
 * record with its selected transactions. The server's "data" reply replaces the held record and
 * updates local storage, and the "sync_incorrect" flag is read from it. DELETE sends an empty body
 * and removes the local copy. After the request, callers read getPettyCash and isSyncIncorrect for
 * the outcome.
 */
package com.rallavan.valvatec.model.server.petty_cash;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.entity.PettyCashFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashGsonRequest;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PettyCashService extends SendDataHandler {

    private final MethodRequest methodRequest;
    /**
     * Used for the URL in every case, instead of the project user id held on the record.
     */
    private final Long projectUserId;
    /**
     * Sent with the record in the body and handed to the local update after a non-delete reply.
     */
    private final List<TransactionReviewEntity> selectData;
    /**
     * Not final because a successful non-delete reply replaces it with the server's version.
     */
    private PettyCash pettyCash;
    /**
     * Starts false and changes only when a non-delete reply carries a readable "sync_incorrect"
     * boolean.
     */
    private boolean isSyncIncorrect;

    public PettyCashService(Long projectUserId, PettyCash pettyCash, List selectData,MethodRequest methodRequest) {
        this.projectUserId = projectUserId;
        this.pettyCash = pettyCash;
        this.methodRequest = methodRequest;
        this.selectData = selectData;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // DELETE is identified by the URL alone, so its body stays the empty object.
        if (methodRequest != MethodRequest.DELETE) {
            PettyCashGsonRequest request = new PettyCashGsonRequest(pettyCash,selectData);
            try {
                // If reparsing the Gson output fails, the trace is printed and the empty object is
                // sent.
                jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return methodRequest;
    }

    @Override
    protected String getUrl() {
        StringBuilder url = new StringBuilder();
        url.append(RouteServer.BASE_URL + "/projectUsers/");
        // POST addresses the collection; any other method appends the record id, for example
        // BASE_URL + "/projectUsers/7/imprests/42" for project user 7 and record 42, so the record
        // must be non-null there.
        if (methodRequest == MethodRequest.POST) {
            url.append(projectUserId);
            url.append("/imprests");
        } else {
            url.append(projectUserId);
            url.append("/imprests");
            url.append("/");
            url.append(pettyCash.getId());
        }
        return url.toString();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            if (methodRequest != MethodRequest.DELETE) {
                // A missing "data" object or a mapping failure throws and reaches the outer catch,
                // making the call report failure.
                PettyCashGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), PettyCashGsonResponse.class);
                PettyCashFull pettyCashFull = gsonResponse.toPettyCashFull();
                // The field is replaced before the local update runs, so if that update throws,
                // getPettyCash already returns the server copy even though false is returned.
                pettyCash = pettyCashFull.getPettyCash();
                PettyCashUtils.updatePettyCash(pettyCashFull,selectData);
                try {
                    // The inner catch keeps a missing flag from failing an otherwise successful
                    // reply; the flag then keeps its earlier value.
                    isSyncIncorrect = response.getBoolean("sync_incorrect");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // a delete response carries no data, only the local copy is removed
                PettyCashUtils.deletePettyCash(pettyCash);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from parsing or from local storage, turns the reply into a failure.
            return false;
        }
        return true;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    /**
     * Returns the server's version after a successful non-delete call, otherwise the record passed
     * to the constructor.
     */
    public PettyCash getPettyCash() {
        return pettyCash;
    }

    public boolean isSyncIncorrect() {
        return isSyncIncorrect;
    }
}
