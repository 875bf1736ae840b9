/*
 * Sends one receive to the server as a create, update or delete, with methodRequest choosing
 * which, and then updates local storage to match. POST goes to the receives collection, other
 * methods go to the receive's own path, and DELETE sends an empty body. When a non-DELETE
 * succeeds, the reply's "data" object becomes the new ReceiveFull. Its id overwrites receiveId, is
 * set on each image, and the receive is stored locally. A successful DELETE removes the local
 * receive. getImageUrl reads receiveId when called, so it shows the server id only after
 * isSuccessResponse succeeds.
 */
package com.rallavan.valvatec.model.server.payment_receive;

import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.ReceiveFull;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ReceiveUtils;
import com.rallavan.valvatec.model.server.payment_receive.gson.ReceiveGsonRequest;
import com.rallavan.valvatec.model.server.payment_receive.gson.ReceiveGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveService extends SendDataHandler {

    /**
     * Sent only in non-DELETE bodies.
     */
    private final String uuid;
    private final MethodRequest methodRequest;
    private final Long projectUserId;
    /**
     * Overwritten with the server id when a non-DELETE reply is parsed.
     */
    private Long receiveId;
    /**
     * Replaced with the server's version after a non-DELETE success.
     */
    private ReceiveFull receiveFull;
    private final List<Image> deleteImages;
    /**
     * Passed straight into the request; images is not counted here.
     */
    private final int imageCount;
    private final boolean isOfflineMode;
    /**
     * Captured once in the constructor. Replacing receiveFull later does not change it, so it
     * still holds the caller's images.
     */
    private final List<Image> images;

    public ReceiveService(String uuid,
            MethodRequest methodRequest,
            Long projectUserId,
            Long receiveId,
            ReceiveFull receiveFull,
            List<Image> deleteImages,
            int imageCount,
            boolean isOfflineMode) {
        this.uuid = uuid;
        this.methodRequest = methodRequest;
        this.projectUserId = projectUserId;
        this.receiveId = receiveId;
        this.receiveFull = receiveFull;
        this.deleteImages = deleteImages;
        this.imageCount = imageCount;
        this.isOfflineMode = isOfflineMode;
        // Without a receiveFull, an empty list is used, so getImages and the id loop never get
        // null.
        images = receiveFull != null ?
                receiveFull.getImages()
                : new ArrayList<>();
    }

    @Override
    protected List getImages() {
        return images;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = new JSONObject();
        // For DELETE, the id in the URL is enough, and the body stays empty.
        if (methodRequest != MethodRequest.DELETE) {
            ReceiveGsonRequest receiveGsonRequest =
                    new ReceiveGsonRequest(
                            uuid,
                            receiveFull,
                            imageCount,
                            deleteImages,
                            isOfflineMode);

            try {
                // Converts the Gson text into the required JSONObject. If that throws, the empty
                // object is returned.
                jsonBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(receiveGsonRequest));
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
        // For example, projectUserId 3 and receiveId 20 give BASE_URL +
        // "/projectUsers/3/receives/20/images".
        return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/receives/" + receiveId + "/images";
    }

    @Override
    protected String getUrl() {
        // POST creates, so no id goes in the path. Every other method appends receiveId, for
        // example ".../receives/20".
        if (methodRequest == MethodRequest.POST) {
            return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/receives";
        } else {
            return RouteServer.BASE_URL + "/projectUsers/" + projectUserId + "/receives" + "/" + receiveId;
        }
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            if (methodRequest != MethodRequest.DELETE) {
                // Reads only the "data" child of the reply. Without it, getJSONObject throws, and
                // the result is false.
                ReceiveGsonResponse receiveGsonResponse = GsonSingleton.getInstance()
                        .getGson().fromJson(jsonObject.getJSONObject("data")
                                .toString(), ReceiveGsonResponse.class);

                receiveFull = receiveGsonResponse.toReceiveFull();
                // getUrl and getImageUrl now use this server-assigned id.
                receiveId = receiveFull.getReceive().getId();

                // Update new receiveId for temp image
                for (Image image : images) {
                    // Updates the Image objects in images; the ReceiveFull built from the reply
                    // does not get them here.
                    image.setReceiveId(receiveId);
                }

                // If this local write throws, the result is false, although the server has already
                // applied the change.
                ReceiveUtils.updateReceive(receiveFull);
            } else {
                // Delete successful on server, delete locally
                ReceiveUtils.deleteReceive(receiveId);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception ends here. receiveFull and receiveId may already have been replaced by
        // then.
        return false;
    }

    /**
     * After a non-DELETE success, this is the receive built from the reply; otherwise it is the
     * one given to the constructor.
     */
    public ReceiveFull getReceiveFull() {
        return receiveFull;
    }
}
