/*
 * View contracts for a petty cash summary screen, split by the part of the screen each one drives.
 * MainView covers the whole screen: it opens the edit, print-setting, transaction-summary,
 * confirm/reject and report screens, sets the title, refreshes the list and toggles a calculating
 * layout. ItemView draws one transaction row. AccountTitleItemView draws one account-title row.
 * LogView draws one log entry, SummeryView fills the summary card, and HeaderView sets the text of
 * a section header. Every displayed value crosses these contracts as an already formatted String,
 * except the petty cash state, which SummeryView.setDrawable takes as an enum.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.report.entity.ReportFilter;

public interface PettyCashSummaryInterface {
    interface MainView extends IBaseView {
        void startEditPettyCash(long pettyCashId);

        /**
         * Takes a boxed Long, unlike startEditPettyCash, so callers can pass null here.
         */
        void startEditPrintSettingPettyCash(Long pettyCashId);

        void startTransactionSummary(TransactionTypeEnum transactionTypeEnum, long pettyCashId);

        /**
         * Receives the petty cash entity together with its list position, so the caller can
         * refresh that row through notifyAdapter(int) afterwards.
         */
        void startConfirmReject(PettyCash pettyCash, int pettyCashPosition);

        void startClassifiedExpenditureReview(ReportFilter reportFilter);

        void startValueAddedReview(ReportFilter reportFilter);

        void setTitle(String title);

        /**
         * This overload takes a row position; the no-argument overload below takes none.
         */
        void notifyAdapter(int position);

        void notifyAdapter();

        void hideCalculatingLayout();

        void showCalculatingLayout();

        void setResultOK();
    }

    /**
     * Most row indicators come as show/hide pairs, and the caller picks one method of each pair
     * per row.
     */
    interface ItemView {
        void setDate(String date);

        void showIsImage();

        void hideIsImage();

        void setDescription(String description);

        void setAmount(String amount);

        void showPositiveImage();

        void hidePositiveImage();

        void showNegativeImage();

        void hideNegativeImage();

        void setImageCount(String size);

        void setUnit(String unit);

        void setRawCount(String rawCount);

        void hideLayoutPettyCash();
    }

    interface AccountTitleItemView {
        void setUnitAmount(String unitAmount);

        void setName(String name);

        void showBudget();

        void hideBudget();

        void setBudgetAmount(String budgetAmount);

        void showDeviation();

        void hideDeviation();

        void setDeviationAmount(String deviationAmount);

        void setAmount(String amount);
    }

    interface LogView {
        void setDateTime(String dateTime);

        void setUserName(String firstName, String lastName);

        /**
         * The separator is passed in with the reason, so the implementation decides nothing about
         * how the two are joined.
         */
        void showReason(String reason, String separator);

        void hideReason();

        void hideDash();

        void showDash();
    }

    /**
     * setDrawable takes the PettyCashStateEnum itself, while setPettyCashState takes a ready-made
     * title string for the same state.
     */
    interface SummeryView {
        void setDescription(String description);

        void setPaymentSum(String paymentSum);

        void setReceivesSum(String receivesSum);

        void setStartDate(String startDate);

        void setEndDate(String endDate);

        void setUnitAmount(String unit);

        void setDeviationSum(String unit);

        void setOpeningBalance(String openingBalance);

        void setBalance(String balance);

        void setDrawable(PettyCashStateEnum pettyCashStateEnum);

        void setPettyCashState(String stateTitle);

        void setBudgetSum(String budgetTitle);

        void hideLogList();

        void showLogList();

        void showDescription();

        void hideDescription();

        void showBudgetLayout();

        void hideBudgetLayout();

        void hideLogsView();

        void showLogsView();

        void setColorGreenBalance();

        void setColorRedBalance();

        void setDownArrow();

        void setUpArrow();

        void inactiveDetails();

        void setAllExpenseSum(String sumAllExpense);

        void activeAccountTitle();

        void inactiveAccountTitle();

        void setColorBlackOpeningBalance();

        void setColorRedOpeningBalance();

        void activeDetails();
    }

    /**
     * Neither setter takes an argument, so the text shown comes from the implementation.
     */
    interface HeaderView {
        void setTransactionsText();

        void setTextAccountTitle();
    }
}
