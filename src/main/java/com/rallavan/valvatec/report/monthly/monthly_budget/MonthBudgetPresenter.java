/*
 * Drives the monthly budget list screen: it loads budget entries on a background thread into a
 * shared list and feeds them row by row to the adapter through an ItemView. init must run first,
 * because it sets the project user id, currency unit and today's date that loading, exporting and
 * binding read. calculateData clears the list, starts a 400 ms timer and a worker thread, and
 * hands the result back through UiThreadPoster, where finishCalculating restores the views and
 * picks the empty state. The add, copy, open and export actions are routed to the view or to a
 * server upload.
 */
package com.rallavan.valvatec.report.monthly.monthly_budget;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.base.base_activity.PremiumActionType;
import com.rallavan.valvatec.dialog.file_menu.entity.FileMenuEntity;
import com.rallavan.valvatec.dialog.file_menu.entity.FileType;
import com.rallavan.valvatec.dialog.menu.entity.MenuEntity;
import com.rallavan.valvatec.dialog.menu.entity.MenuType;
import com.rallavan.valvatec.dialog.menu.entity.MenuUtils;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.server.report.MonthlyBudgetListFileService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.server.utils.send_data_image.SendDataHandler;
import com.rallavan.valvatec.report.entity.MonthBudgetEntity;
import com.rallavan.valvatec.report.entity.MonthlyReportUtils;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

import threading.UiThreadPoster;

public class MonthBudgetPresenter extends BasePresenter<MonthlyBudgetInterface.MainView> {


    public MonthBudgetPresenter(MonthlyBudgetInterface.MainView mainView) {
        super(mainView);
    }

    /**
     * Rows backing the adapter; it is cleared when a load starts and then replaced by the loaded
     * list, and getItemCount and bindItem read whatever list is current.
     */
    private List<MonthBudgetEntity> data = new ArrayList<>();

    /**
     * Row view set by the adapter just before each bindItem call; bindItem writes into whichever
     * row was set last.
     */
    private MonthlyBudgetInterface.ItemView itemView;

    /**
     * True while a load runs; it blocks overlapping loads and tells the timer whether to show the
     * progress layout.
     */
    private boolean isCalculate = false;

    /**
     * Currency text for the project user, set in init and applied to every row.
     */
    private String unitAmount;

    /**
     * Date captured once in init and compared against each entry's month when a row is bound.
     */
    private PersianDate today;


    /**
     * Runs after a load ends: it clears the flag so a later timer tick does nothing and a new load
     * may start, then swaps the progress layout for the list. An empty result shows the
     * empty-state layout, and any other size hides it.
     */
    private void finishCalculating() {

        isCalculate = false;

        getView().hideCalculatingLayout();

        getView().showNormalView();

        if (data.size() == 0) {
            getView().showViewEmptyState();

        } else {
            getView().hideViewEmptyState();
        }

        getView().notifyAdapter();
    }

    private MonthBudgetEntity getEntity(int index) {
        return data.get(index);
    }

    /**
     * Shows a sending dialog, then uploads a report of the chosen file type for the current
     * project user. The error, error-code and success callbacks hide that dialog, and success also
     * opens the file history.
     */
    private void sendFileToServer(FileType fileType) {

        getView().showDialogSendToServer();
        SendDataHandler sendDataHandler = new MonthlyBudgetListFileService(projectUserId, fileType);
        sendDataHandler.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List value) {

            }

