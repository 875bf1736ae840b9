/*
 * Requests a report file for one petty cash budget record rather than a petty cash record. The
 * budget's id and the chosen file type are serialised by the shared Gson instance into a POST
 * body. The budget's own project user id forms the URL under the reports path. The call needs a
 * token, sends no images, and any reply counts as success with no local update.
 */
package com.rallavan.valvatec.model.server.petty_cash;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget;
import com.rallavan.valvatec.model.server.petty_cash.gson.PettyCashBudgetFileGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PettyCashBudgetFileService extends SendDataHandler {

    private final FileType fileType;
    /**
     * Supplies both the id for the body and the project user id for the URL, so it must not be
     * null.
     */
    private final PettyCashBudget pettyCashBudget;

    public PettyCashBudgetFileService(PettyCashBudget pettyCashBudget, FileType fileType) {
        this.pettyCashBudget = pettyCashBudget;
        this.fileType = fileType;
    }


    @Override
    protected List getImages() {
        // No attachments; null is returned in place of an image list.
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        PettyCashBudgetFileGsonRequest request = new PettyCashBudgetFileGsonRequest(pettyCashBudget.getId(), fileType);
        try {
            // When the Gson string cannot be parsed, the trace is printed and the request is sent
            // with the empty object.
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
        // For a budget whose project user id is 5 this gives BASE_URL +
        // "/projectUsers/5/reports/imprestBudget".
        url.append(RouteServer.BASE_URL + "/projectUsers/");
        url.append(pettyCashBudget.getProjectUserId());
        url.append("/reports/imprestBudget");
        return url.toString();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        // Accepts any reply unread, so no local data is changed by this request.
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
