/*
 * Loads one page of the hashtag review report for a project user. It uses the same response type
 * and the same result fields as the contact review request, but a hashtag-specific request body
 * and URL. The SendDataHandler hooks give a token-protected POST whose body Gson serializes from
 * the filter, the file type and the page. For a WEB file type, isSuccessResponse copies the page
 * count, the items, payment and receive totals, the useRemain flag and the remaining amounts into
 * fields that the getters expose. Other file types succeed without reading the reply.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerTransactionReviewEntity;
import com.rallavan.valvatec.model.server.manager.gson.ManagerHashtagReviewGsonRequest;
import com.rallavan.valvatec.model.server.manager.gson.ManagerTransactionsReviewGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetManagerHashtagReportReviewService extends SendDataHandler {

    /**
     * Defaults of 0, false and an empty list hold until a WEB reply maps without error.
     */
    private int totalPage;
    private long totalPaymentsSum;
    private long totalReceivesSum;
    private boolean useRemain;
    private long remainPaymentsSum;
    private long remainReceivesSum;
    private List<ManagerTransactionReviewEntity> data = new ArrayList<>();

    private final long projectUserId;
    private final FileType fileType;
    private final int page;
    private final ManagerReportFilter filter;

    public GetManagerHashtagReportReviewService(long projectUserId, FileType fileType, int page, ManagerReportFilter filter) {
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
        JSONObject object = new JSONObject();
        // Argument order is filter, file type, page; if org.json cannot re-read the Gson output,
        // an empty body is sent.
        ManagerHashtagReviewGsonRequest request = new ManagerHashtagReviewGsonRequest(filter, fileType, page);
        try {
            object = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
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
        // Example: projectUserId 9 gives URL_ADMIN_PROJECT_USERS + "/9/reports/hashtagReview".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/reports/hashtagReview";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject object) {
        try {
            // Non-WEB file types return true straight away and leave every result field at its
            // default.
            if (fileType == FileType.WEB) {
                ManagerTransactionsReviewGsonResponse response = GsonSingleton.getInstance().getGson().fromJson(object.toString(), ManagerTransactionsReviewGsonResponse.class);
                totalPage = response.getTotalPage();
                data = response.getItems();
                // The response's sum and value become the payment and receive totals, and its
                // remaining sum and value become the remaining payment and receive amounts.
                totalPaymentsSum = response.getTotalSum();
                totalReceivesSum = response.getTotalValue();
                useRemain = response.isUseRemain();
                remainPaymentsSum = response.getRemainSum();
                remainReceivesSum = response.getRemainValue();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Raw List of ManagerTransactionReviewEntity items from the last mapped reply.
     */
    public List getData() {
        return data;
    }

    public long getRemainPaymentsSum() {
        return remainPaymentsSum;
    }

    public long getRemainReceivesSum() {
        return remainReceivesSum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public long getTotalPaymentsSum() {
        return totalPaymentsSum;
    }

    public long getTotalReceivesSum() {
        return totalReceivesSum;
    }

    public boolean isUseRemain() {
        return useRemain;
    }
}
