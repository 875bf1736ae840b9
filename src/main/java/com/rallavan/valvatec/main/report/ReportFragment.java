/*
 * Shows the app's report menu and turns taps on its entries into new screens, handing every
 * decision to ReportPresenter. On creation the fragment inflates the layout and looks up thirteen
 * entry layouts and one icon. It then caches two tint colors, wires each entry's click listener to
 * a presenter method, and asks the presenter to set visibility for the current user. The presenter
 * answers by calling back the show, hide, tint and start methods of ReportInterface.MainView
 * implemented here, so the fragment holds no role logic of its own. Each start method launches one
 * activity, with the base activity as the Intent context.
 */
package com.rallavan.valvatec.main.report;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_fragment.BaseFragment;
import com.rallavan.valvatec.manager.manager_classified_expenditures.ManagerClassifiedExpendituresActivity;
import com.rallavan.valvatec.manager.manager_petty_cash.ManagerPettyCashActivity;
import com.rallavan.valvatec.manager.manager_petty_cash_budget.ManagerPettyCashBudgetActivity;
import com.rallavan.valvatec.manager.manager_transactions_review.ManagerTransactionsReviewActivity;
import com.rallavan.valvatec.manager.report.contact.contact_report.ManagerContactReportActivity;
import com.rallavan.valvatec.manager.report.hashtag.hashtag_report.ManagerHashtagReportActivity;
import com.rallavan.valvatec.manager.report.hashtag.select_hashtag.ManagerSelectHashtagActivity;
import com.rallavan.valvatec.petty_cash.petty_cash.PettyCashActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures.ClassifiedExpenditureActivity;
import com.rallavan.valvatec.report.contact.contact_report.ContactReportActivity;
import com.rallavan.valvatec.report.file_history.FileHistoryActivity;
import com.rallavan.valvatec.report.hashtag.hashtag_summary.HashtagSummaryActivity;
import com.rallavan.valvatec.report.hashtag.select_hashtags.SelectHashtagsActivity;
import com.rallavan.valvatec.report.monthly.list_month.MonthListActivity;
import com.rallavan.valvatec.report.monthly.monthly_budget.MonthlyBudgetActivity;
import com.rallavan.valvatec.report.transactions_review.transactions_review.TransactionReviewActivity;

public class ReportFragment extends BaseFragment implements ReportInterface.MainView {

    /**
     * Root view inflated in onCreateView; bindViews reads every child from it, so it must be set
     * before bindViews runs.
     */
    private View view;
    /**
     * Entry rows of the screen. The unprefixed report rows are the custodian group and the Manager
     * and PettyCash…Manager rows are the manager group; the presenter shows one group and hides
     * the other. layoutDownloadHistory is in neither group and is never toggled.
     */
    private LinearLayout layoutTransactionsReview, layoutFullCost, layoutContactReport, layoutPettyCashReport,
            layoutMonthlyReport, layoutHashtagReport, layoutDownloadHistory, layoutPettyCashManager,
            layoutPettyCashBudgetManager, layoutManagerTransactionsReview, layoutManagerFullCost,
            layoutManagerContactReport, layoutManagerHashtagReport;
    /**
     * The only view whose tint depends on the user's role; setAdminIcon and setCustodianIcon
     * recolor it.
     */
    private ImageView icDownloadHistory;

    /**
     * Created in onCreateView with this fragment as its view; every click handler and the
     * visibility pass go through it.
     */
    private ReportPresenter presenter;
    /**
     * Color ints cached by loadColors. They hold 0 until then, and 0 is fully transparent, so
     * tinting with SRC_IN before loadColors would make the icon invisible.
     */
    private int custodianColor, adminColor;

    /**
     * Public no-argument constructor, which the Android framework needs to recreate the fragment.
     */
    public ReportFragment() {
    }

    /**
     * The steps run in a fixed order. Views are looked up before listeners are attached, because
     * bindClickListeners would otherwise dereference null fields. Colors load before
     * updateReportVisibility, because that call ends in setAdminIcon or setCustodianIcon, which
     * read the cached colors.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.report_fragment, container, false);

        presenter = new ReportPresenter(this);

        bindViews();

        loadColors();

        bindClickListeners();

        // Runs last, once views, colors and listeners are all ready; the presenter shows or hides
        // each role entry and tints the download history icon.
        presenter.updateReportVisibility();

        return view;
    }

    /**
     * An id missing from report_fragment would leave its field null, and bindClickListeners would
     * then throw on it.
     */
    private void bindViews() {

        layoutTransactionsReview = view.findViewById(R.id.layoutTransactionsReview);
        layoutManagerTransactionsReview = view.findViewById(R.id.layoutManagerTransactionsReview);
        layoutManagerFullCost = view.findViewById(R.id.layoutManagerFullCost);
        layoutFullCost = view.findViewById(R.id.layoutFullCost);
        layoutContactReport = view.findViewById(R.id.layoutContactReport);
        layoutManagerContactReport = view.findViewById(R.id.layoutManagerContactReport);
        layoutPettyCashReport = view.findViewById(R.id.layoutPettyCashReport);
        layoutPettyCashManager = view.findViewById(R.id.layoutPettyCashManager);
        layoutHashtagReport = view.findViewById(R.id.layoutHashtagReport);
        layoutManagerHashtagReport = view.findViewById(R.id.layoutManagerHashtagReport);
        layoutMonthlyReport = view.findViewById(R.id.layoutMonthlyReport);
        layoutDownloadHistory = view.findViewById(R.id.layoutDownloadHistory);
        layoutPettyCashBudgetManager = view.findViewById(R.id.layoutPettyCashBudgetManager);
        icDownloadHistory = view.findViewById(R.id.icDownloadHistory);
    }

