/*
 * Parses the server's full project reply and turns it into a ProjectTeamsTemplate for local
 * storage. toTemplate builds a Project from the scalar fields and nested province, city, currency,
 * type and user status objects, tags the project's codings with its id, converts the teams, and
 * pulls in the users from getProjectUsers. ProjectService calls toTemplate and also calls
 * getProjectUsers on its own to save users separately. Absent nested objects become nulls, false
 * or empty lists rather than errors.
 */
package com.rallavan.valvatec.model.server.project.gson;

import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectUserFull;
import com.rallavan.valvatec.model.database_local_v2.account.relation.ProjectTeamsTemplate;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.ModelCodingEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.custodian_team.gson.CustodianTeamGsonResponse;
import com.rallavan.valvatec.model.server.widget.gson.CodingGsonResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProjectGsonResponse {


    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("province")
    private ProvinceGsonResponse provinceGsonResponse;

    @SerializedName("city")
    private CityGsonResponse cityGsonResponse;

    @SerializedName("currency")
    private CurrencyGsonResponse currencyGsonResponse;

    @SerializedName("type")
    private ProjectTypeGsonResponse projectTypeGsonResponse;

    @SerializedName("serial_accounting_codes")
    private List<CodingGsonResponse> serialCodingGsonResponse;

    @SerializedName("teams")
    private List<CustodianTeamGsonResponse> custodianTeamGsonResponseList;

    @SerializedName("project_users")
    private List<ProjectUserGsonResponse> projectUserGsonResponseList;

    /**
     * Supplies the last plan and gift duration flags; both default to false when the reply omits
     * it.
     */
    @SerializedName("user_status")
    private UserStatusSimpleGsonResponse userStatusSimpleGsonResponse;

    @SerializedName("is_archived")
    private boolean isArchive;

    /**
     * Raw number that PremiumStateEnum.fromState maps to a state; absent means 0.
     */
    @SerializedName("premium_state")
    private int premiumState;

    /**
     * Boxed so an absent value can be told apart from a sent one.
     */
    @SerializedName("account_title_level")
    private Integer accountTitleLevel;

    /**
     * Any exception during assembly is caught and the whole template is returned as null, so
     * callers get either a full template or nothing.
     */
    public ProjectTeamsTemplate toTemplate() {
        try {
            Project projectEntity = new Project();
            projectEntity.setId(id);
            projectEntity.setName(name);
            // the account title level defaults to 1 when the server omits it
            projectEntity.setAccountTitleLevel(accountTitleLevel == null ? 1 : accountTitleLevel);
            // Province and city are taken together: if either object is missing or fails to
            // convert, all four location fields are cleared. For example, a province with a null
            // city leaves province id and name null too.
            if (provinceGsonResponse == null || provinceGsonResponse.toEntity() == null || cityGsonResponse == null || cityGsonResponse.toEntity() == null) {
                projectEntity.setProvinceId(null);
                projectEntity.setProvinceName(null);
                projectEntity.setCityId(null);
                projectEntity.setCityName(null);
            } else {
                // toEntity builds a new entity on every call, so each getter here converts the
                // object again.
                projectEntity.setProvinceId(provinceGsonResponse.toEntity().getId());
                projectEntity.setProvinceName(provinceGsonResponse.toEntity().getName());
                projectEntity.setCityId(cityGsonResponse.toEntity().getId());
                projectEntity.setCityName(cityGsonResponse.toEntity().getName());
            }
            // Currency id and name are cleared together when the currency object is missing or
            // fails to convert.
            if (currencyGsonResponse == null || currencyGsonResponse.toEntity() == null) {
                projectEntity.setCurrencyId(null);
                projectEntity.setCurrencyName(null);
            } else {
                projectEntity.setCurrencyId(currencyGsonResponse.toEntity().getId());
                projectEntity.setCurrencyName(currencyGsonResponse.toEntity().getName());
            }
            // Type id and name come from ProjectTypeGsonResponse, whose text becomes the name.
            if (projectTypeGsonResponse == null || projectTypeGsonResponse.toEntity() == null) {
                projectEntity.setTypeId(null);
                projectEntity.setTypeName(null);
            } else {
                projectEntity.setTypeId(projectTypeGsonResponse.toEntity().getId());
                projectEntity.setTypeName(projectTypeGsonResponse.toEntity().getName());
            }
            if (userStatusSimpleGsonResponse != null) {
                projectEntity.setLastPlan(userStatusSimpleGsonResponse.isLast());
                projectEntity.setGiftDuration(userStatusSimpleGsonResponse.isGift());
            } else {
                projectEntity.setLastPlan(false);
                projectEntity.setGiftDuration(false);
            }
            projectEntity.setPremiumState(PremiumStateEnum.fromState(premiumState));
            projectEntity.setArchive(isArchive);
            // Raw list because it holds whatever toCustodianTeamFull returns; teams keep the
            // reply's order.
            List custodianTeamFulls = new ArrayList<>();
            if (custodianTeamGsonResponseList != null) {
                for (CustodianTeamGsonResponse custodianTeamGsonResponse : custodianTeamGsonResponseList) {
                    custodianTeamFulls.add(custodianTeamGsonResponse.toCustodianTeamFull());
                }
            }
            List<Coding> serialList = new ArrayList<>();
            if (serialCodingGsonResponse != null) {
                for (CodingGsonResponse serialGsonResponse : serialCodingGsonResponse) {
                    Coding serial = serialGsonResponse.toCoding();
                    // Every project coding gets model PROJECT and this project's id, for example
                    // id 15 gives model id 15.
                    serial.setModel(ModelCodingEnum.PROJECT);
                    serial.setModelId(id);
                    serialList.add(serial);
                }
            }
            ProjectTeamsTemplate teamsTemplate = new ProjectTeamsTemplate();
            teamsTemplate.setProject(projectEntity);
            teamsTemplate.setCustodianTeamFulls(custodianTeamFulls);
            teamsTemplate.setCodings(serialList);
            // A failed user list yields an empty list, so the template is still built without
            // users.
            teamsTemplate.setProjectUserFulls(getProjectUsers());
            return teamsTemplate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each user is converted in order; a user whose conversion fails returns null and is added as
     * a null entry.
     */
    public List<ProjectUserFull> getProjectUsers() {
        try {
            List<ProjectUserFull> projectUserFulls = new ArrayList<>();
            if (projectUserGsonResponseList != null) {
                for (ProjectUserGsonResponse projectUserGsonResponse : projectUserGsonResponseList) {
                    projectUserFulls.add(projectUserGsonResponse.toEntity());
                }
            }
            return projectUserFulls;
        } catch (Exception e) {
            // An exception outside the per-user converters drops every user already converted and
            // returns an empty list.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
