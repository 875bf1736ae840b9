/*
 * Defines the contract through which the purchase presenter commands its screen, implemented by
 * PurchaseActivity. The commands are grouped by area: page states, titles, the two-step indicator,
 * the plan pager, owner name, confirm-page amounts, discount code, credit and wallet. Show and
 * hide come as separate pairs that each affect one section, so switching between page states takes
 * explicit hide calls for the old section. Amounts arrive as ready-made strings, and the view only
 * adds units, signs or separators.
 */
package com.rallavan.valvatec.purchase.purchase_page;

import androidx.activity.result.ActivityResultRegistry;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.purchase.entity.PremiumCostEntity;

public interface PurchaseInterface {
    /**
     * Extends IBaseView, so any implementation must also meet that base contract.
     */
    interface MainView extends IBaseView {
        /**
         * The presenter only sees the screen through this interface, so it reaches the ActivityResultRegistry
         * instance here.
         */
        ActivityResultRegistry getActivityResult();

        // Layout Visibility Commands
        void showViewInit();
        void hideViewInit();
        void showViewLoadingInit();
        void hideViewLoadingInit();
        /**
         * Puts the message in the error section's text as well as showing that section.
         */
        void showViewErrorInit(String errorMessage);
        void hideViewErrorInit();

        void showViewSelectPlan();
        void hideViewSelectPlan();

        void showViewConfirmPlan();
        void hideViewConfirmPlan();

        // Setup Commands
        void setTitlePageDataUpgrade();
        void setTitlePageDataUpgradeFeature();
        void setTitlePageDataExtend();

        // Step Indicator Commands
        void setCircleColorDoneSelectPlan();
        void setRightDashColorDoneConfirmPlan();
        void setRightDashColorUndoneConfirmPlan();
        void setCircleColorDoneConfirmPlan();
        void setCircleColorUndoneConfirmPlan();
        void setTextColorActiveSelectPlan();
        void setTextColorInactiveSelectPlan();
        void setTextColorActiveConfirmPlan();
        void setTextColorInactiveConfirmPlan();
        void setLeftDashColorDoneSelectPlan();
        void setLeftDashColorUndoneSelectPlan();

        // View Pager Command
        void notifyViewPager();

        // Owner Name Commands
        void showOwnerName(String ownerName);
        void hideOwnerName();

        // Confirm Page UI Commands
        void setPlanName(String name, String type);
        void setTotalAmount(String amount);
        void setDateConfirmPlan(String startDate, String endDate);
        void setTitleAddedAmount(String amount);
        void setAddedAmount(String amount);
        void setTitleDiscountCode(String title);

        // Discount Code
        void showParentDiscount();
        void hideParentDiscount();
        void showInsertDiscountCode();
        void hideInsertDiscountCode();
        void showSuccessDiscountCode();
        void hideSuccessDiscountCode();

        // Credit
        void showLayoutCreditConfirmPlan();
        void hideLayoutCreditConfirmPlan();
        void showAmountCreditConfirmPlan(String amount);

        // Wallet & Final Cost
        void showLayoutChoseWallet();
        void hideLayoutChoseWallet();
        void showLayoutUseWalletConfirmPlan();
        void hideLayoutUseWalletConfirmPlan();
        void showLayoutUseDiscountConfirmPlan();
        void hideLayoutUseDiscountConfirmPlan();
        void showAmountUseWalletConfirmPlan(String amount);
        void showAmountUseDiscountConfirmPlan(String amount);
        void setValueSwitchUserWallet(boolean value);
        void setAmountWalletConfirmPlan(String amount);
        void setAmountPayableAmountConfirmPlan(String amount);
        void setAmountPayableAmountButtonConfirmPlan(String amount);
        void setTitleUpgradeConfirmPlan();
        /**
         * Opens the discount-code entry for the given cost, limit and owner; the implementation
         * returns the result to the presenter.
         */
        void startInsertDiscountCode(PremiumCostEntity premiumCost, String appliedLimit, long ownerId);
        /**
         * Sets the code text shown in the applied-discount section, which showSuccessDiscountCode
         * makes visible.
         */
        void setTextDiscountCode(String code);

    }
}
