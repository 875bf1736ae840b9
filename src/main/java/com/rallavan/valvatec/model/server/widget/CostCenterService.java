/*
 * Sends a create, update or delete request for one cost center together with a single coding and
 * the selected custodian teams, then applies the result locally. Fields fixed at construction feed
 * getUrl, which chooses the collection or item path, and getJsonBody, which leaves the body empty
 * for DELETE. isSuccessResponse maps the "data" object to a CostCenterFull, passes it to
 * CostCenterRepository.updateCostCenter and keeps it for getCostCenterFull. For a DELETE it
 * removes the local cost center by id instead.
 */
package com.rallavan.valvatec.model.server.widget;

import com.google.gson.Gson;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.database_local_v2.widget.db.CostCenter;
import com.rallavan.valvatec.model.database_local_v2.widget.entity.CostCenterFull;
import com.rallavan.valvatec.model.database_local_v2.widget.repository.CostCenterRepository;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.model.server.widget.gson.CostCenterGsonRequest;
import com.rallavan.valvatec.model.server.widget.gson.CostCenterGsonResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CostCenterService extends SendDataHandler {

    private final Long projectId;
    private final CostCenter costCenter;
    private final Coding coding;
    private final List<CustodianTeam> selectCustodianTeam;
    private final MethodRequest methodRequest;
    /**
     * Assigned only after a successful non-DELETE response; otherwise null.
     */
    private CostCenterFull costCenterFull;

    public CostCenterService(
            Long projectId,
            CostCenter costCenter,
            Coding coding,
            List<CustodianTeam> selectCustodianTeam,
            MethodRequest methodRequest
    ) {
        this.projectId = projectId;
        this.costCenter = costCenter;
        this.coding = coding;
        this.selectCustodianTeam = selectCustodianTeam;
        this.methodRequest = methodRequest;
    }

    @Override
    protected List getImages() {
        return null;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonObject = new JSONObject();

        // DELETE requests skip serialization and send the empty object.
        if (methodRequest != MethodRequest.DELETE) {

            CostCenterGsonRequest gsonRequest = new CostCenterGsonRequest(
                    costCenter,
                    coding,
                    selectCustodianTeam
            );

            try {
                String gson = GsonSingleton.getInstance().getGson().toJson(gsonRequest);
                jsonObject = new JSONObject(gson);
            } catch (JSONException e) {
                // If the Gson output cannot be read as a JSONObject, the error is printed and the
                // empty body is sent.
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
        String url = "";

        // Only POST uses BASE_URL/projects/{projectId}/costCenters. Other methods add the id, e.g.
        // /projects/5/costCenters/8.
        if (methodRequest == MethodRequest.POST) {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/costCenters");

            url = builder.toString();

        } else {

            StringBuilder builder = new StringBuilder();

            builder.append(RouteServer.BASE_URL + "/");
            builder.append("projects/");
            builder.append(projectId);
            builder.append("/costCenters");
            builder.append("/");
            // costCenter must be non-null for any method other than POST.
            builder.append(costCenter.getId());

            url = builder.toString();

        }

        return url;
    }

    @Override
    protected boolean isSuccessResponse(JSONObject response) {
        try {

            if (methodRequest != MethodRequest.DELETE) {

                // A non-DELETE reply is expected to carry the stored cost center under "data", and
                // a missing key goes to the catch.
                JSONObject responseData = response.getJSONObject("data");

                Gson gson = GsonSingleton.getInstance().getGson();

                CostCenterGsonResponse costCenterGsonResponse = gson.fromJson(
                        responseData.toString(), CostCenterGsonResponse.class
                );

                costCenterFull = costCenterGsonResponse.toCostCenterFull();

                // The returned record is written with updateCostCenter, not a save call.
                // costCenterFull is already assigned at this point, so it remains set even if this
                // call throws and false is returned.
                CostCenterRepository.updateCostCenter(costCenterFull);

            } else {

                // The DELETE reply body is ignored, and only the local row with the sent id is
                // removed.
                CostCenterRepository.deleteCostCenter(costCenter.getId());

            }

            return true;
        } catch (Exception e) {
            // All exceptions are printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    public CostCenterFull getCostCenterFull() {
        return costCenterFull;
    }

}
