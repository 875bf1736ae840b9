/*
 * Holds one project user's data as a plain bean, with only getters and setters and no checks or
 * derived values.
 */
package com.rallavan.valvatec.app_setting.entity;

public class ProjectUserSmsEntity {

    /**
     * Boxed Long, so it can be null when unset, unlike projectUserId, which defaults to 0.
     */
    private Long bankAccountProjectUserId;

    private String projectName;

    private String custodianTeamName;

    /**
     * Its getter is isCustodianTeamDefault and its setter setCustodianTeamDefault. It defaults to
     * false, as showSms does.
     */
    private boolean isCustodianTeamDefault;

    private long projectUserId;

    private boolean showSms;

    public boolean isCustodianTeamDefault() {
        return isCustodianTeamDefault;
    }

    public boolean isShowSms() {
        return showSms;
    }

    public long getProjectUserId() {
        return projectUserId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getCustodianTeamName() {
        return custodianTeamName;
    }

    public Long getBankAccountProjectUserId() {
        return bankAccountProjectUserId;
    }

    public void setCustodianTeamDefault(boolean custodianTeamDefault) {
        isCustodianTeamDefault = custodianTeamDefault;
    }

    public void setShowSms(boolean showSms) {
        this.showSms = showSms;
    }

    public void setProjectUserId(long projectUserId) {
        this.projectUserId = projectUserId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setCustodianTeamName(String custodianTeamName) {
        this.custodianTeamName = custodianTeamName;
    }

    public void setBankAccountProjectUserId(Long bankAccountProjectUserId) {
        this.bankAccountProjectUserId = bankAccountProjectUserId;
    }
}
