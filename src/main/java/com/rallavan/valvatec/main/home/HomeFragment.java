/*
 * Android fragment for the home dashboard screen. It shows five summary cards for today, an SMS
 * box, a classified-expenditure bar chart and with/without-attachment payment bars. It is a
 * passive view for HomePresenter: onCreateView inflates the layout, binds every child view,
 * resolves colors, wires clicks and then asks the presenter to reload. From then on, clicks are
 * forwarded to the presenter, and the presenter drives the screen back through the MainView
 * setters, show/hide methods and start* navigation methods. Returning from the SMS screen with
 * RESULT_OK, and every onResume, trigger further presenter refreshes.
 */
package com.rallavan.valvatec.main.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.dialog.sms_permission_dialog.OnSmsPermissionInterface;
import com.rallavan.valvatec.dialog.sms_permission_dialog.SmsPermissionDialog;
import com.rallavan.valvatec.payment_receive.sms_transactions.sms_transactions.SmsTransactionsActivity;
import com.rallavan.valvatec.petty_cash.current_petty_cash.CurrentPettyCashActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.ClassifiedExpenditureActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary.MonthlyBudgetSummaryActivity;
import com.rallavan.valvatec.report.transactions_review.transactions_review.TransactionReviewActivity;
import com.rallavan.valvatec.report.value_added_review.ValueAddedReviewActivity;
import com.wang.avi.AVLoadingIndicatorView;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

/**
 * Holds no data logic of its own; every value it shows arrives as a ready-made String or float
 * through the HomeInterface.MainView methods below.
 */
public class HomeFragment extends BaseFragment implements HomeInterface.MainView {
    /**
     * Request code for the SMS transactions screen; onActivityResult refreshes only when a result
     * carries this code together with RESULT_OK.
     */
    private static final int CHANGE_SMS_COUNT = 1234;

    /**
     * Root of the inflated layout; bindViews searches it for every child, so it must be assigned
     * before bindViews runs.
     */
    private View view;
    /**
     * Built with this fragment as its view, so it can call back the MainView methods; every click
     * handler below goes through it.
     */
    private HomePresenter presenter;
    private DCTextView dayName;
    private DCTextView dateName;
    /**
     * Each of the five summary cards (cash balance, today payment, unclassified, petty cash
     * budget, monthly budget) has a card, a progress indicator, an amount and a unit;
     * showProgressTodayReport and showDataTodayReport swap the indicator against the amount and
     * unit.
     */
    private MaterialCardView cashBalanceLayout;
    private AVLoadingIndicatorView cashBalanceProgress;
    private DCTextView cashBalanceAmount;
    private DCTextView cashBalanceUnit;
    private MaterialCardView todayPaymentLayout;
    private AVLoadingIndicatorView todayPaymentProgress;
    private DCTextView todayPaymentAmount;
    private DCTextView todayPaymentUnit;
    private MaterialCardView unclassifiedLayout;
    private AVLoadingIndicatorView unclassifiedProgress;
    private DCTextView unclassifiedAmount;
    private DCTextView unclassifiedUnit;
    private MaterialCardView pettyCashBudgetLayout;
    private DCTextView pettyCashBudgetTitle;
    private AVLoadingIndicatorView pettyCashBudgetProgress;
    private DCTextView pettyCashBudgetAmount;
    private DCTextView pettyCashBudgetUnit;
    private MaterialCardView monthlyBudgetLayout;
    private DCTextView monthlyBudgetTitle;
    private AVLoadingIndicatorView monthlyBudgetProgress;
    private DCTextView monthlyBudgetAmount;
    private DCTextView monthlyBudgetUnit;
    /**
     * smsBox is the outer block hidden or shown as a whole, smsLayout inside it is the clickable
     * card, and smsCountLayout wraps the count badge.
     */
    private View smsBox;
    private MaterialCardView smsLayout;
    private DCTextView smsReadMore;
    private MaterialCardView smsCountLayout;
    private DCTextView smsCount;
    /**
     * The classified-expenditure section has three display states (calculating placeholder, empty
     * state, bar chart), each switched on or off separately by the presenter.
     */
    private View calculatingClassifiedExpenditures;
    private DCTextView classifySumAmount;
    private DCTextView classifySumUnit;
    private View emptyStateClassifiedExpenditures;
    private DCTextView emptyStateClassifiedExpendituresText;
    private View barChartClassifiedExpenditures;
    private MaterialCardView classifySumLayout;
    private AVLoadingIndicatorView classifySumProgress;
    /**
     * Each current/all pair acts as a two-option selector; the setSelect* methods give the chosen
     * card a green fill with white text and the other a white fill with black text.
     */
    private MaterialCardView currentClassify;
    private DCTextView currentClassifyText;
    private MaterialCardView allClassify;
    private DCTextView allClassifyText;
    private MaterialCardView currentPaymentDetail;
    private DCTextView currentPaymentDetailText;
    private MaterialCardView allPaymentDetail;
    private DCTextView allPaymentDetailText;
    private DCTextView withAttachmentAmount;
    private DCTextView withAttachmentUnit;
    private DCTextView withoutAttachmentAmount;
    private DCTextView withoutAttachmentUnit;
    /**
     * Bars whose share of their row is set through layout weight, not a fixed size.
     */
    private ImageView withAttachmentBar;
    private ImageView withoutAttachmentBar;
    private DCTextView withAttachmentCount;
    private DCTextView withoutAttachmentCount;
    private ImageView withAttachmentCountBar;
    private ImageView withoutAttachmentCountBar;

