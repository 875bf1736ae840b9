/*
 * Builds and serves the current petty cash list. It loads the current budget's items and the
 * classified expenditures per account title, then merges them into one ItemBudgetExpense per
 * account title along with totals. startCalculation runs that work on a background thread.
 * Meanwhile isCalculating keeps the adapter at zero rows, and a delayed loader appears only if the
 * work lasts over 400 ms. The result is posted back to the UI thread to refresh the list. The
 * adapter queries count and types here, and before each bind it registers a view callback that the
 * bind methods write into. Clicks open a review screen filtered to the chosen account title.
 */
package com.rallavan.valvatec.petty_cash.current_petty_cash;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.ItemBudgetExpense;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.relation.PettyCashBudgetItemFull;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetItemUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetUtils;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.CalculateDataClassifiedExpenditure;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import threading.UiThreadPoster;

public class CurrentPettyCashPresenter extends BasePresenter<CurrentPettyCashInterface.MainView> {

    /**
     * Read in initialize and used in every calculation, so initialize must run before
     * startCalculation.
     */
    private Long projectUserId;
    /**
     * This is null when there is no current budget. bindItemView then hides the budget and
     * deviation blocks for every row.
     */
    private PettyCashBudgetFull pettyCashBudget;
    /**
     * A final list reused across calculations: cleared and refilled by calculateBudget, and
     * indexed by adapter position minus 2.
     */
    private final List<ItemBudgetExpense> itemBudgetExpenses = new ArrayList<>();
    /**
     * Totals over all rows. sumDeviation is sumBudget minus sumAllExpense, so a negative value
     * means spending went over budget.
     */
    private long sumAllExpense = 0, sumBudget = 0, sumDeviation = 0;
    private String unitAmount;
    /**
     * Only the most recently registered callback of each kind is kept; the adapter sets it right
     * before each bind call.
     */
    private CurrentPettyCashInterface.AccountTitleItemView accountTitleItemView;
    private CurrentPettyCashInterface.HeaderView headerView;
    private CurrentPettyCashInterface.SummeryView summeryView;
    /**
     * Set to true on the UI thread before the worker starts, and reset on the UI thread when it
     * finishes. While true, the list reports zero rows and the delayed loader may appear.
     */
    private boolean isCalculating = false;

    public CurrentPettyCashPresenter(CurrentPettyCashInterface.MainView view) {
        super(view);
    }

    //<editor-fold desc="Fetch Data" defaultstate="collapsed">

    private void calculateBudget() {
        try {

            // Looks up the current budget id for the user, then that budget's full record;
            // budgetList stays empty when there is none.
            pettyCashBudget = PettyCashBudgetUtils.getBudgetFull(PettyCashBudgetUtils.getCurrentBudgetId2(projectUserId));
            List<PettyCashBudgetItemFull> budgetList = new ArrayList<>();
            if (pettyCashBudget != null)
                budgetList = PettyCashBudgetItemUtils.getBudgetItems(pettyCashBudget.getPettyCashBudget().getId());

            ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            filter.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
            // The same petty cash filter is also built in onItemClicked, so the review screens
            // report the same set of expenses as this list.
            PettyCashReportFilter pettyCash = new PettyCashReportFilter(-1L, -1L, getStringResource(R.string.without_petty_cash));
            filter.getPettyCashes().add(pettyCash);
            CalculateDataClassifiedExpenditure data = new CalculateDataClassifiedExpenditure(getView().getActivity(), projectUserId, filter, true);
            List<ClassifiedExpendituresEntity> classifiedExpendituresEntities = data.getClassifiedEntities();
            // Totals and the list are reset here, so a recalculation after a review screen returns
            // starts from zero.
            sumAllExpense = 0;
            sumBudget = 0;
            sumDeviation = 0;
            itemBudgetExpenses.clear();

            for (ClassifiedExpendituresEntity expenditure : classifiedExpendituresEntities) {
                sumAllExpense += expenditure.getAmount();
                ItemBudgetExpense item = new ItemBudgetExpense();
                item.setAccountTitleId(expenditure.getId());
                item.setAccountTitleName(expenditure.getName());
                item.setHasExpense(true);
                item.setExpense(expenditure.getAmount());
                item.setHasBudget(false);
                item.setBudget(0L);
                // match the expense with its budget item and take that item out of the remaining budgets
                for (int i = budgetList.size() - 1; i >= 0; i--) {
                    if (budgetList.get(i).getAccountTitle().getId().equals(item.getAccountTitleId())) {
                        sumBudget += budgetList.get(i).getPettyCashBudgetItem().getAmount();
                        item.setHasBudget(true);
                        item.setBudget(budgetList.get(i).getPettyCashBudgetItem().getAmount());
                        // Removing the matched budget keeps it from being counted twice. It also
                        // leaves budgetList with only the budgets that have no expense, and the
                        // next loop adds those.
                        budgetList.remove(i);
                        break;
                    }
                }
                itemBudgetExpenses.add(item);
            }
            // For example, budgets A=100 and B=50 with expenses A=80 and C=30 give rows A
            // (80/100), C (30/0) and B (0/50), sumAllExpense 110 and sumBudget 150.
            for (PettyCashBudgetItemFull budget : budgetList) {
                sumBudget += budget.getPettyCashBudgetItem().getAmount();
                ItemBudgetExpense item = new ItemBudgetExpense();
                item.setAccountTitleId(budget.getAccountTitle().getId());
                item.setAccountTitleName(budget.getAccountTitle().getName());
                item.setHasExpense(false);
                item.setExpense(0L);
                item.setHasBudget(true);
                item.setBudget(budget.getPettyCashBudgetItem().getAmount());
                itemBudgetExpenses.add(item);
            }
            // Sorting by name happens before the VAT entry is appended, so that entry always ends
            // up as the last row.
            Collections.sort(itemBudgetExpenses, CurrentPettyCashPresenter::compareExpenses);
            if (data.hasVatEntity()) {
                ClassifiedExpendituresEntity expenditure = data.getVatEntity();
                sumAllExpense += expenditure.getAmount();
                ItemBudgetExpense item = new ItemBudgetExpense();
                item.setAccountTitleId(expenditure.getId());
                item.setAccountTitleName(expenditure.getName());
                item.setHasExpense(true);
                item.setExpense(expenditure.getAmount());
                item.setHasBudget(false);
                item.setBudget(0L);
                itemBudgetExpenses.add(item);
            }

            // With the example above, 150 - 110 gives a deviation of 40.
            sumDeviation = sumBudget - sumAllExpense;
        } catch (Exception e) {
            // On an exception the values computed so far are kept, and the worker still posts
            // onCalculationFinished.
            e.printStackTrace();
        }
    }

