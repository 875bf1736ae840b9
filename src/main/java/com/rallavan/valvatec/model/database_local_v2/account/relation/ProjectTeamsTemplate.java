/*
 * Mutable holder that groups one project with its custodian teams, its codings and its project
 * users, so a whole project can be passed around as one unit. ProjectRepository.saveProjectTeams
 * reads the project, the teams and the codings from it.
 */
package com.rallavan.valvatec.model.database_local_v2.account.relation;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.entity.CustodianTeamFull;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectUserFull;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.ArrayList;
import java.util.List;

public class ProjectTeamsTemplate {
    private Project project;
    /**
     * The lists start empty, so the getters return a non-null list until a setter stores null.
     */
    private List<CustodianTeamFull> custodianTeamFulls = new ArrayList<>();
    private List<Coding> codings = new ArrayList<>();

    private List<ProjectUserFull> projectUserFulls = new ArrayList<>();

    public Project getProject() {
        return project;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this holder.
     */
    public List<CustodianTeamFull> getCustodianTeamFulls() {
        return custodianTeamFulls;
    }

    public List<Coding> getCodings() {
        return codings;
    }

    /**
     * saveProjectTeams reads this project's id, so the project must be set before the template is
     * saved.
     */
    public void setProject(Project project) {
        this.project = project;
    }

    public void setCustodianTeamFulls(List<CustodianTeamFull> custodianTeamFulls) {
        this.custodianTeamFulls = custodianTeamFulls;
    }

    public void setCodings(List<Coding> codings) {
        this.codings = codings;
    }

    public void setProjectUserFulls(List<ProjectUserFull> projectUserFulls) {
        this.projectUserFulls = projectUserFulls;
    }

    public List<ProjectUserFull> getProjectUserFulls() {
        return projectUserFulls;
    }
}
