/*
 * Builds a month's budget-versus-expense breakdown by account title and drives the list screen and
 * menus that show it. init and refresh call recalculate, which runs loadData on a background
 * thread. loadData fills the currency label, the rows in itemBudgetExpenses and the three sums.
 * Once that finishes, the UI thread notifies the adapter. The adapter reads getItemCount,
 * getItemViewType and the bind methods, which use those shared fields and the view fields given by
 * the set*View methods. Menu actions open the editor, delete the budget on the server and then
 * recalculate, or ask the server for a file export.
 */
package com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.ItemBudgetExpense;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.report.relation.MonthlyBudgetItemFull;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetItemUtils;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.server.report.MonthlyBudgetFileService;
import com.rallavan.valvatec.model.server.report.MonthlyBudgetService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.CalculateDataClassifiedExpenditure;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.MonthlyReportUtils;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import threading.UiThreadPoster;

public class MonthlyBudgetSummaryPresenter extends BasePresenter<MonthlyBudgetSummaryInterface.MainView> {

    private MonthlyBudgetSummaryInterface.SummeryView summeryView;
    private MonthlyBudgetSummaryInterface.HeaderView headerView;
    private MonthlyBudgetSummaryInterface.AccountTitleItemView accountTitleItemView;
    /**
     * Rows shown after the two fixed rows, rebuilt by loadBudget on a worker thread. The list is
     * also the lock that makes calculations run one after another.
     */
    private final List<ItemBudgetExpense> itemBudgetExpenses = new ArrayList<>();
    private String unitAmount;
    private MonthlyBudgetFull monthlyBudgetFull;
    private String minDate;
    private String maxDate;
    private long monthlyBudgetId;
    /**
     * Totals for the summary row: expense includes the value added row, budget covers every budget
     * item, and deviation is budget minus expense.
     */
    private long sumAllExpense = 0;
    private long sumBudget = 0;
    private long sumDeviation = 0;
    private Long projectUserId;
    /**
     * True when the month has any classified expense or a value added entity. It switches rows and
     * summary between budget-versus-expense display and budget-only display.
     */
    private boolean hasExpense;
    /**
     * isCalculating makes getItemCount return 0 so the adapter binds nothing while rows are
     * rebuilt. runningCalculations counts overlapping recalculate calls so that only the last one
     * to finish ends that state.
     */
    private boolean isCalculating = false;
    private int runningCalculations = 0;

    public MonthlyBudgetSummaryPresenter(MonthlyBudgetSummaryInterface.MainView view) {
        super(view);
    }

    public void updateHeaderAccountTitle() {
        headerView.setTextAccountTitle();
    }

    // The first two rows are the summary and the account title header.
    private ItemBudgetExpense getItem(int position) {
        // Position 2 maps to index 0. Positions 0 and 1 give a negative index and throw, and the
        // callers catch that.
        return itemBudgetExpenses.get(position - 2);
    }

