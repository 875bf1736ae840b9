/*
 * Sends edited details of an existing petty cash record to the server and then mirrors the
 * server's answer locally. The body is built by the shared Gson instance from the whole record.
 * The URL uses the record's project user id and id with an "updateInfo" suffix. The request goes
 * out as PUT with a token and no images. A successful reply's "data" object is mapped to a full
 * petty cash entity that replaces the local copy, while any exception on the way makes the call
 * report failure.
 */
package com.rallavan.valvatec.model.server.petty_cash;

import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.entity.PettyCashFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashGsonResponse;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashUpdateInfoGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PettyCashUpdateInfoService extends SendDataHandler {

    /**
     * Provides the body content and both ids in the URL, so it must be non-null.
     */
    private final PettyCash pettyCash;

    public PettyCashUpdateInfoService(PettyCash pettyCash) {
        this.pettyCash = pettyCash;
    }

    @Override
    protected List getImages() {
        // No images are sent with this update; null means none.
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        PettyCashUpdateInfoGsonRequest request = new PettyCashUpdateInfoGsonRequest(pettyCash);
        try {
            // A parse failure is printed and leaves the empty object as the PUT body.
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.PUT;
    }

    @Override
    protected String getUrl() {
        StringBuilder url = new StringBuilder();
        // Project user 7 and record 42 give BASE_URL + "/projectUsers/7/imprests/42/updateInfo".
        url.append(RouteServer.BASE_URL + "/projectUsers/");
        url.append(pettyCash.getProjectUserId());
        url.append("/imprests/");
        url.append(pettyCash.getId());
        url.append("/updateInfo");
        return url.toString();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // Throws when the reply lacks a "data" object or it cannot be mapped, which the catch
            // below turns into false.
            PettyCashGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), PettyCashGsonResponse.class);
            PettyCashFull pettyCashFull = gsonResponse.toPettyCashFull();
            // The local record is replaced with the server's full version rather than with the
            // values that were sent.
            PettyCashUtils.replaceFull(pettyCashFull);
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing and local storage errors are only printed; the caller sees just the false
            // result.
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
