/*
 * Runs the monthly report screen as a passive view for MonthlyReviewPresenter. onCreate finds the
 * views, resolves colors and wires listeners, then asks the presenter to load the report for the
 * month and year passed in the intent. User events go straight to the presenter. The presenter
 * calls back through MainView to toggle layouts, swap one RecyclerView between two adapters and
 * color the sum card and the two tab cards. Child screens are opened with CODE_CHANGE, and a
 * RESULT_OK return makes the presenter refresh.
 */
package com.rallavan.valvatec.report.monthly.month_review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.payment_receive.transaction_summary.TransactionSummaryActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.value_added_review.ValueAddedReviewActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class MonthlyReviewActivity extends BaseActivity implements MonthlyReviewInterface.MainView {

    /**
     * Intent extra keys read in onCreate. A caller that omits them gets 0 for both month and year.
     */
    public static final String MONTH_KEY = "month";
    public static final String YEAR_KEY = "year";
    /**
     * One request code is shared by all three child launches, so onActivityResult cannot tell
     * which child returned. A RESULT_OK from any of them triggers the same refresh.
     */
    private static final int CODE_CHANGE = 323;
    private MonthlyReviewPresenter presenter;
    private RecyclerView recyclerData;
    /**
     * details and accountTitle act as a two-way switch. The presenter marks one active and the
     * other inactive and sets the matching adapter on recyclerData.
     */
    private MaterialCardView details, accountTitle, layoutBackButton, layoutExport, layoutSearch,
            backToolbarLayout, sumBackground;
    private FloatingActionButton downButton;
    private View emptyStateLayout, emptySearchLayout, dataView, normalView, calculating, toolbarLayout,
            toolbarSearchLayout;
    private DCEditText searchEditText;
    /**
     * Both adapters are built once in initListeners and share the presenter. Switching between
     * them only re-attaches an existing instance to recyclerData.
     */
    private DetailAdapter detailAdapter;
    private AccountTitleAdapter accountTitleAdapter;
    /**
     * Resolved once in initColors, before loadReport runs, so the color callbacks never see unset
     * values.
     */
    private int greenColor, redColor, whiteColor, blackColor;
    private DCTextView sumAmount, detailsText, accountTitleText, sumTitle, sumUnit, title;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs only when the request code matches and the child reported RESULT_OK.
        // Backing out of a child leaves the shown data unchanged.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK)
            presenter.refreshResults();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthly_review_activity);

        // The presenter must exist before initListeners, because the adapters and the scroll
        // listener capture this reference.
        presenter = new MonthlyReviewPresenter(this);
        initViews();
        initColors();
        initListeners();
        // getIntExtra falls back to 0 when an extra is missing, so the presenter receives 0 rather
        // than null.
        presenter.loadReport(getIntent().getIntExtra(MONTH_KEY, 0), getIntent().getIntExtra(YEAR_KEY, 0));
    }

    private void initViews() {
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
        dataView = findViewById(R.id.layoutData);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutSearch = findViewById(R.id.layoutSearch);
        // The search and export buttons are hidden by default on this shared toolbar and are
        // turned on only for this screen.
        layoutSearch.setVisibility(View.VISIBLE);
        sumBackground = findViewById(R.id.sumBackground);
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        searchEditText = findViewById(R.id.searchToolbar);
        backToolbarLayout = findViewById(R.id.backToolbarLayout);
        recyclerData = findViewById(R.id.recyclerData);
        sumAmount = findViewById(R.id.sumAmount);
        calculating = findViewById(R.id.calculating);
        normalView = findViewById(R.id.normalView);
        // The calculating layout starts hidden and appears only when the presenter calls
        // showCalculatingLayout.
        calculating.setVisibility(View.GONE);
        downButton = findViewById(R.id.downButton);
        sumTitle = findViewById(R.id.sumTitle);
        sumUnit = findViewById(R.id.sumUnit);
        // The message shown for an empty report comes from this screen's own string resource.
        DCTextView emptySearchText = findViewById(R.id.emptyStateText);
        emptySearchText.setText(R.string.monthly_review_empty_state);

        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
        accountTitle = findViewById(R.id.accountTitle);
        details = findViewById(R.id.details);
        detailsText = findViewById(R.id.detailsText);
        accountTitleText = findViewById(R.id.accountTitleText);


    }

    private void initColors() {
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    private void onExportClick(View view) {
        presenter.showMenu();
    }

    private void onSearchClick(View view) {
        presenter.onSearchClicked();
    }

    private void onBackClick(View view) {
        presenter.onBackPressed();
    }

    private void onSearchTextChanged() {
        // Each edit sends the whole current text, not just the change. requireNonNull throws if
        // the field ever returns null text.
        presenter.onSearchTextChanged(Objects.requireNonNull(searchEditText.getText()).toString());
    }

    private void onBackToolbarClick(View view) {
        presenter.clearSearch();
    }

    private void onAccountTitleClick(View view) {
        presenter.showAccountTitleList();
    }

    private void onDetailsClick(View view) {
        presenter.showDetailList();
    }

    /**
     * The target index is itemCount minus one, so with 12 rows the list scrolls to position 9 of 0
     * to 11. requireNonNull throws if no adapter has been attached yet.
     */
    private void onDownButtonClick(View view) {
        // Move the list to its last item
        recyclerData.smoothScrollToPosition(Objects.requireNonNull(recyclerData.getAdapter()).getItemCount() - 1);
    }

    private void initListeners() {
        layoutExport.setOnClickListener(this::onExportClick);
        layoutSearch.setOnClickListener(this::onSearchClick);
        layoutBackButton.setOnClickListener(this::onBackClick);
        // setOnChangeText takes a no-argument callback, so the handler reads the text back from
        // the field itself.
        searchEditText.setOnChangeText(this::onSearchTextChanged);
        backToolbarLayout.setOnClickListener(this::onBackToolbarClick);
        accountTitle.setOnClickListener(this::onAccountTitleClick);
        details.setOnClickListener(this::onDetailsClick);
        detailAdapter = new DetailAdapter(this, presenter);
        accountTitleAdapter = new AccountTitleAdapter(this, presenter);
        // The layout manager is kept in a local because the scroll listener below captures it to
        // read positions.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        // Forwards scroll position of the list to the presenter
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount counts the rows currently laid out, getItemCount the adapter
                // total, and findFirstVisibleItemPosition may return NO_POSITION (-1) when the
                // list is empty. dy is positive when scrolling toward the end. For example, 40
                // items with 7 on screen starting at index 30 sends (dy, 7, 40, 30).
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();
                presenter.onListScrolled(dy, visibleItemCount, totalItemCount, firstVisibleItem);

            }
        });

        downButton.setOnClickListener(this::onDownButtonClick);

    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void hideDownButton() {
        downButton.hide();
    }

    @Override
    public void hideEmptySearch() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void hideNormalToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideViewData() {
        dataView.setVisibility(View.GONE);
    }

    @Override
    public void hideViewEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    /**
     * Any exception is printed and swallowed, so the list keeps whatever adapter it had before.
     */
    @Override
    public void setAccountTitleAdapter() {
        try {
            recyclerData.setAdapter(accountTitleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setDetailAdapter() {
        try {
            recyclerData.setAdapter(detailAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks this screen's result as RESULT_OK, so its own caller sees a change once it finishes.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void setSumTitle(String title) {
        sumTitle.setText(title);
    }

    @Override
    public void setSumUnit(String unit) {
        sumUnit.setText(unit);
    }

    /**
     * Despite the method name, this colors the sum card's background, not its text. The red
     * variant below does the same.
     */
    @Override
    public void setTextColorGreenSum() {
        sumBackground.setCardBackgroundColor(greenColor);
    }

    @Override
    public void setTextColorRedSum() {
        sumBackground.setCardBackgroundColor(redColor);
    }

    @Override
    public void setTextSearch(String text) {
        searchEditText.setText(text);
    }

    @Override
    public void setTitle(String jalaliDate) {
        title.setText(jalaliDate);
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownButton() {
        downButton.show();
    }

    @Override
    public void showEmptySearch() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutNormal() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewData() {
        dataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showViewEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The filter goes into a Bundle under "filter", and that Bundle travels under the "bundle"
     * extra. putSerializable requires ReportFilter to be Serializable.
     */
    @Override
    public void startClassifiedExpenditureReview(ReportFilter reportFilter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(this, ClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * The transaction summary screen receives two plain extras, "type_show" and "id", rather than
     * a bundle.
     */
    @Override
    public void startSummary(int typeShow, long id) {
        Intent intent = new Intent(this, TransactionSummaryActivity.class);
        intent.putExtra("type_show", typeShow);
        intent.putExtra("id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Uses the same "bundle"/"filter" layout as startClassifiedExpenditureReview, only for a
     * different target screen.
     */
    @Override
    public void startValueAddedReview(ReportFilter reportFilter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", reportFilter);
        Intent intent = new Intent(this, ValueAddedReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchEditText);
    }

    /**
     * The active state is a green fill with white text. The inactive state is a white fill with
     * dark text. The stroke stays green in both, so the card outline never changes when switching.
     */
    @Override
    public void activeAccountTitle() {
        accountTitle.setCardBackgroundColor(greenColor);
        accountTitle.setStrokeColor(greenColor);
        accountTitleText.setTextColor(whiteColor);
    }

    @Override
    public void activeDetails() {
        details.setCardBackgroundColor(greenColor);
        details.setStrokeColor(greenColor);
        detailsText.setTextColor(whiteColor);
    }

    @Override
    public void inactiveAccountTitle() {
        accountTitle.setCardBackgroundColor(whiteColor);
        accountTitle.setStrokeColor(greenColor);
        accountTitleText.setTextColor(blackColor);
    }

    @Override
    public void inactiveDetails() {
        details.setCardBackgroundColor(whiteColor);
        details.setStrokeColor(greenColor);
        detailsText.setTextColor(blackColor);
    }

    @Override
    public void setSumAmount(String num) {
        sumAmount.setText(num);
    }

}