            @Override
            public void onError(String message) {
                getView().hideDialogSendToServer();
                getView().showErrorMessage(message);
            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);
                getView().startFileHistory();
            }

            @Override
            public void onInvalidUser() {
                getView().onInvalidUser();
            }

            @Override
            public void onErrorCode(ErrorCodeServer errorCodeServer) {
                getView().hideDialogSendToServer();
                getView().showErrorCode(errorCodeServer);
            }
        });

        sendDataHandler.send();
    }

    private void sendFileFromMenu(FileMenuEntity fileMenuEntity) {
        sendFileToServer(fileMenuEntity.getFileType());
    }

    private void showTitle() {
        getView().setTitle(getStringResource(R.string.monthly_budget_report));
    }

    // Shows the calculating layout only if the calculation is still running after 400 ms
    private void startCalculatingTimer() {

        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                if (isCalculate) {
                    getView().showCalculatingLayout();
                    getView().hideNormalView();
                }
            }
        }.start();
    }

    /**
     * Boxed id set in init; init must run before loading, adding or exporting use it.
     */
    private Long projectUserId;

    /**
     * Stops when the premium check fails. If the user already has at least one monthly budget, it
     * offers the creation menu handled by onMenuItemSelected; with none, it opens the add screen
     * directly with no copy source.
     */
    public void onAddButtonClicked() {

        if (!super.checkPremium(PremiumActionType.MONTHLY_BUDGET))
            return;

        if (MonthlyBudgetUtils.getMonthlyBudgets(projectUserId).size() > 0) {
            super.showMenu2(
                    MenuUtils.buildBudgetCreationMenu(getView().getActivity()),
                    this::onMenuItemSelected
            );

        } else {
            getView().startAddBudget(null);
        }

    }

    /**
     * Opens the summary for the budget at this row; an out-of-range index is caught and printed,
     * so a click on a stale row does nothing.
     */
    void openBudget(int index) {

        try {

            MonthBudgetEntity budget = getEntity(index);

            getView().startMonthlyBudget(budget.getBudgetId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers PDF and Excel items; the chosen item's file type is uploaded through
     * sendFileFromMenu.
     */
    void onExportClicked() {
        super.showFileMenu(super.createFileMenuUtils().buildPdfAndExcelItems(), this::sendFileFromMenu);
    }

    /**
     * After a budget is picked for copying, this opens the add screen with that id as the copy
     * source.
     */
    public void onSelectBudgetResult(long budgetId) {
        getView().startAddBudget(budgetId);
    }

    /**
     * Reloads the list after an add or summary screen returns OK, and marks this screen's own
     * result as OK.
     */
    public void onAddBudgetResult() {

        calculateData();

        getView().setResults();
    }

    public int getItemCount() {
        return data.size();
    }

    /**
     * Fills the row view last set by setItemView with the entry at this position.
     */
    public void bindItem(int position) {

        try {

            MonthBudgetEntity entity = getEntity(position);
            itemView.setName(MonthlyReportUtils.formatMonthLabel(getView().getActivity(),
                    entity.getYear(), entity.getMonth()));
            itemView.showBudget(ShowNumberUtils.formatNumber(entity.getBudgetAmount()));

            // Expense and deviation are shown when the entry has a cost, or when compareMonths of
            // its month against today's month gives zero or less; otherwise both are hidden.
            if (entity.hasCost() || MyCalenderUtils.compareMonths(entity.getYear(), entity.getMonth(),
                    today.getYear(), today.getMonth()) <= 0)
                itemView.showExpense(ShowNumberUtils.formatNumber(entity.getCostAmount()));
            else {
                itemView.hideExpense();
            }
            if (entity.hasCost() || MyCalenderUtils.compareMonths(entity.getYear(), entity.getMonth(),
                    today.getYear(), today.getMonth()) <= 0)
                itemView.showDeviation(ShowNumberUtils.formatNumber(entity.getBudgetAmount() - entity.getCostAmount()));
            else {
                itemView.hideDeviation();
            }

            itemView.setUnitAmount(unitAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ignores calls while a load is running, so repeated triggers never start a second thread.
     */
    void calculateData() {

        if (isCalculate) {
            return;
        }

        isCalculate = true;

        // Clearing the list and notifying before the thread starts empties the visible list at
        // once, so the adapter does not bind rows from the old data during the load.
        data.clear();

        getView().hideNormalView();

        getView().notifyAdapter();

        startCalculatingTimer();

        new Thread() {
            private List<MonthBudgetEntity> result = new ArrayList<>();

            @Override
            public void run() {

                try {
                    CalculateDataMonthlyBudget calculateDataMonthlyBudget =
                            new CalculateDataMonthlyBudget(projectUserId);
                    // If this throws, result stays empty and the empty state is shown.
                    result = calculateDataMonthlyBudget.getTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result is passed back through UiThreadPoster, so data is replaced and the
                // views are updated there instead of on the worker thread.
                UiThreadPoster.post(() -> finishOnUiThread());
            }

            private void finishOnUiThread() {
                // The loaded list replaces data outright instead of being copied into it.
                data = result;
                finishCalculating();
            }
        }.start();
    }


    public void setItemView(MonthlyBudgetInterface.ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Menu types other than copy and create are ignored.
     */
    public void onMenuItemSelected(MenuEntity menuEntity) {

        if (menuEntity.getMenuType() == MenuType.COPY_FROM_PREVIOUS_BUDGET) {


            getView().startSelectBudgetForCopy();

        } else if (menuEntity.getMenuType() == MenuType.CREATE_NEW_BUDGET) {

            getView().startAddBudget(null);
        }

    }

    /**
     * The id must be set before the currency lookup and the load, since both read it.
     */
    public void init() {
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);

        today = MyCalenderUtils.getToday();
        showTitle();
        calculateData();
    }
}
