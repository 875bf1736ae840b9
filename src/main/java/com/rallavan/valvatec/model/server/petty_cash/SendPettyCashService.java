/*
 * Sends one petty cash record on the server and keeps the local store in step with the reply. The
 * POST body is always an empty JSON object. The record's project user id and id in the URL, ending
 * in "/send", tell the server which record to act on. The request needs a token and carries no
 * images. A successful reply's "data" object is turned into a full petty cash entity that replaces
 * the local copy, and any exception during that work makes the request report failure.
 */
package com.rallavan.valvatec.model.server.petty_cash;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.entity.PettyCashFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class SendPettyCashService extends SendDataHandler {

    /**
     * Only its project user id and id are used, both for the URL.
     */
    private final PettyCash pettyCash;

    public SendPettyCashService(PettyCash pettyCash) {
        this.pettyCash = pettyCash;
    }

    @Override
    protected List getImages() {
        // No images are uploaded; null indicates none.
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // The body stays empty in every case, because the URL alone identifies the record and the
        // action.
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected String getUrl() {
        StringBuilder url = new StringBuilder();
        // Project user 7 and record 42 give BASE_URL + "/projectUsers/7/imprests/42/send".
        url.append(RouteServer.BASE_URL + "/projectUsers/");
        url.append(pettyCash.getProjectUserId());
        url.append("/imprests/");
        url.append(pettyCash.getId());
        url.append("/send");
        return url.toString();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // Throws if "data" is missing or does not map to the response type, which the catch
            // below turns into false.
            PettyCashGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), PettyCashGsonResponse.class);
            PettyCashFull pettyCashFull = gsonResponse.toPettyCashFull();
            // The stored record is overwritten with the server's version, so any status change
            // made by sending shows up locally.
            PettyCashUtils.replaceFull(pettyCashFull);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are only printed, and the caller learns of them from the false result
            // alone.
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
}
