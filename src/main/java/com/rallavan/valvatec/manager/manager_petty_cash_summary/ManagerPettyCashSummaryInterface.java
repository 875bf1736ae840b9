/*
 * Declares the contracts between the summary presenter and the views it drives: MainView for the
 * hosting screen, plus one callback interface for each kind of list row. The adapters implement
 * the row interfaces by writing directly to holder views, so each method makes one visible change.
 * Show and hide pairs toggle a section, and setters fill in text.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashFull;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashStateEnum;

public interface ManagerPettyCashSummaryInterface {

    /**
     * notifyAdapter has two forms: one refreshes a single position and the other the whole list.
     * startConfirmReject takes the full petty-cash record together with an int state code.
     */
    interface MainView extends IBaseView {
        void notifyAdapter(int position);

        void notifyAdapter();

        void setErrorMessage(String s);

        void startConfirmReject(ManagerPettyCashFull mPC, int state);

        void showNormalView();

        void showErrorView();

        void hideNormalView();

        void hideErrorView();

        void startTransactionSummary(int transactionId, long pettyCashId);

        void showSendingView();

        void hideSendingView();

        void setResults();

        void setTitle(String title);

        void setTitleDefault();

        void showBudget(Long budget);
    }

    interface SummeryView {
        void setState(String state);

        void setDrawable(ManagerPettyCashStateEnum mpcse);

        void setStartDate(String startDate);

        void setEndDate(String endDate);

        void setCustodianName(String custodianName);

        void showCustodianTeam(String teamName);

        void hideCustodianTeam();

        void showSentLayout();

        void hideSentLayout();

        void setSendDate(String sendDate);

        void setOpeningBalance(String openingBalance);

        void setReceivesSum(String receivesSum);

        void setPaymentsSum(String paymentsSum);

        void setUnitAmount(String unit);

        void setBalance(String balance);

        void setColorRedBalance();

        void setColorGreenBalance();

        void setColorRedOpeningBalance();

        void setColorBlackOpeningBalance();

        void showDescription();

        void hideDescription();

        void setDescription(String des);

        void showSignatureView();

        void hideSignatureView();

        void showLogsView();

        void hideLogsView();

        void showLogList();

        void hideLogList();

        void setDownArrow();

        void setUpArrow();
    }

    interface ItemView {
        void setDate(String date);

        void showIsImage();

        void hideIsImage();

        void setDescription(String des);

        void setRawCount(String count);

        void setImageCount(String count);

        void setAmount(String amount);

        void setUnit(String unit);

        void showNegativeImage();

        void hideNegativeImage();

        void showPositiveImage();

        void hidePositiveImage();

        void hidePettyCashLayout();
    }

    /**
     * It has a single method with no argument, so a lambda can implement it and the implementer
     * chooses the header wording.
     */
    interface HeaderView {
        void setTextTransactionsHeader();
    }

    interface SignatureView {
        void setDateTime(String data);

        void setManagerName(String managerName);
    }

    /**
     * setUserName takes the first and last name separately; showReason takes a title along with
     * the reason, while hideReason takes nothing.
     */
    interface LogView {
        void setUserName(String firstName, String lastName);

        void setDateTime(String data);

        void hideDash();

        void showDash();

        void hideReason();

        void showReason(String title, String reason);
    }
}
