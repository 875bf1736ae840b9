/*
 * Creates, updates or deletes a custodian team on the server, then mirrors the result in the local
 * repository. For every method except DELETE, the body is built through Gson from the team, its
 * coding and the list of selected teams. getUrl picks the project's team collection for POST and
 * the team's own path otherwise. After a response, isSuccessResponse either stores the returned
 * team with its widgets and clears the project's default team, or deletes the team locally;
 * getCustodianTeamFull then exposes the stored result.
 */
package com.rallavan.valvatec.model.server.custodian_team;

import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.server.utils.RouteServer;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CustodianTeamFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonRequest;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.utils.GsonSingleton;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.base.OauthType;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustodianTeamService extends SendDataHandler {

    private final Long projectId;
    /**
     * Read by getUrl for any non-POST method and by the DELETE branch of isSuccessResponse, so it
     * must be non-null in those cases or getId throws.
     */
    private CustodianTeam custodianTeam;
    private final Coding coding;
    /**
     * Passed both into the request body and to the repository when the returned team is saved.
     */
    private final List<CustodianTeam> selectCustodianTeam;
    private final MethodRequest methodRequest;
    /**
     * Set only when a non-DELETE response parses; it stays null after a DELETE or a failed parse.
     */
    private CustodianTeamFull custodianTeamFull;

    public CustodianTeamService(Long projectId,
                                CustodianTeam custodianTeam,
                                Coding coding,
                                List selectCustodianTeam,
                                MethodRequest methodRequest) {
        this.projectId = projectId;
        this.custodianTeam = custodianTeam;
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

        if (methodRequest != MethodRequest.DELETE) {
            // DELETE skips serialisation and keeps the empty object as its body.
            CustodianTeamGsonRequest request = new CustodianTeamGsonRequest(custodianTeam, coding, selectCustodianTeam);
            try {
                jsonObject = new JSONObject(GsonSingleton.getInstance().getGson().toJson(request));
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
        if (methodRequest == MethodRequest.POST) {
            return RouteServer.BASE_URL + "/projects" +
                    "/" +
                    projectId +
                    "/teams";
        }

        // Any method other than POST addresses one team: project 7 and team id 5 give
        // "/projects/7/teams/5".
        return RouteServer.BASE_URL + "/projects" +
                "/" +
                projectId +
                "/teams" +
                "/" +
                custodianTeam.getId();
    }

    @Override
    protected boolean isSuccessResponse(JSONObject jsonObject) {
        try {
            if (methodRequest != MethodRequest.DELETE) {
                // The team is read from the response's "data" object; a missing key or a wrong
                // shape throws, is caught below, and the method returns false.
                CustodianTeamGsonResponse gsonResponse = GsonSingleton
                        .getInstance()
                        .getGson()
                        .fromJson(
                                jsonObject.getJSONObject("data").toString(),
                                CustodianTeamGsonResponse.class
                        );
                custodianTeamFull = gsonResponse.toCustodianTeamFull();

                // Saving runs before cancelDefaultTeam. If either throws, custodianTeamFull is
                // already set even though the method returns false.
                CustodianTeamRepository.saveTeamWithWidgets(custodianTeamFull, selectCustodianTeam);
                CustodianTeamRepository.cancelDefaultTeam(projectId);
            } else {
                // Local deletion uses the id of the team passed in, because a DELETE response is
                // not parsed.
                CustodianTeamRepository.deleteTeam(custodianTeam.getId());
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null until a create or update response has been parsed.
     */
    public CustodianTeamFull getCustodianTeamFull() {
        return custodianTeamFull;
    }
}
