/*
 * Defines the contract between UserAccountPresenter and its views. MainView covers the account
 * screen as a whole, and there is one small interface for each kind of list row. The presenter
 * reaches the UI only through these methods, so an implementation mostly maps each call to a
 * visibility change, a text or a color. UserAccountActivity and PurchaseHistoryAdapter work this
 * way.
 */
package com.rallavan.valvatec.user_account.user_account;

import android.graphics.drawable.Drawable;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.user_account.entity.LogPaymentPremium;

public interface UserAccountInterface {

    /**
     * Implemented by UserAccountActivity; each show and hide pair toggles one section's loading,
     * error or empty view, and each notify method refreshes the matching list adapter.
     */
    interface MainView extends IBaseView {
        void setTitle();

        void setUserName(String userName);

        void setPhoneNumber(String phoneNumber);

        void setEmail(String email);

        void hideEmail();

        void showEmail();

        void setUserWallet(String size);

        /**
         * Despite the name textRes, the argument is the message text itself, placed straight into
         * the section's error view.
         */
        void showErrorDataPlan(String textRes);

        void hideErrorDataPlan();

        void showGettingDataPlan();

        void hideGettingDataPlan();

        void hideConsumptionView();

        void showConsumptionView();

        void showErrorDataHistoryPayment(String textRes);

        void hideErrorDataHistoryPayment();

        void showGettingDataHistoryPayment();

        void hideGettingDataHistoryPayment();

        void showErrorDataDiscountCode(String textRes);

        void hideErrorDataDiscountCode();

        void showGettingDataDiscountCode();

        void hideGettingDataDiscountCode();

        void hideMyPlanView();

        void showMyPlanView();

        void startEditUser();

        void startChangePassword();

        void startInviteToApplication();

        void notifyAdapterPlanUser();

        void notifyAdapterConsumption();

        void notifyAdapterHistoryPayment();

        void notifyAdapterDiscountCode();

        void copyToClipboard(String discountCode);

        void hideShowAllPaymentHistories();

        void showShowAllPaymentHistories();

        /**
         * Receives the payment log that the full history screen is opened with; the activity
         * passes it on as a serializable extra.
         */
        void startPurchaseHistory(LogPaymentPremium filter);

        void hidePlanUsers();

        void showPlanUsers();

        void showEmptyHistoryPayment();

        void hideEmptyHistoryPayment();

        void showEmptyDiscountCode();

        void hideEmptyDiscountCode();
    }

    /**
     * Row callbacks for a plan entry, covering free and premium looks, the current, trial and
     * reserve wording, and show and hide pairs for the extend, buy and upgrade actions.
     */
    interface ItemPlanUser {
        void setViewBackgroundAndIcFree();

        void setViewBackgroundAndIcPremium();

        void setNameFree();

        void setTypeCurrentPlan(String typePlan, String dayPlan);

        void setTypeCurrentTrialPlan(String typePlan, String dayPlan);

        void setTypeReserve(String typePlan, String dayPlan);

        void setStartDate(String startDate);

        void setExpireDate(String endDate);

        void setExpireDateFree();

        void hideStartDate();

        void showStartDate();

        void hideDash();

        void showDash();

        void showExtend();

        void hideExtend();

        void showBuy();

        void hideBuy();

        void showUpgrade();

        void hideUpgrade();
    }

    /**
     * Row callbacks for a consumption entry; setWeight takes a float, while the other methods take
     * a drawable or a text.
     */
    interface ItemConsumptionView {
        void setWeight(float weightReset);

        void setDrawable(Drawable drawable);

        void setTitle(String title);

        void setTextConsumption(String consumption);

        void setTextTotal(String total);
    }

    /**
     * Implemented on every bind by PurchaseHistoryAdapter, where each style call sets both the
     * card background and the status text color.
     */
    interface ItemPurchaseHistoryView {
        void setSuccessStyle();

        void setFailureStyle();

        void hideDash();

        void showDash();

        void setDate(String convertToJalali);

        void setAmount(String amount);

        void setPaymentStatusText(String string);
    }

    /**
     * Row callbacks for a discount code entry, whose date line can be hidden or shown.
     */
    interface ItemDiscountCodeView {
        void setCode(String code);

        void setNameCode(String name);

        void setDate(String date);

        void hideDate();

        void showDate();
    }
}
