/*
 * Requests a budget comparison report file for one petty cash record grouped by account title.
 * Only the record id and the requested file type are serialised into the POST body; unlike the
 * other report requests, no date is sent. The record's project user id selects the URL path. The
 * request needs a token, attaches no images and treats every reply as success without storing
 * anything.
 */
package com.rallavan.valvatec.model.server.petty_cash;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.server.petty_cash.gson.GetExportComparePettyCashBudgetGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PettyCashBudgetByAccountTitleFileService extends SendDataHandler {

    /**
     * Sent in the body alongside the record id to choose the format of the returned file.
     */
    private final FileType fileType;
    private final PettyCash pettyCash;

    public PettyCashBudgetByAccountTitleFileService(PettyCash pettyCash, FileType fileType) {
        this.pettyCash = pettyCash;
        this.fileType = fileType;
    }

    @Override
    protected List getImages() {
        // No images belong to this request; null marks the empty case.
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        GetExportComparePettyCashBudgetGsonRequest request = new GetExportComparePettyCashBudgetGsonRequest(pettyCash.getId(), fileType);
        try {
            // A failed reparse of the Gson string is only printed, leaving the empty JSONObject as
            // the body.
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.POST;
    }

    @Override
    protected String getUrl() {
        StringBuilder url = new StringBuilder();
        // Project user id 3 gives BASE_URL +
        // "/projectUsers/3/reports/imprestBudgetByAccountTitle".
        url.append(RouteServer.BASE_URL + "/projectUsers/");
        url.append(pettyCash.getProjectUserId());
        url.append("/reports/imprestBudgetByAccountTitle");
        return url.toString();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        // The reply is not examined, so true is returned whatever the server sends.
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
