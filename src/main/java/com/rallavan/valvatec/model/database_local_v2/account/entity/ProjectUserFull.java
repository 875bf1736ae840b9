/*
 * Holds one ProjectUser with its team rows, a list of codings and one chosen coding, all set by
 * the caller. The row and both lists start as empty objects, so the getters return non-null values
 * until a setter replaces them. The coding starts null. The list setters take raw Lists and store
 * them as given.
 */
package com.rallavan.valvatec.model.database_local_v2.account.entity;

import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUserTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.ArrayList;
import java.util.List;

public class ProjectUserFull {
    private ProjectUser projectUser = new ProjectUser();
    private List<ProjectUserTeam> projectUserTeams = new ArrayList<>();
    private List<Coding> codings = new ArrayList<>();
    private Coding coding;

    public Coding getCoding() {
        return coding;
    }

    public List<Coding> getCodings() {
        return codings;
    }

    public ProjectUser getProjectUser() {
        return projectUser;
    }

    public List<ProjectUserTeam> getProjectUserTeams() {
        return projectUserTeams;
    }

    public void setCoding(Coding coding) {
        this.coding = coding;
    }

    public void setCodings(List codings) {
        this.codings = codings;
    }

    public void setProjectUser(ProjectUser projectUser) {
        this.projectUser = projectUser;
    }

    public void setProjectUserTeams(List projectUserTeams) {
        this.projectUserTeams = projectUserTeams;
    }
}
