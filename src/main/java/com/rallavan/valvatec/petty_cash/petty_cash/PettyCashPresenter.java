/*
 * Presents one combined list for the current project user, with disconnected petty cash budgets
 * first and petty cashes after them. init must run first, because it stores the user id that both
 * queries take and then loads the lists. refresh reloads the lists and then tells the view to set
 * its results. The adapter passes one flat position to getItemCount, bindItem and onItemClick.
 * Positions below the budget count address budgets, and the rest are shifted by that count into
 * the petty cash list. bindItem writes through the item view last given to setItemView.
 */
package com.rallavan.valvatec.petty_cash.petty_cash;

import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCashBudget;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PettyCashPresenter extends BasePresenter<PettyCashInterface.MainView> {
    private PettyCashInterface.ItemView itemView;
    private Long projectUserId;
    /**
     * Both lists start empty, so getItemCount returns 0 until init loads them.
     */
    private List<PettyCash> pettyCashes = new ArrayList<>();
    private List<PettyCashBudget> pettyCashBudgets = new ArrayList<>();

    public PettyCashPresenter(PettyCashInterface.MainView view) {
        super(view);
    }

    private void reloadList() {
        pettyCashes = PettyCashUtils.getPettyCashes(projectUserId);
        pettyCashBudgets = PettyCashBudgetUtils.getAllDisconnected(projectUserId);
        // The empty state is shown only when both lists are empty; one budget alone is enough to
        // hide it.
        if (pettyCashes.size() + pettyCashBudgets.size() == 0) {
            getView().showEmptyState();
        }
        else {
            getView().hideEmptyState();
        }
        // The adapter is notified after both lists are replaced, whichever branch ran, so it reads
        // the new counts.
        getView().notifyAdapter();
    }

    // Events

    public void onAddClick() {
        // The add flow continues only when checkPremium with PETTY_CASH_COUNT returns true. A user
        // with no transactions then gets a warning screen instead of the add screen.
        if (checkPremium(PremiumActionType.PETTY_CASH_COUNT)) {
            if (TransactionUtils.countTransactions(projectUserId) > 0) {
                getView().startAddPettyCash();
            }
            else
                getView().startWarningAddNoPaymentsReceives();
        }
    }

    public void onCloseClick() {
        getView().finishActivity();
    }

    public void onItemClick(int index) {
        // This uses the same split as bindItem. With 2 budgets and 3 petty cashes, indexes 0 and 1
        // open budget summaries, and index 3 opens the petty cash at list position 1.
        if (index < pettyCashBudgets.size()) {
            PettyCashBudget budget = getPettyCashBudget(index);
            getView().startPettyCashBudgetSummary(budget.getId());
        }
        else {
            PettyCash pettyCash = getPettyCash(index);
            getView().startSummary(pettyCash.getId());
        }
    }

    public void refresh() {
        reloadList();
        getView().setResults();
    }

    // Adapter

    public int getItemCount() {
        try {
            return pettyCashes.size() + pettyCashBudgets.size();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public PettyCash getPettyCash(int index) {
        // The flat index is shifted back by the budget count. With 2 budgets, index 2 maps to the
        // first petty cash and index 4 to the third.
        final int position = index - pettyCashBudgets.size();
        return pettyCashes.get(position);
    }

    public PettyCashBudget getPettyCashBudget(int index) {
        return pettyCashBudgets.get(index);
    }

    public void bindItem(int position) {
        if (position < pettyCashBudgets.size()) {
            PettyCashBudget budget = getPettyCashBudget(position);
            itemView.setBackgroundBudget();
            itemView.setBudgetNumber(ShowNumberUtils.toPersianNumber(budget.getNumber()));
            itemView.setTextStateBudget();
            // Budget rows hide the date layout, and petty cash rows call showLayoutDate below, so
            // a row that showed a budget gets its dates back.
            itemView.hideLayoutDate();
        }
        else {
            PettyCash pettyCash = getPettyCash(position);
            itemView.setBackground(pettyCash.getState());
            itemView.setPettyCashNumber(ShowNumberUtils.toPersianNumber(pettyCash.getNumber()));
            itemView.setTextState(pettyCash.getState().getDisplayName(getContext()));
            itemView.showLayoutDate();
            itemView.setStartDate(ShowNumberUtils.toPersianDigits(pettyCash.getStartDate()));
            itemView.setEndDate(ShowNumberUtils.toPersianDigits(pettyCash.getEndDate()));
        }
    }

    // Utils

    public void onScrolled(int dy) {
        // A positive dy hides the add button and a negative dy shows it. A dy of 0 leaves it as it
        // is.
        if (dy > 0) {
            getView().hideAddBTN();
        }
        else if (dy < 0) {
            getView().showAddBTN();
        }
    }

    public void setItemView(PettyCashInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void init() {
        getView().setTitle();
        // The id must be stored before reloadList, because both queries are filtered by it.
        projectUserId = UserUtils.getUserId();
        reloadList();
    }
}
