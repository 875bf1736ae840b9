/*
 * Drives a screen that creates a new petty cash report or edits an existing one by choosing which
 * transaction reviews belong to it. startLoadingPettyCash must run first: on a worker thread it
 * fills pettyCash, allData, selectData and openingBalance, then finishes on the UI thread. While
 * isCalculating is true the list has no rows and submit is ignored. A date filter mode works on
 * separate copies of the rows and the selection, which are merged back only on submit. A valid
 * submit sends the report with POST when it has no id and with PUT otherwise.
 */
package com.rallavan.valvatec.petty_cash.add_petty_cash;

import android.os.CountDownTimer;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BasePresenter;
import com.rallavan.valvatec.dialog.confirm.ConfirmInterface;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.utils.PettyCashUtils;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.sync.utils.SyncTimeUtils;
import com.rallavan.valvatec.model.database_local_v2.transaction.entity.TransactionReviewEntity;
import com.rallavan.valvatec.model.database_local_v2.transaction.utils.TransactionUtils;
import com.rallavan.valvatec.model.server.petty_cash.PettyCashService;
import com.rallavan.valvatec.model.server.utils.base.ErrorCodeServer;
import com.rallavan.valvatec.model.server.utils.base.MethodRequest;
import com.rallavan.valvatec.model.server.utils.send_data_image.OnResult;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import com.rallavan.valvatec.utils.ShowNumberUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.PersianDate;

import java.util.ArrayList;
import java.util.List;

public class AddPettyCashPresenter extends BasePresenter<AddPettyCashInterface.MainView> {

    /**
     * Both ids are read in loadPettyCashData and later used to query transactions, build the
     * service request and reset sync times.
     */
    private Long userId;
    private Long projectUserId;
    private AddPettyCashInterface.FilterView filterView;
    private AddPettyCashInterface.HeaderView headerView;
    private AddPettyCashInterface.ItemView itemView;
    private AddPettyCashInterface.SummaryItemView summaryItemView;
    private AddPettyCashInterface.TitleView titleView;
    /**
     * Currency name of the current project, shown next to every amount in summary and item rows.
     */
    private String unitAmount;
    /**
     * Balance before this report, derived from the report number; the summary adds receives and
     * subtracts payments from it.
     */
    private long openingBalance;
    /**
     * Receive and payment totals of selectData only; toggleItemSelection updates them one item at
     * a time and calculateSums rebuilds them from scratch.
     */
    private long receivesSum;
    private long paymentsSum;
    /**
     * While true the list reports zero rows, submit does nothing and the loading layout may appear
     * after the timer.
     */
    private boolean isCalculating = false;
    private PettyCash pettyCash;
    /**
     * True only for a new report whose number is 1; it adds a HEADER row at position 0 and shifts
     * every other row down by one.
     */
    private boolean isFirstPettyCash;
    private boolean isEdit;
    private String startDate;
    private String endDate;
    /**
     * In edit mode this holds the report's own transactions first and then the unassigned ones
     * appended after them.
     */
    private ArrayList<TransactionReviewEntity> allData = new ArrayList<>();
    private final ArrayList<TransactionReviewEntity> selectData = new ArrayList<>();

    /**
     * In filter mode rows come from showFilterData and checks go to selectFilterData; back
     * discards them and submit copies selectFilterData into selectData.
     */
    private boolean showFilter = false;
    private final ArrayList<TransactionReviewEntity> showFilterData = new ArrayList<>();
    private final ArrayList<TransactionReviewEntity> selectFilterData = new ArrayList<>();

    /**
     * Set by the first submit with a number of zero or less; from then on the header shows the
     * required-number error whenever the number is 0.
     */
    private boolean modeCheckError = false;

    public AddPettyCashPresenter(AddPettyCashInterface.MainView view) {
        super(view);
    }

    void setItemView(AddPettyCashInterface.ItemView view) {
        itemView = view;
    }

    void setTitleView(AddPettyCashInterface.TitleView view) {
        titleView = view;
    }

