/*
 * Declares the contracts between the project settings presenter and its views. MainView is
 * implemented by ProjectSettingActivity, and four nested item interfaces each describe a single
 * list item with one setter or toggle per field. The methods come mostly as hide/show pairs plus
 * setters and notify calls, so the caller decides every visibility and text while the views hold
 * no logic of their own.
 */
package com.rallavan.valvatec.project.project_setting;

import android.graphics.drawable.Drawable;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;

public interface ProjectSettingInterface {
    /**
     * Extends IBaseView, so an implementation must meet that base contract as well as the section
     * methods below.
     */
    interface MainView extends IBaseView {
        void setTitle();

        void setSwitchSubAccountTitle(boolean isActiveAccountTitle);

        void setTextInactiveSubAccountTitle();

        void setTextActiveSubAccountTitle();

        void setProjectName(String name);

        void setOwnerName(String name);

        void setProjectLocation(String location);

        void setProjectCurrency(String location);

        void setProjectType(String projectType);

        void hideBtnEditProject();

        void showBtnEditProject();

        void hideCustodianTeams();

        void showCustodianTeams();

        /**
         * Notify calls pass no data; the implementation only redraws its list adapter.
         */
        void notifyCustodianTeam();

        void hideIcPremiumAddCustodianTeam();

        void showIcPremiumAddCustodianTeam();

        void hideAccountingSoftware();

        void showAccountingSoftware();

        void hideSoftwareName();

        void showSoftwareName(String name);

        void hideTemplate();

        void showTemplate();

        void notifyTemplate();

        void hideVatCoding();

        void showVatCoding();

        void notifyVatCoding();

        void hideSoftwareData();

        void showSoftwareData();

        void hideSoftwareLoading();

        void showSoftwareLoading();

        void hideSoftwareError();

        void showSoftwareError(String error);

        void hideFormSetting();

        void showFormSetting();

        void setShowImage(String ok);

        void setShowInvoiceNumber(String ok);

        void setShowContact(String ok);

        void setShowHashtag(String ok);

        void setShowAddedValue(String ok);

        void setAddedValue(String value);

        void hideMyOwnerPlan();

        void showMyOwnerPlan();

        void hidePlanUsers();

        void showPlanUsers();

        void notifyAdapterPlanUser();

        void setMyOwnerPlanTitle(String text);

        void hideGettingDataPlan();

        void showGettingDataPlan();

        void hideErrorDataPlan();

        void showErrorDataPlan(String text);

        void hideMyOwnerConsumption();

        void showMyOwnerConsumption();

        void setMyOwnerConsumptionTitle(String number);

        void notifyAdapterConsumption();

        void hideSubAccountTitleView();

        void showSubAccountTitleView();

        /**
         * Navigation requests: the activity opens each screen for a result and maps the result
         * back to a presenter reload.
         */
        void startEditProjectActivity(Long idProject);

        void startAddCustodianTeam(Long idProject);

        void startShowCustodianTeam(Long account);

        /**
         * The whole entity is handed over, so the editing screen gets the current settings without
         * loading them again.
         */
        void startEditSoftware(AccountingSettingEntity accounting);

        void startFormSetting();
    }

    interface TemplateItemView {
        void setName(String name);

    }

    interface CustodianItemView {
        void setName(String name);
    }

    /**
     * setWeight takes a float for the item's proportion and setDrawable its image. The other three
     * setters take display text already formatted by the caller.
     */
    interface ItemConsumptionView {
        void setTitle(String title);

        void setTextConsumption(String textConsumption);

        void setTextTotal(String textTotal);

        void setWeight(float weight);

        void setDrawable(Drawable drawable);
    }

    /**
     * Upgrade, buy, dash, extend and start date each have separate show/hide calls, and nothing
     * ties them together. The caller must set every one for each item, or a recycled item can keep
     * the previous state.
     */
    interface ItemPlanUser {
        void setExpireDate(String expireDate);

        void setStartDate(String startDate);

        /**
         * Takes the plan text together with a type id, as do the trial and reserve variants.
         */
        void setTypeCurrentPlan(String plan, String typeId);

        void setTypeCurrentTrialPlan(String plan, String typeId);

        void setViewBackgroundAndIcFree();

        void setExpireDateFree();

        void hideStartDate();

        void setViewBackgroundAndIcPremium();

        void setNameFree();

        void hideExtend();

        void showExtend();

        void setTypeReserve(String plan, String typeId);

        void hideUpgrade();

        void hideBuy();

        void hideDash();

        void showUpgrade();

        void showBuy();

        void showDash();

        void showStartDate();
    }
}
