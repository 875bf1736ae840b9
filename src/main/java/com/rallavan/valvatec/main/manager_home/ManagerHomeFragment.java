/*
 * Runs the manager dashboard screen as a passive view. The presenter drives every state change
 * through the show/hide/set methods. onCreateView inflates the layout, creates the presenter with
 * this fragment as its view, binds widgets, wires each click to one presenter call, resolves
 * colours, and only then asks the presenter to load the dashboard. The screen has three
 * independently loading sections: four pending tiles, the classified expenditures chart and sum,
 * and the custodian balances list. Each navigation method starts an activity for result with the
 * shared request code, so an OK return triggers a full presenter refresh.
 */
package com.rallavan.valvatec.main.manager_home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.main.home.CreateBarChartUtils;
import com.rallavan.valvatec.main.home.DataBarChartEntity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.manager_classified_expenditures.ManagerClassifiedExpendituresActivity;
import com.rallavan.valvatec.manager.manager_classified_expenditures_review.ManagerClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.manager.manager_petty_cash.ManagerPettyCashActivity;
import com.rallavan.valvatec.manager.manager_transactions_review.ManagerTransactionsReviewActivity;
import com.rallavan.valvatec.manager.manager_value_added_review.ManagerValueAddedReviewActivity;
import com.wang.avi.AVLoadingIndicatorView;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

/**
 * Keeps only widget references, three resolved colours, the presenter and the list adapter. Which
 * section shows progress, data, error or empty state is decided by the presenter calling the
 * MainView methods below.
 */
public class ManagerHomeFragment extends BaseFragment implements ManagerHomeInterface.MainView {
    /**
     * Root of the inflated layout; bindViews searches from it, so it must be assigned before
     * bindViews runs.
     */
    private View view;
    private DCTextView dayName;
    private DCTextView dateName;
    /**
     * Built from the root view after inflation; setUpListeners registers the bar click handler on
     * it, so it must exist before that call.
     */
    private CreateBarChartUtils createBarChartUtils;
    private DCTextView welcomeToPanelTitle;
    private DCTextView welcomeToPanelInfo;
    private MaterialCardView switchToCustodianPanel;

    private MaterialCardView accountTitle;
    private DCTextView accountTitleText;
    private MaterialCardView costCenter;
    private DCTextView costCenterText;
    /**
     * Resolved once in loadColors and used only by setSelectAccountTitle and setSelectCostCenter;
     * they hold 0 until loadColors has run.
     */
    private int indigoColor;
    private int whiteColor;
    private int blackColor;

    /**
     * The custodian balance section swaps between a sending layout, a data layout holding the list
     * and the show-all button, and an error layout with its own refresh button.
     */
    private View layoutSendingCustodiansBalance;
    private View dataCustodiansBalance;
    private View layoutErrorCustodiansBalance;
    private DCTextView textErrorGetDataCustodiansBalance;
    private MaterialCardView refreshButtonCustodiansBalance;
    private RecyclerView recyclerCustodiansBalance;
    private MaterialCardView showAllCustodians;

    /**
     * The classified expenditures section has empty, sending, error and chart views; the presenter
     * pairs show and hide calls to pick one.
     */
    private View emptyStateClassifiedExpenditures;
    private View layoutSendingClassifiedExpenditures;
    private View layoutErrorClassifiedExpenditures;
    private View barChartClassifiedExpenditures;
    private DCTextView emptyStateTextClassifiedExpenditures;
    private DCTextView textErrorGetDataClassifiedExpenditures;
    private MaterialCardView refreshButtonClassifiedExpenditures;

