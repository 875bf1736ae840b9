/*
 * Fills a purchase-detail screen from one payment record that the caller passes in the screen
 * arguments. loadPurchase reads the record and the current user's id into two fields, then runs
 * five bind steps in sequence. Every step reads those fields and drives the view only through
 * show, hide and set calls. An error-state payment switches several sections off and replaces the
 * paid amount with zero. Money values go through formatAmount, so each is divided by ten before it
 * is displayed.
 */
package com.rallavan.valvatec.user_account.purchase_history;

import android.os.Bundle;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.purchase.entity.PurchaseType;
import com.rallavan.valvatec.user_account.entity.ConsumptionStateUtils;
import com.rallavan.valvatec.user_account.entity.LogPaymentPremium;
import com.rallavan.valvatec.user_account.entity.TypeStateLogPayment;
import com.rallavan.valvatec.utils.ShowNumberUtils;

public class PurchaseHistoryPresenter extends BasePresenter<PurchaseHistoryInterface.MainView> {

    /**
     * Id of the signed-in user, set in loadPurchase before any bind step; the user and buyer rows
     * compare record ids against it.
     */
    private long userId;
    /**
     * Record being displayed; it stays null until loadPurchase reads it, and the bind methods
     * dereference it without checks.
     */
    private LogPaymentPremium logPaymentPremium;