    /**
     * Resolves both colors against the fragment context, which is available while onCreateView
     * runs.
     */
    private void loadColors() {

        custodianColor = ContextCompat.getColor(getContext(), R.color.primary_600);
        adminColor = ContextCompat.getColor(getContext(), R.color.admin_primary_500);

    }

    /**
     * Each listener is a method reference to a private handler that ignores its View and calls one
     * presenter method. Hidden rows keep their listeners, but a GONE view receives no taps.
     */
    private void bindClickListeners() {

        layoutTransactionsReview.setOnClickListener(this::onTransactionsReviewClick);
        layoutFullCost.setOnClickListener(this::onFullCostClick);
        layoutPettyCashReport.setOnClickListener(this::onPettyCashReportClick);
        layoutDownloadHistory.setOnClickListener(this::onDownloadHistoryClick);
        layoutMonthlyReport.setOnClickListener(this::onMonthlyReportClick);
        layoutHashtagReport.setOnClickListener(this::onHashtagReportClick);
        layoutContactReport.setOnClickListener(this::onContactReportClick);
        layoutPettyCashManager.setOnClickListener(this::onPettyCashManagerClick);
        layoutPettyCashBudgetManager.setOnClickListener(this::onPettyCashBudgetManagerClick);
        layoutManagerFullCost.setOnClickListener(this::onManagerFullCostClick);
        layoutManagerTransactionsReview.setOnClickListener(this::onManagerTransactionsReviewClick);
        layoutManagerHashtagReport.setOnClickListener(this::onManagerHashtagReportClick);
        layoutManagerContactReport.setOnClickListener(this::onManagerContactReportClick);

    }

    private void onTransactionsReviewClick(View v) {
        presenter.openTransactionsReview();
    }

    private void onFullCostClick(View v) {
        presenter.openClassifiedExpenditures();
    }

    private void onManagerTransactionsReviewClick(View v) {
        presenter.openManagerTransactionsReview();
    }

    /**
     * This tap opens a choice menu rather than a screen; the chosen item decides which manager
     * hashtag activity starts.
     */
    private void onManagerHashtagReportClick(View v) {
        presenter.showManagerHashtagMenu();
    }

    private void onManagerContactReportClick(View v) {
        presenter.openManagerContactReport();
    }

    private void onPettyCashReportClick(View view) {
        presenter.openPettyCashReport();
    }

    private void onDownloadHistoryClick(View v) {
        presenter.openDownloadHistory();
    }

    /**
     * Monthly and hashtag taps go to presenter menus, not straight to an activity.
     */
    private void onMonthlyReportClick(View view) {
        presenter.showMonthlyReportMenu();
    }

    private void onHashtagReportClick(View view) {
        presenter.showHashtagMenu();
    }

    /**
     * The presenter starts the contact report only when its premium check passes.
     */
    private void onContactReportClick(View view) {
        presenter.openContactReport();
    }

    private void onPettyCashManagerClick(View view) {
        presenter.openPettyCashManager();
    }

    private void onPettyCashBudgetManagerClick(View view) {
        presenter.openPettyCashBudgetManager();
    }

    private void onManagerFullCostClick(View v) {
        presenter.openManagerFullCost();
    }

