/*
 * Drives a screen for one petty cash record: a summary card, then either its transactions or a
 * table of expense against budget per account title, plus its activity log. setupPettyCash stores
 * the ids and calls startCalculation, which loads every figure on a background thread and then
 * runs onCalculationFinished on the UI thread to refresh the list, the title and any pending
 * dialogs. The adapter reads rows through getItemCount, getItemViewType and the bind methods,
 * which draw on the fields that load fills, and it gets no rows while isCalculating is set. Menu
 * actions are checked against the record's state and creator before a server handler is called,
 * and a successful send, return or returned result reloads the data through startCalculation.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_summary;

import android.os.CountDownTimer;
import android.text.Html;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.OnSelectFileMenuInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.manager.entity.ActivityLogEntity;
import com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash.ActionType;
import com.rallavan.valvatec.model.database_local_v2.account.converter.UserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.entity.ProjectFull;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.converter.PettyCashStateEnum;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.ItemBudgetExpense;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetItemFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetItemUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.LogHelpEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogHelpUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogModelTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.convertor.ActivityLogTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ActivityLogUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.model.server.petty_cash.GetPettyCashByAccountTitleFileService;
import com.rallavan.valvatec.model.server.petty_cash.GetPettyCashFileService;
import com.rallavan.valvatec.model.server.petty_cash.PettyCashBudgetByAccountTitleFileService;
import com.rallavan.valvatec.model.server.petty_cash.PettyCashService;
import com.rallavan.valvatec.model.server.petty_cash.ReturnPettyCashService;
import com.rallavan.valvatec.model.server.petty_cash.SendPettyCashService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.CalculateDataClassifiedExpenditure;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.DataReviewUtils;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import threading.UiThreadPoster;

/**
 * Holds the loaded record, its totals and the view callbacks in fields. The bind methods read
 * those fields, so setupPettyCash must have run and its load must have finished before any row is
 * bound.
 */
public class PettyCashSummaryPresenter extends BasePresenter<PettyCashSummaryInterface.MainView> {


    /***variables***/
    private PettyCashSummaryInterface.HeaderView headerView;
    /**
     * Row view for one account title line; bindAccountTitleItem fills it for whichever row the
     * adapter is binding.
     */
    private PettyCashSummaryInterface.AccountTitleItemView accountTitleItemView;
    /**
     * Row view for one transaction line, filled by bindTransactionItem.
     */
    private PettyCashSummaryInterface.ItemView itemView;
    /**
     * Row view for one activity log entry, filled by bindLogItem.
     */
    private PettyCashSummaryInterface.LogView logView;
    /**
     * Summary card at adapter position 0, filled by bindSummary in both display modes.
     */
    private PettyCashSummaryInterface.SummeryView summeryView;
    /**
     * Id of the record to load, set by setupPettyCash and reused on every reload.
     */
    private long idPettyCash;
    /**
     * Activity log entries for this record, replaced on each load; showReturnAlert inspects only
     * the first entry.
     */
    private List<ActivityLogEntity> activityLogEntities = new ArrayList<>();
    /**
     * userId is the current user and is compared with the record's creator; projectUserId is the
     * project-user id that scopes every repository query and the delete service.
     */
    private Long userId, projectUserId;
    private PettyCash pettyCash;
    private String unitAmount;
    private ProjectFull projectFull;
    /**
     * Rows of the account title table; calculateBudgetExpenses clears and refills this same list
     * on every load rather than replacing it.
     */
    private final List<ItemBudgetExpense> itemBudgetExpenses = new ArrayList<>();
    private PettyCashBudgetFull pettyCashBudget;
    /**
     * Transactions of this record, replaced on each load; in detail mode they occupy adapter
     * positions 2 onward.
     */
    private List<TransactionReviewEntity> data = new ArrayList<>();
    /**
     * isExistLowerNotSent blocks sending while a lower-numbered record is unsent, isLastNumber
     * skips the extra confirmation on edit and delete, isCalculating hides all rows during a load,
     * showDetail picks transactions (true) or account titles (false), and showLogDetails expands
     * the log list.
     */
    private boolean isExistLowerNotSent = false, isLastNumber = false, isCalculating, showDetail = true, showLogDetails = false;
    /**
     * Set from setupPettyCash and cleared after the first finished load, so a reload after send or
     * return never shows the rate dialog again.
     */
    private boolean pendingRateAppDialog = false;
    /**
     * Totals computed by the load and shown by bindSummary. balance = receivesSum - paymentsSum +
     * openingBalance, and sumDeviation = sumBudget - sumAllExpense.
     */
    private long openingBalance = 0, receivesSum = 0, paymentsSum = 0, balance = 0, sumAllExpense = 0,
            sumBudget = 0, sumDeviation = 0;


    /***constructor***/
    public PettyCashSummaryPresenter(PettyCashSummaryInterface.MainView mainView) {
        // The main view goes to BasePresenter, which provides getView and the shared dialog
        // helpers used throughout.
        super(mainView);

    }

