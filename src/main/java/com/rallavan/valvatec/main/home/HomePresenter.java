/*
 * Drives the home screen: it loads the project user, currency and today's Persian date, then fills
 * four areas of the view, which are the SMS box, today's report, the classified-expenditure chart
 * and the payment attachment breakdown. Each of the three report areas follows the same pattern: a
 * start method sets an isCalculating flag and draws a placeholder, a worker thread runs the
 * queries into fields, and runOnUiThread clears the flag and redraws from those fields.
 * loadUserAndDate must run before any start method, because every query reads projectUserId,
 * today, the current year and month, and currency from it. Navigation methods set isChangeData so
 * that onResumeRefresh reloads the reports only after the user may have edited data elsewhere.
 */
package com.rallavan.valvatec.main.home;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.app_setting.sms_receiver.ReadSMSLunchAPP;
import com.rallavan.valvatec.base.base_activity.OnPermissionSms;
import com.rallavan.valvatec.base.base_fragment.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectUserRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.report.entity.PaymentAttachDetail;
import com.rallavan.valvatec.model.database_local_v2.report.utils.MonthlyBudgetUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.converter.SettingSMSEnum;
import com.rallavan.valvatec.model.database_local_v2.setting.db.SettingSMS;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.SettingSmsUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.utils.SmsTransactionUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.PaymentUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.ReceiveUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.CalculateDataClassifiedExpenditure;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresEntity;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresRoute;
import com.rallavan.valvatec.report.entity.ClassifiedExpendituresTypeEnum;
import com.rallavan.valvatec.report.entity.MonthlyReportUtils;
import com.rallavan.valvatec.report.entity.PettyCashReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.entity.ReportFilterTypeEnum;
import com.rallavan.valvatec.report.entity.SortFieldEnum;
import com.rallavan.valvatec.report.entity.SortTypeEnum;
import com.rallavan.valvatec.report.entity.TransactionReviewTypeEnum;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all home-screen state in fields shared between the UI thread and the worker threads; each
 * worker writes its own group of fields before posting the redraw that reads them.
 */
public class HomePresenter extends BasePresenter<HomeInterface.MainView> {

    /**
     * Filled by loadUserAndDate and passed to every repository query; loadSmsState also reads it,
     * so SMS counts depend on a user having been loaded first.
     */
    private Long projectUserId;
    /**
     * Today's date in the string format produced by MyConvertFormatDate, used both for today's
     * payment sum and as the from/to range in openTodayTransactions.
     */
    private String today;
    private PersianDate todayPersianDate;
    private int currentYear;
    private int currentMonth;
    private Long monthlyBudgetId;
    private String currency;

    /**
     * Unread SMS transactions for the current project, refreshed by loadSmsState and shown as
     * Persian digits only while SMS permission is granted.
     */
    private int countUnReadSms;

    /**
     * Set when a today-report thread starts and cleared on the UI thread after it finishes; while
     * set, further start requests are ignored and the view shows its progress state.
     */
    private boolean isCalculatingTodayReport = false;

    /**
     * Results of loadTodayData, computed on the worker thread; each value's sign picks the color
     * used in updateTodayReportView.
     */
    private long cashBalance = 0;
    private long todayPayment = 0;
    private long unclassifiedPayment = 0;
    /**
     * Budget amount minus purchase expenses plus purchase returns, for the petty-cash budget and
     * the current month; a value of zero or more gets the positive style.
     */
    private long deviationCurrentPettyCash = 0;
    private long deviationCurrentMonth = 0;
    /**
     * Reset to false when a today-report calculation starts, so both budget rows stay hidden until
     * the worker finds a budget.
     */
    private boolean isShowPettyCashBudget = false;
    private boolean isShowMonthlyBudget = false;

    private boolean isCalculatingClassify = false;
    /**
     * True shows the chart scope limited by the petty-cash filter with id -1, false shows the
     * unfiltered scope; both datasets are computed together, so switching only redraws.
     */
    private boolean isCurrentClassify = true;
    private long currentClassifySum;
    private long allClassifySum;
    /**
     * Final lists that fillTopClassifyList clears and refills in place; each ends with at most
     * four entries for the bar chart.
     */
    private final List<ClassifiedExpendituresEntity> currentClassifyData = new ArrayList<>();
    private final List<ClassifiedExpendituresEntity> allClassifyData = new ArrayList<>();

