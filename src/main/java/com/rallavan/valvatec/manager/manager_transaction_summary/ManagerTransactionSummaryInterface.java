/*
 * Groups the view contracts of the manager transaction summary screen as nested interfaces: one
 * for the whole screen and three for pieces that are drawn repeatedly. A presenter holds these
 * views and pushes already formatted strings into them, so none of the methods return data.
 * SubItemAdapter in this document implements SubItemView anew for each bound row. It hands that
 * view to the presenter before the row is filled.
 */
package com.rallavan.valvatec.manager.manager_transaction_summary;

import com.rallavan.valvatec.base.base_activity.IBaseView;
import com.rallavan.valvatec.manager.entity.ManagerPaymentFull;
import com.rallavan.valvatec.manager.entity.ManagerReceiveFull;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;

public interface ManagerTransactionSummaryInterface {

    /**
     * Screen-level view. Most panels come as show/hide pairs, and the show variants that take a
     * string also pass along the value for that panel.
     */
    interface MainView extends IBaseView {

        void setTitle(String title);

        void showAttachmentLayout();

        void hideAttachmentLayout();

        void showSubItemLayout();

        void hideSubItemLayout();

        void showLogsLayout();

        void hideLogsLayout();

        void showMenuPrintLayout();

        void hideMenuPrintLayout();

        void showInvoiceNumberLayout(String invoiceNumber);

        void hideInvoiceNumberLayout();

        void showHashtagLayout();

        void hideHashtagLayout();

        void showGetDataView();

        void hideGetDataView();

        void showErrorView(String textError);

        void hideErrorView();

        void showNormalView();

        void hideNormalView();

        void showCustodianTeam(String custodianTeamName);

        void hideCustodianTeam();

        void notifyLogs();

        void showContactLayout(String contactName);

        void hideContactLayout();

        void showPettyCashLayout(String pettyCashName);

        void hidePettyCashLayout();

        void setAmount(String number, String unit);

        void setDescription(String description);

        void startEditPayment(ManagerPaymentFull payment);

        void startEditReceive(ManagerReceiveFull receive);

        void startManagerPettyCashSummary(long pettyCashId);

        void addHashtag(String label, String hashtagId);

        void clearAllHashtag();

        void setDateTime(String date);

        void setResults();

        void startTransactionsReview(ManagerReportFilter filter);

        void startClassifiedExpendituresReview(ManagerReportFilter filter);

        void showFullImage(String path, String transactionId, String[] urls);

        void notifyImage(int setPosition);

        void notifyImages();

        void notifySubItem();

        void setCustodianName(String name);

        void setUpIconLogDetail();

        void setDownIconLogDetail();

    }

    interface ImageView {

        void setImage(String path);

        void setImageDefault();

        void showImage();

        void hideImage();

        void showProcessing();

        void hideProcessing();

        void hideRetryImage();

        void hideRemoveImage();
    }

    interface LogView {

        void hideDash();

        void showDash();

        void hideReason();

        void showReason(String startRejectLog, String rejectReasonLog);

        void setDateTime(String dateTime);

        void setUserName(String name, String roleTitle);
    }

    /**
     * Per-row view for a sub item. SubItemAdapter implements it with an anonymous class tied to
     * one ViewHolderItem, so each call affects only the row most recently registered with the
     * presenter.
     */
    interface SubItemView {

        /**
         * Number and unit arrive as separate strings, and the adapter writes them into two
         * separate text views.
         */
        void setAmount(String number, String unit);

        void setDescription(String description);

        void setCostCenterName(String costCenterName);

        void setAccountTitleName(String accountTitleName);

        void setSubAccountTitleName(String subAccountTitleName);

        void showSubAccountTitle();

        void hideSubAccountTitle();

        /**
         * Reveals the VAT block and fills it in one call, while hideVatAmount collapses it with
         * GONE in the adapter. A recycled row keeps the previous row's VAT state unless one of the
         * two is called on every bind.
         */
        void showVatAmount(String vatAmountString, String unit);

        void hideVatAmount();
    }
}
