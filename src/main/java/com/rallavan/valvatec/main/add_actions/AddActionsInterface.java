/*
 * Declares the callbacks AddActionsPresenter uses to drive AddActionsFragment: starting custodian
 * selection and showing or hiding premium icons.
 */
package com.rallavan.valvatec.main.add_actions;

import com.rallavan.valvatec.base.base_fragment.IBaseView;

public interface AddActionsInterface {

    interface MainView extends IBaseView {
        void hidePaymentReceivePremiumIc();

        void showBudgetPremiumIc();

        void showPaymentReceivePremiumIc();

        void startSelectCustodian(int type, boolean isBudgetType);

        void hideBudgetPremiumIc();
    }

}
