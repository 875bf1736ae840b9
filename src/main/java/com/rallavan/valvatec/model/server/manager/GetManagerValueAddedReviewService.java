/*
 * Requests the value added review report for a project user by POSTing the filter, file type and
 * page. When the file type is WEB, isSuccessResponse parses the reply with the shared Gson
 * instance into a page of review items, the page count and one total sum. getData, getTotalPage
 * and getTotalSum return them afterward. Any other type is accepted without reading the reply,
 * leaving an empty list and zeros.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerTransactionReviewEntity;
import com.rallavan.valvatec.model.server.manager.gson.ManagerClassifiedExpendituresReviewGsonResponse;
import com.rallavan.valvatec.model.server.manager.gson.ManagerValueAddedReviewGsonRequest;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetManagerValueAddedReviewService extends SendDataHandler {
    private final long projectUserId;
    private List<ManagerTransactionReviewEntity> data = new ArrayList<>();
    private int totalPage;
    /**
     * Only one total is kept here, unlike the transactions review, which keeps separate payment
     * and receive sums.
     */
    private long totalSum;
    private final FileType fileType;
    private final int page;
    private final ManagerReportFilter filter;

    public GetManagerValueAddedReviewService(long projectUserId, FileType fileType, int page, ManagerReportFilter filter) {
        this.projectUserId = projectUserId;
        this.fileType = fileType;
        this.page = page;
        this.filter = filter;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // The filter, file type and page all go in the body. If reparsing Gson's output throws,
        // the empty object above is sent.
        ManagerValueAddedReviewGsonRequest gsonRequest = new ManagerValueAddedReviewGsonRequest(filter, fileType, page);
        try {
            jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(gsonRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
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
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/reports/valueAdded";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // A non-WEB type returns true with nothing parsed. An exception during parsing is
            // printed and returns false, and fields set before it keep their new values.
            if (fileType == FileType.WEB) {
                // The reply is read with the classified expenditures response type, whose items
                // are assigned to the same ManagerTransactionReviewEntity list held in data.
                ManagerClassifiedExpendituresReviewGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), ManagerClassifiedExpendituresReviewGsonResponse.class);
                totalPage = gsonResponse.getTotalPage();
                data = gsonResponse.getItems();
                totalSum = gsonResponse.getTotalSum();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public long getTotalSum() {
        return totalSum;
    }
}
