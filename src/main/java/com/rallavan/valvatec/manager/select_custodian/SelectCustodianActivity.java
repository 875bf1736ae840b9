/*
 * Lists the custodians of the current project with a search bar, and opens a petty cash budget,
 * payment or receive screen for the tapped custodian. The TYPE and IS_BUDGET extras go to
 * presenter.init, which loads the data, sets the title and refreshes the list. The presenter
 * drives the rest by calling back into this activity. It swaps the normal toolbar and the search
 * toolbar, toggles the empty-search view and refreshes the adapter after each filter. Each
 * follow-on screen receives the custodian's project user id under the same literal key.
 */
package com.rallavan.valvatec.manager.select_custodian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.manager_add_petty_cash_budget.ManagerAddPettyCashBudgetActivity;
import com.rallavan.valvatec.manager.manager_payment_activity.ManagerPaymentActivity;
import com.rallavan.valvatec.manager.manager_receive_activity.ManagerReceiveActivity;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class SelectCustodianActivity extends BaseActivity implements SelectCustodianInterface.MainView {

    /**
     * Carries an int TransactionTypeEnum value; when absent, PAYMENT's value is used.
     */
    public static final String TYPE = "type";
    /**
     * When true, a tap opens the petty cash budget screen instead of payment or receive; it
     * defaults to false.
     */
    public static final String IS_BUDGET = "is_budget";

    private SelectCustodianPresenter presenter;

    //Colors Resources
    private int colorDefaultAdmin;
    private int whiteColor;

    //Views
    private RelativeLayout toolbar;
    private RelativeLayout searchToolbar;
    private DCTextView titleToolbar;
    private MaterialCardView backButton;
    private RecyclerView recyclerData;
    private MaterialCardView layoutSearch;
    private DCEditText searchEditText;
    private MaterialCardView backToolbarSearch;
    private View searchEmptyState;

    //Adapter
    private SelectCustodianAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_custodian_activity);

        // Created before setupViews because the adapter is constructed with it.
        presenter = new SelectCustodianPresenter(this);

        //Map Views
        bindViews();

        //Init Colors Resources
        initColors();

        //Init views
        setupViews();

        // init runs last since it refreshes the adapter, which setupViews has just created.
        presenter.init(getIntent().getIntExtra(TYPE, TransactionTypeEnum.PAYMENT.getValue()), getIntent().getBooleanExtra(IS_BUDGET, false));

    }

    private void setupViews() {
        //Set Color of Toolbar
        toolbar.setBackgroundColor(colorDefaultAdmin);
        searchToolbar.setBackgroundColor(colorDefaultAdmin);

        ActivityUtils.setStatusBarColorAdmin(this);
        //Init search
        searchEditText.setTextColor(whiteColor);
        searchEditText.setHintTextColor(whiteColor);
        // Every text change re-filters the full list in the presenter, which refreshes the rows
        // and the empty state.
        searchEditText.setOnChangeText(this::onSearchTextChanged);

        layoutSearch.setOnClickListener(this::onSearchClick);

        backToolbarSearch.setCardBackgroundColor(colorDefaultAdmin);
        // Leaving search clears the text and the filter and brings the normal toolbar back.
        backToolbarSearch.setOnClickListener(this::onSearchBackClick);

        backButton.setOnClickListener(this::onBackClick);

        //Set Adapter
        adapter = new SelectCustodianAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void onSearchTextChanged() {
        // requireNonNull throws if the editor returns null text instead of passing null to the
        // presenter.
        presenter.onSearchChanged(Objects.requireNonNull(searchEditText.getText()).toString());
    }

    private void onSearchClick(View view) {
        presenter.onSearchClick();
    }

    private void onSearchBackClick(View view) {
        presenter.clearSearch();
    }

    private void onBackClick(View view) {
        presenter.onBackClick();
    }


    /**
     * Init Colors Resource
     */
    private void initColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
        whiteColor = ContextCompat.getColor(this, R.color.white);
    }

    /**
     * Map views to java object
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        searchToolbar = findViewById(R.id.toolbarSearchLayout);
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        layoutSearch = findViewById(R.id.layoutSearch);
        // The search button is made visible here in code whatever the layout's default is.
        layoutSearch.setVisibility(View.VISIBLE);
        searchEditText = findViewById(R.id.searchToolbar);
        backToolbarSearch = findViewById(R.id.backToolbarLayout);
        searchEmptyState = findViewById(R.id.searchEmptyState);
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showSearchLayout() {
        searchToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchLayout() {
        searchToolbar.setVisibility(View.GONE);
    }

    @Override
    public void showSearchEmptyState() {
        searchEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchEmptyState() {
        searchEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void setTextSearch(String textSearch) {
        // Called with an empty string when search is cleared, so the field is reset after the
        // filter.
        searchEditText.setText(textSearch);
    }

    @Override
    public void upKeyboardForSearch() {
        // Called right after the search toolbar is shown, so typing can start at once.
        ActivityUtils.showKeyboard(this, searchEditText);
    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.select_custodian));
    }

    /**
     * Same body as notifyChangeData; init calls this after filterData has already called the
     * other.
     */
    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPettyCashBudget(long custodianProjectUserId) {

        Intent intent = new Intent(this, ManagerAddPettyCashBudgetActivity.class);

        // Literal key shared by all three start methods; the id is the custodian's project user
        // id, not a list position.
        intent.putExtra("custodian_project_user_id", custodianProjectUserId);

        // Only starts the screen; the presenter sets the result and finishes this activity
        // afterwards.
        startActivity(intent);
    }

    @Override
    public void startPayment(long custodianProjectUserId) {
        Intent intent = new Intent(this, ManagerPaymentActivity.class);

        intent.putExtra("custodian_project_user_id", custodianProjectUserId);

        startActivity(intent);

    }

    @Override
    public void startReceive(long custodianProjectUserId) {
        Intent intent = new Intent(this, ManagerReceiveActivity.class);

        intent.putExtra("custodian_project_user_id", custodianProjectUserId);

        startActivity(intent);
    }

    @Override
    public void setResults() {
        // Sets RESULT_OK with no data; only the budget path calls it, just before finishing.
        setResult(RESULT_OK);
    }

    @Override
    public void notifyChangeData() {

        try {
            // Failures are logged and swallowed, as in notifyAdapter.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
