/*
 * Asks the server to warn the owner of one project, by a token-authenticated GET to that project's
 * warnOwner route with an empty body. The reply is never inspected: every response given to
 * isSuccessResponse counts as a success and nothing is stored locally.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class WarnOwnerService extends SendDataHandler {

    private final Long projectId;

    public WarnOwnerService(Long projectId) {
        this.projectId = projectId;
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
    public String getUrl() {
        // For project id 7 the URL is BASE_URL + "/projects/7/warnOwner"; a null id would put the
        // text "null" in the path.
        return RouteServer.BASE_URL + "/projects/" + projectId + "/warnOwner";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject object) {
        // The reply content is ignored, so any response handed here counts as success.
        return true;
    }
}