    /**
     * Resolved once in loadColors so the many recolor calls reuse ints instead of looking up
     * resources each time; blackColor is read from gray_700 and redColor from error_450.
     */
    private int whiteColor;
    private int blackColor;
    private int redColor;
    private int darkGreenColor;
    private int greenColor;

    /**
     * Draws the bar chart inside this fragment's layout and reports item taps; created in
     * bindViews, so it exists before setClickListeners registers its click callback.
     */
    private CreateBarChartUtils createBarChartUtils;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.home_fragment, container, false);

        // Created before setClickListeners, whose handlers all call into it.
        presenter = new HomePresenter(this);

        // Must come before setClickListeners, which dereferences the bound views and
        // createBarChartUtils.
        bindViews();

        // Colors must be loaded before the presenter can call setters such as setRedCashBalance,
        // which would otherwise apply the default 0.
        loadColors();

        setClickListeners();

        // Called last so that every view field and color is in place when the presenter starts
        // calling back into this fragment.
        presenter.reloadAllData();

        return view;
    }

    /**
     * Method references keep each handler a small private method; the chart registers through
     * createBarChartUtils because its items are not plain views.
     */
    private void setClickListeners() {
        cashBalanceLayout.setOnClickListener(this::onCashBalanceClick);
        todayPaymentLayout.setOnClickListener(this::onTodayPaymentClick);
        unclassifiedLayout.setOnClickListener(this::onUnclassifiedClick);
        pettyCashBudgetLayout.setOnClickListener(this::onPettyCashBudgetClick);
        monthlyBudgetLayout.setOnClickListener(this::onMonthlyBudgetClick);
        smsLayout.setOnClickListener(this::onSmsClick);
        createBarChartUtils.setOnClickItem(this::onBarChartEntityClick);
        currentClassify.setOnClickListener(this::onCurrentClassifyClick);
        allClassify.setOnClickListener(this::onAllClassifyClick);
        classifySumLayout.setOnClickListener(this::onClassifySumClick);
        currentPaymentDetail.setOnClickListener(this::onCurrentPaymentDetailClick);
        allPaymentDetail.setOnClickListener(this::onAllPaymentDetailClick);
    }

    /**
     * getContext is non-null here because this runs from onCreateView while the fragment is
     * attached.
     */
    private void loadColors() {
        whiteColor = ContextCompat.getColor(getContext(), R.color.white);
        blackColor = ContextCompat.getColor(getContext(), R.color.gray_700);
        redColor = ContextCompat.getColor(getContext(), R.color.error_450);
        darkGreenColor = ContextCompat.getColor(getContext(), R.color.primary_800);
        greenColor = ContextCompat.getColor(getContext(), R.color.primary_600);
    }

    /**
     * Each field must match an id in home_fragment; a missing id leaves the field null and fails
     * later on first use.
     */
    private void bindViews() {
        dayName = view.findViewById(R.id.dayName);
        dateName = view.findViewById(R.id.dateName);
        cashBalanceLayout = view.findViewById(R.id.cashBalanceLayout);
        cashBalanceProgress = view.findViewById(R.id.cashBalanceProgress);
        cashBalanceAmount = view.findViewById(R.id.cashBalanceAmount);
        cashBalanceUnit = view.findViewById(R.id.cashBalanceUnit);
        todayPaymentLayout = view.findViewById(R.id.todayPaymentLayout);
        todayPaymentProgress = view.findViewById(R.id.todayPaymentProgress);
        todayPaymentAmount = view.findViewById(R.id.todayPaymentAmount);
        todayPaymentUnit = view.findViewById(R.id.todayPaymentUnit);
        unclassifiedLayout = view.findViewById(R.id.unclassifiedLayout);
        unclassifiedProgress = view.findViewById(R.id.unclassifiedProgress);
        unclassifiedAmount = view.findViewById(R.id.unclassifiedAmount);
        unclassifiedUnit = view.findViewById(R.id.unclassifiedUnit);
        pettyCashBudgetLayout = view.findViewById(R.id.pettyCashBudgetLayout);
        pettyCashBudgetTitle = view.findViewById(R.id.pettyCashBudgetTitle);
        pettyCashBudgetProgress = view.findViewById(R.id.pettyCashBudgetProgress);
        pettyCashBudgetAmount = view.findViewById(R.id.pettyCashBudgetAmount);
        pettyCashBudgetUnit = view.findViewById(R.id.pettyCashBudgetUnit);
        monthlyBudgetLayout = view.findViewById(R.id.monthlyBudgetLayout);
        monthlyBudgetTitle = view.findViewById(R.id.monthlyBudgetTitle);
        monthlyBudgetProgress = view.findViewById(R.id.monthlyBudgetProgress);
        monthlyBudgetAmount = view.findViewById(R.id.monthlyBudgetAmount);
        monthlyBudgetUnit = view.findViewById(R.id.monthlyBudgetUnit);
        smsBox = view.findViewById(R.id.smsBox);
        smsLayout = view.findViewById(R.id.smsLayout);
        smsReadMore = view.findViewById(R.id.smsReadMore);
        smsCountLayout = view.findViewById(R.id.smsCountLayout);
        smsCount = view.findViewById(R.id.smsCount);
        currentClassify = view.findViewById(R.id.currentClassify);
        currentClassifyText = view.findViewById(R.id.currentClassifyText);
        allClassify = view.findViewById(R.id.allClassify);
        allClassifyText = view.findViewById(R.id.allClassifyText);
        classifySumLayout = view.findViewById(R.id.classifySumLayout);
        classifySumProgress = view.findViewById(R.id.classifySumProgress);
        classifySumAmount = view.findViewById(R.id.classifySumAmount);
        classifySumUnit = view.findViewById(R.id.classifySumUnit);
        emptyStateClassifiedExpenditures = view.findViewById(R.id.emptyStateClassifiedExpenditures);
        // The text and card are looked up inside the empty-state block, not the root, so only that
        // block's generic ids are matched.
        emptyStateClassifiedExpendituresText = emptyStateClassifiedExpenditures.findViewById(R.id.emptyStateText);
        MaterialCardView emptyStateClassifiedExpendituresCard = emptyStateClassifiedExpenditures.findViewById(R.id.emptyStateCardView);
        // Zero elevation flattens the empty-state card so it sits flush inside its section.
        emptyStateClassifiedExpendituresCard.setCardElevation(0);
        calculatingClassifiedExpenditures = view.findViewById(R.id.calculatingClassifiedExpenditures);
        barChartClassifiedExpenditures = view.findViewById(R.id.barChartClassifiedExpenditures);
        // Receives the root view so it can find its own chart views; it must be created here,
        // before setClickListeners uses it.
        createBarChartUtils = new CreateBarChartUtils(getContext(), view);
        currentPaymentDetail = view.findViewById(R.id.currentPaymentDetail);
        currentPaymentDetailText = view.findViewById(R.id.currentPaymentDetailText);
        allPaymentDetail = view.findViewById(R.id.allPaymentDetail);
        allPaymentDetailText = view.findViewById(R.id.allPaymentDetailText);
        withAttachmentAmount = view.findViewById(R.id.withAttachmentAmount);
        withAttachmentUnit = view.findViewById(R.id.withAttachmentUnit);
        withoutAttachmentAmount = view.findViewById(R.id.withoutAttachmentAmount);
        withoutAttachmentUnit = view.findViewById(R.id.withoutAttachmentUnit);
        withAttachmentBar = view.findViewById(R.id.withAttachmentBar);
        withoutAttachmentBar = view.findViewById(R.id.withoutAttachmentBar);
        withAttachmentCount = view.findViewById(R.id.withAttachmentCount);
        withoutAttachmentCount = view.findViewById(R.id.withoutAttachmentCount);
        withAttachmentCountBar = view.findViewById(R.id.withAttachmentCountBar);
        withoutAttachmentCountBar = view.findViewById(R.id.withoutAttachmentCountBar);
    }

    // ############ click listeners ############

    private void onCashBalanceClick(View view) {
        // Launching activities happens only in the start* methods of this class; click handlers
        // just forward to the presenter.
        presenter.openTransactionReview();
    }

    private void onTodayPaymentClick(View view) {
        presenter.openTodayTransactions();
    }

    private void onCurrentPaymentDetailClick(View view) {
        // The toggle cards are restyled only when setSelectCurrentPaymentDetails or
        // setSelectAllPaymentDetails is called, so a click alone changes no colors here.
        presenter.selectCurrentPaymentDetails();
    }

    private void onAllPaymentDetailClick(View view) {
        presenter.selectAllPaymentDetails();
    }

    private void onUnclassifiedClick(View view) {
        presenter.openUnclassifiedReview();
    }

    private void onPettyCashBudgetClick(View view) {
        presenter.openCurrentPettyCashBudget();
    }

    private void onMonthlyBudgetClick(View view) {
        presenter.openCurrentMonthBudget();
    }

    private void onSmsClick(View view) {
        presenter.openSmsTransaction();
    }

    private void onBarChartEntityClick(int position, DataBarChartEntity dataBarChartEntity) {
        // The tapped position is ignored; only the chart entity is passed on.
        presenter.showBarChartEntityDialog(dataBarChartEntity);
    }

    private void onCurrentClassifyClick(View view) {
        // Restyling the selector happens only through setSelectCurrentClassify or
        // setSelectAllClassify.
        presenter.selectCurrentClassify();
    }

    private void onAllClassifyClick(View view) {
        presenter.selectAllClassify();
    }

    private void onClassifySumClick(View view) {
        presenter.openClassifiedExpenditure();
    }

    // ############ end click listeners ############

    @Override
    public void onResume() {
        super.onResume();

        // On first display this runs after the reloadAllData call in onCreateView, so both
        // requests reach the presenter.
        presenter.onResumeRefresh();
    }

    public void refreshData() {
        // Public so a host can force a full refresh from outside the fragment.
        presenter.refreshAll();
    }

    @Override
    public void createViewBarChart(List<DataBarChartEntity> dataBarChartEntities) {
        // Chart contents are replaced through the helper created in bindViews.
        createBarChartUtils.setData(dataBarChartEntities);
    }

    @Override
    public void hideClassifyCalculating() {
        // Exact inverse of showClassifyCalculating: hides the placeholder and spinner and shows
        // the sum amount and unit.
        calculatingClassifiedExpenditures.setVisibility(View.GONE);
        classifySumProgress.setVisibility(View.GONE);
        classifySumAmount.setVisibility(View.VISIBLE);
        classifySumUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClassifyChart() {
        // Chart, empty state and calculating placeholder are separate views, so the presenter must
        // hide the ones that should not show.
        barChartClassifiedExpenditures.setVisibility(View.GONE);
    }

    @Override
    public void hideClassifyEmptyState() {
        // Only visibility changes; the last message text stays set.
        emptyStateClassifiedExpenditures.setVisibility(View.GONE);
    }

    @Override
    public void hideMonthlyBudget() {
        // GONE, not INVISIBLE, so the card also gives up its space in the layout.
        monthlyBudgetLayout.setVisibility(View.GONE);
    }

    @Override
    public void hidePettyCashBudget() {
        pettyCashBudgetLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideReadMoreSms() {
        // The read-more label, count badge and whole SMS box each have their own show/hide pair.
        smsReadMore.setVisibility(View.GONE);
    }

    @Override
    public void hideSmsBox() {
        // Hides the whole SMS block, including the clickable card and count.
        smsBox.setVisibility(View.GONE);
    }

    @Override
    public void hideSmsCount() {
        // Hides only the count badge; the box and card stay visible.
        smsCountLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled SMS screen or any other request code leaves the shown data as it is.
        if (requestCode == CHANGE_SMS_COUNT && resultCode == Activity.RESULT_OK) {
            presenter.refreshAfterChange();
        }
    }

    @Override
    public void setAPettyCashBudgetAmount(String amount) {
        // Sets text only; color and title are set separately by the deviation methods.
        pettyCashBudgetAmount.setText(amount);
    }

    @Override
    public void setBlackUnclassified() {
        // Unclassified amount has a black and a red state, applied by the presenter.
        unclassifiedAmount.setTextColor(blackColor);
    }

    @Override
    public void setCashBalanceAmount(String amount) {
        cashBalanceAmount.setText(amount);
    }

    @Override
    public void setClassifySum(String amount, String unit) {
        // Amount and unit arrive already formatted, so this method does no number handling.
        classifySumAmount.setText(amount);
        classifySumUnit.setText(unit);
    }

    @Override
    public void setDateName(String date) {
        dateName.setText(date);
    }

    @Override
    public void setDayName(String day) {
        dayName.setText(day);
    }

    @Override
    public void setGreenCashBalance() {
        // Cash balance has a green and a red state; the presenter chooses which one.
        cashBalanceAmount.setTextColor(darkGreenColor);
    }

    @Override
    public void setMonthlyBudgetAmount(String amount) {
        monthlyBudgetAmount.setText(amount);
    }

    @Override
    public void setNegativeDeviationMonthlyBudget() {
        monthlyBudgetAmount.setTextColor(redColor);
        // Negative deviation changes both the amount color (red) and the title, so the two always
        // change together.
        monthlyBudgetTitle.setText(getString(R.string.negative_deviation_budget_month));
    }

    @Override
    public void setNegativeDeviationPettyCashBudget() {
        pettyCashBudgetAmount.setTextColor(redColor);
        pettyCashBudgetTitle.setText(getString(R.string.negative_deviation_budget_petty_cash));
    }

    @Override
    public void setPaymentDetailsUnit(String unit) {
        // Both attachment rows share one unit string.
        withAttachmentUnit.setText(unit);
        withoutAttachmentUnit.setText(unit);
    }

    @Override
    public void setPaymentTodayAmount(String amount) {
        todayPaymentAmount.setText(amount);
    }

    @Override
    public void setPositiveDeviationMonthlyBudget() {
        // Positive deviation uses dark green and its own title, mirroring the negative case.
        monthlyBudgetAmount.setTextColor(darkGreenColor);
        monthlyBudgetTitle.setText(getString(R.string.positive_deviation_budget_month));
    }

    @Override
    public void setPositiveDeviationPettyCashBudget() {
        pettyCashBudgetAmount.setTextColor(darkGreenColor);
        // Same pattern as the monthly card: color and title change as one.
        pettyCashBudgetTitle.setText(getString(R.string.positive_deviation_budget_petty_cash));
    }

    @Override
    public void setRedCashBalance() {
        // Red marks the cash balance the same way the deviation methods mark the budget cards.
        cashBalanceAmount.setTextColor(redColor);
    }

    @Override
    public void setRedUnclassified() {
        unclassifiedAmount.setTextColor(redColor);
    }

    @Override
    public void setSelectAllClassify() {
        // Both cards keep a green stroke; only the fill and text color show which option is
        // selected.
        currentClassify.setCardBackgroundColor(whiteColor);
        currentClassify.setStrokeColor(greenColor);
        currentClassifyText.setTextColor(blackColor);
        allClassify.setCardBackgroundColor(greenColor);
        allClassify.setStrokeColor(greenColor);
        allClassifyText.setTextColor(whiteColor);
    }

    @Override
    public void setSelectAllPaymentDetails() {
        // Same styling rules as the classify selector, applied to the payment detail pair.
        currentPaymentDetail.setCardBackgroundColor(whiteColor);
        currentPaymentDetail.setStrokeColor(greenColor);
        currentPaymentDetailText.setTextColor(blackColor);
        allPaymentDetail.setCardBackgroundColor(greenColor);
        allPaymentDetail.setStrokeColor(greenColor);
        allPaymentDetailText.setTextColor(whiteColor);
    }

    @Override
    public void setSelectCurrentClassify() {
        currentClassify.setCardBackgroundColor(greenColor);
        currentClassify.setStrokeColor(greenColor);
        currentClassifyText.setTextColor(whiteColor);
        allClassify.setCardBackgroundColor(whiteColor);
        allClassify.setStrokeColor(greenColor);
        allClassifyText.setTextColor(blackColor);
    }

    @Override
    public void setSelectCurrentPaymentDetails() {
        currentPaymentDetail.setCardBackgroundColor(greenColor);
        currentPaymentDetail.setStrokeColor(greenColor);
        currentPaymentDetailText.setTextColor(whiteColor);
        allPaymentDetail.setCardBackgroundColor(whiteColor);
        allPaymentDetail.setStrokeColor(greenColor);
        allPaymentDetailText.setTextColor(blackColor);
    }

    @Override
    public void setTodayReportUnit(String unit) {
        // One unit string is shared by all five summary cards.
        cashBalanceUnit.setText(unit);
        todayPaymentUnit.setText(unit);
        unclassifiedUnit.setText(unit);
        pettyCashBudgetUnit.setText(unit);
        monthlyBudgetUnit.setText(unit);
    }

    @Override
    public void setUnclassifiedAmount(String amount) {
        unclassifiedAmount.setText(amount);
    }

    @Override
    public void setWithAttachmentAmount(String amount) {
        withAttachmentAmount.setText(amount);
    }

    @Override
    public void setWithAttachmentAmountWeight(float weight) {
        // Copies the current width and height into a new LinearLayout params object so a weight
        // can be set. For example, weights 0.75 and 0.25 on the two bars of one horizontal row
        // split its free space 3:1.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(withAttachmentBar.getLayoutParams());
        layoutParams.weight = weight;

        // setLayoutParams is needed for the new weight to take effect; changing the field alone
        // would not trigger a new layout.
        withAttachmentBar.setLayoutParams(layoutParams);
    }

    @Override
    public void setWithAttachmentCount(String count) {
        withAttachmentCount.setText(count);
    }

    @Override
    public void setWithAttachmentCountWeight(float weight) {
        // Same weight technique as setWithAttachmentAmountWeight, applied to the count bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(withAttachmentCountBar.getLayoutParams());
        layoutParams.weight = weight;

        withAttachmentCountBar.setLayoutParams(layoutParams);
    }

    @Override
    public void setWithoutAttachmentAmount(String amount) {
        withoutAttachmentAmount.setText(amount);
    }

    @Override
    public void setWithoutAttachmentAmountWeight(float weight) {
        // Same weight technique, applied to the without-attachment amount bar; together with the
        // with-attachment bar it sets their relative lengths.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(withoutAttachmentBar.getLayoutParams());
        layoutParams.weight = weight;

        withoutAttachmentBar.setLayoutParams(layoutParams);
    }

    @Override
    public void setWithoutAttachmentCount(String count) {
        withoutAttachmentCount.setText(count);
    }

    @Override
    public void setWithoutAttachmentCountWeight(float weight) {
        // Same weight technique, applied to the without-attachment count bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(withoutAttachmentCountBar.getLayoutParams());
        layoutParams.weight = weight;

        withoutAttachmentCountBar.setLayoutParams(layoutParams);
    }

    @Override
    public void showClassifyCalculating() {
        // The placeholder and the sum spinner appear together while the amount and unit are
        // removed, so stale sums are not shown during a recalculation.
        calculatingClassifiedExpenditures.setVisibility(View.VISIBLE);
        classifySumProgress.setVisibility(View.VISIBLE);
        classifySumAmount.setVisibility(View.GONE);
        classifySumUnit.setVisibility(View.GONE);
    }

    @Override
    public void showClassifyChart() {
        barChartClassifiedExpenditures.setVisibility(View.VISIBLE);
    }

    @Override
    public void showClassifyEmptyState(String message) {
        // The message is supplied by the presenter, so the same empty-state view can show
        // different reasons.
        emptyStateClassifiedExpenditures.setVisibility(View.VISIBLE);
        emptyStateClassifiedExpendituresText.setText(message);
    }

    @Override
    public void showDataTodayReport() {
        // Swaps the progress indicator for the amount and unit on all five cards in one call, even
        // cards whose layout is hidden.
        cashBalanceProgress.setVisibility(View.GONE);
        cashBalanceAmount.setVisibility(View.VISIBLE);
        cashBalanceUnit.setVisibility(View.VISIBLE);
        todayPaymentProgress.setVisibility(View.GONE);
        todayPaymentAmount.setVisibility(View.VISIBLE);
        todayPaymentUnit.setVisibility(View.VISIBLE);
        unclassifiedProgress.setVisibility(View.GONE);
        unclassifiedAmount.setVisibility(View.VISIBLE);
        unclassifiedUnit.setVisibility(View.VISIBLE);
        pettyCashBudgetProgress.setVisibility(View.GONE);
        pettyCashBudgetAmount.setVisibility(View.VISIBLE);
        pettyCashBudgetUnit.setVisibility(View.VISIBLE);
        monthlyBudgetProgress.setVisibility(View.GONE);
        monthlyBudgetAmount.setVisibility(View.VISIBLE);
        monthlyBudgetUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMonthlyBudget() {
        monthlyBudgetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPettyCashBudget() {
        pettyCashBudgetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressTodayReport() {
        // Inverse of showDataTodayReport, again covering all five cards at once.
        cashBalanceProgress.setVisibility(View.VISIBLE);
        cashBalanceAmount.setVisibility(View.GONE);
        cashBalanceUnit.setVisibility(View.GONE);
        todayPaymentProgress.setVisibility(View.VISIBLE);
        todayPaymentAmount.setVisibility(View.GONE);
        todayPaymentUnit.setVisibility(View.GONE);
        unclassifiedProgress.setVisibility(View.VISIBLE);
        unclassifiedAmount.setVisibility(View.GONE);
        unclassifiedUnit.setVisibility(View.GONE);
        pettyCashBudgetProgress.setVisibility(View.VISIBLE);
        pettyCashBudgetAmount.setVisibility(View.GONE);
        pettyCashBudgetUnit.setVisibility(View.GONE);
        monthlyBudgetProgress.setVisibility(View.VISIBLE);
        monthlyBudgetAmount.setVisibility(View.GONE);
        monthlyBudgetUnit.setVisibility(View.GONE);
    }

    @Override
    public void showReadMoreSms() {
        smsReadMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSmsBox() {
        smsBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSmsCount(String count) {
        // Visibility and text are set in one call, so the badge never shows without a count.
        smsCountLayout.setVisibility(View.VISIBLE);
        smsCount.setText(count);
    }

    @Override
    public void showSmsPermissionDialog() {
        // Accept asks the presenter to request the permission, reject asks it to disable SMS
        // reading, and later only dismisses the dialog without telling the presenter.
        SmsPermissionDialog smsPermissionDialog = new SmsPermissionDialog();
        smsPermissionDialog.setOnSmsPermissionInterface(new OnSmsPermissionInterface() {
            @Override
            public void onAccept() {
                presenter.requestSmsPermission();
            }

            @Override
            public void onLater() {
                smsPermissionDialog.dismiss();
            }

            @Override
            public void onReject() {
                presenter.disableSmsReading();
            }
        });
        // Shown through the activity's support fragment manager under the tag "sms_permission".
        smsPermissionDialog.show(getActivity().getSupportFragmentManager(), "sms_permission");
    }

    @Override
    public void startClassifiedExpenditure(ReportFilter reportFilter) {
        // The filter is stored with putSerializable, so ReportFilter must be Serializable. It goes
        // under "filter" inside a nested Bundle stored under "bundle", and the receiving activity
        // must read both keys.
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(getContext(), ClassifiedExpenditureActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void startClassifiedExpenditureReview(ReportFilter reportFilter) {
        // Same nested "bundle"/"filter" packing as startClassifiedExpenditure.
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(getContext(), ClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void startCurrentMonthBudget(Long monthlyBudgetId) {
        Intent intent = new Intent(getContext(), MonthlyBudgetSummaryActivity.class);
        // The argument is a boxed Long, so Java picks the Serializable overload of putExtra; a
        // null id is stored as a null extra instead of failing to unbox.
        intent.putExtra("budget_id", monthlyBudgetId);
        startActivity(intent);
    }

    @Override
    public void startCurrentPettyCashBudget() {
        // Needs no extras; the target screen works without arguments from here.
        startActivity(new Intent(getContext(), CurrentPettyCashActivity.class));
    }

    @Override
    public void startSmsTransaction() {
        // Started for result from the fragment, not the activity, so the result comes back to this
        // fragment's onActivityResult with CHANGE_SMS_COUNT.
        Intent smsTransactions = new Intent(getBaseActivity(), SmsTransactionsActivity.class);
        startActivityForResult(smsTransactions, CHANGE_SMS_COUNT);
    }

    @Override
    public void startTransactionReview(ReportFilter reportFilter) {
        // Same nested "bundle"/"filter" packing as the other report screens.
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(getContext(), TransactionReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void startValueAddedReview(ReportFilter reportFilter) {
        // Same nested "bundle"/"filter" packing; only the target activity differs.
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(getContext(), ValueAddedReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