    private boolean isCalculatingPaymentDetails = false;
    private boolean isCurrentPaymentDetails = true;
    /**
     * Null until the first payment-details calculation completes; updatePaymentDetailsView reads
     * them only after isCalculatingPaymentDetails has been cleared.
     */
    private PaymentAttachDetail currentWithAttach, currentWithoutAttach, allWithAttach, allWithoutAttach;

    /**
     * Set by the navigation methods that open screens where data can change, and cleared by
     * refreshAll; onResumeRefresh reloads the reports only while it is set.
     */
    private boolean isChangeData = false;

    public HomePresenter(HomeInterface.MainView view) {
        super(view);
    }

    /**
     * Starts reading SMS only when permission is already granted; the reader calls onSmsRead when
     * it finishes, so the count shown comes from after the read, and any failure is only printed.
     */
    private void startSmsReader() {
        try {
            if (getView().getBaseActivity().checkSMSPermission()) {
                ReadSMSLunchAPP app = new ReadSMSLunchAPP(getView().getBaseActivity());
                app.setOnFinishReadSMS(this::onSmsRead);
                app.startReading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the box from the current state first, then starts a read whose callback updates it
     * again, then registers the permission callback so a later grant or refusal also updates it.
     */
    private void refreshSmsAndPermissions() {
        loadSmsState();
        startSmsReader();
        setupSmsPermissionCallback();
    }

    /**
     * The registered callback is the only place the presenter learns the outcome of
     * requestSmsPermission; acceptance also starts the reader, while refusal only reloads the
     * state so the box shows the read-more prompt.
     */
    private void setupSmsPermissionCallback() {
        try {
            getView().getBaseActivity().setOnPermissionSms(new OnPermissionSms() {
                @Override
                public void acceptPermissionSMS() {
                    try {
                        getView().getActivityPresenter().showIconMessageDialog(
                                getView().getBaseActivity().getString(R.string.accept_sms_permission_text),
                                ContextCompat.getDrawable(getView().getBaseActivity(), R.drawable.ic_done),
                                ContextCompat.getColor(getView().getBaseActivity(), R.color.primary_600));
                        // The reader can only start here, after permission exists; the following
                        // loadSmsState switches the box from the read-more prompt to the count.
                        startSmsReader();
                        loadSmsState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void rejectPermissionSMS() {
                    loadSmsState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a NOT_WANT setting and then refreshes, so loadSmsState hides the SMS box from now on.
     */
    public void disableSmsReading() {
        SettingSMS setting = new SettingSMS();
        setting.setType(SettingSMSEnum.NOT_WANT);
        SettingSmsUtils.saveSetting(setting);
        refreshSmsAndPermissions();
    }

    /**
     * Makes two separate choices: whether the whole box is visible, taken from the saved setting,
     * and whether it shows the count or the read-more prompt, taken from the current permission.
     */
    private void loadSmsState() {
        try {
            countUnReadSms = SmsTransactionUtils.getSmsCountByProject(projectUserId);
            SettingSMS setting = SettingSmsUtils.getSetting();

            // A missing setting counts as wanting SMS, so the box is shown until the user
            // explicitly chooses NOT_WANT.
            if (setting != null && setting.getType() == SettingSMSEnum.NOT_WANT) {
                getView().hideSmsBox();
            } else {
                getView().showSmsBox();
            }

            // The count is loaded even without permission but is only displayed when permission is
            // granted.
            if (getView().getBaseActivity().checkSMSPermission()) {
                showSmsCount2();
            } else {
                showReadMoreSmsState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestSmsPermission() {
        getView().getBaseActivity().requestSMSPermission();
    }

    /**
     * Callback for the SMS reader; reloading the state shows the count that now includes newly
     * read messages.
     */
    private void onSmsRead() {
        try {
            loadSmsState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without permission the transaction list is not opened; the permission dialog is shown
     * instead.
     */
    public void openSmsTransaction() {
        if (getView().getBaseActivity().checkSMSPermission()) {
            getView().startSmsTransaction();
        } else {
            getView().showSmsPermissionDialog();
        }
    }

    private void showSmsCount2() {
        getView().showSmsCount(ShowNumberUtils.toPersianNumber(countUnReadSms));
        getView().hideReadMoreSms();
    }

    private void showReadMoreSmsState() {
        getView().hideSmsCount();
        getView().showReadMoreSms();
    }

    /**
     * Refreshes the SMS box and then all reports; refreshAll also clears isChangeData.
     */
    public void refreshAfterChange() {
        refreshSmsAndPermissions();
        refreshAll();
    }

    /**
     * On failure the fields keep their earlier values, and the queries started afterwards use
     * those values.
     */
    private void loadUserAndDate() {
        try {
            projectUserId = UserUtils.getUserId();
            currency = ProjectUserRepository.getProjectCurrency(projectUserId);
            todayPersianDate = MyCalenderUtils.getToday();
            today = MyConvertFormatDate.formatDate(todayPersianDate);
            currentYear = todayPersianDate.getYear();
            currentMonth = todayPersianDate.getMonth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The day line joins the today label and the weekday name with a Persian comma, and the date
     * line uses the month name with its digits converted to Persian.
     */
    private void updateDateView() {
        try {
            getView().setDayName(
                    getContext().getString(R.string.today) + "، " +
                            MyCalenderUtils.getDayName(getContext(), todayPersianDate));

            getView().setDateName(
                    ShowNumberUtils.toPersianDigits(
                            MyCalenderUtils.formatDateWithMonthName(getContext(), todayPersianDate)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== DEVIATION ====================

    private void loadPettyCashBudget() {
        // A null budget id means no current petty-cash budget; the row is hidden and the earlier
        // deviation value is left as it was. Example: items of 1,000,000, purchases of 1,200,000
        // and returns of 50,000 give 1,000,000 - 1,200,000 + 50,000 = -150,000, which gets the
        // negative style.
        Long budgetId = PettyCashBudgetUtils.getCurrentBudgetId2(projectUserId);
        if (budgetId == null) {
            isShowPettyCashBudget = false;
        } else {
            isShowPettyCashBudget = true;
            long amount = PettyCashBudgetUtils.getSumItemAmount(budgetId);
            long paymentDeviation = PaymentUtils.getPurchaseExpenseSumForPettyCash(projectUserId);
            long reviewPayment = ReceiveUtils.getPurchaseReturnExpenseSumForPettyCash(projectUserId);
            deviationCurrentPettyCash = amount - paymentDeviation + reviewPayment;
        }
    }

    private void loadMonthlyBudget() {
        // Looks up the budget for today's year and month; the id is kept in a field because
        // openCurrentMonthBudget passes it on.
        monthlyBudgetId = MonthlyBudgetUtils.findBudgetIdByDate(projectUserId, currentYear, currentMonth);

        if (monthlyBudgetId == null) {
            isShowMonthlyBudget = false;
        } else {
            isShowMonthlyBudget = true;
            // Purchases and returns are summed only between the first and last day of the current
            // month, so only expenses from this month count against its budget.
            String fromDate = MonthlyReportUtils.buildMonthStartDate(currentYear, currentMonth);
            String toDate = MonthlyReportUtils.buildMonthEndDate(currentYear, currentMonth);

            long amount = MonthlyBudgetUtils.getTotalAmount(monthlyBudgetId);
            long paymentDeviation = PaymentUtils.getPurchaseExpenseSumByDate(projectUserId, fromDate, toDate);
            long reviewPayment = ReceiveUtils.getPurchaseReturnExpenseSumByDate(projectUserId, fromDate, toDate);
            deviationCurrentMonth = amount - paymentDeviation + reviewPayment;
        }
    }

    // ==================== PAYMENT DETAILS ====================

    private void startPaymentDetailsCalculation() {
        // The flag is set and the placeholder drawn before the thread starts, so a second call
        // during the calculation does nothing and the view never shows stale amounts as final.
        if (!isCalculatingPaymentDetails) {
            isCalculatingPaymentDetails = true;
            updatePaymentDetailsView();
            new Thread(this::calculatePaymentDetails).start();
        }
    }

    /**
     * Runs on the worker thread; the redraw is posted with runOnUiThread because view methods must
     * run on the main thread.
     */
    private void calculatePaymentDetails() {
        try {
            loadPaymentAttachDetails();
            getView().getBaseActivity().runOnUiThread(this::refreshPaymentDetailsOnUi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag before redrawing so updatePaymentDetailsView takes its data branch instead
     * of the placeholder branch.
     */
    private void refreshPaymentDetailsOnUi() {
        try {
            isCalculatingPaymentDetails = false;
            updatePaymentDetailsView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first flag selects payments with or without an attachment and the second selects the
     * current scope (true) or all payments (false), giving the four combinations the two toggle
     * states need.
     */
    private void loadPaymentAttachDetails() {
        currentWithAttach = PaymentUtils.getPaymentAttachDetail2(projectUserId, true, true);
        currentWithoutAttach = PaymentUtils.getPaymentAttachDetail2(projectUserId, false, true);
        allWithAttach = PaymentUtils.getPaymentAttachDetail2(projectUserId, true, false);
        allWithoutAttach = PaymentUtils.getPaymentAttachDetail2(projectUserId, false, false);
    }

    /**
     * Draws whichever scope is selected; while calculating it shows three dots and gives the whole
     * bar to the without-attachment side.
     */
    private void updatePaymentDetailsView() {
        getView().setPaymentDetailsUnit(currency);

        if (isCurrentPaymentDetails) {
            getView().setSelectCurrentPaymentDetails();
        } else {
            getView().setSelectAllPaymentDetails();
        }

        if (isCalculatingPaymentDetails) {
            getView().setWithAttachmentAmount(getContext().getString(R.string.three_dot));
            getView().setWithoutAttachmentAmount(getContext().getString(R.string.three_dot));
            getView().setWithAttachmentAmountWeight(0);
            getView().setWithoutAttachmentAmountWeight(1);
            getView().setWithAttachmentCount(getContext().getString(R.string.three_dot));
            getView().setWithoutAttachmentCount(getContext().getString(R.string.three_dot));
            getView().setWithAttachmentCountWeight(0);
            getView().setWithoutAttachmentCountWeight(1);
            return;
        }

        long totalAmountWithAttach;
        long totalAmountWithoutAttach;
        long totalCountWithAttach;
        long totalCountWithoutAttach;

        // Picks the totals for the selected scope; both scopes are already loaded, so toggling
        // needs no new query.
        if (isCurrentPaymentDetails) {
            totalAmountWithAttach = currentWithAttach.getAmount();
            totalAmountWithoutAttach = currentWithoutAttach.getAmount();
            totalCountWithAttach = currentWithAttach.getCount();
            totalCountWithoutAttach = currentWithoutAttach.getCount();
        } else {
            totalAmountWithAttach = allWithAttach.getAmount();
            totalAmountWithoutAttach = allWithoutAttach.getAmount();
            totalCountWithAttach = allWithAttach.getCount();
            totalCountWithoutAttach = allWithoutAttach.getCount();
        }
        // ============ با پیوست و بدون ========
        if (totalAmountWithAttach == 0) {
            // The weights split one bar between the two sides. With 300 attached and 100
            // unattached they are 300/400 = 0.75 and 100/400 = 0.25. Checking zero first also
            // covers both totals being zero, which would otherwise divide 0 by 0.
            getView().setWithAttachmentAmountWeight(0);
            getView().setWithoutAttachmentAmountWeight(1);
        } else if (totalAmountWithoutAttach == 0) {
            getView().setWithAttachmentAmountWeight(1);
            getView().setWithoutAttachmentAmountWeight(0);
        } else {
            getView().setWithAttachmentAmountWeight((float) totalAmountWithAttach / (float) (totalAmountWithAttach + totalAmountWithoutAttach));
            getView().setWithoutAttachmentAmountWeight((float) totalAmountWithoutAttach / (float) (totalAmountWithAttach + totalAmountWithoutAttach));
        }

        // Amounts go through formatNumber, while counts below go through toPersianNumber.
        getView().setWithAttachmentAmount(ShowNumberUtils.formatNumber(totalAmountWithAttach));
        getView().setWithoutAttachmentAmount(ShowNumberUtils.formatNumber(totalAmountWithoutAttach));

        // ============ تعداد با پیوست و بدون ========
        if (totalCountWithAttach == 0) {
            // Same split for counts; 3 payments with attachments and 1 without give weights 0.75
            // and 0.25.
            getView().setWithAttachmentCountWeight(0);
            getView().setWithoutAttachmentCountWeight(1);
        } else if (totalCountWithoutAttach == 0) {
            getView().setWithAttachmentCountWeight(1);
            getView().setWithoutAttachmentCountWeight(0);
        } else {
            getView().setWithAttachmentCountWeight((float) totalCountWithAttach / (float) (totalCountWithAttach + totalCountWithoutAttach));
            getView().setWithoutAttachmentCountWeight((float) totalCountWithoutAttach / (float) (totalCountWithAttach + totalCountWithoutAttach));
        }

        getView().setWithAttachmentCount(ShowNumberUtils.toPersianNumber(totalCountWithAttach));
        getView().setWithoutAttachmentCount(ShowNumberUtils.toPersianNumber(totalCountWithoutAttach));
    }

    /**
     * The budget flags are reset before the placeholder is drawn, so both budget rows are hidden
     * while the worker runs.
     */
    private void startTodayReportCalculation() {
        if (!isCalculatingTodayReport) {
            isCalculatingTodayReport = true;
            isShowPettyCashBudget = false;
            isShowMonthlyBudget = false;
            updateTodayReportView();
            new Thread(this::calculateTodayReport).start();
        }
    }

    /**
     * Runs on the worker thread and only fills fields; the unclassified total is purchases minus
     * purchase returns, so it can be negative and then gets the red style.
     */
    private void loadTodayData() {
        cashBalance = TransactionUtils.getCashBalance(projectUserId);
        todayPayment = PaymentUtils.getPaymentSumByDate(projectUserId, today);
        unclassifiedPayment = PaymentUtils.getUnclassifiedPurchaseSum(projectUserId);
        unclassifiedPayment -= ReceiveUtils.getUnclassifiedPurchaseReturnSum(projectUserId);

        loadPettyCashBudget();
        loadMonthlyBudget();
    }

    /**
     * Clears the flag first so updateTodayReportView draws the data instead of the progress state.
     */
    private void refreshTodayReportOnUi() {
        try {
            isCalculatingTodayReport = false;
            updateTodayReportView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void calculateTodayReport() {
        try {
            loadTodayData();
            getView().getBaseActivity().runOnUiThread(this::refreshTodayReportOnUi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row visibility is applied in both states, but amounts and colors are only written once the
     * calculation has finished.
     */
    private void updateTodayReportView() {
        getView().setTodayReportUnit(currency);

        if (isShowPettyCashBudget) {
            getView().showPettyCashBudget();
        } else {
            getView().hidePettyCashBudget();
        }

        if (isShowMonthlyBudget) {
            getView().showMonthlyBudget();
        } else {
            getView().hideMonthlyBudget();
        }

        if (isCalculatingTodayReport) {
            getView().showProgressTodayReport();
        } else {
            getView().showDataTodayReport();

            // Zero counts as non-negative in every check below, so a balance of exactly 0 is shown
            // green and a zero deviation positive.
            if (cashBalance >= 0) {
                getView().setGreenCashBalance();
            } else {
                getView().setRedCashBalance();
            }

            if (unclassifiedPayment >= 0) {
                getView().setBlackUnclassified();
            } else {
                getView().setRedUnclassified();
            }

            if (deviationCurrentPettyCash >= 0) {
                getView().setPositiveDeviationPettyCashBudget();
            } else {
                getView().setNegativeDeviationPettyCashBudget();
            }

            if (deviationCurrentMonth >= 0) {
                getView().setPositiveDeviationMonthlyBudget();
            } else {
                getView().setNegativeDeviationMonthlyBudget();
            }

            getView().setCashBalanceAmount(ShowNumberUtils.formatNumber(cashBalance));
            getView().setPaymentTodayAmount(ShowNumberUtils.formatNumber(todayPayment));
            getView().setUnclassifiedAmount(ShowNumberUtils.formatNumber(unclassifiedPayment));
            getView().setAPettyCashBudgetAmount(ShowNumberUtils.formatNumber(deviationCurrentPettyCash));
            getView().setMonthlyBudgetAmount(ShowNumberUtils.formatNumber(deviationCurrentMonth));
        }
    }

    /**
     * Full load: user and date first because everything after reads them, then the today report,
     * SMS box, chart and payment details; unlike refreshAll it leaves isChangeData as it is.
     */
    public void reloadAllData() {
        loadUserAndDate();
        updateDateView();
        startTodayReportCalculation();
        refreshSmsAndPermissions();
        startClassifyCalculation();
        startPaymentDetailsCalculation();
    }

    /**
     * The SMS box is refreshed on every resume, because permission can change while the screen is
     * away, but the reports are reloaded only if a data-changing screen was opened.
     */
    public void onResumeRefresh() {
        try {
            refreshSmsAndPermissions();
            if (isChangeData) {
                refreshAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two classified-expenditure reports grouped by account title and sorted by amount in
     * descending order, the first with the petty-cash filter of id -1 and the second without it,
     * then trims each to the chart size and sums what is kept.
     */
    private void loadClassifyData() {
        try {
            ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            filter.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

            PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                    -1L,
                    -1L,
                    getContext().getString(R.string.without_petty_cash));
            filter.getPettyCashes().add(pettyCashReportFilter);

            filter.setSortField(SortFieldEnum.AMOUNT);
            filter.setSortType(SortTypeEnum.DESCENDING);

            CalculateDataClassifiedExpenditure calculateCurrent = new CalculateDataClassifiedExpenditure(getContext(), projectUserId, filter);
            List<ClassifiedExpendituresEntity> currentEntities = calculateCurrent.getClassifiedEntities();

            fillTopClassifyList(currentClassifyData, currentEntities);
            // The trimmed list still holds every non-zero amount, either as its own entry or
            // inside the merged last entry.
            currentClassifySum = CalculateDataClassifiedExpenditure.sumAmounts(currentClassifyData);

            ReportFilter filter2 = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            filter2.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);
            filter2.setSortField(SortFieldEnum.AMOUNT);
            filter2.setSortType(SortTypeEnum.DESCENDING);

            CalculateDataClassifiedExpenditure calculateAll = new CalculateDataClassifiedExpenditure(getContext(), projectUserId, filter2);
            List<ClassifiedExpendituresEntity> allEntities = calculateAll.getClassifiedEntities();

            fillTopClassifyList(allClassifyData, allEntities);
            allClassifySum = CalculateDataClassifiedExpenditure.sumAmounts(allClassifyData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first four non-zero entries from the sorted source; if any later entry is
     * non-zero, the fourth is replaced by one merged entry. Example: amounts 500, 300, 0, 200,
     * 100, 50, 20 keep 500, 300, 200 and 100, skipping the 0; 50 and 20 give 70, so 100 becomes a
     * merged entry of 170.
     */
    private void fillTopClassifyList(List<ClassifiedExpendituresEntity> targetList, List<ClassifiedExpendituresEntity> source) {
        try {
            targetList.clear();

            long otherAmount = 0;
            boolean hasOther = false;

            for (ClassifiedExpendituresEntity entity : source) {
                // Zero entries are skipped while filling the first four places and do not use up a
                // place.
                if (targetList.size() < 4) {

                    if (entity.getAmount() != 0) {
                        targetList.add(entity);
                    }
                } else {
                    // Only a non-zero extra entry creates the merged entry; extra zeros add
                    // nothing and, on their own, leave the list unchanged.
                    if (entity.getAmount() != 0) {
                        hasOther = true;
                    }
                    otherAmount += entity.getAmount();
                }
            }

            if (hasOther) {
                ClassifiedExpendituresEntity otherEntity = new ClassifiedExpendituresEntity();
                // hasOther can only be true after four entries were kept, so index 3 exists; the
                // merged entry takes the fourth place and keeps the chart at four bars.
                otherEntity.setAmount(otherAmount + targetList.get(3).getAmount());
                otherEntity.setName(getContext().getString(R.string.other_account_title));
                targetList.remove(3);
                targetList.add(otherEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as the other start methods: the flag and placeholder are set before the worker
     * thread starts.
     */
    private void startClassifyCalculation() {
        if (!isCalculatingClassify) {
            isCalculatingClassify = true;
            updateClassifyView();
            new Thread(this::calculateClassifyData).start();
        }
    }

    private void calculateClassifyData() {
        try {
            loadClassifyData();
            getView().getBaseActivity().runOnUiThread(this::refreshClassifyOnUi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after both datasets are loaded; clearing the flag lets
     * updateClassifyView draw the chart or the empty state.
     */
    private void refreshClassifyOnUi() {
        try {
            isCalculatingClassify = false;
            updateClassifyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner while calculating; afterwards an empty selected list shows an empty-state
     * message that differs between the two scopes, and the sum line is written in both cases.
     */
    private void updateClassifyView() {
        if (isCurrentClassify) {
            getView().setSelectCurrentClassify();
        } else {
            getView().setSelectAllClassify();
        }
        if (isCalculatingClassify) {
            getView().showClassifyCalculating();
            getView().hideClassifyEmptyState();
            getView().hideClassifyChart();
        } else {
            getView().hideClassifyCalculating();
            if (isCurrentClassify) {
                if (currentClassifyData.size() == 0) {
                    getView().showClassifyEmptyState(getContext().getString(R.string.classified_expenditures_chart_empty_state_current_petty_cash));
                    getView().hideClassifyChart();
                } else {
                    getView().hideClassifyEmptyState();
                    getView().showClassifyChart();
                    updateBarChart();
                }
                getView().setClassifySum(ShowNumberUtils.formatNumber(currentClassifySum),
                        currency);
            } else {
                if (allClassifyData.size() == 0) {
                    getView().showClassifyEmptyState(getContext().getString(R.string.classified_expenditures_chart_empty_state));
                    getView().hideClassifyChart();
                } else {
                    getView().hideClassifyEmptyState();
                    getView().showClassifyChart();
                    updateBarChart();
                }
                getView().setClassifySum(ShowNumberUtils.formatNumber(allClassifySum),
                        currency);
            }
        }
    }

    /**
     * Converts the selected list into chart entries carrying id, name and amount; the id is what
     * showBarChartEntityDialog later uses to choose where a tap leads.
     */
    private void updateBarChart() {
        List<DataBarChartEntity> data = new ArrayList<>();
        if (isCurrentClassify) {
            for (ClassifiedExpendituresEntity entity : currentClassifyData) {
                DataBarChartEntity barChartEntity = new DataBarChartEntity(entity.getId(), entity.getName(), entity.getAmount());
                data.add(barChartEntity);
            }
        } else {
            for (ClassifiedExpendituresEntity entity : allClassifyData) {
                DataBarChartEntity barChartEntity = new DataBarChartEntity(entity.getId(), entity.getName(), entity.getAmount());
                data.add(barChartEntity);
            }
        }
        getView().createViewBarChart(data);
    }

    /**
     * Redraws only when the selection actually changes; no recalculation is needed since both
     * scopes are already held.
     */
    public void selectCurrentClassify() {
        if (!isCurrentClassify) {
            isCurrentClassify = true;
            updateClassifyView();
        }
    }

    public void selectAllClassify() {
        if (isCurrentClassify) {
            isCurrentClassify = false;
            updateClassifyView();
        }
    }

    /**
     * Ids above zero, -1 and -3 mark a single category that can be reviewed and get the
     * show-details button; any other id, such as the merged entry built in fillTopClassifyList,
     * gets show-all, which opens the full report.
     */
    public void showBarChartEntityDialog(DataBarChartEntity entity) {
        try {
            boolean isNotAnother = entity.getId() > 0 || entity.getId() == -1 || entity.getId() == -3;
            String showDetails;
            if (isNotAnother) {
                showDetails = getView().getBaseActivity().getString(R.string.show_details);
            } else {
                showDetails = getView().getBaseActivity().getString(R.string.show_all);
            }

            String amount;
            // For negative amounts a minus sign is appended after the formatted text.
            if (entity.getAmount() >= 0) {
                amount = ShowNumberUtils.formatWithSeparators(entity.getAmount());
            } else {
                amount = ShowNumberUtils.formatWithSeparators(entity.getAmount()) + "-";
            }

            getView().getActivityPresenter().showIconConfirmDialog(
                    entity.getName() + ": " + amount + " " + currency,
                    true,
                    getView().getBaseActivity().getString(R.string.ok),
                    showDetails,
                    ContextCompat.getDrawable(getView().getBaseActivity(), R.drawable.ic_classified_expenditures),
                    ContextCompat.getColor(getView().getBaseActivity(), R.color.gray_600),
                    new ConfirmInterface() {
                        @Override
                        public void onAccept() {
                            startReviewFromBarChart(isNotAnother, entity);
                        }

                        @Override
                        public void onReject() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a confirmed chart tap: id -3 opens the value-added review, other reviewable ids open
     * a review filtered to that account title, and everything else opens the full classified
     * report. In each branch the current scope adds the petty-cash filter of id -1, so the target
     * screen matches the chart scope.
     */
    private void startReviewFromBarChart(boolean isReview, DataBarChartEntity entity) {
        try {
            if (isReview) {
                if (entity.getId() == -3) {
                    ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.VALUE_ADDED_REVIEW);

                    if (isCurrentClassify) {
                        PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                                -1L,
                                -1L,
                                getContext().getString(R.string.without_petty_cash));
                        filter.getPettyCashes().add(pettyCashReportFilter);
                    }
                    getView().startValueAddedReview(filter);
                } else {
                    ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);

                    ClassifiedExpendituresRoute filterRoute = new ClassifiedExpendituresRoute();
                    filterRoute.setId(entity.getId());
                    filterRoute.setName(entity.getName());
                    filterRoute.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

                    // The route list is cleared first so the review is filtered to this one entry
                    // only.
                    filter.getClassifiedExpendituresRoutes().clear();
                    filter.getClassifiedExpendituresRoutes().add(filterRoute);

                    if (isCurrentClassify) {
                        PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                                -1L,
                                -1L,
                                getContext().getString(R.string.without_petty_cash));
                        filter.getPettyCashes().add(pettyCashReportFilter);
                    }
                    getView().startClassifiedExpenditureReview(filter);
                }
            } else {
                ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
                filter.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

                if (isCurrentClassify) {
                    PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                            -1L,
                            -1L,
                            getContext().getString(R.string.without_petty_cash));
                    filter.getPettyCashes().add(pettyCashReportFilter);
                }
                getView().startClassifiedExpenditure(filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the classify toggles, this only redraws the already loaded scope.
     */
    public void selectCurrentPaymentDetails() {
        if (!isCurrentPaymentDetails) {
            isCurrentPaymentDetails = true;
            updatePaymentDetailsView();
        }
    }

    public void selectAllPaymentDetails() {
        if (isCurrentPaymentDetails) {
            isCurrentPaymentDetails = false;
            updatePaymentDetailsView();
        }
    }

    /**
     * Opens the review for route id -1 and always adds the petty-cash filter whatever the selected
     * scope; it does not set isChangeData, so returning from it does not reload the reports.
     */
    public void openUnclassifiedReview() {
        try {
            ClassifiedExpendituresRoute route = new ClassifiedExpendituresRoute();
            route.setId(-1L);
            route.setName(getContext().getString(R.string.unclassified));
            route.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

            ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES_REVIEW);
            filter.getClassifiedExpendituresRoutes().add(route);

            PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                    -1L,
                    -1L,
                    getContext().getString(R.string.without_petty_cash));
            filter.getPettyCashes().add(pettyCashReportFilter);

            getView().startClassifiedExpenditureReview(filter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks data as possibly changed before leaving, and adds the petty-cash filter only when the
     * current scope is selected, matching the chart.
     */
    public void openClassifiedExpenditure() {
        try {
            isChangeData = true;
            ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.CLASSIFIED_EXPENDITURES);
            filter.setClassifiedExpendituresType(ClassifiedExpendituresTypeEnum.ACCOUNT_TITLE);

            if (isCurrentClassify) {
                PettyCashReportFilter pettyCashReportFilter = new PettyCashReportFilter(
                        -1L,
                        -1L,
                        getContext().getString(R.string.without_petty_cash));
                filter.getPettyCashes().add(pettyCashReportFilter);
            }
            getView().startClassifiedExpenditure(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * برای ثبت داشته بودن تغییر داده
     */
    public void openTransactionReview() {
        // Opens the review with no date or type limits set here, unlike openTodayTransactions.
        try {
            isChangeData = true;
            ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.TRANSACTION_REVIEW);
            getView().startTransactionReview(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks data as possibly changed so the budget deviations are recalculated on return.
     */
    public void openCurrentPettyCashBudget() {
        try {
            isChangeData = true;
            getView().startCurrentPettyCashBudget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the id found by the last loadMonthlyBudget, which is null when no budget exists for
     * this month.
     */
    public void openCurrentMonthBudget() {
        try {
            isChangeData = true;
            getView().startCurrentMonthBudget(monthlyBudgetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits the review to payments whose date range is exactly today's date string, matching the
     * payment sum shown in today's report.
     */
    public void openTodayTransactions() {
        try {
            isChangeData = true;
            ReportFilter filter = new ReportFilter(ReportFilterTypeEnum.TRANSACTION_REVIEW);
            filter.setTransactionReviewType(TransactionReviewTypeEnum.PAYMENT);

            filter.setFromDate(today);
            filter.setToDate(today);
            getView().startTransactionReview(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isChangeData first, reloads user and date, then restarts the three calculations; each
     * start does nothing if its earlier thread is still running, and the SMS box is not refreshed
     * here.
     */
    public void refreshAll() {
        try {
            isChangeData = false;
            loadUserAndDate();
            updateDateView();
            startTodayReportCalculation();
            startClassifyCalculation();
            startPaymentDetailsCalculation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