    /***private methode***/
    //check delete
    private void checkDeletePettyCash() {
        // Deletion needs a record still in NOT_SENT that the current user created; otherwise a
        // single error dialog explains which rule failed.
        String messageError;
        if (pettyCash.getState() != PettyCashStateEnum.NOT_SENT)
            messageError = getStringResource(R.string.delete_edit_sent_petty_cash);
        else if (pettyCash.getCreatorUserId().equals(userId)) {
            // The creator gets a confirmation first. Accepting calls deletePettyCash, which may
            // ask again when the record is not the last number.
            super.showConfirm(
                    getStringResource(R.string.delete_petty_cash_confirm),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            deletePettyCash();
                        }

                        @Override
                        public void onReject() {

                        }
                    }
            );
            // Returns here so the error dialog at the end is skipped for the creator path.
            return;
        } else
            messageError = getView().getActivity().getString(R.string.not_change_manager_petty_cash);

        // Reached only for the two refused cases: already sent, or created by another user.
        showMessageDialog(messageError);
    }


    //delete by service
    private void deletePettyCashOnServer() {
        // The progress dialog is hidden again in every result callback except onInvalidUser, which
        // leaves the view to handle it.
        getView().showDialogSendToServer();
        // Builds a DELETE request for this record under the project-user id; the third argument is
        // passed as null.
        SendDataHandler sendDataHandler = new PettyCashService(projectUserId, pettyCash, null, MethodRequest.DELETE);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onSuccess(String message) {
                // On success the activity reports RESULT_OK and closes, since the deleted record
                // can no longer be shown.
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultOK();
                getView().finishActivity();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer message) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        // Starts the request. The callbacks above react to its result.
        sendDataHandler.send();
    }

    // chek edit
    private void checkEditPettyCash() {
        // The checks run in order: FINALIZED is refused first, then NOT_SENT with the creator is
        // allowed, then NOT_SENT with another user is refused; every other state falls to the
        // sent-record message.
        String messageError;
        if (pettyCash.getState() == PettyCashStateEnum.FINALIZED)
            messageError = getStringResource(R.string.delete_edit_finalize_petty_cash);
        else if (pettyCash.getState() == PettyCashStateEnum.NOT_SENT && pettyCash.getCreatorUserId().equals(userId)) {
            // Editing the last-numbered record opens the editor directly. Any earlier one needs a
            // confirmation first.
            if (isLastNumber) {
                getView().startEditPettyCash(pettyCash.getId());
                return;
            } else
                super.showConfirm(
                        getStringResource(R.string.edit_petty_cash_confirm),
                        new ConfirmInterface() {
                            @Override
                            public void onAccept() {
                                getView().startEditPettyCash(pettyCash.getId());
                            }

                            @Override
                            public void onReject() {

                            }
                        }
                );
            // Both creator paths return here, so no error dialog follows them.
            return;
        } else if (pettyCash.getState() == PettyCashStateEnum.NOT_SENT && !pettyCash.getCreatorUserId().equals(userId))
            messageError = getView().getActivity().getString(R.string.not_change_manager_petty_cash);
        else
            messageError = getStringResource(R.string.delete_edit_sent_petty_cash);


        // Shows whichever refusal was picked above.
        showMessageDialog(messageError);
    }

    /***show alert that petty cash is return***/
    private void showReturnAlert() {
        // Any failure while building the alert is printed and ignored, so a bad log entry cannot
        // stop the screen from finishing its load.
        try {

            // With no log entries there is nothing to announce.
            if (activityLogEntities.size() > 0) {

                // Only the first entry is checked; older return events are not re-announced.
                ActivityLogEntity logEntity = activityLogEntities.get(0);

                // The alert shows only for a return event aimed at the current user. Its
                // description is rendered as HTML in a confirm dialog whose only button is OK.
                if (logEntity.getType() == ActivityLogTypeEnum.PETTY_CASH_RETURN && logEntity.containsTargetUserId(userId))
                    showSpannedConfirmDialog(
                            Html.fromHtml(logEntity.getDescription()),

                            true,
                            "",
                            getStringResource(R.string.ok),

                            null,
                            null,

                            false,
                            new ConfirmInterface() {
                                @Override
                                public void onAccept() {

                                }

                                @Override
                                public void onReject() {

                                }
                            }
                    );

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***check edit print setting***/
    private void checkEditPrintSetting() {
        // Uses the same gate as delete: the record must be NOT_SENT and created by the current
        // user.
        String messageError;
        if (pettyCash.getState() != PettyCashStateEnum.NOT_SENT)
            messageError = getStringResource(R.string.delete_edit_sent_petty_cash);
        else if (pettyCash.getCreatorUserId().equals(userId)) {
            // The creator goes straight to the print setting editor with no confirmation.
            getView().startEditPrintSettingPettyCash(pettyCash.getId());
            return;
        } else
            messageError = getView().getActivity().getString(R.string.not_change_manager_petty_cash);

        // Shown for a sent record or for another user's record.
        showMessageDialog(messageError);
    }

    /***show rate app dialog***/
    private void showRateAppDialog(boolean showRateAppDialog) {
        // Errors while building the dialog are printed and swallowed; the dialog is optional.
        try {

            // Requires the caller's flag and a record number above 1, so the first record never
            // triggers it. The dialog also stays hidden while LogHelpUtils reports the
            // SUPPORT_APPLICATION entry as visible.
            if (showRateAppDialog && pettyCash.getNumber() > 1)
                if (!LogHelpUtils.isHelpVisible(LogHelpEnum.SUPPORT_APPLICATION))
                    showConfirmDialog(
                            getStringResource(R.string.rate_to_my_app),

                            true,
                            getStringResource(R.string.later),
                            getStringResource(R.string.submit_score),

                            ContextCompat.getDrawable(getContext(), R.drawable.ic_customer_review),
                            ContextCompat.getColor(getContext(), R.color.primary_700),

                            true,

                            new ConfirmInterface() {
                                @Override
                                public void onAccept() {
                                    // Accepting asks the view to open the store listing.
                                    getView().lunchMarket();
                                }

                                @Override
                                public void onReject() {

                                }
                            }
                    );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the UI thread after the background load. It clears the loading state and redraws
     * everything that depends on the loaded fields.
     */
    private void onCalculationFinished() {
        // A missing record, whether never found or lost to a load that failed before it was
        // assigned, closes the screen, because every bind method dereferences pettyCash.
        if (pettyCash == null) {
            getView().finishActivity();
            return;
        }

        // Cleared before notifyAdapter so getItemCount returns the real row count instead of 0.
        isCalculating = false;

        // If the 400 ms timer already showed the loading layout, this hides it. If the timer fires
        // later, it sees isCalculating false and does nothing.
        getView().hideCalculatingLayout();

        getView().notifyAdapter();

        updateTitle();

        showReturnAlert();

        // Passes the stored flag, then clears it so only the first completed load can show the
        // rate dialog.
        showRateAppDialog(pendingRateAppDialog);
        pendingRateAppDialog = false;
    }

    private void updateTitle() {
        // The title is the record number as formatted by ShowNumberUtils.
        getView().setTitle(ShowNumberUtils.formatNumber(pettyCash.getNumber()));
    }

    private void startCalculation() {
        // loading data
        isCalculating = true;
        // With isCalculating already true, this refresh makes getItemCount return 0, so the
        // adapter cannot bind rows from fields the background thread is about to rewrite.
        getView().notifyAdapter();
        // The loading layout starts hidden; startCalculatingTimer shows it only if the load is
        // still running after 400 ms, so a faster load never flashes it.
        getView().hideCalculatingLayout();
        startCalculatingTimer();

        // Repository and service reads run off the UI thread. Every field they fill is read only
        // after the post below hands control back.
        new Thread() {
            @Override
            public void run() {

                try {
                    // Exceptions are printed, and the finish step still runs, so the screen always
                    // leaves the loading state.
                    loadPettyCashData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posts back through UiThreadPoster so onCalculationFinished can touch the views.
                UiThreadPoster.post(this::notifyCalculationFinished);

            }

            private void notifyCalculationFinished() {
                onCalculationFinished();
            }

        }.start();
    }

    /***load budget***/
    private void calculateBudgetExpenses() {

        try {

            // The budget is looked up by record number, not id. A null result means no budget,
            // which bindSummary and bindAccountTitleItem use to hide the budget columns.
            pettyCashBudget = PettyCashBudgetUtils.getBudgetFullByNumber(projectUserId, pettyCash.getNumber());

            // Stays empty when there is no budget, so every row comes out expense-only and
            // sumBudget stays 0.
            List<PettyCashBudgetItemFull> budgetItems = new ArrayList<>();

            if (pettyCashBudget != null)
                budgetItems = PettyCashBudgetItemUtils.getBudgetItems(pettyCashBudget.getPettyCashBudget().getId());


            // Reuses the classified expenditures report, grouped by account title and limited to
            // this one record, to get the spending per account title.
            ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            reportFilter.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

            PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                    pettyCash.getId(),
                    pettyCash.getNumber(),
                    getStringResource(R.string.petty_cash_number) + " " + ShowNumberUtils.formatNumber(pettyCash.getNumber()
                    )
            );
            reportFilter.getPettyCashes().add(pettyCashReportFilter);

            CalculateDataClassifiedExpenditure calculateData =
                    new CalculateDataClassifiedExpenditure(getView().getActivity(), projectUserId, reportFilter, true);

            List<ClassifiedExpendituresEntity> expendituresEntities = calculateData.getClassifiedEntities();

            // Reset before summing, so a reload does not add onto the previous totals.
            sumAllExpense = sumBudget = sumDeviation = 0;

            // The same list object is refilled, so it must be emptied first to avoid duplicate
            // rows after a reload.
            itemBudgetExpenses.clear();

            for (ClassifiedExpendituresEntity expendituresEntity : expendituresEntities) {

                // Every classified expense counts toward sumAllExpense, including titles that have
                // no budget.
                sumAllExpense += expendituresEntity.getAmount();

                ItemBudgetExpense expense = new ItemBudgetExpense();
                expense.setAccountTitleId(expendituresEntity.getId());
                expense.setAccountTitleName(expendituresEntity.getName());
                expense.setHasExpense(true);
                expense.setExpense(expendituresEntity.getAmount());
                expense.setHasBudget(false);
                expense.setBudget(0L);

                int size = budgetItems.size();
                // Walks the budget list backward so the matched item can be removed by index
                // without skipping entries. Each budget item pairs with at most one expense row.
                for (int i = size - 1; i >= 0; i--) {
                    PettyCashBudgetItemFull budgetItem = budgetItems.get(i);
                    if (budgetItem.getAccountTitle().getId().equals(expense.getAccountTitleId())) {
                        sumBudget += budgetItem.getPettyCashBudgetItem().getAmount();
                        expense.setHasBudget(true);
                        expense.setBudget(budgetItem.getPettyCashBudgetItem().getAmount());

                        // Removing the matched item leaves only unmatched budget items for the
                        // loop below.
                        budgetItems.remove(i);
                        break;
                    }

                }

                itemBudgetExpenses.add(expense);
            }

            // Budget items with no matching expense become budget-only rows. Example: expenses A
            // 300 and B 200, budgets A 500 and C 100 give rows A 300/500, B 200/0 and C 0/100,
            // with sumAllExpense 500 and sumBudget 600.
            for (PettyCashBudgetItemFull itemFull : budgetItems) {
                sumBudget += itemFull.getPettyCashBudgetItem().getAmount();
                ItemBudgetExpense expense = new ItemBudgetExpense();
                expense.setAccountTitleId(itemFull.getAccountTitle().getId());
                expense.setAccountTitleName(itemFull.getAccountTitle().getName());
                expense.setHasExpense(false);
                expense.setExpense(0L);
                expense.setHasBudget(true);
                expense.setBudget(itemFull.getPettyCashBudgetItem().getAmount());

                itemBudgetExpenses.add(expense);
            }


            // Sorts by account title name with String.compareTo, which is case-sensitive, before
            // the value added row is appended.
            Collections.sort(itemBudgetExpenses, (o1, o2) ->
                    compareByName(o1, o2));

            // the value added row is always kept last
            if (calculateData.hasVatEntity()) {
                // The value added amount is added to sumAllExpense but has no budget, so it lowers
                // sumDeviation by its full amount.
                ClassifiedExpendituresEntity expendituresEntity = calculateData.getVatEntity();

                sumAllExpense += expendituresEntity.getAmount();

                ItemBudgetExpense expense = new ItemBudgetExpense();
                expense.setAccountTitleId(expendituresEntity.getId());
                expense.setAccountTitleName(expendituresEntity.getName());
                expense.setHasExpense(true);
                expense.setExpense(expendituresEntity.getAmount());
                expense.setHasBudget(false);
                expense.setBudget(0L);

                itemBudgetExpenses.add(expense);
            }

            // A positive value means spending stayed under budget. In the example above, 600 - 500
            // = 100.
            sumDeviation = sumBudget - sumAllExpense;

        } catch (Exception e) {
            // A failure here leaves the totals and rows as far as they got; the screen still
            // finishes loading.
            e.printStackTrace();
        }
    }

    /**
     * Used only by the sort above; a name that compares lower sorts earlier.
     */
    private static int compareByName(ItemBudgetExpense o1, ItemBudgetExpense o2) {
        return o1.getAccountTitleName().compareTo(o2.getAccountTitleName());
    }


    /***load petty cash & calculate data***/
    private void loadPettyCashData() {
        // The steps run in order because each later query needs pettyCash. An exception stops the
        // rest, and the remaining fields keep their previous values.
        try {
            projectFull = ProjectRepository.getProjectFull(userId, projectUserId);
            // The project's currency name becomes the unit label on every amount.
            unitAmount = projectFull.getProject().getCurrencyName();
            pettyCash = PettyCashUtils.getPettyCash(idPettyCash);
            // Looked up on every load because sending or returning can change it;
            // confirmSendPettyCash refuses to send while it is true.
            isExistLowerNotSent = PettyCashUtils.existsLowerNotSent2(projectUserId, pettyCash);
            // True only when this record carries the highest number for the project user; edit and
            // delete ask one fewer confirmation then.
            isLastNumber = PettyCashUtils.getLastNumber2(projectUserId) == pettyCash.getNumber();

            // The opening balance depends on the record number, so it is whatever carried over
            // from the earlier records.
            openingBalance = TransactionUtils.getOpeningBalance(projectUserId, pettyCash.getNumber());

            data = TransactionUtils.getTransactionsByPettyCash(projectUserId, pettyCash.getId());

            paymentsSum = DataReviewUtils.sumPaymentAmount(data);
            receivesSum = DataReviewUtils.sumReceiveAmount(data);
            // Example: opening 1,000, receives 5,000 and payments 3,500 give a balance of 2,500;
            // bindSummary paints a negative balance red.
            balance = receivesSum - paymentsSum + openingBalance;

            //activity log
            activityLogEntities = ActivityLogUtils.getActivityLogs(ActivityLogModelTypeEnum.PETTY_CASH, pettyCash.getId());

            // Runs last because it needs pettyCash and projectUserId already set, and it fills the
            // account title rows and budget totals.
            calculateBudgetExpenses();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void startCalculatingTimer() {
        // One 400 ms interval with no ticks. Android's CountDownTimer calls onFinish on the thread
        // that started it, here the UI thread.
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The loading layout appears only if the load is still running when the timer
                // ends.
                if (isCalculating) {
                    getView().showCalculatingLayout();
                }
            }

        }.start();
    }


    /***methode***/
    public void setHeaderView(PettyCashSummaryInterface.HeaderView view) {
        this.headerView = view;
    }

    public void setAccountTitleItemView(PettyCashSummaryInterface.AccountTitleItemView view) {
        this.accountTitleItemView = view;
    }

    /**
     * Detail mode: one summary row, plus a header and one row per transaction when there are any.
     * Four transactions give 1 + 4 + 1 = 6, and none gives 1. Account title mode: the summary and
     * header plus one row per item, so 3 items give 5.
     */
    public int getItemCount() {
        try {
            // No rows while loading, so the adapter never reads half-written fields.
            if (isCalculating) return 0;

            else if (!showDetail) return 2 + itemBudgetExpenses.size();

            else {
                // The summary row is always present. The header appears only together with at
                // least one transaction.
                int size = 1;
                if (data.size() > 0)
                    size += data.size() + 1;

                return size;
            }

        } catch (Exception e) {
            // On any exception the list shows no rows.
            e.printStackTrace();
        }

        return 0;
    }

    public int getItemViewType(int position) {
        try {
            // Account title mode: position 0 is the summary, 1 is the column header, and every
            // later position is an item row.
            if (!showDetail) {
                if (position == 0)
                    return TypeViewHolder.SUMMARY.getType();

                else if (position == 1)
                    return TypeViewHolder.HEADER_ACCOUNT_TITLE.getType();

                else return TypeViewHolder.ITEM_ACCOUNT_TITLE.getType();

            } else {

                // Detail mode mirrors getItemCount: position 0 is the summary, 1 is the
                // transactions header, and the rest are transaction rows.
                if (position == 0)
                    return TypeViewHolder.SUMMARY.getType();

                else if (data.size() > 0) {
                    if (position == 1)
                        return TypeViewHolder.TRANSACTIONS_HEADER.getType();
                    else
                        return TypeViewHolder.TRANSACTIONS_ITEM.getType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback for detail mode with no transactions, or after an exception, is the summary
        // type.
        return TypeViewHolder.SUMMARY.getType();
    }

    public int getActivityLogCount() {
        try {
            // Count of rows in the log list that sits inside the summary card; bindLogItem binds
            // positions from 0 up to this count minus one.
            return activityLogEntities.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void bindAccountTitleHeader() {
        headerView.setTextAccountTitle();
    }

    public void bindAccountTitleItem(int position) {
        try {
            // Adapter position 2 maps to index 0 of itemBudgetExpenses. An out-of-range position
            // throws and is caught below.
            ItemBudgetExpense expense = getItemBudgetExpenseAt(position);

            accountTitleItemView.setName(expense.getAccountTitleName());
            accountTitleItemView.setAmount(ShowNumberUtils.formatNumber(expense.getExpense()));

            // id -3 marks the value added row, which has no budget
            if (pettyCashBudget == null || expense.getAccountTitleId() == -3) {
                accountTitleItemView.hideBudget();
                accountTitleItemView.hideDeviation();

            } else {

                accountTitleItemView.showBudget();
                accountTitleItemView.showDeviation();

                accountTitleItemView.setBudgetAmount(ShowNumberUtils.formatNumber(expense.getBudget()));
                accountTitleItemView.setDeviationAmount(
                        ShowNumberUtils.formatNumber(expense.getBudget() - expense.getExpense()));
            }

            // Every row uses the project currency loaded with the record.
            accountTitleItemView.setUnitAmount(unitAmount);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // the first two rows are the summary and the header
    private ItemBudgetExpense getItemBudgetExpenseAt(int position) {
        // Position 2 gives index 0. Both bindAccountTitleItem and onAccountTitleClick depend on
        // this offset matching getItemViewType.
        return itemBudgetExpenses.get(position - 2);
    }

    public void setItemView(PettyCashSummaryInterface.ItemView view) {
        this.itemView = view;
    }

    public void setLogView(PettyCashSummaryInterface.LogView view) {
        this.logView = view;
    }

    public void bindLogItem(int position) {
        try {
            // The log list is bound position by position in the same order the load returned it.
            ActivityLogEntity logEntity = activityLogEntities.get(position);

            logView.setDateTime(MyCalenderUtils.getDateRange(logEntity.getCreateAt(), logEntity.getCreateAtTime()));

            logView.setUserName(logEntity.getDisplayName(), logEntity.getDescription());

            // The reason block appears only when the entry carries one.
            if (logEntity.getReason() == null)
                logView.hideReason();

            else
                logView.showReason(logEntity.getReason().getTitle(), logEntity.getReason().getText());

            // The last entry hides its dash, so dashes appear only between entries.
            if (position == activityLogEntities.size() - 1)
                logView.hideDash();

            else
                logView.showDash();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setSummeryView(PettyCashSummaryInterface.SummeryView summeryView) {
        this.summeryView = summeryView;
    }

    public void bindSummary() {
        try {
            // The icon and the state name both come from the record's state enum.
            summeryView.setDrawable(pettyCash.getState());

            summeryView.setPettyCashState(pettyCash.getState().getDisplayName(getView().getActivity()));

            // Dates are shown with Persian digits through ShowNumberUtils.toPersianDigits.
            summeryView.setStartDate(ShowNumberUtils.toPersianDigits(pettyCash.getStartDate()));
            summeryView.setEndDate(ShowNumberUtils.toPersianDigits(pettyCash.getEndDate()));

            summeryView.setOpeningBalance(ShowNumberUtils.formatNumber(openingBalance));
            // A zero opening balance counts as non-negative and stays black.
            if (openingBalance >= 0)
                summeryView.setColorBlackOpeningBalance();
            else
                summeryView.setColorRedOpeningBalance();

            summeryView.setReceivesSum(ShowNumberUtils.formatNumber(receivesSum));

            summeryView.setPaymentSum(ShowNumberUtils.formatNumber(paymentsSum));

            summeryView.setBalance(ShowNumberUtils.formatNumber(balance));

            // Zero and positive balances are green; only a negative balance is red.
            if (balance >= 0)
                summeryView.setColorGreenBalance();
            else
                summeryView.setColorRedBalance();

            // Both null and an empty string hide the description.
            if (pettyCash.getDescription() == null || pettyCash.getDescription().equals(""))
                summeryView.hideDescription();

            else {
                summeryView.showDescription();
                summeryView.setDescription(pettyCash.getDescription());
            }

            // The budget totals are shown only when a budget was found for this record number.
            if (pettyCashBudget == null)
                summeryView.hideBudgetLayout();
            else {
                summeryView.showBudgetLayout();

                summeryView.setAllExpenseSum(ShowNumberUtils.formatNumber(sumAllExpense));
                summeryView.setBudgetSum(ShowNumberUtils.formatNumber(sumBudget));
                summeryView.setDeviationSum(ShowNumberUtils.formatNumber(sumDeviation));
            }

            // Marks which tab is active; showAccountTitleList and showTransactionDetails flip
            // showDetail and redraw.
            if (showDetail) {
                summeryView.activeDetails();
                summeryView.inactiveAccountTitle();
            } else {
                summeryView.inactiveDetails();
                summeryView.activeAccountTitle();
            }

            summeryView.setUnitAmount(unitAmount);

            // With no log entries the whole log section is hidden and the arrow state is ignored.
            if (activityLogEntities == null || activityLogEntities.size() == 0)
                summeryView.hideLogsView();

            else {
                summeryView.showLogsView();

                // showLogDetails is flipped by toggleLogDetails, which redraws position 0 to apply
                // it.
                if (showLogDetails) {
                    summeryView.setUpArrow();
                    summeryView.showLogList();

                } else {
                    summeryView.setDownArrow();
                    summeryView.hideLogList();
                }
            }

        } catch (Exception e) {
            // A failure while binding leaves the card partly filled instead of crashing the list.
            e.printStackTrace();
        }

    }

    // the first two rows are the summary and the transactions header
    private TransactionReviewEntity getTransactionAt(int position) {
        return data.get(position - 1 - 1);
    }

    private int getRowNumber(int i) {
        // Adapter position 2 is the first transaction and shows as row 1.
        return i - 1;
    }

    public void bindTransactionItem(int position) {
        // No try block here, unlike the other binders, so an out-of-range position throws to the
        // caller.
        TransactionReviewEntity transactionReviewEntity = getTransactionAt(position);

        // The type is compared with PAYMENT's int value. Payments get the negative icon, and every
        // other type gets the positive one.
        if (transactionReviewEntity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
            itemView.hidePositiveImage();
            itemView.showNegativeImage();

        } else {
            itemView.showPositiveImage();
            itemView.hideNegativeImage();
        }

        itemView.setUnit(unitAmount);

        itemView.setRawCount(ShowNumberUtils.formatNumber(getRowNumber(position)));

        itemView.hideLayoutPettyCash();

        // Amounts go through formatWithSeparators, while counts and row numbers use formatNumber.
        itemView.setAmount(ShowNumberUtils.formatWithSeparators(transactionReviewEntity.getAmount()));

        itemView.setDate(MyCalenderUtils.getDateRange(
                transactionReviewEntity.getDate(),
                transactionReviewEntity.getTime()));

        itemView.setDescription(transactionReviewEntity.getInvoiceTitle());

        //petty cash
        itemView.hideLayoutPettyCash();


        //image
        if (transactionReviewEntity.getImageCount() > 0) {
            itemView.showIsImage();
            itemView.setImageCount(ShowNumberUtils.formatNumber(transactionReviewEntity.getImageCount()));
        } else
            itemView.hideIsImage();
    }

    public void bindTransactionsHeader() {
        // Header above the transaction rows, at position 1 in detail mode.
        headerView.setTransactionsText();
    }

    public void showExportFileMenu(MenuEntity menuEntity) {
        List<FileMenuEntity> fileMenu;
        OnSelectFileMenuInterface onSelectFileMenuInterface;
        // PDF and Excel menus get budget-comparison entries only when a budget was loaded; the
        // first builder argument is passed as false.
        if (menuEntity.getMenuType() == MenuType.PDF_FILE) {
            onSelectFileMenuInterface = pdfDownloadRequire -> {
                onFileMenuSelected(pdfDownloadRequire);
            };
            fileMenu = super.createFileMenuUtils().buildPdfItems(false, pettyCashBudget != null);
        } else if (menuEntity.getMenuType() == MenuType.EXCEL_FILE) {
            onSelectFileMenuInterface = pdfDownloadRequire -> {
                onFileMenuSelected(pdfDownloadRequire);
            };
            fileMenu = super.createFileMenuUtils().buildExcelItems(false, pettyCashBudget != null);
        } else if (menuEntity.getMenuType() == MenuType.ACCOUNTANT_FILE) {
            onSelectFileMenuInterface = pdfDownloadRequire -> {
                onFileMenuSelected(pdfDownloadRequire);
            };
            // The accountant menu is built with no budget option.
            fileMenu = super.createFileMenuUtils().buildAccountantItems();
        } else {
            // Any other format chosen leaves without showing a file menu.
            return;
        }


        super.showFileMenu(fileMenu, onSelectFileMenuInterface
        );

    }

    public void onFileMenuSelected(FileMenuEntity fileMenuEntity) {
        // These four types ask for files grouped by account title and go to the account title
        // download service.
        if (fileMenuEntity.getFileType() == FileType.PDF_WITH_APPENDIX_ACCOUNT_TITLE || fileMenuEntity.getFileType() == FileType.PDF_WITHOUT_APPENDIX_ACCOUNT_TITLE || fileMenuEntity.getFileType() == FileType.EXCEL_ACCOUNT_TITLE || fileMenuEntity.getFileType() == FileType.ACCOUNTANT_ACCOUNT_TITLE) {
            downloadAccountTitleFile(fileMenuEntity);

        } else if (fileMenuEntity.getFileType() == FileType.PDF_COMPARE_BUDGET || fileMenuEntity.getFileType() == FileType.EXCEL_COMPARE_BUDGET) {
            downloadBudgetCompareFile(fileMenuEntity);
        } else {
            // Every remaining file type falls through to the general petty cash file service.
            downloadPettyCashFile(fileMenuEntity);

        }
    }

    private void downloadAccountTitleFile(FileMenuEntity fileMenuEntity) {
        // All three download methods follow the same flow: show the progress dialog, send, and on
        // success open the file history screen instead of a message.
        getView().showDialogSendToServer();
        // The chosen file type and the date from the menu entry travel with the record to the
        // service.
        SendDataHandler sendDataHandler = new GetPettyCashByAccountTitleFileService(
                pettyCash,
                fileMenuEntity.getFileType(),
                fileMenuEntity.getDate());

        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                // A successful request opens the file history screen, and nothing else is
                // refreshed here.
                getView().startFileHistory();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

        });

        sendDataHandler.send();
    }

    private void downloadBudgetCompareFile(FileMenuEntity fileMenuEntity) {
        getView().showDialogSendToServer();
        // Only the record and file type are sent; a budget comparison takes no date.
        SendDataHandler sendDataHandler = new PettyCashBudgetByAccountTitleFileService(
                pettyCash,
                fileMenuEntity.getFileType());

        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().startFileHistory();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

        });

        sendDataHandler.send();
    }

    private void downloadPettyCashFile(FileMenuEntity fileMenuEntity) {
        getView().showDialogSendToServer();
        // Handles every file type not routed to the two methods above.
        SendDataHandler sendDataHandler = new GetPettyCashFileService(
                pettyCash,
                fileMenuEntity.getFileType(),
                fileMenuEntity.getDate());

        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                // Success leads to the file history screen, as in the other two download methods.
                getView().startFileHistory();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

        });

        sendDataHandler.send();
    }

    public void onMenuItemSelected(MenuEntity menuEntity) {
        // Each menu choice goes to its own check or screen. Menu types not listed here are
        // ignored.
        switch (menuEntity.getMenuType()) {
            case EDIT: {
                checkEditPettyCash();
                break;
            }
            case DELETE: {
                checkDeletePettyCash();
                break;
            }
            case PRINT_SETTING_EDIT: {
                checkEditPrintSetting();
                break;
            }
            case SEND_PETTY_CASH: {
                confirmSendPettyCash();
                break;
            }

            case REQUEST_RETURN_PETTY_CASH: {
                // Requesting a return opens the confirm/reject screen with this record and the
                // action code of REQUEST_RETURN_PETTY_CASH.
                getView().startConfirmReject(
                        pettyCash,
                        ActionType.REQUEST_RETURN_PETTY_CASH.getAction()
                );
                break;
            }

            case RETURN_PETTY_CASH: {
                confirmReturnPettyCash();
                break;
            }
        }
    }

    public void setupPettyCash(long idPettyCash, boolean showRateAppDialog) {
        // Both ids are read fresh from UserUtils each time. The delete check compares the record's
        // creator with userId, and every query is scoped by projectUserId.
        userId = UserUtils.getCurrentUserId();
        projectUserId = UserUtils.getUserId();
        this.idPettyCash = idPettyCash;

        // Kept until the load finishes, because the rate dialog needs pettyCash.getNumber().
        pendingRateAppDialog = showRateAppDialog;
        startCalculation();
    }

    public void deletePettyCash() {
        // The last-numbered record is deleted at once. Any other record needs one more
        // confirmation about deleting from the middle of the sequence.
        if (isLastNumber)
            deletePettyCashOnServer();

        else
            super.showConfirm(
                    getStringResource(R.string.delete_middle_petty_cash_confirm),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            deletePettyCashOnServer();
                        }

                        @Override
                        public void onReject() {

                        }
                    }
            );
    }

    private void confirmSendPettyCash() {
        String message;
        // Records must be sent in number order, so an unsent lower-numbered record blocks sending
        // this one.
        if (isExistLowerNotSent) {
            showMessageDialog(getView().getActivity().getString(R.string.send_order_petty_cash_alert));
            return;

        } else if (projectFull.isOwner() && ProjectUserRepository.countProjectUsers(projectFull.getProject().getId(), UserStateEnum.ACTIVE) == 2)
            message = getStringResource(R.string.send_owner_petty_cash_alert);
        else
            message = getStringResource(R.string.send_petty_cash_alert);

        confirmSend(message);
    }

    private void confirmSend(String message) {
        // Nothing is sent until the user accepts.
        super.showConfirm(
                message,
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        sendPettyCashToServer();
                    }

                    @Override
                    public void onReject() {

                    }
                }
        );
    }

    private void confirmReturnPettyCash() {
        // Asks before returning the record. Acceptance calls returnPettyCashOnServer.
        super.showConfirm(
                getStringResource(R.string.return_petty_cash_confirm),
                new ConfirmInterface() {
                    @Override
                    public void onAccept() {
                        returnPettyCashOnServer();
                    }

                    @Override
                    public void onReject() {

                    }
                }
        );
    }

    public void returnPettyCashOnServer() {
        getView().showDialogSendToServer();
        // Sends only the loaded record. The state it ends in comes from the next reload.
        SendDataHandler sendDataHandler = new ReturnPettyCashService(pettyCash);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                // Marks the result OK so the previous screen can refresh, then reloads here,
                // because the state and menu options have changed.
                getView().setResultOK();
                startCalculation();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer message) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        sendDataHandler.send();
    }

    public void sendPettyCashToServer() {
        getView().showDialogSendToServer();
        // Sends the loaded record. On success the screen reloads so the new state and menu show.
        SendDataHandler sendDataHandler = new SendPettyCashService(pettyCash);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List data) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultOK();
                // The reload also refreshes isExistLowerNotSent and isLastNumber.
                startCalculation();
            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onErrorCode(ErrorCodeServer message) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(message);
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }
        });
        sendDataHandler.send();
    }

    public void refreshAfterResult() {
        // Called when another screen returns a result. The caller is told to refresh, and this
        // screen reloads everything.
        getView().setResultOK();
        startCalculation();
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void toggleLogDetails() {
        showLogDetails = !showLogDetails;
        // Only position 0 is redrawn, because the log list lives inside the summary card.
        getView().notifyAdapter(0);
    }

    public void onAccountTitleClick(int position) {
        try {
            // Uses the same offset of 2 as bindAccountTitleItem. An invalid position throws and is
            // caught below.
            ItemBudgetExpense itemBudgetExpense = getItemBudgetExpenseAt(position);

            // Budget-only rows have no spending to review, so they show a warning instead.
            if (itemBudgetExpense == null || !itemBudgetExpense.isHasExpense())
                showMessageDialog(getView().getActivity().getString(R.string.no_expense_warning));

            else if (itemBudgetExpense.getAccountTitleId() == -3) {
                // The value added row opens the value added review for this one record.
                ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.VALUE_ADDED_REVIEW);
                PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                        pettyCash.getId(),
                        pettyCash.getNumber(),
                        getStringResource(R.string.petty_cash_number) + " "
                                + ShowNumberUtils.formatNumber(pettyCash.getNumber()));
                reportFilter.getPettyCashes().add(pettyCashReportFilter);

                getView().startValueAddedReview(reportFilter);

            } else {
                // Other rows open the classified expenditures review, filtered to this record and
                // to the chosen account title.
                ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
                PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                        pettyCash.getId(),
                        pettyCash.getNumber(),
                        getStringResource(R.string.petty_cash_number) + " "
                                + ShowNumberUtils.formatNumber(pettyCash.getNumber()));
                reportFilter.getPettyCashes().add(pettyCashReportFilter);

                ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
                route.setId(itemBudgetExpense.getAccountTitleId());
                route.setName(itemBudgetExpense.getAccountTitleName());
                route.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
                reportFilter.getClassifiedExpendituresRoutes().add(route);
                getView().startClassifiedExpenditureReview(reportFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMenu() {
        // Ignored during a load, since pettyCash and projectFull may not be set yet.
        if (isCalculating)
            return;

        boolean editVisible = false,
                returnVisible = false,
                sendVisible = false;

        // NOT_SENT offers edit and send. SENT offers return to the owner and send to anyone else.
        // Other states offer neither.
        if (pettyCash.getState() == PettyCashStateEnum.NOT_SENT) {
            editVisible = true;
            sendVisible = true;
        } else if (pettyCash.getState() == PettyCashStateEnum.SENT) {
            if (projectFull.isOwner())
                returnVisible = true;
            else
                sendVisible = true;
        }

        // Edit is always listed; checkEditPettyCash refuses it outside NOT_SENT.
        List<MenuEntity> menu = MenuUtils.buildPettyCashMenu(
                getView().getActivity(),
                sendVisible,
                returnVisible,
                false
        );

        // The chosen item goes to onMenuItemSelected, which runs the per-action checks.
        super.showMenu2(menu, menuEntity -> {
            onMenuItemSelected(menuEntity);
        });

    }

    public void showFileExportMenu() {
        // Ignored during a load, because the export handlers read pettyCash and pettyCashBudget.
        if (isCalculating)
            return;

        // The first menu picks the format, and showExportFileMenu then opens the second menu of
        // file variants.
        super.showMenu2(
                MenuUtils.buildExportFormatMenu(getView().getActivity()),
                menuEntity -> {
                    showExportFileMenu(menuEntity);
                }
        );

    }

    public void showAccountTitleList() {
        // Redraws only when the mode changes, so a repeated tap does nothing.
        if (showDetail) {
            showDetail = false;
            getView().notifyAdapter();
        }
    }

    public void showTransactionDetails() {
        // Switches back to the transaction rows, again redrawing only on a change.
        if (!showDetail) {
            showDetail = true;
            getView().notifyAdapter();
        }
    }

    public void openTransactionSummary(int position) {
        try {
            // Transaction rows start at position 2, matching bindTransactionItem.
            TransactionReviewEntity transactionReviewEntity = getTransactionAt(position);

            // PAYMENT opens the payment summary, and any other type is opened as a receive.
            if (transactionReviewEntity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue())
                getView().startTransactionSummary(
                        TransactionTypeEnum.PAYMENT,
                        transactionReviewEntity.getId()
                );

            else getView().startTransactionSummary(
                    TransactionTypeEnum.RECEIVE,
                    transactionReviewEntity.getId()
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
