/*
 * Drives the manager's petty cash summary screen. It loads one petty cash record and all of its
 * transaction pages from the server, and feeds a list adapter whose row 0 is the summary, row 1 a
 * header and later rows the transactions. It also runs the approve, finalize, reject and export
 * actions. start must run first: it fills the user, currency and id fields and begins reloadData,
 * which fetches the record, then page after page of items until the last page, and only then shows
 * the content. Every bind and action method reads the shared entity and data fields; entity is
 * null while loading, and most of those methods catch and log the resulting exception.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_summary;

import android.text.Html;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.OnSelectFileMenuInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.OnSelectMenuInterface;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.manager.entity.ActivityLogEntity;
import com.rallavan.valvatec.manager.entity.ManagerPettyCashFull;
import com.rallavan.valvatec.manager.entity.ManagerTransactionEntity;
import com.rallavan.valvatec.manager.entity.SignatureEntity;
import com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash.ActionType;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogTypeEnum;
import com.rallavan.valvatec.model.server.manager.ApprovePettyCashService;
import com.rallavan.valvatec.model.server.manager.FinalizePettyCashService;
import com.rallavan.valvatec.model.server.manager.GetManagerPettyCashAccountTitleFileService;
import com.rallavan.valvatec.model.server.manager.GetManagerPettyCashFileService;
import com.rallavan.valvatec.model.server.manager.GetManagerPettyCashInfoService;
import com.rallavan.valvatec.model.server.manager.GetManagerPettyCashItemsService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerPettyCashSummaryPresenter extends BasePresenter<ManagerPettyCashSummaryInterface.MainView> {
    /**
     * Sent with every server request and used for the currency lookup; userId is the current
     * user's id, matched against log targets and signature owners.
     */
    private Long projectUserId;
    private Long userId;
    private long pettyCashId;
    private String unitAmount;
    /**
     * Null from the start of each reload until the info response arrives; approve and finalize
     * responses replace it wholesale.
     */
    private ManagerPettyCashFull entity;
    /**
     * Holds all fetched item pages in server order; only a full reload clears it, so a reload of
     * the record alone keeps the old list.
     */
    private final List<ManagerTransactionEntity> data = new ArrayList<>();
    /**
     * Not reset by reloads, so the log list keeps its open or closed state across refreshes.
     */
    private boolean showLogDetails = false;

    /**
     * One reference per row kind, overwritten by the holder setters. Each bind call writes to
     * whichever view was set last, so a holder must hand itself over right before it is bound.
     */
    private ManagerPettyCashSummaryInterface.HeaderView headerView;
    private ManagerPettyCashSummaryInterface.ItemView itemView;
    private ManagerPettyCashSummaryInterface.LogView logView;
    private ManagerPettyCashSummaryInterface.SignatureView signatureView;
    private ManagerPettyCashSummaryInterface.SummeryView summeryView;

    public ManagerPettyCashSummaryPresenter(ManagerPettyCashSummaryInterface.MainView view) {
        super(view);
    }

    // Position 0 is the summary and position 1 the transactions header
    private ManagerTransactionEntity getTransactionAt(int position) {
        // Items start after two fixed rows: position 2 gives toZeroBasedIndex 1, minus 1, so index
        // 0; position 5 gives index 3.
        return data.get(toZeroBasedIndex(position) - 1);
    }

    /**
     * With onlyPettyCashInfo true the transaction list is kept and only the record is fetched
     * again; otherwise the list is emptied so the paged fetch rebuilds it from page 1. Either way
     * entity is cleared and the loading view replaces the content and error views until a response
     * arrives.
     */
    private void reloadData(boolean onlyPettyCashInfo) {
        if (!onlyPettyCashInfo) {
            data.clear();
        }
        entity = null;
        getView().hideNormalView();
        getView().hideErrorView();
        getView().showSendingView();
        requestPettyCashInfo(onlyPettyCashInfo);
    }

    /**
     * Turns an adapter position into the row number shown to the user: position 2, the first item,
     * becomes 1. getTransactionAt subtracts a further 1 to get the list index.
     */
    private int toZeroBasedIndex(int position) {
        return position - 1;
    }

    /**
     * Only the first log entry is checked. When it is a petty cash rejection aimed at the current
     * user, its HTML description is shown in a dialog with an OK label whose callbacks do nothing.
     * Any failure, such as a null entity or log list, is logged and no dialog appears.
     */
    private void showRejectReason() {
        try {
            if (entity.getLogEntities().size() > 0) {
                ActivityLogEntity activityLogEntity = entity.getLogEntities().get(0);
                if (activityLogEntity.getType() == ActivityLogTypeEnum.PETTY_CASH_REJECT && activityLogEntity.containsTargetUserId(userId)) {
                    showSpannedConfirmDialog(
                            Html.fromHtml(activityLogEntity.getHtmlDescription()),
                            true, "", getStringResource(R.string.ok),
                            null, null, false, new ConfirmInterface() {
                                @Override
                                public void onAccept() {
                                }

                                @Override
                                public void onReject() {
                                }
                            }
                    );

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen failure state used by the loading chain: content and loading views are hidden
     * and the message shown; onRetry then restarts a full reload.
     */
    private void showErrorView4(String error) {
        getView().hideNormalView();
        getView().hideSendingView();
        getView().showErrorView();
        getView().setErrorMessage(error);
    }

    /**
     * Final step of every successful load, approve or finalize. The title is set from the entity
     * first, so if that throws, the view switching and adapter refresh are skipped. The reject
     * reason dialog is checked only after the adapter is refreshed.
     */
    private void showContentView() {
        try {
            updateTitle(entity.getPettyCashNumber());
            getView().showNormalView();
            getView().hideErrorView();
            getView().hideSendingView();
            getView().notifyAdapter();

            showRejectReason();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 means no number yet; start uses it to show the default title before the first response.
     */
    private void updateTitle(long pettyCashNumber) {
        if (pettyCashNumber == 0) {
            getView().setTitleDefault();
        } else {
            getView().setTitle(ShowNumberUtils.toPersianNumber(pettyCashNumber));
        }
    }

    /**
     * First stage of every load. A successful response with a null entity is treated as a
     * connection error. A full load then chains into requestItems from page 1, so content appears
     * only after every page arrives; a record-only load shows the content at once with the kept
     * list.
     */
    private void requestPettyCashInfo(boolean onlyPettyCashInfo) {
        GetManagerPettyCashInfoService managerPettyCashInfoService = new GetManagerPettyCashInfoService(projectUserId, pettyCashId);
        managerPettyCashInfoService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onError(String error) {
                showErrorView4(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                showErrorView4(errorCode.getDisplayMessage(getView().getActivity()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                try {
                    entity = managerPettyCashInfoService.getEntity();
                    if (entity == null) {
                        showErrorView4(ErrorCodeServer.CONNECTION_SERVER_ERROR.getDisplayMessage(getView().getActivity()));
                        return;
                    }

                    if (onlyPettyCashInfo) {
                        showContentView();
                    } else {
                        requestItems(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        managerPettyCashInfoService.send();
    }

    /**
     * Fetches one page; on success it appends the page and either requests page + 1 or shows the
     * content when the service reports the last page. Each page is requested only after the
     * previous one succeeds, so data stays in page order. A failure on any page shows the error
     * view, and pages already appended stay in data until the next full reload clears them.
     */
    private void requestItems(int page) {
        GetManagerPettyCashItemsService managerPettyCashItemsService = new GetManagerPettyCashItemsService(projectUserId, pettyCashId, page);
        managerPettyCashItemsService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onError(String error) {
                showErrorView4(error);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                showErrorView4(errorCode.getDisplayMessage(getView().getActivity()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                try {
                    data.addAll(managerPettyCashItemsService.getData());
                    if (managerPettyCashItemsService.isLastPage()) {
                        showContentView();
                    } else {
                        requestItems(page + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        managerPettyCashItemsService.send();
    }

    /**
     * Finalizing needs an explicit yes; only the accept callback sends the request, and cancel
     * does nothing.
     */
    private void askFinalizeConfirmation() {
        showSimpleConfirmDialog(
                getStringResource(R.string.confirm_finalized),
                true,
                getStringResource(R.string.cancel),
                getStringResource(R.string.yes_i_am_sure), new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        finalizePettyCash();
                    }

                    @Override
                    public void onReject() {
                    }
                }
        );
    }

    /**
     * Sends the approval straight away, without a confirmation dialog. On success the returned
     * record replaces entity and the content is redrawn; the transaction list is not fetched
     * again. Errors keep the current content and only show a message.
     */
    private void approvePettyCash() {
        getView().showDialogSendToServer();
        ApprovePettyCashService approvePettyCashService = new ApprovePettyCashService(projectUserId, pettyCashId);
        approvePettyCashService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCode.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                entity = approvePettyCashService.getEntity();
                getView().setResults();
                showContentView();
            }
        });
        approvePettyCashService.send();
    }

    /**
     * Same flow as approvePettyCash, reached only through the confirmation dialog.
     */
    private void finalizePettyCash() {
        getView().showDialogSendToServer();
        FinalizePettyCashService finalizePettyCashService = new FinalizePettyCashService(projectUserId, pettyCashId);
        finalizePettyCashService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(errorCode.getDisplayMessage(getContext()));
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                entity = finalizePettyCashService.getEntity();
                getView().setResults();
                showContentView();
            }
        });
        finalizePettyCashService.send();
    }

    /**
     * Requests a generated file of the chosen type and date for this petty cash, and on success
     * opens the file history screen. Unlike the approve flow, error codes go to the view as codes
     * rather than as display messages.
     */
    private void downloadFile(FileMenuEntity fileMenuEntity) {
        getView().showDialogSendToServer();
        SendDataHandler getManagerPettyCashFileService =
                new GetManagerPettyCashFileService(projectUserId, pettyCashId, fileMenuEntity.getFileType(), fileMenuEntity.getDate());
        getManagerPettyCashFileService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCode);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }
        });
        getManagerPettyCashFileService.send();
    }

    /**
     * Returns the first signature whose isValid is true, or null when none is valid, the list is
     * empty or entity is null. Inside the loop body the name entity means the signature and hides
     * the field; the loop expression lies outside that scope, so it still reads the field's list.
     */
    private SignatureEntity getSelectedSignature() {
        try {
            for (SignatureEntity entity : entity.getSignatures()) {
                if (entity.isValid()) {
                    return entity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True when any signature's user id equals the current user's id; false on a null entity or on
     * any failure while reading users.
     */
    private boolean hasUserSigned() {
        try {
            for (SignatureEntity entity : entity.getSignatures()) {
                if (entity.getUser().getId().equals(userId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same test as getSelectedSignature, reduced to a boolean.
     */
    private boolean hasPendingSignature() {
        try {
            for (SignatureEntity entity : entity.getSignatures()) {
                if (entity.isValid()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same flow as downloadFile but through the account title file service; onFileMenuSelected
     * picks which of the two runs.
     */
    private void downloadAccountTitleFile(FileMenuEntity fileMenuEntity) {
        getView().showDialogSendToServer();
        SendDataHandler getManagerPettyCashAccountTitleFileService =
                new GetManagerPettyCashAccountTitleFileService(projectUserId, pettyCashId, fileMenuEntity.getFileType(), fileMenuEntity.getDate());
        getManagerPettyCashAccountTitleFileService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List list) {
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCode) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCode);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }
        });
        getManagerPettyCashAccountTitleFileService.send();
    }

    /**
     * With transactions, the rows are the summary, the header and the items: 5 items give 7 rows.
     * With no items only the summary row exists, with no header.
     */
    public int getItemCount() {
        try {
            return data.size() > 0 ? 1 + data.size() + 1 : 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Positions outside these ranges fall back to the summary type. With 3 items, position 4 is
     * the last item and position 5 would map to summary.
     */
    public int getItemViewType(int position) {
        try {
            if (position == 0) {
                return TypeViewHolder.SUMMARY.getType();
            } else if (data.size() > 0 && position == 1) {
                return TypeViewHolder.TRANSACTION_HEADER.getType();
            } else if (data.size() > 0 && position < 1 + data.size() + 1) {
                return TypeViewHolder.TRANSACTION_ITEM.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TypeViewHolder.SUMMARY.getType();
    }

    /**
     * Returns 0 while entity or its log list is null, since the exception is caught.
     */
    public int getLogCount() {
        try {
            return entity.getLogEntities().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike getLogCount this catches nothing, so it must only be called once entity is loaded and
     * has a signature list.
     */
    public int getSignatureCount() {
        return entity.getSignatures().size();
    }

    public void bindHeader() {
        headerView.setTextTransactionsHeader();
    }

    /**
     * Payments show the negative icon and receipts the positive one. The row number is position
     * minus 1, so the first item, at position 2, is numbered 1. The petty cash layout is always
     * hidden here, and the image badge appears only when the transaction has at least one image.
     */
    public void bindItem(int position) {
        try {
            ManagerTransactionEntity transaction = getTransactionAt(position);
            if (transaction.isPayment()) {
                itemView.hidePositiveImage();
                itemView.showNegativeImage();
            } else {
                itemView.showPositiveImage();
                itemView.hideNegativeImage();
            }

            itemView.setUnit(unitAmount);
            itemView.setAmount(ShowNumberUtils.formatWithSeparators(transaction.getAmount()));
            itemView.setRawCount(ShowNumberUtils.toPersianNumber(toZeroBasedIndex(position)));
            itemView.setDate(MyCalenderUtils.getDateRange(transaction.getDate(), transaction.getTime()));
            itemView.setDescription(transaction.getInvoiceAndDescription());
            itemView.hidePettyCashLayout();

            if (transaction.getImageCount() > 0) {
                itemView.showIsImage();
                itemView.setImageCount(ShowNumberUtils.toPersianNumber(transaction.getImageCount()));
            } else {
                itemView.hideIsImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions index the log list directly from 0, separately from the main adapter rows. The
     * connecting dash is hidden only under the last entry: with 3 logs, position 2 has none. A
     * null reason hides the reason block.
     */
    public void bindLog(int position) {
        try {
            ActivityLogEntity log = entity.getLogEntities().get(position);
            logView.setDateTime(MyCalenderUtils.getDateRange(log.getCreateAt(), log.getCreateAtTime()));
            logView.setUserName(log.getDisplayName(), log.getDescription());
            if (log.getReason() == null) {
                logView.hideReason();
            } else {
                logView.showReason(log.getReason().getTitle(), log.getReason().getText());
            }

            if (position == entity.getLogEntities().size() - 1) {
                logView.hideDash();
            } else {
                logView.showDash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions index the record's signature list from 0; a failure is logged and leaves the view
     * partly set.
     */
    public void bindSignature(int position) {
        try {
            SignatureEntity signatureEntity = entity.getSignatures().get(position);
            signatureView.setDateTime(MyCalenderUtils.getDateRange(signatureEntity.getDate(), signatureEntity.getTime()));
            signatureView.setManagerName(signatureEntity.getUser().getFullName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional parts are hidden rather than left blank: the sent block when the sent date is null
     * or empty, the team when it is the default team, the description when null or empty,
     * signatures when the list is empty and logs when null or empty. Zero counts as non-negative,
     * so a zero opening balance is black and a zero balance green. An exception stops the
     * remaining steps, leaving later fields unset by this call.
     */
    public void bindSummary() {
        try {
            summeryView.setDrawable(entity.getState());
            summeryView.setState(entity.getState().getDisplayName(getContext()));
            summeryView.setStartDate(ShowNumberUtils.toPersianDigits(entity.getStartDate()));
            summeryView.setEndDate(ShowNumberUtils.toPersianDigits(entity.getEndDate()));
            summeryView.setCustodianName(entity.getCustodian().getFullName());

            if (entity.getSentDate() != null && !entity.getSentDate().isEmpty()) {
                summeryView.setSendDate(MyCalenderUtils.getDateRange(entity.getSentDate(), entity.getSentTime()));
                summeryView.showSentLayout();
            } else {
                summeryView.hideSentLayout();
            }

            if (entity.getCustodianTeam().isDefault()) {
                summeryView.hideCustodianTeam();
            } else {
                summeryView.showCustodianTeam(entity.getCustodianTeam().getName());
            }

            summeryView.setUnitAmount(unitAmount);
            summeryView.setOpeningBalance(ShowNumberUtils.formatNumber(entity.getOpeningBalance()));
            if (entity.getOpeningBalance() >= 0L) {
                summeryView.setColorBlackOpeningBalance();
            } else {
                summeryView.setColorRedOpeningBalance();
            }
            summeryView.setReceivesSum(ShowNumberUtils.formatNumber(entity.getReceivesSum()));
            summeryView.setPaymentsSum(ShowNumberUtils.formatNumber(entity.getPaymentsSum()));
            summeryView.setBalance(ShowNumberUtils.formatNumber(entity.getBalance()));
            if (entity.getBalance() >= 0L) {
                summeryView.setColorGreenBalance();
            } else {
                summeryView.setColorRedBalance();
            }

            if (entity.getDescription() == null || entity.getDescription().equals("")) {
                summeryView.hideDescription();
            } else {
                summeryView.showDescription();
                summeryView.setDescription(entity.getDescription());
            }

            if (entity.getSignatures().size() == 0) {
                summeryView.hideSignatureView();
            } else {
                summeryView.showSignatureView();
            }

            if (entity.getLogEntities() == null || entity.getLogEntities().size() == 0) {
                summeryView.hideLogsView();
            } else {
                summeryView.showLogsView();
                // showLogDetails, flipped by toggleLogDetails, sets both the arrow direction and
                // whether the list is visible.
                if (showLogDetails) {
                    summeryView.setUpArrow();
                    summeryView.showLogList();
                } else {
                    summeryView.setDownArrow();
                    summeryView.hideLogList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // MainView actions
    public void onTransactionClick(int position) {
        // Uses the same position mapping as bindItem; the view receives the transaction's type
        // value and id to open its summary.
        try {
            ManagerTransactionEntity transaction = getTransactionAt(position);
            if (transaction.isPayment()) {
                getView().startTransactionSummary(TransactionTypeEnum.PAYMENT.getValue(), transaction.getId());// Payment
            } else {
                getView().startTransactionSummary(TransactionTypeEnum.RECEIVE.getValue(), transaction.getId());// Receive
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the field, so this.entity is the petty cash record passed on. Reject and
     * return actions open the confirm-reject screen with the matching action code; finalize first
     * asks for confirmation, approve sends at once, and SHOW opens the linked budget. Menu types
     * without a case are ignored.
     */
    public void onMenuItemSelected(MenuEntity entity) {
        try {
            switch (entity.getMenuType()) {
                case REJECT_PETTY_CASH:
                    getView().startConfirmReject(this.entity, ActionType.REJECT_PETTY_CASH.getAction());
                    break;
                case RETURN_PETTY_CASH:
                    getView().startConfirmReject(this.entity, ActionType.RETURN_PETTY_CASH.getAction());
                    break;
                case REJECT_LAST_SIGNATURE:
                    getView().startConfirmReject(this.entity, ActionType.REJECT_LAST_SIGNATURE.getAction());
                    break;
                case FINALIZED_PETTY_CASH:
                    askFinalizeConfirmation();
                    break;
                case APPROVE_PETTY_CASH:
                    approvePettyCash();
                    break;
                case REJECT_FINALIZED_PETTY_CASH:
                    getView().startConfirmReject(this.entity, ActionType.REJECT_FINALIZED_PETTY_CASH.getAction());
                    break;
                case SHOW:
                    getView().showBudget(this.entity.getBudgetId());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second level of the export menu: PDF, Excel and accountant entries each build their own file
     * list, all routed to onFileMenuSelected. Any other menu type returns without showing
     * anything.
     */
    public void showFileMenu(MenuEntity entity) {
        List<FileMenuEntity> list = new ArrayList<>();
        OnSelectFileMenuInterface onSelectFileMenuInterface = null;

        if (entity.getMenuType() == MenuType.PDF_FILE) {
            list = createFileMenuUtils().buildPdfItems(true, false);
            onSelectFileMenuInterface = this::onFileMenuSelected;
        } else if (entity.getMenuType() == MenuType.EXCEL_FILE) {
            list = createFileMenuUtils().buildExcelItems(true, false);
            onSelectFileMenuInterface = this::onFileMenuSelected;
        } else if (entity.getMenuType() == MenuType.ACCOUNTANT_FILE) {
            list = createFileMenuUtils().buildAccountantItems();
            onSelectFileMenuInterface = this::onFileMenuSelected;
        } else {
            return;
        }
        super.showFileMenu(list, onSelectFileMenuInterface);
    }

    /**
     * The four account-title file types go to the account title service; every other type goes to
     * the general file service.
     */
    public void onFileMenuSelected(FileMenuEntity fileMenuEntity) {
        if (fileMenuEntity.getFileType() == FileType.PDF_WITH_APPENDIX_ACCOUNT_TITLE ||
                fileMenuEntity.getFileType() == FileType.PDF_WITHOUT_APPENDIX_ACCOUNT_TITLE ||
                fileMenuEntity.getFileType() == FileType.EXCEL_ACCOUNT_TITLE ||
                fileMenuEntity.getFileType() == FileType.ACCOUNTANT_ACCOUNT_TITLE) {

            downloadAccountTitleFile(fileMenuEntity);
        } else {
            downloadFile(fileMenuEntity);
        }
    }

    // Holder action
    public void setHeaderView(ManagerPettyCashSummaryInterface.HeaderView headerView) {
        this.headerView = headerView;
    }

    public void setItemView(ManagerPettyCashSummaryInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    public void setLogView(ManagerPettyCashSummaryInterface.LogView logView) {
        this.logView = logView;
    }

    public void setSignatureView(ManagerPettyCashSummaryInterface.SignatureView signatureView) {
        this.signatureView = signatureView;
    }

    void setSummeryView(ManagerPettyCashSummaryInterface.SummeryView summeryView) {
        this.summeryView = summeryView;
    }

    /**
     * Must run before any other method, since it fills the user ids, currency and petty cash id
     * that every request and bind reads. The default title stays until the info response supplies
     * a number, and then a full reload starts.
     */
    public void start(long pettyCashId) {
        userId = UserUtils.getCurrentUserId();
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        this.pettyCashId = pettyCashId;
        updateTitle(0);
        reloadData(false);
    }

    /**
     * Full reload of the record and every transaction page, after the view's setResults.
     */
    public void refreshAfterResults() {
        getView().setResults();
        reloadData(false);
    }

    /**
     * Despite its name this passes true, so only the record is fetched again and the current
     * transaction list is kept.
     */
    public void reloadAllData() {
        getView().setResults();
        reloadData(true);
    }

    public void onClose() {
        getView().finishActivity();
    }

    /**
     * Only adapter position 0 is refreshed, the summary row that holds the log list.
     */
    public void toggleLogDetails() {
        showLogDetails = !showLogDetails;
        getView().notifyAdapter(0);
    }

    /**
     * Builds the action menu from the record's state. name is the owner of the first valid
     * signature, or empty when there is none, and hasBudget needs a non-null id above 0. When a
     * state allows no action, a message is shown instead of a menu. A null entity or state throws
     * and is caught, so nothing appears.
     */
    public void showActionMenu() {
        try {
            String name = "";
            if (hasPendingSignature() && getSelectedSignature() != null) {
                name = getSelectedSignature().getUser().getFullName();
            }

            boolean isHasSignatureAccess = hasPendingSignature();
            boolean canFinalized = entity.isHasActiveTeamLevel();
            boolean hasBudget = entity.getBudgetId() != null && entity.getBudgetId() > 0;
            List<MenuEntity> menuItem;

            switch (entity.getState()) {
                case WAIT_FOR_FINALIZE:
                    // The menu appears if the record can be finalized or has a budget; if neither
                    // holds, only the no-active-level message is shown.
                    if (!canFinalized && !hasBudget) {
                        showMessageDialog(getStringResource(R.string.alert_manager_no_active_level));
                        break;
                    }
                    menuItem = MenuUtils.buildPettyCashApprovalMenu(getContext(), false, false, canFinalized, canFinalized &&
                            isHasSignatureAccess, canFinalized, false, hasBudget, name);
                    showMenu2(menuItem, this::onMenuItemSelected);
                    break;

                // WAIT_FOR_ME and WAIT_FOR_OTHERS always show a menu; they differ in which
                // argument carries the pending-signature test.
                case WAIT_FOR_ME:
                    menuItem = MenuUtils.buildPettyCashApprovalMenu(getContext(), true, isHasSignatureAccess, true, false
                            , false, false, hasBudget, name);
                    showMenu2(menuItem, this::onMenuItemSelected);
                    break;

                case WAIT_FOR_OTHERS:
                    menuItem = MenuUtils.buildPettyCashApprovalMenu(getContext(), true, false, true, isHasSignatureAccess,
                            false, false, hasBudget, name);
                    showMenu2(menuItem, this::onMenuItemSelected);
                    break;

                case FINALIZED:
                    // Finalized records get a menu only with finalized access or a budget, and the
                    // access flag is passed through to the menu builder.
                    if (!entity.isHasFinalizedAccess() && !hasBudget) {
                        showMessageDialog(getStringResource(R.string.alert_manager_finalized_not_access_state));
                        break;
                    }
                    menuItem = MenuUtils.buildPettyCashApprovalMenu(getContext(), false, false, false, false, false, entity
                            .isHasFinalizedAccess(), hasBudget, name);
                    showMenu2(menuItem, this::onMenuItemSelected);
                    break;

                // NOT_SENT and CONFIRMED pass only the budget flag. Without a budget a message is
                // shown, and for CONFIRMED its wording depends on whether the current user has
                // signed.
                case NOT_SENT:
                    if (hasBudget) {
                        menuItem = MenuUtils.buildPettyCashApprovalMenu(getContext(), false, false, false, false, false, false,
                                hasBudget, name);
                        showMenu2(menuItem, this::onMenuItemSelected);
                        break;
                    }
                    showMessageDialog(getStringResource(R.string.alert_manager_not_sent_state));
                    break;

                case CONFIRMED:
                    if (hasBudget) {
                        menuItem = MenuUtils.buildPettyCashApprovalMenu(getContext(), false, false, false, false, false, false,
                                hasBudget, name);
                        showMenu2(menuItem, this::onMenuItemSelected);
                        break;
                    } else {
                        if (hasUserSigned()) {
                            showMessageDialog(getStringResource(R.string.alert_manager_confirmed_state));
                        } else {
                            showMessageDialog(getStringResource(R.string.alert_manager_confirmed_state_with_other));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First level of export: picking a format calls showFileMenu, which opens the file list for
     * that format.
     */
    public void showExportMenu() {
        List<MenuEntity> exportMenu = MenuUtils.buildExportFormatMenu(getView().getActivity());
        showMenu2(exportMenu, this::showFileMenu);
    }


    /**
     * Retrying after the error view always does a full reload, even when the failed load was a
     * record-only one.
     */
    public void onRetry() {
        reloadData(false);
    }
}