    /**
     * Loads the budget and its items, computes the month's expenses per account title, and merges
     * the two into one row per title plus an optional value added row at the end.
     */
    private void loadBudget() {
        try {
            monthlyBudgetFull = MonthlyBudgetUtils.getMonthlyBudgetFull(monthlyBudgetId);

            // When no budget is found for monthlyBudgetId, the screen reports OK and finishes. The
            // rows and sums keep their previous values because the return comes before they are
            // cleared.
            if (monthlyBudgetFull == null) {
                getView().setResultOK();
                getView().finishActivity();
                return;
            }

            List<MonthlyBudgetItemFull> monthlyBudgetItemFullList = MonthlyBudgetItemUtils.getMonthlyBudgetItems(monthlyBudgetFull.getMonthlyBudget().getId());

            // The month range built here filters the expense calculation and is reused for the
            // review filters in onItemClicked.
            minDate = MonthlyReportUtils.buildMonthStartDate(monthlyBudgetFull.getMonthlyBudget().getYear(), monthlyBudgetFull.getMonthlyBudget().getMonth());
            maxDate = MonthlyReportUtils.buildMonthEndDate(monthlyBudgetFull.getMonthlyBudget().getYear(), monthlyBudgetFull.getMonthlyBudget().getMonth());

            ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            reportFilter.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
            reportFilter.setFromDate(minDate);
            reportFilter.setToDate(maxDate);

            CalculateDataClassifiedExpenditure calculateDataClassifiedExpenditure = new CalculateDataClassifiedExpenditure(getView().getActivity(), projectUserId, reportFilter, true);
            List<ClassifiedExpendituresEntity> classifiedExpendituresEntityList = calculateDataClassifiedExpenditure.getClassifiedEntities();

            // Reset before rebuilding so that repeated recalculations do not add onto earlier
            // totals.
            sumAllExpense = 0;
            sumBudget = 0;
            sumDeviation = 0;
            itemBudgetExpenses.clear();

            for (ClassifiedExpendituresEntity classifiedExpendituresEntity : classifiedExpendituresEntityList) {
                sumAllExpense += classifiedExpendituresEntity.getAmount();
                ItemBudgetExpense itemBudgetExpense = new ItemBudgetExpense();
                itemBudgetExpense.setAccountTitleId(classifiedExpendituresEntity.getId());
                itemBudgetExpense.setAccountTitleName(classifiedExpendituresEntity.getName());
                itemBudgetExpense.setHasExpense(true);
                itemBudgetExpense.setExpense(classifiedExpendituresEntity.getAmount());
                itemBudgetExpense.setHasBudget(false);
                itemBudgetExpense.setBudget(0);

                // Looks for a budget item with the same account title and removes it once matched,
                // so the later loop only sees budgets with no expense. Only the first match from
                // the end is used, so a duplicate title stays in the list and becomes its own row.
                // Example: expense 300 and budget 500 on one title give a single row with expense
                // 300 and budget 500.
                for (int i = monthlyBudgetItemFullList.size() - 1; i >= 0; i--) {
                    MonthlyBudgetItemFull monthlyBudgetItemFull = monthlyBudgetItemFullList.get(i);

                    if (monthlyBudgetItemFull.getAccountTitle().getId().equals(itemBudgetExpense.getAccountTitleId())) {
                        sumBudget += monthlyBudgetItemFull.getPettyCashBudgetItem().getAmount();
                        itemBudgetExpense.setHasBudget(true);
                        itemBudgetExpense.setBudget(monthlyBudgetItemFull.getPettyCashBudgetItem().getAmount());
                        monthlyBudgetItemFullList.remove(i);
                        break;
                    }
                }

                itemBudgetExpenses.add(itemBudgetExpense);
            }

            // Budget items left unmatched become rows with expense 0 and hasExpense false. Their
            // amounts still count toward sumBudget.
            for (MonthlyBudgetItemFull monthlyBudgetItemFull : monthlyBudgetItemFullList) {
                sumBudget += monthlyBudgetItemFull.getPettyCashBudgetItem().getAmount();
                ItemBudgetExpense itemBudgetExpense = new ItemBudgetExpense();
                itemBudgetExpense.setAccountTitleId(monthlyBudgetItemFull.getAccountTitle().getId());
                itemBudgetExpense.setAccountTitleName(monthlyBudgetItemFull.getAccountTitle().getName());
                itemBudgetExpense.setHasExpense(false);
                itemBudgetExpense.setExpense(0);
                itemBudgetExpense.setHasBudget(true);
                itemBudgetExpense.setBudget(monthlyBudgetItemFull.getPettyCashBudgetItem().getAmount());
                itemBudgetExpenses.add(itemBudgetExpense);
            }

            // Rows are sorted by account title name with String.compareTo, which is
            // case-sensitive.
            Collections.sort(itemBudgetExpenses, (op1, op2) -> op1.getAccountTitleName().compareTo(op2.getAccountTitleName()));

            // The value added row is appended after the sort so it always comes last. Its amount
            // counts toward sumAllExpense but never toward sumBudget.
            if (calculateDataClassifiedExpenditure.hasVatEntity()) {
                ClassifiedExpendituresEntity vatEntity = calculateDataClassifiedExpenditure.getVatEntity();
                sumAllExpense += vatEntity.getAmount();
                ItemBudgetExpense itemBudgetExpense = new ItemBudgetExpense();
                itemBudgetExpense.setAccountTitleId(vatEntity.getId());
                itemBudgetExpense.setAccountTitleName(vatEntity.getName());
                itemBudgetExpense.setHasExpense(true);
                itemBudgetExpense.setExpense(vatEntity.getAmount());
                itemBudgetExpense.setHasBudget(false);
                itemBudgetExpense.setBudget(0);
                itemBudgetExpenses.add(itemBudgetExpense);
            }

            hasExpense = classifiedExpendituresEntityList.size() > 0 || calculateDataClassifiedExpenditure.hasVatEntity();
            // Example: budget 1000 and expenses 1200 give a deviation of -200.
            sumDeviation = sumBudget - sumAllExpense;

        } catch (Exception ex) {
            // Failures are only printed, so the rows and sums may be left partly rebuilt.
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after a calculation. If monthlyBudgetFull is still null, the exception
     * is caught and the title stays unchanged.
     */
    private void updateTitle() {
        try {
            getView().setTitle(MonthlyReportUtils.formatMonthLabel(getView().getActivity(), monthlyBudgetFull.getMonthlyBudget().getYear(), monthlyBudgetFull.getMonthlyBudget().getMonth()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Shows the calculating layout only if the calculation takes longer than 400 ms.
    private void scheduleCalculatingLayout() {
        // The 400 ms tick and total give a single onFinish call. The timer is not cancelled, so if
        // a later calculation is running when it fires, the layout still appears.
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (isCalculating) {
                    getView().showCalculatingLayout();
                }
            }
        }.start();
    }

    /**
     * The flag is set before notifyAdapter so getItemCount returns 0 and the list empties before
     * the worker touches the rows. Hiding first resets any layout left over from an earlier timer.
     */
    private void recalculate() {
        isCalculating = true;
        runningCalculations++;
        getView().notifyAdapter();
        getView().hideCalculatingLayout();
        scheduleCalculatingLayout();

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Calculations run one at a time, so they never rebuild the shared rows together.
                    synchronized (itemBudgetExpenses) {
                        loadData();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Posted even when loadData threw, so runningCalculations always goes back down.
                UiThreadPoster.post(() -> onCalculationFinished());
            }
        };

        thread.start();
    }

    /**
     * Example: two quick recalculations raise the counter to 2. The first finish drops it to 1 and
     * returns, and only the second restores the list and title.
     */
    private void onCalculationFinished() {
        runningCalculations--;
        if (runningCalculations > 0) {
            return;
        }
        isCalculating = false;
        getView().hideCalculatingLayout();
        getView().notifyAdapter();
        updateTitle();
    }

    /**
     * Gets the current project's currency name for the unit label. If that lookup throws,
     * loadBudget is skipped for this run.
     */
    private void loadData() {
        try {
            unitAmount = ProjectRepository.getProjectFull(UserUtils.getCurrentUserId().longValue(), projectUserId).getProject().getCurrencyName();
            loadBudget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmDelete() {
        // Deletion on the server starts only after the user accepts. Rejecting does nothing.
        super.showConfirm(getStringResource(R.string.delete_monthly_budget_confirm), new ConfirmInterface() {
            @Override
            public void onAccept() {
                sendDeleteToServer();
            }

            @Override
            public void onReject() {
            }
        });
    }

    private void startEdit() {
        // Uses the loaded budget's id, so a calculation must have completed first.
        getView().startEditBudget(monthlyBudgetFull.getMonthlyBudget().getId());
    }

    /**
     * Shows the sending dialog until a result arrives. Success opens the file history, and errors
     * close the dialog and show the server's message or code.
     */
    private void sendFileToServer(FileType fileType) {
        getView().showDialogSendToServer();
        SendDataHandler sendDataToServer = new MonthlyBudgetFileService(fileType, monthlyBudgetId, projectUserId, hasExpense);
        sendDataToServer.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List groupEntityStateList) {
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

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().startFileHistory();
            }
        });
        sendDataToServer.send();
    }

    /**
     * Fills one account-title row at an adapter position of 2 or more, using hasExpense to choose
     * the layout.
     */
    public void bindAccountTitleItem(int position) {
        try {
            ItemBudgetExpense item = getItem(position);
            accountTitleItemView.setName(item.getAccountTitleName());

            // With expenses in the month, a row shows its expense plus its budget and deviation.
            // Example: budget 500 and expense 300 show a deviation of 200.
            if (hasExpense) {
                accountTitleItemView.setAmount(ShowNumberUtils.formatNumber(item.getExpense()));

                // Id -3 marks the value added row, which has no budget.
                if (item.getAccountTitleId() != -3) {
                    accountTitleItemView.showBudget();
                    accountTitleItemView.showDeviation();
                    accountTitleItemView.setBudgetAmount(ShowNumberUtils.formatNumber(item.getBudget()));
                    accountTitleItemView.setDeviationAmount(ShowNumberUtils.formatNumber(item.getBudget() - item.getExpense()));
                }
                else {
                    accountTitleItemView.hideBudget();
                    accountTitleItemView.hideDeviation();
                }
            } else {
                // With no expenses at all, the amount slot shows the budget, and the budget and
                // deviation fields are hidden.
                accountTitleItemView.setAmount(ShowNumberUtils.formatNumber(item.getBudget()));
                accountTitleItemView.hideBudget();
                accountTitleItemView.hideDeviation();
            }

            accountTitleItemView.setUnitAmount(unitAmount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the summary row. The budget total is always shown, and the expense and deviation
     * totals only when the month has expenses.
     */
    public void bindSummary() {
        try {
            if (hasExpense) {
                summeryView.setAllExpenseSum(ShowNumberUtils.formatNumber(sumAllExpense));
                summeryView.setDeviationSum(ShowNumberUtils.formatNumber(sumDeviation));
            } else {
                summeryView.hideAllExpenseSum();
                summeryView.hideDeviationSum();
            }
            summeryView.setBudgetSum(ShowNumberUtils.formatNumber(sumBudget));
            summeryView.setUnitAmount(unitAmount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setSummeryView(MonthlyBudgetSummaryInterface.SummeryView summeryView) {
        this.summeryView = summeryView;
    }

    public void setAccountTitleItemView(MonthlyBudgetSummaryInterface.AccountTitleItemView accountTitleItemView) {
        this.accountTitleItemView = accountTitleItemView;
    }

    public void setHeaderView(MonthlyBudgetSummaryInterface.HeaderView headerView) {
        this.headerView = headerView;
    }

    /**
     * Stores the ids and starts the first calculation. The rows stay empty until it finishes.
     */
    public void init(long monthlyBudgetId) {
        projectUserId = UserUtils.getUserId();
        this.monthlyBudgetId = monthlyBudgetId;
        recalculate();
    }

    /**
     * Marks the result OK so the calling screen learns something may have changed, then rebuilds
     * the data.
     */
    public void refresh() {
        getView().setResultOK();
        recalculate();
    }

    public void close() {
        getView().finishActivity();
    }

    /**
     * Rows without expense show a warning. The value added row opens the value added review for
     * the month, and other rows open the classified review filtered to that title and month.
     */
    public void onItemClicked(int position) {
        try {
            ItemBudgetExpense itemBudgetExpense = getItem(position);

            if (itemBudgetExpense != null && itemBudgetExpense.isHasExpense()) {
                if (itemBudgetExpense.getAccountTitleId() == -3) {
                    ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.VALUE_ADDED_REVIEW);
                    reportFilter.setFromDate(minDate);
                    reportFilter.setToDate(maxDate);
                    getView().startValueAddedReview(reportFilter);
                }
                else {
                    ReportFilter reportFilter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
                    reportFilter.setFromDate(minDate);
                    reportFilter.setToDate(maxDate);

                    ClassifiedExpendituresRoute classifiedExpendituresRoute = new ClassifiedExpendituresRoute();
                    classifiedExpendituresRoute.setId(itemBudgetExpense.getAccountTitleId());
                    classifiedExpendituresRoute.setName(itemBudgetExpense.getAccountTitleName());
                    classifiedExpendituresRoute.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
                    reportFilter.getClassifiedExpendituresRoutes().add(classifiedExpendituresRoute);

                    getView().startClassifiedExpenditureReview(reportFilter);
                }
            } else {
                showMessageDialog(getView().getActivity().getString(R.string.no_expense_warning));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showMenu() {
        List<MenuEntity> menuEntityList = MenuUtils.buildBudgetMenu(getView().getActivity(), false);
        super.showMenu2(menuEntityList, this::onMenuItemSelected);
    }

    public void showFileMenu() {
        List<FileMenuEntity> fileMenuEntityList = super.createFileMenuUtils().buildPdfAndExcelItems();
        super.showFileMenu(fileMenuEntityList, this::onFileMenuSelected);
    }

    public void onMenuItemSelected(MenuEntity item) {
        // Menu types other than EDIT and DELETE are ignored.
        switch (item.getMenuType()) {
            case EDIT:
                startEdit();
                break;

            case DELETE:
                confirmDelete();
                break;
        }
    }

    public void onFileMenuSelected(FileMenuEntity fileMenuEntity) {
        try {
            sendFileToServer(fileMenuEntity.getFileType());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On success, the server message is shown, the result is marked OK, and recalculate reloads
     * the budget through loadBudget.
     */
    public void sendDeleteToServer() {
        getView().showDialogSendToServer();
        SendDataHandler sendDataToServer = new MonthlyBudgetService(monthlyBudgetFull, MethodRequest.DELETE);
        sendDataToServer.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List groupEntityStateList) {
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

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().setResultOK();
                recalculate();
            }
        });
        sendDataToServer.send();
    }

    public int getItemViewType(int position) {
        try {
            // Positions 0 and 1 are the fixed summary and header rows, and every later position is
            // an account-title row.
            if (position == 0) {
                return TypeViewHolder.SUMMARY.getType();
            }
            else if (position == 1) {
                return TypeViewHolder.HEADER_ACCOUNT_TITLE.getType();
            }
            else {
                return TypeViewHolder.ITEM_ACCOUNT_TITLE.getType();
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return TypeViewHolder.SUMMARY.getType();
    }

    /**
     * Returns 0 while calculating so the adapter never binds rows that are being rebuilt.
     * Otherwise it returns the row count plus the two fixed rows; for example, 3 rows give 5.
     */
    public int getItemCount() {
        try {
            if(isCalculating){
                return 0;
            }
            else{
                return itemBudgetExpenses.size() + 2;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }
}
