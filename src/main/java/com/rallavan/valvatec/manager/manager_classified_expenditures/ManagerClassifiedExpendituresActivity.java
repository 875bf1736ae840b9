/*
 * Hosts the classified-expenditures report screen as a passive view: clicks are forwarded to the
 * presenter, and the presenter decides what appears by calling back the MainView methods
 * implemented here. The screen has a vertical data list whose scroll position is reported to the
 * presenter, a horizontal row of filter chips, a colored sum card, three toggle buttons and
 * separate loading, error, empty-state and empty-search layouts. Report and filter screens are
 * opened for a result. A change result triggers presenter.onResultsChanged, and a filter result
 * passes its returned bundle to presenter.restoreData.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.entity.ManagerReportFilterTypeEnum;
import com.rallavan.valvatec.manager.manager_classified_expenditures_review.ManagerClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.manager.manager_report_filter.ManagerReportFilterActivity;
import com.rallavan.valvatec.manager.manager_value_added_review.ManagerValueAddedReviewActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class ManagerClassifiedExpendituresActivity extends BaseActivity implements ManagerClassifiedExpendituresInterface.MainView {

    /**
     * Intent extra key for the bundle that carries data into this screen and back from the filter
     * screen.
     */
    public static final String BUNDLE = "bundle";
    /**
     * Key for the serialized ManagerReportFilter inside that bundle when report screens are
     * started; the filter screen is handed its filter under "data" instead.
     */
    public static final String FILTER = "filter";
    private RelativeLayout toolbar;
    private DCTextView titleToolbar;
    private MaterialCardView layoutFilter;
    private MaterialCardView layoutExport;
    private MaterialCardView backButton;
    private View normalView;
    private View layoutError;
    private View layoutSending;
    private View layoutData;
    private MaterialCardView btn1;
    private DCTextView btn1Text;
    private MaterialCardView btn2;
    private DCTextView btn2Text;
    private MaterialCardView btn3;
    private DCTextView btn3Text;
    private MaterialCardView sumBackground;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;
    private RecyclerView recyclerData;
    private RecyclerView recyclerFilter;
    private DCTextView sumAmount;
    private DCTextView sumTitle;
    private DCTextView sumUnit;
    private RelativeLayout emptyStateLayout;
    private View classifiedType;
    private DCTextView emptyStateText;
    private RelativeLayout emptySearchLayout;
    private LinearLayout filterEventLayout;
    /**
     * Filled by loadColors, which runs before setupViews because setupViews paints the toolbar
     * with colorDefaultAdmin, and before any button or sum-card call from the presenter.
     */
    private int colorDefaultAdmin;
    private int greenColor;
    private int indigoColor;
    private int redColor;
    private int whiteColor;
    private int blackColor;
    private ManagerClassifiedExpendituresPresenter presenter;
    private ManagerClassifiedExpendituresAdapter adapter;
    private FilterEventAdapter filterEventAdapter;

    /**
     * Request codes that onActivityResult uses to tell a filter result from a report-screen
     * result; their values only need to differ.
     */
    private static final int CODE_FILTER = 145;
    private static final int CODE_CHANGE = 3434;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_classified_expenditures_activity);
        // The presenter is built before setupViews because both adapters are constructed with it.
        presenter = new ManagerClassifiedExpendituresPresenter(this);
        findViews();
        loadColors();
        setupViews();

        // initialize runs last so that any MainView call it makes finds every view field assigned;
        // the bundle is null when the intent has no BUNDLE extra.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        presenter.initialize(bundle);
    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        layoutFilter = findViewById(R.id.layoutFilter);
        // The filter and export buttons are forced visible here, whatever the layout sets.
        layoutFilter.setVisibility(View.VISIBLE);
        layoutExport = findViewById(R.id.layoutExport);
        layoutExport.setVisibility(View.VISIBLE);
        normalView = findViewById(R.id.normalView);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        layoutData = findViewById(R.id.layoutData);
        btn1 = findViewById(R.id.btn1);
        btn1Text = findViewById(R.id.btn1Text);
        btn2 = findViewById(R.id.btn2);
        btn2Text = findViewById(R.id.btn2Text);
        btn3 = findViewById(R.id.btn3);
        btn3Text = findViewById(R.id.btn3Text);
        sumBackground = findViewById(R.id.sumBackground);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);
        filterEventLayout = findViewById(R.id.filterEventLayout);
        recyclerFilter = findViewById(R.id.filterEventRecycler);
        sumAmount = findViewById(R.id.sumAmount);
        sumTitle = findViewById(R.id.sumTitle);
        sumUnit = findViewById(R.id.sumUnit);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        classifiedType = findViewById(R.id.classifiedType);
        emptyStateText = findViewById(R.id.emptyStateText);
        emptySearchLayout = findViewById(R.id.emptySearchLayout);
    }


    private void loadColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        greenColor = ContextCompat.getColor(this, R.color.primary_600);
        indigoColor = ContextCompat.getColor(this, R.color.admin_primary_600);
        redColor = ContextCompat.getColor(this, R.color.error_450);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        blackColor = ContextCompat.getColor(this, R.color.gray_800);
    }

    private void setupViews() {
        toolbar.setBackgroundColor(colorDefaultAdmin);

        ActivityUtils.setStatusBarColorAdmin(this);

        // Each handler only forwards to the presenter, which holds the screen's logic.
        backButton.setOnClickListener(this::onBackClick);

        layoutFilter.setOnClickListener(this::onFilterClick);

        layoutExport.setOnClickListener(this::onExportClick);

        refreshButton.setOnClickListener(this::onRefreshClick);

        btn1.setOnClickListener(this::onBtn1Click);

        btn2.setOnClickListener(this::onBtn2Click);

        btn3.setOnClickListener(this::onBtn3Click);

        // The data adapter takes its item count and row types from the presenter.
        adapter = new ManagerClassifiedExpendituresAdapter(this, presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(layoutManager);
        recyclerData.setAdapter(adapter);

        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These three values are forwarded on every scroll callback, however small the
                // movement. The presenter's onScrolled therefore runs often and should stay cheap.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) while no item
                // is laid out, so the presenter can receive -1 here.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                presenter.onScrolled(visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });


        filterEventAdapter = new FilterEventAdapter(this, presenter);
        // The chips are laid out horizontally in normal, unreversed order.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterEventAdapter);
    }

    private void onBackClick(View v) {
        presenter.closeScreen();
    }

    private void onFilterClick(View v) {
        presenter.onFilterClick();
    }

    private void onExportClick(View v) {
        presenter.openFileMenu();
    }

    private void onRefreshClick(View v) {
        presenter.refresh();
    }

    private void onBtn1Click(View v) {
        presenter.onBtn1Click();
    }

    private void onBtn2Click(View v) {
        presenter.onBtn2Click();
    }

    private void onBtn3Click(View v) {
        presenter.onBtn3Click();
    }

    /**
     * Writes to the custom toolbar's title view; with a String parameter it overloads
     * Activity.setTitle(CharSequence) instead of replacing it.
     */
    @Override
    public void setTitle(String text) {

        titleToolbar.setText(text);
    }

    /**
     * The three start methods share one pattern: the filter is serialized into a bundle under
     * FILTER, the bundle goes under BUNDLE, and the screen is started with CODE_CHANGE, so that a
     * RESULT_OK on return leads to onResultsChanged.
     */
    @Override
    public void startAddedValueReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);
        Intent intent = new Intent(this, ManagerValueAddedReviewActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    /**
     * Opens another instance of this same activity; if that instance calls setResults before
     * closing, this one receives CODE_CHANGE with RESULT_OK.
     */
    @Override
    public void startClassifiedExpenditures(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);
        Intent intent = new Intent(this, ManagerClassifiedExpendituresActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startClassifiedExpendituresReview(ManagerReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FILTER, filter);
        Intent intent = new Intent(this, ManagerClassifiedExpendituresReviewActivity.class);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void setTextEmptyAccountTitle() {
        emptyStateText.setText(getString(R.string.empty_state_manager_classified_expenditures_account_title));
    }

    @Override
    public void setTextEmptyCostCenter() {
        emptyStateText.setText(getString(R.string.empty_state_manager_classified_expenditures_cost_center));
    }

    @Override
    public void setTextEmpty() {
        emptyStateText.setText(getString(R.string.empty_state_manager_classified_expenditures_all));
    }

    @Override
    public void notifyAdapter() {
        // notifyDataSetChanged throws IllegalStateException while RecyclerView is computing a
        // layout or scrolling. That failure, or a call made before setupViews has created the
        // adapter, is printed and the refresh is skipped.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyFilterEventAdapter() {
        try {
            // Same guard as notifyAdapter, applied to the filter-chip list.
            filterEventAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBtn1() {
        btn1.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBtn2() {
        btn2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBtn3() {
        btn3.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBtn1() {
        btn1.setVisibility(View.GONE);
    }

    @Override
    public void hideBtn2() {
        btn2.setVisibility(View.GONE);
    }

    @Override
    public void hideBtn3() {
        btn3.setVisibility(View.GONE);
    }

    /**
     * Active style uses an indigo fill and stroke with white text. Every active or inactive call
     * also rewrites the label, so the presenter passes the text each time.
     */
    @Override
    public void activeBtn1(String text) {
        btn1.setCardBackgroundColor(indigoColor);
        btn1.setStrokeColor(indigoColor);
        btn1Text.setText(text);
        btn1Text.setTextColor(whiteColor);
    }

    @Override
    public void activeBtn2(String text) {
        btn2.setCardBackgroundColor(indigoColor);
        btn2.setStrokeColor(indigoColor);
        btn2Text.setText(text);
        btn2Text.setTextColor(whiteColor);
    }

    @Override
    public void activeBtn3(String text) {
        btn3.setCardBackgroundColor(indigoColor);
        btn3.setStrokeColor(indigoColor);
        btn3Text.setText(text);
        btn3Text.setTextColor(whiteColor);
    }

    /**
     * Inactive style keeps the indigo stroke and switches to a white fill with gray_800 text, so
     * the two states differ only in fill and text color.
     */
    @Override
    public void inactiveBtn1(String text) {
        btn1.setCardBackgroundColor(whiteColor);
        btn1.setStrokeColor(indigoColor);
        btn1Text.setText(text);
        btn1Text.setTextColor(blackColor);
    }

    @Override
    public void inactiveBtn2(String text) {
        btn2.setCardBackgroundColor(whiteColor);
        btn2.setStrokeColor(indigoColor);
        btn2Text.setText(text);
        btn2Text.setTextColor(blackColor);
    }

    @Override
    public void inactiveBtn3(String text) {
        btn3.setCardBackgroundColor(whiteColor);
        btn3.setStrokeColor(indigoColor);
        btn3Text.setText(text);
        btn3Text.setTextColor(blackColor);
    }

    @Override
    public void setSumAmount(String volume) {
        sumAmount.setText(volume);
    }

    @Override
    public void setSumUnit(String unit) {
        sumUnit.setText(unit);
    }

    @Override
    public void setSetSumTitle(String title) {
        sumTitle.setText(title);
    }

    /**
     * Colors the sum card's background and leaves its text colors as they are.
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
    public void hideClassifiedType() {
        classifiedType.setVisibility(View.GONE);
    }

    @Override
    public void showClassifiedType() {
        classifiedType.setVisibility(View.VISIBLE);
    }

    /**
     * Marks this screen's result as RESULT_OK. When another ManagerClassifiedExpendituresActivity
     * opened this one, that instance then calls onResultsChanged on return.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    /**
     * The text is set on every show, while hideErrorView only hides the layout and keeps the old
     * text.
     */
    @Override
    public void showErrorView(String textError) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(textError);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void showViewData() {
        layoutData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewData() {
        layoutData.setVisibility(View.GONE);
    }

    @Override
    public void showFilterBoxView() {
        filterEventLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterBoxView() {
        filterEventLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyStateView() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptySearchView() {
        emptySearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearchView() {
        emptySearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A filter result with RESULT_OK but no data intent makes getBundleExtra throw; the catch
        // prints it and restoreData is not called. Results with any other code or status are
        // ignored.
        try {
            if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
                presenter.onResultsChanged();
            } else if (requestCode == CODE_FILTER && resultCode == RESULT_OK) {
                Bundle bundle = data.getBundleExtra(BUNDLE);
                presenter.restoreData(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startFilterActivity(ManagerReportFilter filter) {
        // The filter screen receives the current filter under "data" inside the "bundle" extra,
        // which is the same string as BUNDLE, plus the CLASSIFIED_EXPENDITURES filter type. Its
        // result comes back under CODE_FILTER and is read under BUNDLE.
        Intent intent = new Intent(this, ManagerReportFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", filter);
        intent.putExtra("bundle", bundle);
        intent.putExtra("type_filter", ManagerReportFilterTypeEnum.CLASSIFIED_EXPENDITURES.getType());
        startActivityForResult(intent, CODE_FILTER);
    }
}
