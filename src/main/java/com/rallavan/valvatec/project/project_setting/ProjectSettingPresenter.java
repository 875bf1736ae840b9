/*
 * Drives the project settings screen by reading the current project from local storage and filling
 * each settings section in the view. loadAllSections loads the project first, then refreshes the
 * header, custodian teams, accounting software, form settings, the owner's plan, the owner's
 * consumption and the sub account title switch in that order. Two sections are filled by network
 * services whose OnResult callbacks store results in fields and update the view later. The list
 * adapters read the stored lists through the count methods and fill rows through the bind methods,
 * using item views they register first through the setters.
 */
package com.rallavan.valvatec.project.project_setting;

import android.os.Bundle;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.model.database_local_v2.account.converter.PremiumStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.account.db.FormSetting;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.CustodianTeamRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.FormSettingUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.widget.converter.AccountingCodeTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.model.server.premium.GetActivePlanService;
import com.rallavan.valvatec.model.server.project.AccountTitleLevelService;
import com.rallavan.valvatec.model.server.project.AccountingSoftwareSettingService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.user_account.entity.ConsumptionEntity;
import com.rallavan.valvatec.user_account.entity.ConsumptionStateUtils;
import com.rallavan.valvatec.user_account.entity.PlanUser;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectSettingPresenter extends BasePresenter<ProjectSettingInterface.MainView> {
    /**
     * Starts empty so getCustodianTeamCount returns 0 before the project is loaded or when the
     * user lacks access.
     */
    private List<CustodianTeam> custodianTeams = new ArrayList<>();
    /**
     * Filled only by a successful active plan request; while it is empty the plan list still shows
     * one row for the free state.
     */
    private List<PlanUser> planUsers = new ArrayList<>();
    /**
     * Replaced on each consumption refresh; starts empty so the consumption adapter shows no rows
     * until then.
     */
    private List<ConsumptionEntity> consumptionEntities = new ArrayList<>();

    /**
     * Stays null until the accounting software request succeeds or a bundle is restored; the count
     * and bind methods catch the failure this causes and fall back to 0 or no change.
     */
    private AccountingSettingEntity accountingSettingEntity;

    /**
     * Read by almost every method; it is set by loadProjectFull, and loadAllSections stops before
     * any section is filled when it is null.
     */
    private ProjectFull projectFull;
    /**
     * Each item view is registered by its adapter through a setter, and the matching bind method
     * writes into whichever one was set last, so it must be set before binding.
     */
    private ProjectSettingInterface.CustodianItemView custodianItemView;
    private ProjectSettingInterface.ItemConsumptionView itemConsumptionView;
    private ProjectSettingInterface.ItemPlanUser itemPlanUser;

    private ProjectSettingInterface.TemplateItemView templateItemView;


    public ProjectSettingPresenter(ProjectSettingInterface.MainView projectSettingInterface) {
        super(projectSettingInterface);
    }

    /**
     * Shows the owner's consumption only when hasActiveAdmin is true, titling it with the owner's
     * display name and reloading the list for the owner's id before notifying the adapter.
     */
    private void updateMyOwnerConsumption() {
        try {
            boolean hasAdminAccess = projectFull.hasActiveAdmin();

            if (hasAdminAccess) {
                getView().showMyOwnerConsumption();
                getView().setMyOwnerConsumptionTitle(getStringResource(R.string.my_owner_consumption) + " " + projectFull.getOwner().getDisplayName());
                consumptionEntities = ConsumptionStateUtils.getConsumptionList(getView().getActivity(), projectFull.getOwner().getId());
                getView().notifyAdapterConsumption();
            } else {
                getView().hideMyOwnerConsumption();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Custodian teams are loaded and shown only for an owner or admin; the premium icon on the add
     * button is hidden when checkPremiumAction passes and shown otherwise.
     */
    private void updateCustodianTeamsView() {
        try {
            boolean hasAdminAccess = projectFull.isOwnerOrAdmin();

            if (hasAdminAccess) {
                custodianTeams = CustodianTeamRepository.getCustodianTeamsByProject(projectFull.getProject().getId());

                if (super.checkPremiumAction(PremiumActionType.CUSTODIAN_TEAM, false)) {
                    getView().hideIcPremiumAddCustodianTeam();
                } else {
                    getView().showIcPremiumAddCustodianTeam();
                }

                getView().showCustodianTeams();
                getView().notifyCustodianTeam();

            } else {
                getView().hideCustodianTeams();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the software section into its loading state (data and error hidden, spinner shown)
     * before starting the request, so the callbacks only have to swap loading for data or error.
     */
    private void updateAccountingSoftwareView() {
        try {
            boolean hasAdminAccess = projectFull.isOwnerOrAdmin();

            if (hasAdminAccess) {
                getView().hideSoftwareData();
                getView().showSoftwareLoading();
                getView().hideSoftwareError();
                getView().showAccountingSoftware();

                loadAccountingSoftwareSetting();

            } else {
                getView().hideAccountingSoftware();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The section is shown or hidden by role, but the text values below are filled in either case.
     */
    private void updateFormSettingView() {
        try {
            boolean hasAdminAccess = projectFull.isOwnerOrAdmin();

            if (hasAdminAccess) {
                getView().showFormSetting();

            } else {
                getView().hideFormSetting();

            }

            // Each yes or no label comes from the stored form setting for this project id.
            FormSetting formSetting = FormSettingUtils.getFormSetting(projectFull.getProject().getId());
            getView().setShowImage(formSetting.getYesNoText(getView().getActivity(), formSetting.isShowImage()));
            getView().setShowInvoiceNumber(formSetting.getYesNoText(getView().getActivity(), formSetting.isShowInvoiceNumber()));
            getView().setShowContact(formSetting.getYesNoText(getView().getActivity(), formSetting.isShowContact()));
            getView().setShowHashtag(formSetting.getYesNoText(getView().getActivity(), formSetting.isShowHashtag()));
            getView().setShowAddedValue(formSetting.getYesNoText(getView().getActivity(), formSetting.isShowAddedValue()));
            // The percent is passed through toPersianDigits and the percent string is appended, so
            // a stored value of 9 produces the formatted 9, a space and that string.
            getView().setAddedValue(ShowNumberUtils.toPersianDigits(String.valueOf(formSetting.getAddedValuePercent())) + " " + getStringResource(R.string.percent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded against a null project because reloadProjectInfo calls it right after a fresh load
     * that can return null.
     */
    private void updateProjectInfo() {
        if (projectFull != null) {
            getView().setProjectName(projectFull.getProject().getName());
            getView().setOwnerName(projectFull.getOwner().getDisplayName());
            getView().setProjectLocation(projectFull.getProject().getLocationText());
            getView().setProjectCurrency(projectFull.getProject().getCurrencyName());
            getView().setProjectType(projectFull.getProject().getTypeName());


            if (projectFull.isOwnerOrAdmin()) {
                getView().showBtnEditProject();
            } else {
                getView().hideBtnEditProject();

            }
        }
    }

    /**
     * Unlike the other sections it has no surrounding try, so a null project here throws to the
     * caller. The view shows a loading state with the error and plan list hidden while the active
     * plan of the owner, not of the current user, is requested.
     */
    private void updateMyOwnerPlan() {
        boolean hasAdminAccess = projectFull.hasActiveAdmin();

        if (hasAdminAccess) {
            getView().showMyOwnerPlan();
            getView().setMyOwnerPlanTitle(getStringResource(R.string.my_owner_plan) + " " + projectFull.getOwner().getDisplayName());

            getView().showGettingDataPlan();
            getView().hideErrorDataPlan();
            getView().hidePlanUsers();

            GetActivePlanService getActivePlanService = new GetActivePlanService(projectFull.getOwner().getId());
            getActivePlanService.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String message) {
                    try {
                        // The list is taken from the service only on success; on failure the
                        // previous list is kept and only its view is hidden.
                        planUsers = getActivePlanService.getPlanUsers();

                        getView().showPlanUsers();
                        getView().notifyAdapterPlanUser();
                        getView().hideGettingDataPlan();
                        getView().hideErrorDataPlan();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    try {
                        getView().showErrorDataPlan(message);
                        getView().hidePlanUsers();
                        getView().hideGettingDataPlan();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    try {
                        // The error code is turned into a message with the activity before being
                        // shown.
                        getView().showErrorDataPlan(errorCodeServer.getDisplayMessage(getView().getActivity()));
                        getView().hidePlanUsers();
                        getView().hideGettingDataPlan();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Left empty, so an invalid user response changes nothing in this section and it
                // stays in its loading state.
                @Override
                public void onInvalidUser() {

                }

                @Override
                public void onChangeState(List obj) {

                }
            });
            getActivePlanService.send();
        } else {
            getView().hideMyOwnerPlan();
        }
    }

    /**
     * Shown only for an owner or admin; the switch state follows hasMultipleUsers, and
     * sendAccountTitleLevel reloads the project and calls this again after a change.
     */
    private void updateSubAccountTitleView() {
        try {
            boolean hasAdminAccess = projectFull.isOwnerOrAdmin();

            if (hasAdminAccess) {
                getView().showSubAccountTitleView();

                if (projectFull.hasMultipleUsers()) {
                    getView().setSwitchSubAccountTitle(true);
                    getView().setTextActiveSubAccountTitle();
                } else {
                    getView().setSwitchSubAccountTitle(false);
                    getView().setTextInactiveSubAccountTitle();
                }

            } else {
                getView().hideSubAccountTitleView();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids come from UserUtils and are passed to the repository; the result can be null, which
     * loadAllSections treats as a reason to close the screen.
     */
    private void loadProjectFull() {
        Long currentUserId = UserUtils.getCurrentUserId();
        Long myUserId = UserUtils.getUserId();

        projectFull = ProjectRepository.getProjectFull(currentUserId, myUserId);
    }

    public int getConsumptionCount() {
        return consumptionEntities.size();
    }

    /**
     * Returns 1 for an empty list so the adapter still draws a single row, which bindPlanUserItem
     * fills as the free state.
     */
    public int getPlanUserCount() {
        if (planUsers.size() == 0) {
            return 1;
        } else {
            return planUsers.size();
        }
    }

    public int getCustodianTeamCount() {
        return custodianTeams.size();
    }

    /**
     * While no accounting setting is loaded the call throws, the exception is printed, and 0 is
     * returned, so the list simply shows no rows.
     */
    public int getTemplateCount() {
        int count = 0;

        try {
            count = accountingSettingEntity.getTemplate().size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    public int getVatCodingCount() {
        int count = 0;

        try {
            count = accountingSettingEntity.getVatCoding().size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * The position must be valid for the list as last loaded by updateCustodianTeamsView.
     */
    public void bindCustodianItem(int position) {
        CustodianTeam custodianTeam = custodianTeams.get(position);

        custodianItemView.setName(custodianTeam.getName());
    }

    /**
     * The percent is passed to setWeight so each row's bar is sized by its share.
     */
    public void bindConsumptionItem(int position) {
        ConsumptionEntity consumption = consumptionEntities.get(position);

        itemConsumptionView.setTitle(consumption.getTitle());
        itemConsumptionView.setTextConsumption(consumption.getTextConsumption());
        itemConsumptionView.setTextTotal(consumption.getTextTotal());
        itemConsumptionView.setDrawable(consumption.getBackground());
        itemConsumptionView.setWeight(consumption.getPercent());
    }

    /**
     * With isConstant true and a CONSTANT type, the coding's own code is shown; in every other
     * case the type's code text for the activity is shown. Both go through toPersianDigits, and
     * any exception leaves the empty title.
     */
    private String getCodingText(Coding coding, boolean isConstant) {
        String title = "";

        try {
            if (isConstant && coding.getType() == AccountingCodeTypeEnum.CONSTANT) {
                title = ShowNumberUtils.toPersianDigits(coding.getCode());
            } else {
                title = ShowNumberUtils.toPersianDigits(coding.getType().getCode(getView().getActivity()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Fills one plan row. With no plans, the single row from getPlanUserCount shows the free state
     * with only buy visible. Otherwise position 0 is the current plan and later positions are
     * reserved plans, and the dash separator is hidden only on the last row. For example, with
     * three plans, row 0 is current, rows 1 and 2 are reserves, and the dash shows under rows 0
     * and 1.
     */
    public void bindPlanUserItem(int position) {
        try {
            if (planUsers.size() == 0) { // no active plan
                itemPlanUser.setViewBackgroundAndIcFree();
                itemPlanUser.setNameFree();
                itemPlanUser.setExpireDateFree();

                itemPlanUser.hideUpgrade();
                itemPlanUser.showBuy();
                itemPlanUser.hideExtend();
                itemPlanUser.hideDash();

                itemPlanUser.hideStartDate();
            } else {
                PlanUser planUser = planUsers.get(position);

                itemPlanUser.setViewBackgroundAndIcPremium();
                itemPlanUser.setExpireDate(ShowNumberUtils.toPersianDigits(planUser.getEndDate()));

                itemPlanUser.setStartDate(ShowNumberUtils.toPersianDigits(planUser.getStartDate()));
                itemPlanUser.showStartDate();

                if (position == 0) { // current plan
                    // A gift plan never offers upgrade or extend; buy is offered only when it is
                    // the sole plan, since a later reserved plan already follows it.
                    if (planUser.isGift()) {
                        itemPlanUser.setTypeCurrentTrialPlan(planUser.getTitlePlan(), planUser.getTitleDuration());

                        itemPlanUser.hideUpgrade();
                        if (planUsers.size() == 1) {
                            itemPlanUser.showBuy();
                        } else {
                            itemPlanUser.hideBuy();
                        }
                        itemPlanUser.hideExtend();
                    } else {
                        itemPlanUser.setTypeCurrentPlan(planUser.getTitlePlan(), planUser.getTitleDuration());

                        // Extend is offered only when this is the only plan and the project's
                        // premium state is NEAR_ENDING_PREMIUM; upgrade is always offered for a
                        // paid current plan.
                        if (planUsers.size() == 1 && projectFull.getProject().getPremiumState() == PremiumStateEnum.NEAR_ENDING_PREMIUM) {
                            itemPlanUser.showExtend();
                        } else {
                            itemPlanUser.hideExtend();
                        }
                        itemPlanUser.showUpgrade();
                        itemPlanUser.hideBuy();
                    }
                } else { // reserve plan
                    // Reserved plans get no action buttons.
                    itemPlanUser.setTypeReserve(planUser.getTitlePlan(), planUser.getTitleDuration());

                    itemPlanUser.hideUpgrade();
                    itemPlanUser.hideExtend();
                    itemPlanUser.hideBuy();
                }

                if (position == (planUsers.size() - 1)) { // this is last item in recycler
                    itemPlanUser.hideDash();
                } else {
                    itemPlanUser.showDash();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the project's accounting software setting with a GET; success stores the entity and
     * shows it, while both error callbacks show the message in the section's error state.
     */
    private void loadAccountingSoftwareSetting() {
        AccountingSoftwareSettingService accountingSoftwareSettingService = new AccountingSoftwareSettingService(projectFull.getProject().getId(), MethodRequest.GET);
        accountingSoftwareSettingService.setOnResult(new OnResult() {
            @Override
            public void onSuccess(String displayMessage) {
                try {
                    // Stored before showSoftwareDataState because that method and the template and
                    // VAT adapters read the field.
                    accountingSettingEntity = accountingSoftwareSettingService.getAccountingSettingEntity();
                    showSoftwareDataState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String displayMessage) {
                showSoftwareErrorState(displayMessage);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                showSoftwareErrorState(errorCodeServer.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {

            }

            @Override
            public void onChangeState(List obj) {

            }
        });
        accountingSoftwareSettingService.send();
    }

    /**
     * Levels 1 and 2 use their own titles and any other level is labelled with its number, so a
     * level 3 coding shows the code string, the level string, the formatted 3, a colon and the
     * coding type's code text. Passing false means the type's code is always shown, even for
     * CONSTANT codings.
     */
    public void bindTemplateItem(int position) {
        try {
            Coding coding = (Coding) accountingSettingEntity.getTemplate().get(position);

            if (coding.getLevel() == 1) {
                templateItemView.setName(getStringResource(R.string.code) + " " + getStringResource(R.string.level_1_code_title) + ": " + getCodingText(coding, false));
            } else if (coding.getLevel() == 2) {
                templateItemView.setName(getStringResource(R.string.code) + " " + getStringResource(R.string.level_2_code_title) + ": " + getCodingText(coding, false));
            } else {
                templateItemView.setName(getStringResource(R.string.code) + " " + getStringResource(R.string.level) + " " + ShowNumberUtils.toPersianNumber(coding.getLevel()) + ": " + getCodingText(coding, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same labelling as bindTemplateItem, but reads the VAT coding list and passes true, so a
     * CONSTANT coding shows its own code value. It writes into the same templateItemView field
     * that bindTemplateItem uses.
     */
    public void bindVatCodingItem(int position) {
        try {
            Coding coding = (Coding) accountingSettingEntity.getVatCoding().get(position);

            if (coding.getLevel() == 1) {
                templateItemView.setName(getStringResource(R.string.code) + " " + getStringResource(R.string.level_1_code_title) + ": " + getCodingText(coding, true));
            } else if (coding.getLevel() == 2) {
                templateItemView.setName(getStringResource(R.string.code) + " " + getStringResource(R.string.level_2_code_title) + ": " + getCodingText(coding, true));
            } else {
                templateItemView.setName(getStringResource(R.string.code) + " " + getStringResource(R.string.level) + " " + ShowNumberUtils.toPersianNumber(coding.getLevel()) + ": " + getCodingText(coding, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title is set before the project is loaded, so it appears even when a missing project
     * closes the screen. Every update step after the null check relies on projectFull being set.
     */
    public void loadAllSections() {
        getView().setTitle();

        loadProjectFull();

        if (projectFull == null) {
            getView().finishActivity();
            return;
        }

        updateProjectInfo();
        updateCustodianTeamsView();
        updateAccountingSoftwareView();
        updateFormSettingView();
        updateMyOwnerPlan();
        updateMyOwnerConsumption();
        updateSubAccountTitleView();
    }

    public void setCustodianItemView(ProjectSettingInterface.CustodianItemView custodianItemView) {
        this.custodianItemView = custodianItemView;
    }

    public void setItemConsumptionView(ProjectSettingInterface.ItemConsumptionView itemConsumptionView) {
        this.itemConsumptionView = itemConsumptionView;
    }

    public void setItemPlanUser(ProjectSettingInterface.ItemPlanUser itemPlanUser) {
        this.itemPlanUser = itemPlanUser;
    }

    public void setTemplateItemView(ProjectSettingInterface.TemplateItemView templateItemView) {
        this.templateItemView = templateItemView;
    }

    /**
     * Reads the entity stored under "data" and shows it directly without a network request; a null
     * bundle or a wrong type is caught and only printed.
     */
    public void restoreSettingFromBundle(Bundle bundle) {
        try {
            AccountingSettingEntity entity = (AccountingSettingEntity) bundle.getSerializable("data");

            accountingSettingEntity = entity;

            showSoftwareDataState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadCustodianTeams() {
        updateCustodianTeamsView();
    }

    public void reloadFormSetting() {
        updateFormSettingView();
    }

    /**
     * Reloads the project but refreshes only the header, so other sections keep their state until
     * their own reload methods run.
     */
    public void reloadProjectInfo() {
        loadProjectFull();
        updateProjectInfo();
    }

    /**
     * The add screen opens only when checkPremium passes for CUSTODIAN_TEAM.
     */
    public void onAddCustodianTeamClick() {
        if (super.checkPremium(PremiumActionType.CUSTODIAN_TEAM)) {
            getView().startAddCustodianTeam(projectFull.getProject().getId());
        }
    }

    public void onBackClick() {
        getView().finishActivity();
    }

    /**
     * Each purchase action passes the owner's id, so plans are bought, extended or changed for the
     * project owner, not the current user.
     */
    public void onBuyPlanClick() {
        getView().startPerches(PurchaseType.BUY_PLAN, projectFull.getOwner().getId(), null);
    }

    public void onFormSettingClick() {
        getView().startFormSetting();
    }

    public void onEditProjectClick() {
        getView().startEditProjectActivity(projectFull.getProject().getId());
    }

    /**
     * Passes the entity as last loaded or restored, which is null until one of these has happened.
     */
    public void onEditSoftwareClick() {
        getView().startEditSoftware(accountingSettingEntity);
    }

    public void onExtendPlanClick() {
        getView().startPerches(PurchaseType.EXTEND_PLAN, projectFull.getOwner().getId(), null);

    }

    /**
     * The position indexes the custodian list as last loaded, matching the rows bound by
     * bindCustodianItem.
     */
    public void onCustodianTeamClick(int position) {
        CustodianTeam custodianTeam = custodianTeams.get(position);

        getView().startShowCustodianTeam(custodianTeam.getId());
    }

    public void reloadMyOwnerPlan() {
        updateMyOwnerPlan();
    }

    public void reloadSoftwareSection() {
        updateAccountingSoftwareView();
    }

    /**
     * With multiple users the request goes ahead without a premium check and sends 1; otherwise
     * checkPremium must pass for ACCOUNT_TITLE_LEVEL and 2 is sent. A blocking dialog is shown
     * until a callback hides it.
     */
    public void sendAccountTitleLevel() {
        if (projectFull.hasMultipleUsers() || super.checkPremium(PremiumActionType.ACCOUNT_TITLE_LEVEL)) {
            getView().showDialogSendToServer();

            SendDataHandler sendAccountTitleLevelService = new AccountTitleLevelService(projectFull.getProject(), projectFull.hasMultipleUsers() ? 1 : 2);
            sendAccountTitleLevelService.setOnResult(new OnResult() {
                @Override
                public void onSuccess(String displayMessage) {
                    getView().hideDialogSendToServer();

                    getView().showSuccessMessage(displayMessage);

                    // The project is reloaded before the switch is refreshed so that
                    // updateSubAccountTitleView reads the changed user state.
                    loadProjectFull();

                    updateSubAccountTitleView();
                }

                @Override
                public void onError(String displayMessage) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(displayMessage);
                }

                @Override
                public void onErrorCode(ErrorCodeServer errorCodeServer) {
                    getView().hideDialogSendToServer();
                    getView().showErrorMessage(errorCodeServer.getDisplayMessage(getView().getActivity()));
                }

                @Override
                public void onInvalidUser() {
                    // Unlike the two section loaders, an invalid user here is passed on to the
                    // view.
                    getView().onInvalidUser();
                }

                @Override
                public void onChangeState(List obj) {

                }
            });
            sendAccountTitleLevelService.send();
        }
    }

    public void onChangePlanClick() {
        getView().startPerches(PurchaseType.CHANGE_PLAN, projectFull.getOwner().getId(), null);
    }

    /**
     * Hides both data and loading so only the message remains, whether the error came as text or
     * as an error code.
     */
    private void showSoftwareErrorState(String message) {
        try {
            getView().hideSoftwareData();
            getView().hideSoftwareLoading();
            getView().showSoftwareError(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the software name only when both the software and sub software are present, joined by
     * a dash. The template and VAT lists are shown and their adapters notified only when
     * non-empty, so an empty list hides its block instead of showing an empty one.
     */
    private void showSoftwareDataState() {
        try {
            getView().showSoftwareData();
            getView().hideSoftwareLoading();
            getView().hideSoftwareError();

            if (accountingSettingEntity.getSoftware() != null && accountingSettingEntity.getSubSoftware() != null) {
                getView().showSoftwareName(accountingSettingEntity.getSoftware().getName() + " - " + accountingSettingEntity.getSubSoftware().getName());
            } else {
                getView().hideSoftwareName();
            }

            if (accountingSettingEntity.getTemplate().size() > 0) {
                getView().showTemplate();
                getView().notifyTemplate();
            } else {
                getView().hideTemplate();
            }

            if (accountingSettingEntity.getVatCoding().size() > 0) {
                getView().showVatCoding();
                getView().notifyVatCoding();
            } else {
                getView().hideVatCoding();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
