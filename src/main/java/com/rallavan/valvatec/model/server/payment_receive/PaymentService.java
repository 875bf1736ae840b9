/*
 * Creates, updates or deletes one payment on the server, with methodRequest choosing which, then
 * brings local storage in line with the reply. POST targets the payments collection, other methods
 * target one payment by id, and DELETE sends an empty body. After a non-DELETE success, the
 * reply's "data" object becomes a new PaymentFull. Its id replaces paymentId, is written onto the
 * images list, and the payment is saved locally. After a DELETE, the local payment is removed.
 * getUrl and getImageUrl read the current paymentId, so they use the server's id only after
 * isSuccessResponse has succeeded.
 */
package com.rallavan.valvatec.model.server.payment_receive;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.PaymentFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.server.payment_receive.gson.PaymentGsonRequest;
import com.rallavan.valvatec.model.server.payment_receive.gson.PaymentGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentService extends SendDataHandler {

    /**
     * Goes only into the body of non-DELETE requests.
     */
    private final String uuid;
    private final MethodRequest methodRequest;
    private final Long projectUserId;
    /**
     * Not final, because a successful non-DELETE reply replaces it with the id the server returns.
     */
    private Long paymentId;
    /**
     * Replaced by the version built from the server reply after a non-DELETE success.
     */
    private PaymentFull paymentFull;
    private final List<Image> deleteImages;
    /**
     * Sent as given; it is not derived from images here.
     */
    private final int imageCount;
    private final boolean isOfflineMode;
    /**
     * Filled once in the constructor and not refreshed when paymentFull is replaced, so it keeps
     * the caller's images.
     */
    private final List<Image> images;

    public PaymentService(
            String uuid,
            MethodRequest methodRequest,
            Long projectUserId,
            Long paymentId,
            PaymentFull paymentFull,
            List<Image> deleteImages,
            int imageCount,
            boolean isOfflineMode) {
        this.uuid = uuid;
        this.methodRequest = methodRequest;
        this.projectUserId = projectUserId;
        this.paymentId = paymentId;
        this.paymentFull = paymentFull;
        this.deleteImages = deleteImages;
        this.imageCount = imageCount;
        this.isOfflineMode = isOfflineMode;
        // A null paymentFull gives an empty list, so getImages and the loop in isSuccessResponse
        // never see null.
        images = paymentFull != null ?
                paymentFull.getImages()
                : new ArrayList<>();
    }

    @Override
    protected List getImages() {
        return images;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = new JSONObject();
        // DELETE needs only the id in the URL, so its body stays an empty object.
        if (methodRequest != MethodRequest.DELETE) {
            PaymentGsonRequest paymentGsonRequest =
                    new PaymentGsonRequest(
                            uuid,
                            paymentFull,
                            imageCount,
                            deleteImages,
                            isOfflineMode);

            try {
                // Serialises with Gson, then parses into the JSONObject this override must return.
                // On failure, the empty object is kept.
                jsonBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(paymentGsonRequest));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonBody;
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
        // For example, projectUserId 3 and paymentId 12 give BASE_URL +
        // "/projectUsers/3/payments/12/images".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/payments/" + paymentId + "/images";
    }

    @Override
    protected String getUrl() {
        // Only POST uses the collection path without an id. For PUT, DELETE or any other method,
        // paymentId 12 gives ".../payments/12".
        if (methodRequest == MethodRequest.POST) {
            return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/payments";
        } else {
            return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/payments" + "/" + paymentId;
        }
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            if (methodRequest != MethodRequest.DELETE) {
                // Only the "data" child is parsed. If "data" is missing, getJSONObject throws and
                // the method returns false.
                PaymentGsonResponse response = GsonSingleton.getInstance()
                        .getGson().fromJson(jsonObject.getJSONObject("data")
                                .toString(), PaymentGsonResponse.class);

                paymentFull = response.toPaymentFull();
                // From here on, getUrl and getImageUrl build paths with the server id.
                paymentId = paymentFull.getPayment().getId();

                // Update new paymentId for temp image
                for (Image image : images) {
                    // Changes the Image objects held in images, not the images of the PaymentFull
                    // built from the response.
                    image.setPaymentId(paymentId);
                }

                // Runs after the ids are updated. If it throws, the method returns false even
                // though the server accepted the change.
                PaymentUtils.updatePayment(paymentFull);
            } else {
                // Delete successful on server, delete locally
                PaymentUtils.deletePayment(paymentId);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception. paymentFull and paymentId may already hold the response
        // values by then.
        return false;
    }

    /**
     * Gives the server's version after a non-DELETE success, otherwise the object passed to the
     * constructor.
     */
    public PaymentFull getPaymentFull() {
        return paymentFull;
    }
}