    public void setFilterView(AddPettyCashInterface.FilterView view) {
        filterView = view;
    }

    void setHeaderView(AddPettyCashInterface.HeaderView view) {
        headerView = view;
    }

    void setSummaryItemView(AddPettyCashInterface.SummaryItemView itemView) {
        summaryItemView = itemView;
    }

    /**
     * Row count is the fixed rows plus the transactions; for example a first report with 5
     * transactions gives 3 + 5 = 8 rows.
     */
    public int getItemCount() {
        if (isCalculating) return 0;

        if (showFilter) {
            return 2 + showFilterData.size();// filter + header + all data
        } else {
            if (isFirstPettyCash) {
                return 3 + allData.size(); //  header + summary + header + all data
            } else {
                return 2 + allData.size(); // summary + header + all data
            }
        }
    }

    /**
     * Position layout must match the offsets used in getTransactionAt and getRawCountPosition, or
     * items would bind to the wrong transaction.
     */
    public int getItemViewType(int position) {
        if (showFilter) {
            if (position == 0) return TypeViewHolderEnum.FILTER.getType();
            else if (position == 1)
                return TypeViewHolderEnum.TRANSACTIONS_HEADER.getType();
            else return TypeViewHolderEnum.TRANSACTIONS_ITEM.getType();
        } else {
            if (isFirstPettyCash) {
                if (position == 0) return TypeViewHolderEnum.HEADER.getType();
                else if (position == 1) return TypeViewHolderEnum.SUMMARY.getType();
                else if (position == 2)
                    return TypeViewHolderEnum.TRANSACTIONS_HEADER.getType();
                else return TypeViewHolderEnum.TRANSACTIONS_ITEM.getType();
            } else {
                if (position == 0) return TypeViewHolderEnum.SUMMARY.getType();
                else if (position == 1)
                    return TypeViewHolderEnum.TRANSACTIONS_HEADER.getType();
                else return TypeViewHolderEnum.TRANSACTIONS_ITEM.getType();
            }
        }
    }

    /**
     * Subtracts the fixed rows before the first item; in first-report mode position 3 maps to
     * allData index 0.
     */
    private TransactionReviewEntity getTransactionAt(int position) {
        if (showFilter) {
            return showFilterData.get(position - 2);
        } else {
            return allData.get(position - (isFirstPettyCash ? 3 : 2));
        }
    }

    /**
     * Gives the visible row number by subtracting one less than the fixed rows, so the first item
     * shows 1 in every mode (position 2, 3 or 2 minus 1, 2 or 1).
     */
    private int getRawCountPosition(int position) {
        if (showFilter) {
            return position - 1;
        } else {
            if (isFirstPettyCash) {
                return position - 2;
            } else {
                return position - 1;
            }
        }
    }

