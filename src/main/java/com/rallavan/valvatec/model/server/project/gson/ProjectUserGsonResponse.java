/*
 * Converts one project user from a project reply into a ProjectUserFull bundle. It sets the user's
 * row, maps the numeric state and type to enums, converts the single coding and the coding list
 * tagged as owned by this project user, and links each team membership to the same id.
 * ProjectGsonResponse.getProjectUsers calls it once per listed user.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectUserFull;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.widget.gson.CodingGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProjectUserGsonResponse {

    @SerializedName("id")
    private Long id;

    @SerializedName("project_id")
    private Long projectId;

    @SerializedName("user_id")
    private Long userId;

    /**
     * Numeric state mapped by ProjectUserStateEnum.fromState; absent means 0.
     */
    @SerializedName("state")
    private int state;

    /**
     * Numeric user type mapped by ProjectUserTypeEnum.fromType; absent means 0.
     */
    @SerializedName("user_type")
    private int userType;

    /**
     * Optional single code; when absent, the bundle's coding stays null.
     */
    @SerializedName("single_accounting_code")
    private CodingGsonResponse codingGsonResponse;

    @SerializedName("serial_accounting_codes")
    private List<CodingGsonResponse> codingGsonResponses;

    @SerializedName("project_user_teams")
    private List<ProjectUserTeamGsonResponse> projectUserTeamGsonResponseList;

    /**
     * Any failure returns null instead of a partial bundle, which the caller adds to its list as
     * is.
     */
    public ProjectUserFull toEntity() {
        try {
            ProjectUser projectUser = new ProjectUser();
            projectUser.setId(id);
            projectUser.setProjectId(projectId);
            projectUser.setUserId(userId);
            projectUser.setState(ProjectUserStateEnum.fromState(state));
            projectUser.setUserType(ProjectUserTypeEnum.fromType(userType));
            Coding coding = null;
            // The single code and the code list both get model PROJECT_USER and this project
            // user's id, for example user row 31 gives model id 31.
            if (codingGsonResponse != null) {
                coding = codingGsonResponse.toCoding();
                coding.setModel(ModelCodingEnum.PROJECT_USER);
                coding.setModelId(id);
            }
            List<Coding> codings = new ArrayList<>();
            // A missing code list becomes an empty list, not null.
            if (codingGsonResponses != null) {
                for (CodingGsonResponse codingGsonResponse : codingGsonResponses) {
                    Coding coding1 = codingGsonResponse.toCoding();
                    coding1.setModel(ModelCodingEnum.PROJECT_USER);
                    coding1.setModelId(id);
                    codings.add(coding1);
                }
            }
            List<ProjectUserTeam> teams = new ArrayList<>();
            if (projectUserTeamGsonResponseList != null) {
                for (ProjectUserTeamGsonResponse projectUserTeamGsonResponse : projectUserTeamGsonResponseList) {
                    ProjectUserTeam projectUserTeam = projectUserTeamGsonResponse.toEntity();
                    // Each team row is linked to this project user by overwriting its project user
                    // id with the id from this reply.
                    projectUserTeam.setProjectUserId(id);
                    teams.add(projectUserTeam);
                }
            }
            ProjectUserFull projectUserFull = new ProjectUserFull();
            projectUserFull.setProjectUser(projectUser);
            projectUserFull.setCodings(codings);
            projectUserFull.setCoding(coding);
            projectUserFull.setProjectUserTeams(teams);
            return projectUserFull;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
