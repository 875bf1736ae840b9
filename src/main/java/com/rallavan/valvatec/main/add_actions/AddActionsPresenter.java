/*
 * Decides what each add action does. The premium check through the activity presenter comes first;
 * for payment and receive a permission check on the current project follows, and only then does
 * custodian selection start. loadPremiumState must run before any click, since it fetches the
 * ProjectFull that the permission checks read and it sets the premium icons. Every method catches
 * and prints exceptions, so a failure leaves the screen as it was.
 */
package com.rallavan.valvatec.main.add_actions;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.base.base_fragment.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.entity.PermissionType;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;

public class AddActionsPresenter extends BasePresenter<AddActionsInterface.MainView> {

    /**
     * Set only by loadPremiumState. If that lookup throws, the field stays null, the permission
     * check in addPayment or addReceive throws, and the catch there prints the exception.
     */
    private ProjectFull projectFull;

    public AddActionsPresenter(AddActionsInterface.MainView view) {
        super(view);
    }

    public void addPayment() {
        try {
            // When checkPremium returns false nothing more happens here; the permission error is
            // shown only after the premium check passes.
            if (super.getActivityPresenter2().checkPremium(PremiumActionType.ADMIN_TRANSACTION)) {
                if (projectFull.hasPermission(PermissionType.ADMIN_TRANSACTION_ADD))
                    getView().startSelectCustodian(TransactionTypeEnum.PAYMENT.getValue(), false);
                else
                    getView().getBaseActivity().showErrorMessage(getView().getBaseActivity().getString(R.string.admin_transaction_add_permission_alert));
            }
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }

    public void addReceive() {
        try {
            if (super.getActivityPresenter2().checkPremium(PremiumActionType.ADMIN_TRANSACTION)) {
                if (projectFull.hasPermission(PermissionType.ADMIN_TRANSACTION_ADD))
                    getView().startSelectCustodian(TransactionTypeEnum.RECEIVE.getValue(), false);
                else
                    getView().getBaseActivity().showErrorMessage(getView().getBaseActivity().getString(R.string.admin_transaction_add_permission_alert));
            }
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }

    public void addPettyCashBudget() {
        try {
            // There is no permission check here: the budget path needs only the premium check, and
            // it sends the receive type with the budget flag set to true.
            if (super.getActivityPresenter2().checkPremium(PremiumActionType.PETTY_CASH_BUDGET))
                getView().startSelectCustodian(TransactionTypeEnum.RECEIVE.getValue(), true);
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }

    public void loadPremiumState() {
        try {
            projectFull = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId(), UserUtils.getUserId());
            // A true result hides the premium icon and false shows it; payment and receive both
            // follow the ADMIN_TRANSACTION result.
            if (super.getActivityPresenter2().checkPremiumAction(PremiumActionType.ADMIN_TRANSACTION, false))
                getView().hidePaymentReceivePremiumIc();
            else
                getView().showPaymentReceivePremiumIc();

            if (super.getActivityPresenter2().checkPremiumAction(PremiumActionType.PETTY_CASH_BUDGET, false))
                getView().hideBudgetPremiumIc();
            else
                getView().showBudgetPremiumIc();
        } catch (Exception ob) {
            ob.printStackTrace();
        }
    }
}
