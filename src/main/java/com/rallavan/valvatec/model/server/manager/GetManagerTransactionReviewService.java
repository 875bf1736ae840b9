/*
 * Requests the transactions review report for a project user by POSTing the filter, file type and
 * page. For the WEB file type only, the reply is parsed with the shared Gson instance into a page
 * of review items, the page count, and the payment and receive totals and remainders; getters
 * expose these afterward. For other file types the reply is accepted without being read, and the
 * getters keep their defaults of an empty list, zeros and false.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerTransactionReviewEntity;
import com.rallavan.valvatec.model.server.manager.gson.ManagerTransactionsReviewGsonRequest;
import com.rallavan.valvatec.model.server.manager.gson.ManagerTransactionsReviewGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetManagerTransactionReviewService extends SendDataHandler {
    private final long projectUserId;
    private List<ManagerTransactionReviewEntity> data = new ArrayList<>();
    private int totalPage;
    private long totalPaymentsSum;
    private long totalReceivesSum;
    private long remainPaymentsSum;
    private long remainReceivesSum;
    /**
     * Set from the reply alongside the two remain sums; this class only stores and returns it.
     */
    private boolean useRemain;
    private final FileType fileType;
    private final int page;
    private final ManagerReportFilter filter;

    public GetManagerTransactionReviewService(long projectUserId, FileType fileType, int page, ManagerReportFilter filter) {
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
        // The filter, file type and page all travel in the body; the URL carries only the project
        // user.
        ManagerTransactionsReviewGsonRequest gsonRequest = new ManagerTransactionsReviewGsonRequest(filter, fileType, page);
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
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/reports/transactionsReview";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // Non-WEB types skip parsing entirely and still return true, so a success says nothing
            // about the fields below.
            if (fileType == FileType.WEB) {
                // Any exception while parsing is printed and reported as false; fields assigned
                // before the throw keep their new values.
                ManagerTransactionsReviewGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), ManagerTransactionsReviewGsonResponse.class);
                totalPage = gsonResponse.getTotalPage();
                data = gsonResponse.getItems();
                // Payment figures come from the reply's sum fields and receive figures from its
                // value fields. getTotalSum and getRemainSum feed payments; getTotalValue and
                // getRemainValue feed receives.
                totalPaymentsSum = gsonResponse.getTotalSum();
                totalReceivesSum = gsonResponse.getTotalValue();
                useRemain = gsonResponse.isUseRemain();
                remainPaymentsSum = gsonResponse.getRemainSum();
                remainReceivesSum = gsonResponse.getRemainValue();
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
