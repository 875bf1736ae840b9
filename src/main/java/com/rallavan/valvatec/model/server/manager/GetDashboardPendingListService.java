/*
 * Reads four pending-item counts for a project user's dashboard via a token-authenticated GET.
 * isSuccessResponse parses the reply's "data" object into DashboardPendingListGsonResponse and
 * copies the counts into fields that the four getters return. The counts start at 0, so callers
 * should rely on the success result rather than a zero count to tell an empty list from a failed
 * call.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.model.server.manager.gson.DashboardPendingListGsonResponse;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class GetDashboardPendingListService extends SendDataHandler {
    private final long projectUserId;
    private int waitForMeCount;
    private int waitForFinalizedCount;
    private int waitForMeUnclassifiedCount;
    private int waitForMeWithoutAttachmentCount;

    public GetDashboardPendingListService(long projectUserId) {
        this.projectUserId = projectUserId;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    @Override
    protected MethodRequest getMethod() {
        return MethodRequest.GET;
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
        // With projectUserId 5 the URL is URL_ADMIN_PROJECT_USERS + "/5/dashboard/getPendingList".
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" + projectUserId + "/dashboard/getPendingList";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            // A missing or non-object "data" key throws before any count changes, so all four keep
            // their previous values and false is returned.
            final DashboardPendingListGsonResponse response = GsonSingleton.getInstance().getGson().fromJson(jsonObject.getJSONObject("data").toString(), DashboardPendingListGsonResponse.class);
            // The counts are copied one by one; if a later getter throws, the counts copied before
            // it keep their new values while the method still returns false.
            waitForMeCount = response.getWaitForMeCount();
            waitForFinalizedCount = response.getWaitForFinalizedCount();
            waitForMeUnclassifiedCount = response.getWaitForMeUnclassifiedCount();
            waitForMeWithoutAttachmentCount = response.getWaitForMeWithoutAttachmentCount();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getWaitForFinalizedCount() {
        return waitForFinalizedCount;
    }

    public int getWaitForMeCount() {
        return waitForMeCount;
    }

    public int getWaitForMeUnclassifiedCount() {
        return waitForMeUnclassifiedCount;
    }

    public int getWaitForMeWithoutAttachmentCount() {
        return waitForMeWithoutAttachmentCount;
    }
}
