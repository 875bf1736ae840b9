/*
 * Sends a project user's accounting codes: one single coding plus an ordered list of serial
 * codings. The constructor trims and tags the serial list, so the request that getJsonBody builds
 * later holds only the prepared list. The reply's "data" is saved as the updated project user.
 */
package com.rallavan.valvatec.model.server.invite;

import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.invite.gson.ProjectUserAccountingCodeGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.ProjectUserGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for editing accounting codes of a project user
 */
public class EditAccountingCodesService extends SendDataHandler {

    private final Long projectUserId;
    private final Coding singleCoding;
    /**
     * Holds the trimmed list built in the constructor, never the caller's list itself.
     */
    private final List<Coding> serialCoding;

    /**
     * Example: codings [A with code, B without, C with code, D without] give lastCodeIndex 2, so
     * the stored list is A CONSTANT, B EMPTY, C CONSTANT, and D is dropped. An empty list, or one
     * where no coding has a code, yields an empty list. A null list throws NullPointerException at
     * size().
     */
    public EditAccountingCodesService(Long projectUserId, Coding singleCoding, List<Coding> serialCoding) {
        this.projectUserId = projectUserId;
        this.singleCoding = singleCoding;

        // Process serialCoding:
        // 1. Find the index of the last coding with code
        // 2. Take the codings up to that index:
        //    codings with code are CONSTANT, without code are EMPTY
        // 3. If no coding has a code, the list stays empty
        this.serialCoding = new ArrayList<>();

        // Find the last index where code is not empty
        int lastCodeIndex = -1;
        for (int i = 0; i < serialCoding.size(); i++) {
            if (serialCoding.get(i).hasCode()) {
                lastCodeIndex = i;
            }
        }

        // Process based on last code index
        if (lastCodeIndex >= 0) {
            // Take up to the last coding with a code (inclusive)
            for (int i = 0; i <= lastCodeIndex; i++) {
                Coding coding = serialCoding.get(i);
                if (coding.hasCode()) {
                    // The caller's Coding objects are changed in place and added to the new list,
                    // so the caller sees the new types too; codings after the last code keep their
                    // old type.
                    coding.setType(AccountingCodeTypeEnum.CONSTANT);
                } else {
                    coding.setType(AccountingCodeTypeEnum.EMPTY);
                }
                this.serialCoding.add(coding);
            }
        }
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Empty fallback used when re-parsing the Gson output throws JSONException.
        JSONObject requestBody = new JSONObject();

        ProjectUserAccountingCodeGsonRequest accountingCodeRequest = new ProjectUserAccountingCodeGsonRequest(
                projectUserId,
                singleCoding,
                serialCoding
        );

        try {
            requestBody = new JSONObject(GsonSingleton.getInstance().getGson().toJson(accountingCodeRequest));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestBody;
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
        return RouteServer.BASE_URL + "/userManagement/editAccountingCodes";
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {
            // A reply without a "data" object throws here, so false is returned and nothing is
            // saved.
            JSONObject data = response.getJSONObject("data");
            ProjectUserGsonResponse projectUserGson = GsonSingleton.getInstance().getGson().fromJson(
                    data.toString(), ProjectUserGsonResponse.class
            );
            ProjectUserRepository.saveProjectUserFull(projectUserGson.toEntity());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