    /**
     * Four pending tiles share one shape: a clickable card, a progress indicator, a retry card, an
     * amount and a unit. The pending-list show/hide methods always switch all four together.
     */
    private MaterialCardView waitForMeLayout;
    private AVLoadingIndicatorView waitForMeProgress;
    private MaterialCardView waitForMeRetry;
    private DCTextView waitForMeAmount;
    private DCTextView waitForMeUnit;
    private MaterialCardView waitForMeUnclassifiedLayout;
    private AVLoadingIndicatorView waitForMeUnclassifiedProgress;
    private MaterialCardView waitForMeUnclassifiedRetry;
    private DCTextView waitForMeUnclassifiedAmount;
    private DCTextView waitForMeUnclassifiedUnit;
    private MaterialCardView waitForMeWithoutAttachmentLayout;
    private AVLoadingIndicatorView waitForMeWithoutAttachmentProgress;
    private MaterialCardView waitForMeWithoutAttachmentRetry;
    private DCTextView waitForMeWithoutAttachmentAmount;
    private DCTextView waitForMeWithoutAttachmentUnit;
    private MaterialCardView waitForFinalizedLayout;
    private AVLoadingIndicatorView waitForFinalizedProgress;
    private MaterialCardView waitForFinalizedRetry;
    private DCTextView waitForFinalizedAmount;
    private DCTextView waitForFinalizedUnit;

    /**
     * The sum tile follows the same progress, retry, amount and unit pattern, but is toggled
     * separately from the pending tiles.
     */
    private MaterialCardView sumLayout;
    private AVLoadingIndicatorView sumProgress;
    private MaterialCardView sumRetry;
    private DCTextView sumAmount;
    private DCTextView sumUnit;

    private ManagerHomePresenter presenter;
    /**
     * Single request code used for every activity this fragment launches; onActivityResult
     * refreshes only when a result carries this code.
     */
    private static final int CODE_CHANGE = 1045;