    public PurchaseHistoryPresenter(PurchaseHistoryInterface.MainView view) {
        super(view);
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void loadPurchase(Bundle arguments) {
        try {
            // A null bundle, or a value that is not a LogPaymentPremium, throws here; the catch
            // swallows it so the null check below decides what happens.
            this.logPaymentPremium = (LogPaymentPremium) arguments.getSerializable("filter");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no usable record the screen closes at once and none of the bind steps run.
        if (logPaymentPremium == null) {
            getView().finishActivity();
            return;
        }
        // Must be read before bindPlanAndUser and bindPaymentDetails, which compare record ids
        // with it.
        userId = UserUtils.getCurrentUserId();

        bindTitle();
        bindPlanAndUser();
        bindPaymentDetails();
        bindCodes();
        bindOrderDates();
    }

    private void bindTitle() {
        getView().setTitle(logPaymentPremium.getPurchaseType().getName());
    }

    private void bindPlanAndUser() {
        // A failed payment shows a formatted zero instead of the payable amount.
        if (logPaymentPremium.getTypeStateLogPayment() == TypeStateLogPayment.ERROR) {
            getView().setPayedAmount(ShowNumberUtils.formatWithSeparators(0L));
        } else {
            getView().setPayedAmount(formatAmount(logPaymentPremium.getPayableAmount(), true));
        }
        // Records in the new plan format show one combined label and hide the detail row; for
        // example, titles "Pro" and "1 year" become "Pro - 1 year". Older records instead show the
        // premium plan title plus a user count and a volume size.
        if (logPaymentPremium.isNewFormatPlan()) {
            getView().showPlanTypeLayout();
            getView().setNewPlanType(new StringBuilder().append(logPaymentPremium
                    .getTitlePlan()).append(" - ")
                    .append(logPaymentPremium.getTitleDuration()).toString());
            getView().hideDetailPlan();

        } else {
            // For plan changes the plan-type row is hidden, yet its text is still set below.
            if (logPaymentPremium.getPurchaseType() == PurchaseType.CHANGE_PLAN) {
                getView().hidePlanTypeLayout();
            } else {
                getView().showPlanTypeLayout();
            }
            getView().setPlanType(logPaymentPremium.getPremiumPlan().getTitle());
            getView().showDetailPlan();
            getView().setPlanDetailText(ShowNumberUtils.toPersianNumber(logPaymentPremium.getUserCount().intValue()), ConsumptionStateUtils.formatVolumeSize(logPaymentPremium.getVolumeSize()));
        }
        // If getUser() returns null the exception is caught and neither show nor hide runs, so the
        // account row keeps its existing visibility.
        try {
            // The account row appears only when the purchase belongs to someone other than the
            // signed-in user.
            if (logPaymentPremium.getUser().getId() == userId) {
                getView().hideUserAccount();
            } else {
                getView().showUserAccount();
                getView().setUserAccount(logPaymentPremium.getUser().getFullName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindPaymentDetails() {
        getView().setPaymentDateText(ShowNumberUtils.toPersianDigits(logPaymentPremium.getPayDate()));

        try {
            // The buyer row appears only when a buyer exists and is not the signed-in user.
            if (logPaymentPremium.getBuyer() != null && logPaymentPremium.getBuyer().getId() != userId) {
                getView().showBuyerLayout();
                getView().setBuyer(logPaymentPremium.getBuyer().getFullName());
            } else {
                getView().hideBuyerLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (logPaymentPremium.getTypeStateLogPayment() == TypeStateLogPayment.ERROR) {
            getView().setFailStateN();
        } else {
            getView().setSuccessState();
        }

        // Invoice total and value added amount are shown in every state, including errors.
        getView().setFactorAmount(formatAmount(logPaymentPremium.getTotalAmount(), true));
        getView().setValueAddedAmount(formatAmount(logPaymentPremium.getAddedValueAmount(), true));

        // Credit, wallet and discount rows each appear only for non-error payments with a nonzero
        // amount, and they use the format without separators.
        if (logPaymentPremium.getTypeStateLogPayment() != TypeStateLogPayment.ERROR && logPaymentPremium.getCreditAmount() != 0) {
            getView().showLayoutCredit();
            getView().setCreditAmount(formatAmount(logPaymentPremium.getCreditAmount(), false));
        } else {
            getView().hideLayoutCredit();
        }

        if (logPaymentPremium.getTypeStateLogPayment() != TypeStateLogPayment.ERROR && logPaymentPremium.getWalletAmount() != 0) {
            getView().showLayoutWallet();
            getView().setWalletAmount(formatAmount(logPaymentPremium.getWalletAmount(), false));
        } else {
            getView().hideLayoutWallet();
        }

        if (logPaymentPremium.getTypeStateLogPayment() != TypeStateLogPayment.ERROR && logPaymentPremium.getDiscountAmount() != 0) {
            getView().showLayoutDiscount();
            getView().setDiscountTitle(logPaymentPremium.getDiscountCode());
            getView().setDiscountAmount(formatAmount(logPaymentPremium.getDiscountAmount(), false));
        } else {
            getView().hideLayoutDiscount();
        }

        // Failed payments hide the total-paid row; otherwise it repeats the payable amount.
        if (logPaymentPremium.getTypeStateLogPayment() == TypeStateLogPayment.ERROR) {
            getView().hideTotalAmountPayedLayout();
        } else {
            getView().showTotalPayedLayout();
            getView().setTotalPayedAmount(formatAmount(logPaymentPremium.getPayableAmount(), true));
        }
    }

    /**
     * Shows each reference code only when it is non-null and non-empty. The two flags record
     * whether either code was shown, so the shared parent container can be hidden when both are
     * absent.
     */
    private void bindCodes() {
        boolean isBankCodeShow = false;
        boolean isRallaVanCodeShow = false;

        if (logPaymentPremium.getCodeBank() != null && !logPaymentPremium.getCodeBank().equals("")) {
            getView().showLayoutCodeBank();
            getView().setBankCode(logPaymentPremium.getCodeBank());
            isBankCodeShow = true;
        } else {
            getView().hideLayoutCodeBank();
        }

        if (logPaymentPremium.getRallaVanCode() != null && !logPaymentPremium.getRallaVanCode().equals("")) {
            getView().showLayoutCodeRallaVan();
            getView().setRallaVanCode(logPaymentPremium.getRallaVanCode());
            isRallaVanCodeShow = true;
        } else {
            getView().hideLayoutCodeRallaVan();
        }

        if (!isBankCodeShow && !isRallaVanCodeShow) {
            getView().hideParentCode();
        } else {
            getView().showParentCode();
        }
    }

    private void bindOrderDates() {
        // Activation and expiry dates are hidden for failed payments.
        if (logPaymentPremium.getTypeStateLogPayment() == TypeStateLogPayment.ERROR) {
            getView().hideViewTimeOrder();
        } else {
            getView().showViewTimeOrder();
            getView().setActivationDate(ShowNumberUtils.toPersianDigits(logPaymentPremium.getStartDate()));
            getView().setExpiredDate(ShowNumberUtils.toPersianDigits(logPaymentPremium.getEndDate()));
        }
    }

    // Amounts are shown divided by ten
    private String formatAmount(long amount, boolean showSeparator) {
        // Integer division truncates toward zero, so 125000 becomes 12500, 15 becomes 1 and -15
        // becomes -1. showSeparator then picks between formatWithSeparators and
        // formatNegativeNumber.
        amount = amount / 10;
        return showSeparator ? ShowNumberUtils.formatWithSeparators(amount) : ShowNumberUtils.formatNegativeNumber(amount);
    }
}