    /**
     * In main mode the sums change by the item's amount instead of being recomputed, and any type
     * other than PAYMENT counts as a receive. Besides the tapped row, the summary and transactions
     * header rows are refreshed; their positions move by one when the HEADER row is present.
     */
    void toggleItemSelection(int position) {
        try {
            TransactionReviewEntity entity = getTransactionAt(position);

            if (showFilter) {
                if (selectFilterData.contains(entity)) {
                    selectFilterData.remove(entity);
                } else {
                    selectFilterData.add(entity);
                }

                getView().notifyAdapter(position);
                // Row 1 is the transactions header in filter mode, whose selected counter and
                // checkbox depend on the filter selection.
                getView().notifyAdapter(1);

            } else {
                if (selectData.contains(entity)) {
                    selectData.remove(entity);

                    if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                        paymentsSum -= entity.getAmount();
                    } else {
                        receivesSum -= entity.getAmount();
                    }
                } else {
                    selectData.add(entity);
                    if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                        paymentsSum += entity.getAmount();
                    } else {
                        receivesSum += entity.getAmount();
                    }
                }

                getView().notifyAdapter(position);
                getView().notifyAdapter(isFirstPettyCash ? 1 : 0);
                getView().notifyAdapter(isFirstPettyCash ? 2 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title priority is filter mode, then edit, then first report, then new report with its
     * number.
     */
    private void updateTitle() {
        try {
            if (showFilter) {
                getView().setTitle(getStringResource(R.string.transactions_filter));
            } else if (isEdit) {
                getView().setTitle(getStringResource(R.string.edit_petty_cash_report_number) + " "
                        + ShowNumberUtils.toPersianNumber(pettyCash.getNumber()));
            } else if (isFirstPettyCash) {
                getView().setTitle(getStringResource(R.string.create_first_petty_cash));
            } else {
                getView().setTitle(getStringResource(R.string.create_petty_cash_report)
                        + " " + ShowNumberUtils.toPersianNumber(pettyCash.getNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a "selected/total" counter and sets the select-all checkbox when every row is
     * selected; the filter button is hidden while already filtering.
     */
    void updateTitleSelection() {
        try {
            if (showFilter) {
                titleView.setSelectOfAll(ShowNumberUtils.toPersianNumber(selectFilterData.size()) +
                        "/" + ShowNumberUtils.toPersianNumber(allData.size()));
                titleView.setCheckBox(showFilterData.size() == selectFilterData.size());
                titleView.hideFilter();
            } else {
                titleView.setSelectOfAll(ShowNumberUtils.toPersianNumber(selectData.size()) + "/" +
                        ShowNumberUtils.toPersianNumber(allData.size()));
                titleView.setCheckBox(selectData.size() == allData.size());
                titleView.showFilter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void updateHeader() {
        // A number of 0 is shown as an empty field rather than the digit zero.
        headerView.setPettyCashNumber(pettyCash.getNumber() == 0 ? "" : ShowNumberUtils.toPersianNumber(pettyCash.getNumber()));

        if (modeCheckError && pettyCash.getNumber() == 0) {
            headerView.showError(getStringResource(R.string.petty_cash_number_required));
        } else {
            headerView.hideError();
        }
    }

    void updateFilterDates() {
        try {
            filterView.setStartDate(ShowNumberUtils.toPersianDigits(startDate == null ? "" : startDate));
            filterView.setEndDate(ShowNumberUtils.toPersianDigits(endDate == null ? "" : endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Balance is opening plus receives minus payments; for example opening 1000, receives 500 and
     * payments 2000 give -500, shown in red.
     */
    void bindSummary() {
        summaryItemView.setOpeningBalance(ShowNumberUtils.formatNumber(openingBalance));

        if (openingBalance < 0) {
            summaryItemView.setRedOpeningBalance();
        } else {
            summaryItemView.setBlackOpeningBalance();
        }

        summaryItemView.setReceives(ShowNumberUtils.formatWithSeparators(receivesSum));
        summaryItemView.setPayments(ShowNumberUtils.formatWithSeparators(paymentsSum));

        long balance = openingBalance + receivesSum - paymentsSum;
        summaryItemView.setBalance(ShowNumberUtils.formatNumber(balance));

        if (balance < 0) {
            summaryItemView.setRedBalance();
        } else {
            summaryItemView.setGreenBalance();
        }

        summaryItemView.setUnit(unitAmount);
    }

    /**
     * Payments show the negative icon and every other type the positive one; the checkbox state
     * comes from the selection of the current mode.
     */
    void bindItem(int position) {
        try {
            TransactionReviewEntity entity = getTransactionAt(position);

            if (entity.getTransactionType() == TransactionTypeEnum.PAYMENT.getValue()) {
                itemView.hidePositiveImage();
                itemView.showNegativeImage();
            } else {
                itemView.showPositiveImage();
                itemView.hideNegativeImage();
            }

            itemView.setUnit(unitAmount);
            itemView.setAmount(ShowNumberUtils.formatWithSeparators(entity.getAmount()));
            itemView.setRawCount(ShowNumberUtils.toPersianNumber(getRawCountPosition(position)));
            itemView.setDate(MyCalenderUtils.getDateRange(entity.getDate(), entity.getTime()));

            itemView.setDescription(entity.getInvoiceTitle());

            itemView.hideLayoutPettyCash();

            if (entity.getImageCount() > 0) {
                itemView.showIsImage();
                itemView.setImageCount(ShowNumberUtils.toPersianNumber(entity.getImageCount()));
            } else {
                itemView.hideIsImage();
            }

            itemView.showCheckBox();

            if (showFilter) {
                if (selectFilterData.contains(entity)) {
                    itemView.isChecked();
                } else {
                    itemView.notChecked();
                }
            } else {
                if (selectData.contains(entity)) {
                    itemView.isChecked();
                } else {
                    itemView.notChecked();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is emptied and a 400 ms timer started before loading, so the loading layout appears
     * only if work is still running then. onCalculationFinished runs on the UI thread even when
     * loading throws, since the exception is caught first.
     */
    void startLoadingPettyCash(Long pettyCashId) {
        isCalculating = true;
        getView().hideKeyboard();
        getView().notifyAdapter();
        startCalculatingTimer();

        new Thread() {
            @Override
            public void run() {

                try {
                    loadPettyCashData(pettyCashId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getView().getActivity().runOnUiThread(() -> onFinished());
            }

            private void onFinished() {
                onCalculationFinished();
            }
        }.start();
    }

    /**
     * Leaving filter mode here drops the filter selection, so selectData and the sums stay as they
     * were before filtering.
     */
    public void onBackPressed() {
        if (showFilter) {
            showFilter = false;
            onCalculationFinished();
        } else {
            super.showConfirm(getStringResource(R.string.back_confirm_text), new ConfirmInterface() {
                @Override
                public void onAccept() {
                    getView().finishActivity();
                }

                @Override
                public void onReject() {
                }
            });
        }
    }

    /**
     * Acts as a toggle: when every row is already selected it clears the selection, otherwise it
     * selects all rows of the current mode. In main mode the sums are zeroed or rebuilt to match.
     */
    public void toggleSelectAll() {
        try {
            if (showFilter) {
                if (!(selectFilterData.size() == showFilterData.size())) {
                    selectFilterData.clear();
                    selectFilterData.addAll(showFilterData);
                } else {
                    selectFilterData.clear();
                }
            } else {
                if (selectData.size() == allData.size()) {
                    selectData.clear();
                    paymentsSum = 0;
                    receivesSum = 0;
                } else {
                    selectData.clear();
                    selectData.addAll(allData);
                    calculateSums();
                }
            }

            getView().notifyAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearEndDate() {
        // An empty string is treated like null by applyDateFilter, meaning no bound on that side.
        endDate = "";
        startCalculation();
    }

    public void clearStartDate() {
        startDate = "";
        startCalculation();
    }

    public void showEndDatePicker() {
        getView().startCalendarDialog(endDate, this::onEndDateSelected);
    }

    /**
     * Filtering starts without dates, so every row is visible and the main selection is copied as
     * the starting filter selection.
     */
    public void enableFilter() {
        try {
            showFilter = true;
            startDate = null;
            endDate = null;

            showFilterData.clear();
            showFilterData.addAll(allData);

            selectFilterData.clear();
            selectFilterData.addAll(selectData);

            onCalculationFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showStartDatePicker() {
        getView().startCalendarDialog(startDate, this::onStartDateSelected);
    }

    private void onEndDateSelected(PersianDate persianDate) {
        setFilterDate(persianDate, false);
    }

    private void onStartDateSelected(PersianDate persianDate) {
        setFilterDate(persianDate, true);
    }

    /**
     * One-shot 400 ms timer; it shows the loading layout only if the work has not finished, so
     * fast work causes no flicker.
     */
    private void startCalculatingTimer() {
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
     * calculateSums leaves the sums alone in filter mode, so leaving filter mode first is what
     * makes the summary match selectData again.
     */
    private void onCalculationFinished() {
        isCalculating = false;
        getView().hideCalculatingLayout();
        calculateSums();
        updateTitle();
        getView().notifyAdapter();
    }

    /**
     * Same background pattern as loading, but it reruns the date filter over allData.
     */
    private void startCalculation() {
        isCalculating = true;
        getView().hideKeyboard();
        getView().notifyAdapter();
        startCalculatingTimer();

        new Thread() {
            @Override
            public void run() {
                try {
                    applyDateFilter();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getView().getActivity().runOnUiThread(() -> onFinished());
            }

            private void onFinished() {
                onCalculationFinished();
            }
        }.start();
    }

    /**
     * Saves null detail and base sync times for the current user and project, then asks the view
     * to restart the app.
     */
    public void syncAndRestart() {
        try {
            SyncTimeUtils.saveDetailSyncTime(userId, projectUserId, null);
            SyncTimeUtils.saveBaseSyncTime(userId, null);

            getView().restartApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dates are stored as formatted strings and compared as strings in applyDateFilter, so their
     * order depends on that format.
     */
    public void setFilterDate(PersianDate persianDate, boolean isStart) {
        try {
            if (isStart) {
                startDate = MyConvertFormatDate.formatDate(persianDate);
            } else {
                endDate = MyConvertFormatDate.formatDate(persianDate);
            }
            startCalculation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * بررسی اینکه انتخاب تراکنش ات حداقل یک مورد باشد
     * بررسی شماره تنخواه گردان امکان اش وجود داشته باشد
     */
    public void onSubmitClicked() {
        // Blocks submit while loading or filtering runs, because the lists are being changed on
        // another thread.
        if (isCalculating) return;

        // In filter mode submit only confirms the filter: the filtered selection replaces the main
        // selection, and the sums are rebuilt in onCalculationFinished.
        if (showFilter) {
            showFilter = false;

            selectData.clear();
            selectData.addAll(selectFilterData);

            showFilterData.clear();
            selectFilterData.clear();

            onCalculationFinished();
        } else {
            // The number and empty-selection checks both run so both errors can appear together;
            // the transaction limit is checked only when those pass.
            boolean isOk = true;

            if (pettyCash.getNumber() <= 0) {
                modeCheckError = true;
                getView().notifyAdapter();
                isOk = false;
            }

            if (selectData.size() == 0) {
                getView().showErrorMessage(getStringResource(R.string.select_at_least_one_transaction_required));
                isOk = false;
            }
 
            if (isOk && selectData.size() > SharedPreferencesUser.getPettyCashTransactionLimit()) {
                getView().showErrorMessage(getContext().getString(R.string.petty_cash_transactions_limit,
                        ShowNumberUtils.toPersianNumber(SharedPreferencesUser.getPettyCashTransactionLimit())));
                isOk = false;
            }

            if (isOk) {
                sendPettyCashToServer();
            }
        }
    }

    /**
     * Empty input becomes 0; input that fails to parse throws, is caught, and leaves the number
     * unchanged. Row 0 is refreshed only in error mode and only when the number moves to or from
     * 0, so the error shows or hides without rebinding on every keystroke.
     */
    public void onPettyCashNumberChanged(String number) {
        try {
            long oldNumber = pettyCash.getNumber();

            long newNumber;
            if (number == null || number.equals("")) {
                newNumber = 0;
            } else {
                newNumber = Long.parseLong(number);
            }

            pettyCash.setNumber(newNumber);

            if (modeCheckError &&
                    (oldNumber == 0 || newNumber == 0)
            ) {
                getView().notifyAdapter(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null id means the report has never been sent, so it is created with POST; otherwise it is
     * updated with PUT. Both send the current selectData.
     */
    private void sendPettyCashToServer() {
        getView().showDialogSendToServer();

        PettyCashService pettyCashService;

        if (pettyCash.getId() == null) {
            pettyCashService = new PettyCashService(projectUserId, pettyCash, selectData, MethodRequest.POST);
        } else {
            pettyCashService = new PettyCashService(projectUserId, pettyCash, selectData, MethodRequest.PUT);
        }

        pettyCashService.setOnResult(new OnResult() {
            @Override
            public void onChangeState(List byteArrayList) {

            }

            @Override
            public void onSuccess(String message) {
                getView().hideDialogSendToServer();
                getView().showSuccessMessage(message);

                // If the service reports a sync mismatch, local sync times are reset and the app
                // restarted instead of returning results.
                if (pettyCashService.isSyncIncorrect()) {
                    syncAndRestart();
                } else {
                    getView().setResults();
                    // Only a newly created report opens its summary screen, using the id the
                    // service returned.
                    if (!isEdit) {
                        getView().startSummaryActivity(pettyCashService.getPettyCash().getId());
                    }
                    getView().finishActivity();
                }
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

        pettyCashService.send();
    }

    /**
     * Runs on the worker thread and fills every field the list and summary read. A new report gets
     * the last number plus one and all unassigned transactions, queried with -1, already selected.
     * An existing report selects its own transactions and appends the unassigned ones unselected.
     */
    private void loadPettyCashData(Long pettyCashId) {
        try {
            userId = UserUtils.getCurrentUserId();
            projectUserId = UserUtils.getUserId();

            pettyCash = PettyCashUtils.getPettyCash(pettyCashId);

            unitAmount = ProjectRepository.getProjectFull(userId, projectUserId).getProject().getCurrencyName();

            //ساخت یک تنخواه گردان جدید
            if (pettyCash == null) {
                pettyCash = new PettyCash();
                pettyCash.setProjectUserId(projectUserId);
                pettyCash.setCreatorUserId(userId);
                pettyCash.setNumber(PettyCashUtils.getLastNumber2(projectUserId) + 1);
                isFirstPettyCash = pettyCash.getNumber() == 1;

                allData = (ArrayList<TransactionReviewEntity>) TransactionUtils.getTransactionReviews(projectUserId, -1L);

                selectData.addAll(allData); //selectAll
            } else {
                //بروزرسانی یک تنخواه گردان موجود
                isEdit = true;

                allData = (ArrayList<TransactionReviewEntity>) TransactionUtils.getTransactionReviews(projectUserId, pettyCashId);
                selectData.addAll(allData);// selectAll

                allData.addAll(TransactionUtils.getTransactionReviews(projectUserId, -1L));
            }

            // Taken after the number is known, since the opening balance depends on the report
            // number.
            openingBalance = TransactionUtils.getOpeningBalance(projectUserId, pettyCash.getNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps rows whose date lies within both bounds inclusive; an empty bound is ignored. Rows
     * that fall outside are also removed from selectFilterData, so hidden rows never stay
     * selected.
     */
    private void applyDateFilter() {
        boolean isStartDateEmpty = startDate == null || startDate.isEmpty();
        boolean isEndDateEmpty = endDate == null || endDate.isEmpty();

        showFilterData.clear();
        boolean isBetween;
        for (TransactionReviewEntity item : allData) {

            isBetween = true;

            if (!isStartDateEmpty && item.getDate().compareTo(startDate) < 0) {
                isBetween = false;
            }

            if (!isEndDateEmpty && item.getDate().compareTo(endDate) > 0) {
                isBetween = false;
            }

            if (isBetween) {
                showFilterData.add(item);
            } else {
                selectFilterData.remove(item);
            }
        }
    }

    /**
     * Rebuilds the sums from selectData only outside filter mode; RECEIVE items count as receives
     * and every other type as payments.
     */
    private void calculateSums() {
        try {
            if (!showFilter) {
                paymentsSum = 0;
                receivesSum = 0;
                for (TransactionReviewEntity item : selectData) {
                    if (item.getTransactionType() == TransactionTypeEnum.RECEIVE.getValue()) {
                        receivesSum += item.getAmount();
                    } else {
                        paymentsSum += item.getAmount();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