    /**
     * The show/hide pairs below only switch between VISIBLE and GONE, so a hidden entry also gives
     * up its space in the layout.
     */
    @Override
    public void showTransactionsReview() {
        layoutTransactionsReview.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTransactionsReview() {
        layoutTransactionsReview.setVisibility(View.GONE);
    }

    @Override
    public void showManagerTransactionsReview() {
        layoutManagerTransactionsReview.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideManagerTransactionsReview() {
        layoutManagerTransactionsReview.setVisibility(View.GONE);
    }

    @Override
    public void hideFullCost() {
        layoutFullCost.setVisibility(View.GONE);
    }

    @Override
    public void showFullCost() {
        layoutFullCost.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideManagerFullCost() {
        layoutManagerFullCost.setVisibility(View.GONE);
    }

    @Override
    public void showManagerFullCost() {
        layoutManagerFullCost.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContactReport() {
        layoutContactReport.setVisibility(View.GONE);
    }

    @Override
    public void showContactReport() {
        layoutContactReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideManagerContactReport() {
        layoutManagerContactReport.setVisibility(View.GONE);
    }

    @Override
    public void showManagerContactReport() {
        layoutManagerContactReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePettyCashReport() {
        layoutPettyCashReport.setVisibility(View.GONE);
    }

    @Override
    public void showPettyCashReport() {
        layoutPettyCashReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePettyCashReportManager() {
        layoutPettyCashManager.setVisibility(View.GONE);
    }

    @Override
    public void showPettyCashReportManager() {
        layoutPettyCashManager.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHashtagReport() {
        layoutHashtagReport.setVisibility(View.GONE);
    }

    @Override
    public void showHashtagReport() {
        layoutHashtagReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideManagerHashtagReport() {
        layoutManagerHashtagReport.setVisibility(View.GONE);
    }

    @Override
    public void showManagerHashtagReport() {
        layoutManagerHashtagReport.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMonthlyReport() {
        layoutMonthlyReport.setVisibility(View.GONE);
    }

    @Override
    public void showMonthlyReport() {
        layoutMonthlyReport.setVisibility(View.VISIBLE);
    }

    /**
     * Each start method builds an explicit Intent from the base activity to one activity class,
     * with no extras.
     */
    @Override
    public void startTransactionsReview() {
        startActivity(new Intent(getBaseActivity(), TransactionReviewActivity.class));
    }

    @Override
    public void startManagerTransactionsReview() {
        startActivity(new Intent(getBaseActivity(), ManagerTransactionsReviewActivity.class));
    }

    @Override
    public void startClassifiedExpenditures() {
        startActivity(new Intent(getBaseActivity(), ClassifiedExpenditureActivity.class));
    }

    @Override
    public void startManagerFullCost() {
        startActivity(new Intent(getBaseActivity(), ManagerClassifiedExpendituresActivity.class));
    }

    @Override
    public void startContactReport() {
        startActivity(new Intent(getBaseActivity(), ContactReportActivity.class));
    }

    @Override
    public void startPettyCashReport() {
        startActivity(new Intent(getBaseActivity(), PettyCashActivity.class));
    }

    @Override
    public void startMonthlyReport() {
        startActivity(new Intent(getBaseActivity(), MonthListActivity.class));
    }

    /**
     * Has no row of its own; the presenter calls it when MONTHLY_BUDGET is picked in the monthly
     * menu.
     */
    @Override
    public void startMonthlyBudgetReport() {
        startActivity(new Intent(getBaseActivity(), MonthlyBudgetActivity.class));
    }

    @Override
    public void startHashtagSummary() {
        startActivity(new Intent(getBaseActivity(), HashtagSummaryActivity.class));
    }

    /**
     * Reached from the HASHTAG_REVIEW item of the custodian hashtag menu.
     */
    @Override
    public void startSelectHashtag() {
        startActivity(new Intent(getBaseActivity(), SelectHashtagsActivity.class));
    }

    @Override
    public void startSelectManagerHashtag() {
        startActivity(new Intent(getBaseActivity(), ManagerSelectHashtagActivity.class));
    }

    @Override
    public void startManagerHashtagSummary() {
        startActivity(new Intent(getBaseActivity(), ManagerHashtagReportActivity.class));
    }

    /**
     * The only start method wrapped in a try block; if startActivity throws, the trace is printed
     * and the tap has no effect.
     */
    @Override
    public void startManagerContactReport() {
        try {
            startActivity(new Intent(getBaseActivity(), ManagerContactReportActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SRC_IN paints the tint over the icon's shape, keeping only its alpha; the admin and
     * custodian variants differ only in the cached color.
     */
    @Override
    public void setAdminIcon() {
        icDownloadHistory.setColorFilter(adminColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setCustodianIcon() {
        icDownloadHistory.setColorFilter(custodianColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void startPettyCashReportManager() {
        startActivity(new Intent(getBaseActivity(), ManagerPettyCashActivity.class));
    }

    @Override
    public void hidePettyCashBudgetReportManager() {
        layoutPettyCashBudgetManager.setVisibility(View.GONE);
    }

    @Override
    public void showPettyCashBudgetReportManager() {
        layoutPettyCashBudgetManager.setVisibility(View.VISIBLE);
    }

    @Override
    public void startPettyCashBudgetReportManager() {
        startActivity(new Intent(getBaseActivity(), ManagerPettyCashBudgetActivity.class));
    }

    /**
     * Open to both roles: the view contract has no hide method for the download history row.
     */
    @Override
    public void startDownloadHistory() {
        startActivity(new Intent(getBaseActivity(), FileHistoryActivity.class));
    }
}