    /**
     * Created in setUpListeners with the presenter rather than a list, so notifyCustodiansBalance
     * only tells it to rebind.
     */
    private CustodiansBalanceAdapter custodiansBalanceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.manager_home_fragment, container, false);
        // The presenter is created before the widgets are bound because setUpListeners passes it
        // to the custodian balance adapter.
        presenter = new ManagerHomePresenter(this);
        bindViews();
        createBarChartUtils = new CreateBarChartUtils(getContext(), view);
        setUpListeners();
        loadColors();
        // Loading starts last, so any view callback the presenter makes finds bound widgets, the
        // adapter attached and colours resolved. The selection styling methods would paint with
        // colour 0 if they ran before loadColors.
        presenter.loadDashboard();
        return view;
    }

    /**
     * Maps each clickable widget to a private handler that forwards to exactly one presenter call.
     * All four pending retries call retryPendingList. The chart refresh and sum retry both call
     * retryClassifiedExpenditures, so either one reloads chart and sum through the same path.
     */
    private void setUpListeners() {
        switchToCustodianPanel.setOnClickListener(this::onSwitchToCustodianPanelClicked);

        waitForMeLayout.setOnClickListener(this::onWaitForMeLayoutClicked);
        waitForMeRetry.setOnClickListener(this::onWaitForMeRetryClicked);
        waitForMeUnclassifiedLayout.setOnClickListener(this::onWaitForMeUnclassifiedLayoutClicked);
        waitForMeUnclassifiedRetry.setOnClickListener(this::onWaitForMeUnclassifiedRetryClicked);
        waitForMeWithoutAttachmentLayout.setOnClickListener(this::onWaitForMeWithoutAttachmentLayoutClicked);
        waitForMeWithoutAttachmentRetry.setOnClickListener(this::onWaitForMeWithoutAttachmentRetryClicked);
        waitForFinalizedLayout.setOnClickListener(this::onWaitForFinalizedLayoutClicked);
        waitForFinalizedRetry.setOnClickListener(this::onWaitForFinalizedRetryClicked);

        // The bar chart reports both the bar index and its entity; only the entity reaches the
        // presenter.
        createBarChartUtils.setOnClickItem(this::onBarChartEntityClicked);

        refreshButtonClassifiedExpenditures.setOnClickListener(this::onClassifiedExpendituresRefreshClicked);

        sumRetry.setOnClickListener(this::onSumRetryClicked);

        accountTitle.setOnClickListener(this::onAccountTitleClicked);
        costCenter.setOnClickListener(this::onCostCenterClicked);

        sumLayout.setOnClickListener(this::onSumLayoutClicked);

        // A vertical linear layout manager must be set before the adapter, or the RecyclerView
        // lays out no rows.
        custodiansBalanceAdapter = new CustodiansBalanceAdapter(getContext(), presenter);
        recyclerCustodiansBalance.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerCustodiansBalance.setAdapter(custodiansBalanceAdapter);

        showAllCustodians.setOnClickListener(this::onShowAllCustodiansClicked);

        refreshButtonCustodiansBalance.setOnClickListener(this::onCustodiansBalanceRefreshClicked);
    }

    /**
     * Uses getContext, so it must run while the fragment is attached, as it does from
     * onCreateView.
     */
    private void loadColors() {
        indigoColor = ContextCompat.getColor(getContext(), R.color.admin_primary_600);
        whiteColor = ContextCompat.getColor(getContext(), R.color.white);
        blackColor = ContextCompat.getColor(getContext(), R.color.gray_800);
    }

    /**
     * Both the classified expenditures and custodian sections reuse the ids refreshButton and
     * textErrorGetData. Looking them up from each section's parent layout, not from the root,
     * makes each field point at its own section's copy; a root lookup would return the first match
     * for both.
     */
    private void bindViews() {
        dayName = view.findViewById(R.id.dayName);
        dateName = view.findViewById(R.id.dateName);

        welcomeToPanelTitle = view.findViewById(R.id.welcomeToPanelTitle);
        welcomeToPanelInfo = view.findViewById(R.id.welcomeToPanelInfo);
        switchToCustodianPanel = view.findViewById(R.id.switchToCustodianPanel);

        waitForMeLayout = view.findViewById(R.id.waitForMeLayout);
        waitForMeProgress = view.findViewById(R.id.waitForMeProgress);
        waitForMeRetry = view.findViewById(R.id.waitForMeRetry);
        waitForMeAmount = view.findViewById(R.id.waitForMeAmount);
        waitForMeUnit = view.findViewById(R.id.waitForMeUnit);
        waitForMeUnclassifiedLayout = view.findViewById(R.id.waitForMeUnclassifiedLayout);
        waitForMeUnclassifiedProgress = view.findViewById(R.id.waitForMeUnclassifiedProgress);
        waitForMeUnclassifiedRetry = view.findViewById(R.id.waitForMeUnclassifiedRetry);
        waitForMeUnclassifiedAmount = view.findViewById(R.id.waitForMeUnclassifiedAmount);
        waitForMeUnclassifiedUnit = view.findViewById(R.id.waitForMeUnclassifiedUnit);
        waitForMeWithoutAttachmentLayout = view.findViewById(R.id.waitForMeWithoutAttachmentLayout);
        waitForMeWithoutAttachmentProgress = view.findViewById(R.id.waitForMeWithoutAttachmentProgress);
        waitForMeWithoutAttachmentRetry = view.findViewById(R.id.waitForMeWithoutAttachmentRetry);
        waitForMeWithoutAttachmentAmount = view.findViewById(R.id.waitForMeWithoutAttachmentAmount);
        waitForMeWithoutAttachmentUnit = view.findViewById(R.id.waitForMeWithoutAttachmentUnit);
        waitForFinalizedLayout = view.findViewById(R.id.waitForFinalizedLayout);
        waitForFinalizedProgress = view.findViewById(R.id.waitForFinalizedProgress);
        waitForFinalizedRetry = view.findViewById(R.id.waitForFinalizedRetry);
        waitForFinalizedAmount = view.findViewById(R.id.waitForFinalizedAmount);
        waitForFinalizedUnit = view.findViewById(R.id.waitForFinalizedUnit);

        accountTitle = view.findViewById(R.id.accountTitle);
        accountTitleText = view.findViewById(R.id.accountTitleText);
        costCenter = view.findViewById(R.id.costCenter);
        costCenterText = view.findViewById(R.id.costCenterText);

        sumLayout = view.findViewById(R.id.sumLayout);
        sumProgress = view.findViewById(R.id.sumProgress);
        sumRetry = view.findViewById(R.id.sumRetry);
        sumAmount = view.findViewById(R.id.sumAmount);
        sumUnit = view.findViewById(R.id.sumUnit);

        View classifiedExpendituresParentLayout = view.findViewById(R.id.classifiedExpendituresParentLayout);
        emptyStateClassifiedExpenditures = classifiedExpendituresParentLayout.findViewById(R.id.emptyStateClassifiedExpenditures);
        ((MaterialCardView) emptyStateClassifiedExpenditures.findViewById(R.id.emptyStateCardView)).setCardElevation(0);
        emptyStateTextClassifiedExpenditures = classifiedExpendituresParentLayout.findViewById(R.id.emptyStateText);
        layoutSendingClassifiedExpenditures = classifiedExpendituresParentLayout.findViewById(R.id.layoutSendingClassifiedExpenditures);
        layoutErrorClassifiedExpenditures = classifiedExpendituresParentLayout.findViewById(R.id.layoutErrorClassifiedExpenditures);
        refreshButtonClassifiedExpenditures = classifiedExpendituresParentLayout.findViewById(R.id.refreshButton);
        textErrorGetDataClassifiedExpenditures = classifiedExpendituresParentLayout.findViewById(R.id.textErrorGetData);
        // The chart container is found from the root, unlike the other views of this section,
        // which are searched within their parent layout.
        barChartClassifiedExpenditures = view.findViewById(R.id.barChartClassifiedExpenditures);

        View custodiansParentLayout = view.findViewById(R.id.custodiansBalanceParentLayout);
        layoutSendingCustodiansBalance = custodiansParentLayout.findViewById(R.id.layoutSendingCustodiansBalance);
        layoutErrorCustodiansBalance = custodiansParentLayout.findViewById(R.id.layoutErrorCustodiansBalance);

        dataCustodiansBalance = custodiansParentLayout.findViewById(R.id.dataCustodiansBalance);
        recyclerCustodiansBalance = custodiansParentLayout.findViewById(R.id.recyclerCustodiansBalance);
        // The list is kept out of nested scrolling and cannot take focus, so it does not handle
        // scroll gestures or focus on its own inside its container.
        recyclerCustodiansBalance.setNestedScrollingEnabled(false);
        recyclerCustodiansBalance.setFocusable(false);
        showAllCustodians = custodiansParentLayout.findViewById(R.id.showAllCustodians);

        textErrorGetDataCustodiansBalance = custodiansParentLayout.findViewById(R.id.textErrorGetData);
        DCTextView showAllCustodiansText = custodiansParentLayout.findViewById(R.id.showAllCustodiansText);
        // The underline span covers the whole string, from 0 to its length, with no span flags.
        SpannableString showAllCustomersText = new SpannableString(getString(R.string.show_all_custodians));
        showAllCustomersText.setSpan(new UnderlineSpan(), 0, showAllCustomersText.length(), 0);
        showAllCustodiansText.setText(showAllCustomersText);
        refreshButtonCustodiansBalance = custodiansParentLayout.findViewById(R.id.refreshButton);
    }

    private void onSwitchToCustodianPanelClicked(View view) {
        presenter.switchToCustodianPanel();
    }

    private void onWaitForMeLayoutClicked(View view) {
        presenter.openPettyCashWaitForMe();
    }

    private void onClassifiedExpendituresRefreshClicked(View view) {
        presenter.retryClassifiedExpenditures();
    }

    /**
     * Retrying the sum goes through the same presenter call as the chart refresh, since both
     * belong to the classified expenditures load.
     */
    private void onSumRetryClicked(View view) {
        presenter.retryClassifiedExpenditures();
    }

    private void onAccountTitleClicked(View view) {
        presenter.selectAccountTitle();
    }

    private void onCostCenterClicked(View view) {
        presenter.selectCostCenter();
    }

    private void onSumLayoutClicked(View view) {
        presenter.openClassifiedExpenditures();
    }

    private void onShowAllCustodiansClicked(View view) {
        presenter.toggleShowAllCustodians();
    }

    private void onCustodiansBalanceRefreshClicked(View view) {
        presenter.retryCustodiansBalance();
    }

    /**
     * Each pending tile's retry button calls the same retryPendingList. showPendingListRetry and
     * hidePendingListRetry also toggle all four buttons at once.
     */
    private void onWaitForMeRetryClicked(View view) {
        presenter.retryPendingList();
    }

    private void onWaitForMeUnclassifiedLayoutClicked(View view) {
        presenter.openUnclassifiedReview();
    }

    private void onWaitForMeUnclassifiedRetryClicked(View view) {
        presenter.retryPendingList();
    }

    private void onWaitForMeWithoutAttachmentLayoutClicked(View view) {
        presenter.openTransactionsWaitForMe();
    }

    private void onWaitForMeWithoutAttachmentRetryClicked(View view) {
        presenter.retryPendingList();
    }

    private void onWaitForFinalizedLayoutClicked(View view) {
        presenter.openPettyCashWaitForFinalize();
    }

    private void onWaitForFinalizedRetryClicked(View view) {
        presenter.retryPendingList();
    }

    /**
     * The index is not used; the presenter receives only the tapped bar's entity.
     */
    private void onBarChartEntityClicked(int index, DataBarChartEntity dataBarChartEntity) {
        presenter.showBarDetails(dataBarChartEntity);
    }

    @Override
    public void createViewBarChart(List<DataBarChartEntity> data) {
        // Hands the presenter's list to the chart helper, which draws it into the chart container
        // shown by showBarchartClassifiedExpenditures.
        createBarChartUtils.setData(data);
    }

    @Override
    public void hideBarchartClassifiedExpenditures() {
        barChartClassifiedExpenditures.setVisibility(View.GONE);
    }

    @Override
    public void hideCustodiansBalanceData() {
        dataCustodiansBalance.setVisibility(View.GONE);
    }

    @Override
    public void hideCustodiansBalanceError() {
        layoutErrorCustodiansBalance.setVisibility(View.GONE);
    }

    @Override
    public void hideCustodiansBalanceProgress() {
        layoutSendingCustodiansBalance.setVisibility(View.GONE);
    }

    /**
     * Hides both amount and unit so the sum progress or retry card can take their place;
     * showDataSumClassifiedExpenditures restores both.
     */
    @Override
    public void hideDataSumClassifiedExpenditures() {
        sumAmount.setVisibility(View.GONE);
        sumUnit.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyClassifiedExpenditures() {
        emptyStateClassifiedExpenditures.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorClassifiedExpenditures() {
        layoutErrorClassifiedExpenditures.setVisibility(View.GONE);
    }

    @Override
    public void hideGettingClassifiedExpenditures() {
        layoutSendingClassifiedExpenditures.setVisibility(View.GONE);
    }

    @Override
    public void hideGettingSumClassifiedExpenditures() {
        sumProgress.setVisibility(View.GONE);
    }

    /**
     * Hides amount and unit on all four pending tiles; the tile cards stay visible, so the
     * progress or retry views take their place.
     */
    @Override
    public void hidePendingListData() {
        waitForMeAmount.setVisibility(View.GONE);
        waitForMeUnclassifiedAmount.setVisibility(View.GONE);
        waitForMeWithoutAttachmentAmount.setVisibility(View.GONE);
        waitForFinalizedAmount.setVisibility(View.GONE);

        waitForMeUnit.setVisibility(View.GONE);
        waitForMeUnclassifiedUnit.setVisibility(View.GONE);
        waitForMeWithoutAttachmentUnit.setVisibility(View.GONE);
        waitForFinalizedUnit.setVisibility(View.GONE);
    }

    @Override
    public void hidePendingListProgress() {
        waitForMeProgress.setVisibility(View.GONE);
        waitForMeUnclassifiedProgress.setVisibility(View.GONE);
        waitForMeWithoutAttachmentProgress.setVisibility(View.GONE);
        waitForFinalizedProgress.setVisibility(View.GONE);
    }

    @Override
    public void hidePendingListRetry() {
        waitForMeRetry.setVisibility(View.GONE);
        waitForMeUnclassifiedRetry.setVisibility(View.GONE);
        waitForMeWithoutAttachmentRetry.setVisibility(View.GONE);
        waitForFinalizedRetry.setVisibility(View.GONE);
    }

    @Override
    public void hideRetrySumClassifiedExpenditures() {
        sumRetry.setVisibility(View.GONE);
    }

    @Override
    public void hideShowAllCustodians() {
        showAllCustodians.setVisibility(View.GONE);
    }

    @Override
    public void hideSwitchToCustodianPanel() {
        switchToCustodianPanel.setVisibility(View.GONE);
    }

    @Override
    public void hideWaitForFinalized() {
        // Hides the whole finalized tile card, not just its contents, so that tile disappears from
        // the dashboard.
        waitForFinalizedLayout.setVisibility(View.GONE);
    }

    /**
     * Only a result for the shared request code with RESULT_OK reloads the dashboard; cancelled or
     * other results leave it unchanged. Exceptions from refreshAll are printed and swallowed, so a
     * failing refresh does not end the fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_CHANGE && resultCode == Activity.RESULT_OK) {
            try {
                presenter.refreshAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void notifyCustodiansBalance() {
        try {
            // Rebinds every row from data the adapter gets through the presenter; any exception is
            // printed rather than thrown.
            custodiansBalanceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDateName(String dateName) {
        this.dateName.setText(dateName);
    }

    @Override
    public void setDayName(String dayName) {
        this.dayName.setText(dayName);
    }

    /**
     * Styles the two filter cards as a mutually exclusive pair: the selected card gets an indigo
     * background with white text, the other a white background with black text. Both keep an
     * indigo stroke. setSelectCostCenter applies the mirror image.
     */
    @Override
    public void setSelectAccountTitle() {
        accountTitle.setCardBackgroundColor(indigoColor);
        accountTitle.setStrokeColor(indigoColor);
        accountTitleText.setTextColor(whiteColor);

        costCenter.setCardBackgroundColor(whiteColor);
        costCenter.setStrokeColor(indigoColor);
        costCenterText.setTextColor(blackColor);
    }

    @Override
    public void setSelectCostCenter() {
        accountTitle.setCardBackgroundColor(whiteColor);
        accountTitle.setStrokeColor(indigoColor);
        accountTitleText.setTextColor(blackColor);

        costCenter.setCardBackgroundColor(indigoColor);
        costCenter.setStrokeColor(indigoColor);
        costCenterText.setTextColor(whiteColor);
    }

    @Override
    public void setWaitForFinalized(String amount) {
        // Sets only the text; whether the amount is visible is governed separately by
        // showPendingListData and hidePendingListData.
        waitForFinalizedAmount.setText(amount);
    }

    @Override
    public void setWaitForMe(String amount) {
        waitForMeAmount.setText(amount);
    }

    @Override
    public void setWaitForMeUnclassified(String amount) {
        waitForMeUnclassifiedAmount.setText(amount);
    }

    @Override
    public void setWaitForMeWithoutAttachment(String amount) {
        waitForMeWithoutAttachmentAmount.setText(amount);
    }

    @Override
    public void setWelcomeInfo(String data) {
        welcomeToPanelInfo.setText(data);
    }

    @Override
    public void setWelcomeTitle(String data) {
        // Only the title is parsed as HTML, so markup in it is rendered; the info line is set as
        // plain text.
        welcomeToPanelTitle.setText(Html.fromHtml(data));
    }

    @Override
    public void showBarchartClassifiedExpenditures() {
        barChartClassifiedExpenditures.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustodiansBalanceData() {
        dataCustodiansBalance.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustodiansBalanceError(String message) {
        // Makes the error layout visible and shows the presenter's message in this section's own
        // textErrorGetData.
        layoutErrorCustodiansBalance.setVisibility(View.VISIBLE);
        textErrorGetDataCustodiansBalance.setText(message);
    }

    @Override
    public void showCustodiansBalanceProgress() {
        layoutSendingCustodiansBalance.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataSumClassifiedExpenditures(String amount, String unit) {
        // Makes amount and unit visible before setting their texts, reversing
        // hideDataSumClassifiedExpenditures.
        sumAmount.setVisibility(View.VISIBLE);
        sumUnit.setVisibility(View.VISIBLE);

        sumAmount.setText(amount);
        sumUnit.setText(unit);
    }

    @Override
    public void showEmptyStateClassifiedExpenditures() {
        emptyStateClassifiedExpenditures.setVisibility(View.VISIBLE);
        // The empty-state text always comes from a fixed string resource; the presenter cannot
        // supply a message here.
        emptyStateTextClassifiedExpenditures.setText(getString(R.string.empty_state_manager_classified_expenditures_all));
    }

    @Override
    public void showErrorClassifiedExpenditures(String message) {
        // Shows the classified expenditures error layout and writes the message into the error
        // text bound from that section's parent.
        layoutErrorClassifiedExpenditures.setVisibility(View.VISIBLE);
        textErrorGetDataClassifiedExpenditures.setText(message);
    }

    @Override
    public void showGettingClassifiedExpenditures() {
        layoutSendingClassifiedExpenditures.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGettingSumClassifiedExpenditures() {
        sumProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPendingListData() {
        waitForMeAmount.setVisibility(View.VISIBLE);
        waitForMeUnclassifiedAmount.setVisibility(View.VISIBLE);
        waitForMeWithoutAttachmentAmount.setVisibility(View.VISIBLE);
        waitForFinalizedAmount.setVisibility(View.VISIBLE);

        waitForMeUnit.setVisibility(View.VISIBLE);
        waitForMeUnclassifiedUnit.setVisibility(View.VISIBLE);
        waitForMeWithoutAttachmentUnit.setVisibility(View.VISIBLE);
        waitForFinalizedUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPendingListProgress() {
        waitForMeProgress.setVisibility(View.VISIBLE);
        waitForMeUnclassifiedProgress.setVisibility(View.VISIBLE);
        waitForMeWithoutAttachmentProgress.setVisibility(View.VISIBLE);
        waitForFinalizedProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPendingListRetry() {
        waitForMeRetry.setVisibility(View.VISIBLE);
        waitForMeUnclassifiedRetry.setVisibility(View.VISIBLE);
        waitForMeWithoutAttachmentRetry.setVisibility(View.VISIBLE);
        waitForFinalizedRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetrySumClassifiedExpenditures() {
        sumRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShowAllCustodians() {
        showAllCustodians.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSwitchToCustodianPanel() {
        switchToCustodianPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWaitForFinalized() {
        waitForFinalizedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the filter in a Bundle under the key "filter" and attaches that Bundle as the extra
     * "bundle", so the started activity must read both keys. putSerializable requires
     * ManagerReportFilter to be Serializable. Starting for result with the shared code is what
     * lets an OK return refresh the dashboard.
     */
    @Override
    public void startClassifiedExpenditure(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);

        Intent intent = new Intent(getActivity(), ManagerClassifiedExpendituresActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Same "bundle"/"filter" packaging and request code as startClassifiedExpenditure, but it
     * opens the review screen.
     */
    @Override
    public void startClassifiedExpenditureReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);

        Intent intent = new Intent(getActivity(), ManagerClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Same packaging and request code; opens the petty cash screen with the presenter's filter.
     */
    @Override
    public void startPettyCashes(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);

        Intent intent = new Intent(getActivity(), ManagerPettyCashActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Same packaging and request code; opens the transactions review screen.
     */
    @Override
    public void startTransactionsReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);

        Intent intent = new Intent(getActivity(), ManagerTransactionsReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Unlike the other navigation methods, no filter or bundle is attached. It still uses the
     * shared request code, so an OK return refreshes the dashboard.
     */
    @Override
    public void startValueAddedReview() {
        startActivityForResult(new Intent(getActivity(), ManagerValueAddedReviewActivity.class), CODE_CHANGE);
    }
}
