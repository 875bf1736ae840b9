/*
 * Looks up a reference code for a phone number with an unauthenticated GET. The number travels
 * only in the URL path, so the body is an empty JSONObject and every response is accepted as
 * success.
 */
package com.rallavan.valvatec.model.server.login_register;

import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONObject;

public class CheckReferenceCodeService extends SendDataHandler {

    private final String phoneNumber;

    public CheckReferenceCodeService(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public List getImages() {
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
        return OauthType.NO_NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return null;
    }

    /**
     * The number is appended unencoded. For example, "12345" gives BASE_URL +
     * "/checkReferenceCode/12345", and a null number gives ".../checkReferenceCode/null" by string
     * concatenation.
     */
    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/checkReferenceCode/" + phoneNumber;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        return true;
    }
}