    private void onCalculationFinished() {
        isCalculating = false;
        // Runs on the UI thread. Clearing the flag first lets notifyAdapter see the full count
        // instead of zero.
        getView().hideCalculatingLayout();
        getView().notifyAdapter();
    }

    /**
     * Orders rows by account title name with String.compareTo, which is case-sensitive and not
     * tied to the locale.
     */
    private static int compareExpenses(ItemBudgetExpense o1, ItemBudgetExpense o2) {
        return o1.getAccountTitleName().compareTo(o2.getAccountTitleName());
    }

    //</editor-fold>

    //<editor-fold desc="Action" defaultstate="collapsed">

    private void showCalculatingLayoutDelayed() {
        // Interval and duration are both 400 ms, so only onFinish matters. If the calculation has
        // already ended, the loader is never shown, which avoids a flash on quick loads.
        new CountDownTimer(400, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isCalculating) {
                    getView().showCalculatingLayout();
                }
            }
        }.start();

    }

    private void startCalculation() {
        // The flag is set before notifyAdapter so the list drops to zero rows while the worker
        // rewrites itemBudgetExpenses.
        isCalculating = true;
        getView().notifyAdapter();
        getView().hideCalculatingLayout();

        showCalculatingLayoutDelayed();

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    calculateBudget();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result is applied on the UI thread, because onCalculationFinished touches
                // views.
                UiThreadPoster.post(this::finishOnUiThread);
            }

            private void finishOnUiThread() {
                onCalculationFinished();
            }
        };

        thread.start();
    }

    public void closeScreen() {
        getView().finishActivity();
    }

    public void onItemClicked(int position) {
        // The position comes from the adapter and is shifted by 2 inside getItemBudgetExpense.
        ItemBudgetExpense itemBudgetExpense = getItemBudgetExpense(position);

        // Rows that have a budget but no expense only show a warning dialog, since there is
        // nothing to review.
        if (itemBudgetExpense != null && itemBudgetExpense.isHasExpense()) {
            // The row with account title id -3 opens the value-added review; every other row with
            // expenses opens the classified expenditure review.
            if (itemBudgetExpense.getAccountTitleId() == -3) {
                ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.VALUE_ADDED_REVIEW);
                PettyCashReportFilter pettyCash = new PettyCashReportFilter(-1L, -1L, getStringResource(R.string.without_petty_cash));
                filter.getPettyCashes().add(pettyCash);
                getView().startValueAddedReview(filter);
            } else {
                ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
                PettyCashReportFilter pettyCash = new PettyCashReportFilter(-1L, -1L, getStringResource(R.string.without_petty_cash));
                filter.getPettyCashes().add(pettyCash);
                ClassifiedExpendituresRoute classifiedExpenditures = new ClassifiedExpendituresRoute();
                // The route narrows the review to the clicked account title, using its id and
                // name.
                classifiedExpenditures.setId(itemBudgetExpense.getAccountTitleId());
                classifiedExpenditures.setName(itemBudgetExpense.getAccountTitleName());
                classifiedExpenditures.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
                filter.getClassifiedExpendituresRoutes().add(classifiedExpenditures);
                getView().startClassifiedExpenditureReview(filter);
            }

        } else {
            showMessageDialog(getView().getActivity().getString(R.string.no_expense_warning));
        }

    }

    public void onActivityResultOk() {
        // The OK result is set first so it reaches this screen's caller, then the list is rebuilt.
        getView().setResultOK();
        startCalculation();
    }

    //</editor-fold>

    private ItemBudgetExpense getItemBudgetExpense(int position) {
        // Rows 0 and 1 are the summary and header, so adapter position 2 maps to list index 0.
        return itemBudgetExpenses.get(position - 2);

    }

    //<editor-fold desc="responsibility for adapter" defaultstate="collapsed">


    /**
     * get your list count
     *
     * @return int
     */

    public int getListCount() {
        try {
            // Returning zero while calculating keeps the adapter from reading the list while the
            // worker rewrites it.
            if (isCalculating) {
                return 0;
            }
            return 2 + itemBudgetExpenses.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * get type of view base on type enum
     *
     * @param position of list
     * @return type view
     */
    public int getItemType(int position) {
        try {
            // The type depends only on position: 0 is the summary, 1 the header, and anything from
            // 2 up an account title item.
            if (position == 0)
                return TypeViewHolder.SUMMARY.getType();
            else if (position == 1)
                return TypeViewHolder.HEADER_ACCOUNT_TITLE.getType();
            else
                return TypeViewHolder.ITEM_ACCOUNT_TITLE.getType();
        } catch (Exception e) {
            e.printStackTrace();
            return TypeViewHolder.SUMMARY.getType();
        }

    }

    //<editor-fold desc="HeaderViewHolder" defaultstate="collapsed">

    /**
     * bind your viewholder with filed and event
     *
     */
    public void bindHeaderView() {
        headerView.setTextAccountTitle();
    }

    //</editor-fold>

    //<editor-fold desc="ItemViewHolder" defaultstate="collapsed">

    /**
     * bind your viewholder with filed and event
     *
     */
    public void bindItemView(int position) {
        // Relies on setAccountTitleItemView having been called just before by the adapter for this
        // same holder.
        ItemBudgetExpense item = getItemBudgetExpense(position);
        accountTitleItemView.setName(item.getAccountTitleName());
        accountTitleItemView.setAmount(ShowNumberUtils.formatNumber(item.getExpense()));
        // Budget and deviation stay hidden when there is no current budget, and always for the row
        // with id -3.
        if (pettyCashBudget == null || item.getAccountTitleId() == -3) {
            accountTitleItemView.hideBudget();
            accountTitleItemView.hideDeviation();
        } else {
            accountTitleItemView.showBudget();
            accountTitleItemView.showDeviation();
            accountTitleItemView.setBudgetAmount(ShowNumberUtils.formatNumber(item.getBudget()));
            // The per-row deviation is budget minus expense, for example 100 - 80 = 20, or 0 - 30
            // = -30 for an unbudgeted expense.
            accountTitleItemView.setDeviationAmount(ShowNumberUtils.formatNumber(item.getBudget() - item.getExpense()));
        }

        accountTitleItemView.setUnitAmount(unitAmount);

    }

    //</editor-fold>

    //<editor-fold desc="SummeryViewHolder" defaultstate="collapsed">

    /**
     * bind your viewholder with filed and event
     *
     */
    public void bindSummeryView() {
        // These sums come from the last finished calculation; the summary row is not bound during
        // one, because the count is zero.
        summeryView.setAllExpenseSum(ShowNumberUtils.formatNumber(sumAllExpense));
        summeryView.setBudgetSum(ShowNumberUtils.formatNumber(sumBudget));
        summeryView.setDeviationSum(ShowNumberUtils.formatNumber(sumDeviation));
        summeryView.setUnitAmount(unitAmount);
    }

    //</editor-fold>

    //</editor-fold>

    //<editor-fold desc="presenter call" defaultstate="collapsed">

    public void setAccountTitleItemView(CurrentPettyCashInterface.AccountTitleItemView accountTitleItemView) {
        this.accountTitleItemView = accountTitleItemView;
    }

    public void setHeaderView(CurrentPettyCashInterface.HeaderView headerView) {
        this.headerView = headerView;
    }

    public void setSummeryView(CurrentPettyCashInterface.SummeryView summeryView) {
        this.summeryView = summeryView;
    }

    //</editor-fold>

    //<editor-fold desc="view call" defaultstate="collapsed">

    /**
     * load your initial data
     */
    public void initialize() {
        // The user id and currency are read before the calculation starts, because calculateBudget
        // uses projectUserId and both bind methods use unitAmount.
        projectUserId = UserUtils.getUserId();
        unitAmount = ProjectUserRepository.getProjectCurrency(projectUserId);
        getView().setTitle();
        startCalculation();
    }

    //</editor-fold>

}
