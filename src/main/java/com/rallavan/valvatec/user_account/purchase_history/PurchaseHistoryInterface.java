/*
 * Contract through which the purchase receipt screen is filled. It offers text setters that take
 * already formatted strings, two payment-status setters without arguments, and show/hide pairs for
 * each optional section. PurchaseHistoryActivity implements it, binding each method to one view.
 */
package com.rallavan.valvatec.user_account.purchase_history;

import com.rallavan.valvatec.base.base_activity.IBaseView;

public interface PurchaseHistoryInterface {
    interface MainView extends IBaseView {

        void setTitle(String title);

        void setPayedAmount(String amount);

        void setPlanType(String planType);

        void setNewPlanType(String planType);

        /**
         * Takes the two parts separately because the implementation inserts its own labels between
         * them.
         */
        void setPlanDetailText(String device, String user);

        void setPaymentDateText(String paymentDate);

        void setBuyer(String buyer);

        /**
         * The status setters take no text: the view chooses both the message and the colour.
         */
        void setFailStateN();

        void setSuccessState();

        void setFactorAmount(String amount);

        void setValueAddedAmount(String amount);

        void setCreditAmount(String amount);

        void setWalletAmount(String amount);

        void setDiscountTitle(String discountTitle);

        void setDiscountAmount(String amount);

        void setTotalPayedAmount(String amount);

        void setBankCode(String code);

        void setRallaVanCode(String code);

        void setActivationDate(String date);

        void setExpiredDate(String date);

        void setUserAccount(String userAccount);

        /**
         * From here on, methods come in show/hide pairs. In the implementation a hidden section
         * becomes GONE and leaves no gap.
         */
        void showUserAccount();

        void hideUserAccount();

        void showPlanTypeLayout();

        void hidePlanTypeLayout();

        void showDetailPlan();

        void hideDetailPlan();

        void showBuyerLayout();

        void hideBuyerLayout();

        void showLayoutCredit();

        void hideLayoutCredit();

        void showLayoutWallet();

        void hideLayoutWallet();

        void showLayoutDiscount();

        void hideLayoutDiscount();

        /**
         * The parent code group and its two code rows are toggled independently of each other.
         */
        void showParentCode();

        void hideParentCode();

        void showLayoutCodeBank();

        void hideLayoutCodeBank();

        void showLayoutCodeRallaVan();

        void hideLayoutCodeRallaVan();

        void showViewTimeOrder();

        void hideViewTimeOrder();

        void showTotalPayedLayout();

        void hideTotalAmountPayedLayout();
    }
}
