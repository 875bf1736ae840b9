/*
 * Sends one manager receive request for a project user and, unless the method is DELETE, turns the
 * server reply into a ManagerReceiveFull. The overrides give SendDataHandler the method, the
 * collection or item URL, a Gson-built body for writes, and the image list and image URL.
 * isSuccessResponse replaces receiveId with the id from the reply and writes it onto each image,
 * so getImageUrl uses the server's id only after a successful reply.
 */
package com.rallavan.valvatec.model.server.manager;

import com.rallavan.valvatec.manager.entity.ManagerReceiveFull;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.transaction.db.Image;
import com.rallavan.valvatec.model.server.manager.gson.ManagerReceiveGsonRequest;
import com.rallavan.valvatec.model.server.manager.gson.ManagerReceiveGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerReceiveService extends SendDataHandler {
    private String uuid;
    private final Long projectUserId;
    /**
     * Not final because a successful reply overwrites it; a POST URL does not include it.
     */
    private Long receiveId;
    private ManagerReceiveFull managerReceiveFull;
    private final MethodRequest methodRequest;
    private List<Image> deleteImages = new ArrayList<>();
    private int imageCount = 0;
    private List<Image> images = new ArrayList<>();

    /**
     * Short form for GET or DELETE, which send no body; managerReceiveFull stays null and images
     * stays empty.
     */
    public ManagerReceiveService(long projectUserId, Long receiveId, MethodRequest methodRequest) {
        this.projectUserId = projectUserId;
        this.receiveId = receiveId;
        this.methodRequest = methodRequest;
        setSaveImageToDB(false);
    }

    /**
     * Full form for writes; images comes from managerReceiveFull.getImages(), or is a new empty
     * list when managerReceiveFull is null.
     */
    public ManagerReceiveService(String uuid, long projectUserId, Long receiveId, ManagerReceiveFull managerReceiveFull, List deleteImages, int imageCount, MethodRequest methodRequest) {
        this.uuid = uuid;
        this.projectUserId = projectUserId;
        this.receiveId = receiveId;
        this.managerReceiveFull = managerReceiveFull;
        this.deleteImages = deleteImages;
        this.imageCount = imageCount;
        this.methodRequest = methodRequest;
        this.images = managerReceiveFull != null ? managerReceiveFull.getImages() : new ArrayList<>();
        setSaveImageToDB(false);
    }

    @Override
    protected List getImages() {
        return images;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // Only methods other than GET and DELETE carry a body: uuid, receive, image count and
        // deleted images serialized by Gson and parsed back into a JSONObject.
        if (methodRequest != MethodRequest.GET
                && methodRequest != MethodRequest.DELETE) {
            ManagerReceiveGsonRequest params = new ManagerReceiveGsonRequest(uuid, managerReceiveFull, imageCount, deleteImages);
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
                "/receives/" +
                this.receiveId +
                "/images";
    }

    @Override
    protected String getUrl() {
        // POST targets the receives collection; any other method adds the id, e.g. projectUserId 7
        // and receiveId 4 give URL_ADMIN_PROJECT_USERS + "/7/receives/4".
        if (methodRequest == MethodRequest.POST)
            return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                    this.projectUserId +
                    "/receives";
        else
            return RouteServer.URL_ADMIN_PROJECT_USERS + "/" +
                    this.projectUserId +
                    "/receives" +
                    "/" +
                    this.receiveId;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            // A DELETE reply is skipped, so managerReceiveFull and receiveId keep their earlier
            // values.
            if (methodRequest != MethodRequest.DELETE) {
                // A missing "data" key, a malformed body or a null receive in the parsed reply
                // throws and ends in false below.
                ManagerReceiveGsonResponse managerReceiveGsonResponse = GsonSingleton.getInstance().getGson().fromJson(response.getJSONObject("data").toString(), ManagerReceiveGsonResponse.class);
                managerReceiveFull = managerReceiveGsonResponse.toReceiveFull();
                receiveId = managerReceiveFull.getManagerReceive().getId();

                // Walks the list fixed at construction, not the images of the newly parsed
                // managerReceiveFull.
                for (Image item : images) {
                    item.setReceiveId(receiveId);
                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ManagerReceiveFull getManagerReceiveFull() {
        return managerReceiveFull;
    }
}
