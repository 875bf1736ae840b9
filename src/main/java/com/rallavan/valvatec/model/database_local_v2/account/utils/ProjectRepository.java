/*
 * A static facade over the local database for projects, their user rows, teams and codings, plus
 * helpers that pick a panel title for a project user. Queries pass role and state codes from
 * ProjectUserTypeEnum and ProjectUserStateEnum, so those enums decide which rows match. Every
 * method catches its own exceptions, prints them and falls back to null, false or a new empty
 * list. Callers therefore get no errors but must handle those values. Several lookups wrap Project
 * rows into ProjectFull objects bound to a given user id. saveProjectTeams replaces a project's
 * teams and codings through CustodianTeamRepository.
 */
package com.rallavan.valvatec.model.database_local_v2.account.utils;

import android.content.Context;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.ProjectUser;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.relation.ProjectTeamsTemplate;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import java.util.ArrayList;
import java.util.List;

public class ProjectRepository {
    /**
     * A non-custodian row gets the manager panel label, and a custodian in a non-default team gets
     * the team name. A custodian in the default team gives null, as do a null project user and a
     * null active-user list. A null team for a custodian ends in the catch and also gives null.
     */
    public static String getProjectUserTitle(
            Context context,
            ProjectFull projectFull,
            ProjectUser projectUser,
            CustodianTeam custodianTeam
    ) {
        try {
            if (projectFull.getActiveProjectUsers() != null && projectUser != null) {
                if (projectUser.getUserType() != ProjectUserTypeEnum.CUSTODIAN) {
                    return context.getString(R.string.manager_panel);
                }
                if (!custodianTeam.isDefault()) {
                    return custodianTeam.getName();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The int is forwarded unchanged to the DAO's title-level update for this project.
     */
    public static void updateProjectTitleLevel(Long projectId, int isShowTeams) {
        try {
            MyApplication.getAppDatabaseV2().projectDao().updateAccountTitleLevel(projectId, isShowTeams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This replaces rather than merges: every PROJECT coding for the id is deleted first, then the
     * given list is inserted. If the insert throws, the deletion has already run.
     */
    public static void saveProjectCodings(long projectId, ArrayList<Coding> project) {
        try {
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.PROJECT.getModel(), projectId);
            MyApplication.getAppDatabaseV2().codingDao().insert(project);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the OWNER type and the INACTIVE state along with both user ids, and the DAO query
     * decides the answer. A failure gives false.
     */
    public static boolean hasPendingInOwnerProjects(Long ownerId, Long inviteeUserId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao()
                    .activePendingInOwnerProjects(
                            inviteeUserId,
                            ProjectUserTypeEnum.OWNER.getType(),
                            ownerId,
                            ProjectUserStateEnum.INACTIVE.getState()
                    );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The project row is deleted before its project user rows. If the first delete throws, the
     * user rows stay.
     */
    public static void deleteProject(Long projectId) {
        try {
            MyApplication.getAppDatabaseV2().projectDao().deleteById(projectId);
            MyApplication.getAppDatabaseV2().projectUserDao().deleteByProjectId(projectId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void deleteAllProjects() {
        try {
            MyApplication.getAppDatabaseV2().projectDao().deleteAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Filters by the OWNER type for the given user id.
     */
    public static List<Project> getNotArchivedProjects(Long ownerId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getNotArchiveProject(
                    ownerId,
                    ProjectUserTypeEnum.OWNER.getType()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<User> getActiveProjectUsers(Long projectId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao()
                    .getActiveUsers(projectId, ProjectUserStateEnum.ACTIVE.getState());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The isArchive flag goes straight to the DAO together with the ACTIVE state, and the results
     * are wrapped for the given user. getPendingProjects reuses this query with the PENDING state
     * and true.
     */
    public static List<ProjectFull> getActiveProjects(Long userId, boolean isArchive) {
        try {
            List<Project> projects = MyApplication.getAppDatabaseV2().projectDao()
                    .getProjectNotIsArchive(
                            userId,
                            ProjectUserStateEnum.ACTIVE.getState(),
                            isArchive
                    );

            return ProjectFull.wrapProjects(userId, projects);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the active lookup, this one filters by the OWNER type instead of a state.
     */
    public static List<ProjectFull> getArchivedProjects(Long userId) {
        try {
            List<Project> projects = MyApplication.getAppDatabaseV2().projectDao()
                    .getArchiveProject(
                            userId,
                            ProjectUserTypeEnum.OWNER.getType()
                    );

            return ProjectFull.wrapProjects(userId, projects);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<ProjectFull> getPendingProjects(Long userId) {
        try {
            List<Project> projects = MyApplication.getAppDatabaseV2().projectDao()
                    .getProjectNotIsArchive(
                            userId,
                            ProjectUserStateEnum.PENDING.getState(),
                            true
                    );

            return ProjectFull.wrapProjects(userId, projects);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Passes both the MANAGER and the CUSTODIAN type codes with the project and owner ids.
     */
    public static List<ProjectUser> getProjectManagers(Long projectId, Long ownerId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getProjectUsersManager(
                    projectId,
                    ownerId,
                    ProjectUserTypeEnum.MANAGER.getType(),
                    ProjectUserTypeEnum.CUSTODIAN.getType()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Builds the localized team label, a space and the team name. A null team gives null, which
     * getCustodianPanelTitle returns as is.
     */
    private static String getCustodianTeamTitle(
            Context context,
            CustodianTeam custodianTeam
    ) {
        if (custodianTeam != null) {
            return context.getString(R.string.custodian_team_with_colon) + " " + custodianTeam.getName();
        }
        return null;
    }

    public static Project getProject(long projectId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getOne(projectId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * دریافت پروژه براساس کاربر
     */
    public static Project getOwnerProject(long userId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getOneOwnerProject(
                    userId,
                    ProjectUserTypeEnum.OWNER.getType()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * A null project throws inside the try and gives null.
     */
    public static User getOwner2(Project project) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getOwner(
                    project.getId(),
                    ProjectUserTypeEnum.OWNER.getType()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the OWNER, ADMIN and MANAGER types, the ACTIVE state and the caller's project ids to a
     * single DAO query.
     */
    public static List<ProjectUser> getAccessLevels(
            long projectId,
            long ownerId,
            List<Long> myProjectIds
    ) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getProjectUserLevels(
                    projectId,
                    ownerId,
                    ProjectUserTypeEnum.OWNER.getType(),
                    ProjectUserTypeEnum.ADMIN.getType(),
                    ProjectUserTypeEnum.MANAGER.getType(),
                    ProjectUserStateEnum.ACTIVE.getState(),
                    myProjectIds
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static Project getProjectFromProjectUser2(Long id) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getProjectFromProjectUser(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the project through the project user id, then wraps it for userId. No matching project
     * gives null.
     */
    public static ProjectFull getProjectFull(
            Long userId,
            Long projectUserId
    ) {
        try {
            Project project = getProjectFromProjectUser2(projectUserId);
            if (project != null) {
                return new ProjectFull(userId, project);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the ACTIVE state, the OWNER type, and then the PENDING and INACTIVE states, in the
     * order the DAO method takes them.
     */
    public static List<com.rallavan.valvatec.my_team.entity.ProjectMembersEntity> getProjectMembers2(Long projectId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getProjectMembers(
                    projectId,
                    ProjectUserStateEnum.ACTIVE.getState(),
                    ProjectUserTypeEnum.OWNER.getType(),
                    ProjectUserStateEnum.PENDING.getState(),
                    ProjectUserStateEnum.INACTIVE.getState()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Every row of the project, ordered by user; empty on failure.
     */
    public static List<ProjectUser> getAllProjectUsers(Long projectId) {
        try {
            return MyApplication.getAppDatabaseV2().projectUserDao().getAllProjectUsers(projectId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The owner and admin rows of the project and the rows in the given teams, ordered by user;
     * empty on failure.
     */
    public static List<ProjectUser> getProjectUsersByScope(Long projectId, long[] teamIds) {
        try {
            return MyApplication.getAppDatabaseV2().projectUserDao().getProjectUsersByTeams(projectId, teamIds,
                    ProjectUserTypeEnum.OWNER.getType(), ProjectUserTypeEnum.ADMIN.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<ProjectUser> getProjectUsers2(Long projectUserId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().getProjectUsers(projectUserId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Matches projects where the user holds an ACTIVE row of type OWNER, ADMIN or MANAGER, then
     * wraps each one for that user.
     */
    public static List<ProjectFull> getManagedProjectFulls(Long inviteeUserId) {
        try {
            List<Integer> inVar = new ArrayList<>();
            inVar.add(ProjectUserTypeEnum.OWNER.getType());
            inVar.add(ProjectUserTypeEnum.ADMIN.getType());
            inVar.add(ProjectUserTypeEnum.MANAGER.getType());

            List<Project> projects = MyApplication.getAppDatabaseV2().projectDao().getProjectsByUserTypes(
                    inviteeUserId,
                    ProjectUserStateEnum.ACTIVE.getState(),
                    inVar
            );

            return ProjectFull.wrapProjects(inviteeUserId, projects);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Each project from the OWNER-type query is wrapped with inviteeUserId, not ownerId.
     */
    public static List<ProjectFull> getProjectFullsForUser(
            Long ownerId,
            Long inviteeUserId
    ) {
        try {
            List<Project> projects = MyApplication.getAppDatabaseV2().projectDao()
                    .getProjectsForUser(
                            ownerId,
                            ProjectUserTypeEnum.OWNER.getType(),
                            inviteeUserId
                    );

            List<ProjectFull> projectFulls = new ArrayList<>();
            for (Project project : projects) {
                projectFulls.add(new ProjectFull(inviteeUserId, project));
            }
            return projectFulls;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Unlike getManagedProjectFulls, owner rows are left out: only ACTIVE rows of type ADMIN or
     * MANAGER are read. Each row triggers its own project lookup. A failed lookup makes getProject
     * return null, and that null is passed into ProjectFull.
     */
    public static List<ProjectFull> getAdminManagerProjectFulls(Long inviteeUserId) {
        try {
            int[] inVar = {ProjectUserTypeEnum.ADMIN.getType(), ProjectUserTypeEnum.MANAGER.getType()};

            List<ProjectUser> projectUsers = MyApplication.getAppDatabaseV2().projectUserDao().getProjectUserActiveAdminManager(
                    inviteeUserId,
                    ProjectUserStateEnum.ACTIVE.getState(),
                    inVar
            );

            List<ProjectFull> projectFulls = new ArrayList<>();

            for (ProjectUser projectUser : projectUsers) {
                projectFulls.add(new ProjectFull(
                        inviteeUserId,
                        getProject(projectUser.getProjectId())
                ));
            }
            return projectFulls;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The steps run in a set order. First the project row is written. Next, all custodian-team
     * codings and teams of the project are cleared, so teams missing from the template do not
     * survive. Then each template team is saved with its own coding. Finally the project's own
     * codings are replaced. A failure stops the remaining steps for this template, but failures
     * inside saveTeams are swallowed there.
     */
    public static void saveProjectTeams(ProjectTeamsTemplate projectTeamsTemplate) {
        try {
            MyApplication.getAppDatabaseV2().projectDao().insert(projectTeamsTemplate.getProject());
            MyApplication.getAppDatabaseV2().codingDao().deleteCustodianTeamCodings(
                    projectTeamsTemplate.getProject().getId(),
                    ModelCodingEnum.CUSTODIAN_TEAM.getModel()
            );
            MyApplication.getAppDatabaseV2().custodianTeamDao().deleteTeams(projectTeamsTemplate.getProject().getId());
            CustodianTeamRepository.saveTeams(projectTeamsTemplate.getCustodianTeamFulls());
            MyApplication.getAppDatabaseV2().codingDao().deleteCodings(ModelCodingEnum.PROJECT.getModel(), projectTeamsTemplate.getProject().getId());
            MyApplication.getAppDatabaseV2().codingDao().insert(projectTeamsTemplate.getCodings());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * saveProjectTeams catches its own failures, so each template is saved on its own and one bad
     * template does not stop the others.
     */
    public static void saveProjectTeamsList(List<ProjectTeamsTemplate> projectTeamsTemplates) {
        try {
            for (ProjectTeamsTemplate projectTeamsTemplate : projectTeamsTemplates) {
                saveProjectTeams(projectTeamsTemplate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An admin id above zero counts as an active ADMIN row for this user in the project. Zero or a
     * failure gives false.
     */
    public static boolean hasActiveAdmin(Long projectId, Long userId) {
        try {
            return MyApplication.getAppDatabaseV2()
                    .projectDao()
                    .getAdminId(
                            projectId,
                            userId,
                            ProjectUserStateEnum.ACTIVE.getState(),
                            ProjectUserTypeEnum.ADMIN.getType()
                    ) > 0L;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards the ACTIVE state and the ADMIN and OWNER types, and the DAO decides the answer. A
     * failure gives false.
     */
    public static boolean hasActiveAdminInOwnerSpace(long projectId, long userId) {
        try {
            return MyApplication.getAppDatabaseV2().projectDao().isActiveAdminInOwnerSpace(
                    projectId,
                    userId,
                    ProjectUserStateEnum.ACTIVE.getState(),
                    ProjectUserTypeEnum.ADMIN.getType(),
                    ProjectUserTypeEnum.OWNER.getType()
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The choice depends on the number of active users. With exactly two, a title is given only
     * when both are custodians. With more than two, a non-custodian gets the manager panel label
     * and a custodian gets the team label. For example, three users and an ADMIN row give the
     * manager label. Two users where one is an owner give null, as do fewer than two users. A null
     * team also yields null through getCustodianTeamTitle.
     */
    public static String getCustodianPanelTitle(
            Context context,
            ProjectFull projectFull,
            ProjectUser projectUser,
            CustodianTeam custodianTeam
    ) {
        try {
            List<ProjectUser> allProjectUsers = projectFull.getActiveProjectUsers();
            if (allProjectUsers != null && projectUser != null) {
                // تعداد مسئولان صندوق
                if (allProjectUsers.size() == 2) {
                    int countProjectUsers = 0;

                    for (ProjectUser projectUser1 : allProjectUsers) {
                        if (projectUser1
                                .getUserType() == ProjectUserTypeEnum.CUSTODIAN) {
                            countProjectUsers++;
                        }
                    }
                    if (countProjectUsers == 2) {
                        return getCustodianTeamTitle(context, custodianTeam);
                    }
                } else if (allProjectUsers.size() > 2) {
                    if (projectUser.getUserType() !=
                            ProjectUserTypeEnum.CUSTODIAN
                    ) {
                        return context.getString(R.string.manager_panel);
                    }
                    return getCustodianTeamTitle(context, custodianTeam);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
