/*
 * Requests one page of the classified expenditures report for a project user and keeps the page
 * count, the items and their total sum. The base SendDataHandler is given a POST method, a token
 * requirement, a URL built from projectUserId, and a JSON body. The body is made by serializing a
 * request object that holds the file type, the filter and the page. The reply is mapped through
 * Gson in isSuccessResponse, but only when the file type is WEB. The three getters return whatever
 * that mapping stored.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.model.server.manager.gson.ManagerClassifiedExpendituresGsonRequest;
import com.rallavan.valvatec.model.server.manager.gson.ManagerClassifiedExpendituresGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetManagerClassifiedExpendituresReviewService extends SendDataHandler {

    /**
     * Stays 0, 0 and an empty ArrayList unless a WEB reply is mapped successfully.
     */
    private int totalPage;
    private long totalSum;
    private List<ClassifiedExpendituresEntity> data = new ArrayList<>();

    private final long projectUserId;
    private final FileType fileType;
    private final int page;
    private final ManagerReportFilter filter;

    public GetManagerClassifiedExpendituresReviewService(long projectUserId, FileType fileType, int page, ManagerReportFilter filter) {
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
        // The request takes the file type first, then the filter and page; the page number is used
        // only here.
        ManagerClassifiedExpendituresGsonRequest request = new ManagerClassifiedExpendituresGsonRequest(fileType, filter, page);
        try {
            // The Gson output is re-read as an org.json object; a JSONException leaves the body as
            // an empty object.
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
        // Example: projectUserId 7 gives URL_ADMIN_PROJECT_USERS +
        // "/7/reports/classifiedExpenditures".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/reports/classifiedExpenditures";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject object) {
        try {
            // Any file type other than WEB counts as success at once, without reading the reply.
            if (fileType == FileType.WEB) {
                ManagerClassifiedExpendituresGsonResponse response = GsonSingleton.getInstance().getGson().fromJson(object.toString(), ManagerClassifiedExpendituresGsonResponse.class);
                totalPage = response.getTotalPage();
                data = response.getItems();
                totalSum = response.getTotalSum();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Raw List of ClassifiedExpendituresEntity items from the last mapped reply, or the initial
     * empty list.
     */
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
