/*
 * Reads or writes a project's accounting software settings at the softwareSettings route, using
 * the HTTP method the caller chooses and requiring a token. For POST the body is built from the
 * AccountingSettingEntity passed in; for any other method the body is an empty object. On a
 * response, the whole JSON object, not a nested "data" field, is parsed into a settings entity.
 * Its template is stored locally as the project's codings, and the entity replaces the held one so
 * callers can read it afterwards through getAccountingSettingEntity.
 */
package com.rallavan.valvatec.model.server.project;

import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.server.project.gson.AccountingSoftwareSettingGsonRequest;
import com.rallavan.valvatec.model.server.project.gson.AccountingSoftwareSettingGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountingSoftwareSettingService extends SendDataHandler {
    private final Long projectId;
    private final MethodRequest methodRequest;
    /**
     * Not final: the second constructor sets it, and each successful response overwrites it; with
     * the first constructor it stays null until a response arrives.
     */
    private AccountingSettingEntity accountingSettingEntity;

    /**
     * Constructor for requests that carry no payload; the settings entity starts out null.
     */
    public AccountingSoftwareSettingService(final Long projectId, final MethodRequest methodRequest) {
        this.projectId = projectId;
        this.methodRequest = methodRequest;
    }

    public AccountingSoftwareSettingService(final Long projectId, AccountingSettingEntity accountingSettingEntity, final MethodRequest methodRequest) {
        this.projectId = projectId;
        this.accountingSettingEntity = accountingSettingEntity;
        this.methodRequest = methodRequest;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();
        // Only POST carries a payload; with GET, PUT or any other method the empty object below is
        // sent unchanged.
        if (methodRequest == MethodRequest.POST) {
            final AccountingSoftwareSettingGsonRequest gsonRequest = new AccountingSoftwareSettingGsonRequest(this.accountingSettingEntity);
            try {
                jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(gsonRequest));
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
        return null;
    }

    @Override
    protected String getUrl() {
        return RouteServer.BASE_URL + "/projects/" + projectId + "/softwareSettings";
    }

    @Override
    protected boolean isSuccessResponse(final JSONObject jsonObject) {
        try {
            // Parses the top-level object, unlike the services that read a "data" field; bad JSON,
            // a null parse result or a failing save all land in the catch and return false.
            final AccountingSoftwareSettingGsonResponse gsonResponse = GsonSingleton.getInstance().getGson().fromJson(jsonObject.toString(), AccountingSoftwareSettingGsonResponse.class);
            // Assigned before the local save, so if saveProjectCodings throws, the getter already
            // returns the new entity even though false is returned.
            this.accountingSettingEntity = gsonResponse.toEntity(projectId);
            ProjectRepository.saveProjectCodings(projectId, accountingSettingEntity.getTemplate());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the constructor argument until a response succeeds, then the parsed entity.
     */
    public AccountingSettingEntity getAccountingSettingEntity() {
        return this.accountingSettingEntity;
    }
}
