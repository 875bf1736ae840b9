/*
 * Sends one manager payment request for a project user and, unless the method is DELETE, turns the
 * server reply into a ManagerPaymentFull. SendDataHandler uses these overrides: getMethod and
 * getUrl choose the endpoint, getJsonBody builds the payload, getImages and getImageUrl describe
 * attached images, and isSuccessResponse reads the reply. A successful reply replaces paymentId
 * and writes it onto each image, so getImageUrl uses the server's id only after isSuccessResponse
 * has run.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.ManagerPaymentFull;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.manager.gson.ManagerPaymentGsonRequest;
import com.rallavan.valvatec.model.server.manager.gson.ManagerPaymentGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerPaymentService extends SendDataHandler {
    private String uuid;
    private final Long projectUserId;
    /**
     * Not final because a successful reply overwrites it with the server's id; a POST URL leaves
     * it out.
     */
    private Long paymentId;
    private ManagerPaymentFull managerPaymentFull;
    private final MethodRequest methodRequest;
    private List<Image> deleteImages = new ArrayList<>();
    private int imageCount = 0;
    private List<Image> images = new ArrayList<>();

    /**
     * Short form for GET or DELETE, which send no body; managerPaymentFull stays null and images
     * stays empty, so isSuccessResponse has no images to update.
     */
    public ManagerPaymentService(long projectUserId, Long paymentId, MethodRequest methodRequest) {
        this.projectUserId = projectUserId;
        this.paymentId = paymentId;
        this.methodRequest = methodRequest;
        setSaveImageToDB(false);
    }

    /**
     * Full form for writes; images comes from managerPaymentFull.getImages(), or is a new empty
     * list when managerPaymentFull is null.
     */
    public ManagerPaymentService(String uuid, long projectUserId, Long paymentId, ManagerPaymentFull managerPaymentFull, List deleteImages, int imageCount, MethodRequest methodRequest) {
        this.uuid = uuid;
        this.projectUserId = projectUserId;
        this.paymentId = paymentId;
        this.managerPaymentFull = managerPaymentFull;
        this.deleteImages = deleteImages;
        this.imageCount = imageCount;
        this.methodRequest = methodRequest;
        this.images = managerPaymentFull != null ? managerPaymentFull.getImages() : new ArrayList<>();
        setSaveImageToDB(false);
    }

    @Override
    protected List getImages() {
        return images;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // GET and DELETE send an empty object; other methods serialize uuid, payment, image count
        // and deleted images with Gson and parse the text back into a JSONObject.
        if (methodRequest != MethodRequest.GET
                && methodRequest != MethodRequest.DELETE) {
            ManagerPaymentGsonRequest params = new ManagerPaymentGsonRequest(uuid, managerPaymentFull, imageCount, deleteImages);
            try {
                String s = GsonSingleton.getInstance().getGson().toJson(params);
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonObject;
    }

    @Override
    protected MethodRequest getMethod() {
        return methodRequest;
    }

    @Override
    protected OauthType getOauthType() {
        return OauthType.NEED_TOKEN;
    }

    @Override
    protected String getImageUrl() {
        return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                this.projectUserId +
                "/payments/" +
                this.paymentId +
                "/images";
    }

    @Override
    protected String getUrl() {
        // POST targets the collection; any other method targets one payment, e.g. projectUserId 7
        // and paymentId 12 give URL_ADMIN_PROJECT_USERS + "/7/payments/12".
        if (methodRequest == MethodRequest.POST)
            return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                    this.projectUserId +
                    "/payments";
        else
            return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                    this.projectUserId +
                    "/payments" +
                    "/" +
                    this.paymentId;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            // A DELETE reply is not read, so managerPaymentFull and paymentId keep their earlier
            // values.
            if (methodRequest != MethodRequest.DELETE) {
                // A missing "data" key, a malformed body or a null payment in the parsed reply
                // throws and ends in false below.
                ManagerPaymentGsonResponse managerPaymentGsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), ManagerPaymentGsonResponse.class);
                managerPaymentFull = managerPaymentGsonResponse.toManagerPaymentFull();
                paymentId = managerPaymentFull.getManagerPayment().getId();

                // Walks the list fixed at construction, not the images of the newly parsed
                // managerPaymentFull.
                for (Image item : images) {
                    item.setPaymentId(paymentId);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ManagerPaymentFull getManagerPaymentFull() {
        return managerPaymentFull;
    }
}
