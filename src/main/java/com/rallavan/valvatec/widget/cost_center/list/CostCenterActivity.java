/*
 * Runs the cost center list screen, either for plain browsing or for picking one cost center and
 * returning it to the caller. The activity only renders: it finds the views, wires their events to
 * the presenter, and the presenter calls back through the MainView methods to swap the toolbar and
 * search bar, toggle the empty states and refresh the adapter. Search text edits, scroll deltas,
 * item taps and the add button all go to the presenter. Adding or editing launches
 * AddCostCenterActivity for a result, and the returned id is passed back to the presenter. In
 * select mode, a chosen id is sent back to the calling activity with RESULT_OK.
 */
package com.rallavan.valvatec.widget.cost_center.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.widget.cost_center.add_cost_center.AddCostCenterActivity;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class CostCenterActivity extends BaseActivity implements CostCenterInterface.MainView {
    /**
     * The page mode and custodian keys are read from the incoming intent and are also reused as
     * extra keys when launching AddCostCenterActivity. COST_CENTER_ID_KEY carries the chosen id
     * back to the caller.
     */
    public static final String COST_CENTER_ID_KEY = "cost_center_id";
    public static final String PAGE_MODE_KEY = "page_mode";
    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";
    /**
     * Request code for the add/edit launch; onActivityResult ignores any result that carries a
     * different code.
     */
    private static final int CODE_COST_CENTER = 66;
    private CostCenterPresenter presenter;
    private RecyclerView recyclerData;
    private MaterialCardView layoutSearch;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private View toolbarLayout;
    private View toolbarSearchLayout;
    private DCEditText searchToolbar;
    private MaterialCardView backToolbarSearch;
    private FloatingActionButton addButton;
    private View emptyState;
    private View searchEmptyState;
    private DCTextView emptyStateText;
    private CostCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_centers_activity);

        // The presenter must exist before setupListeners, because the adapter built there takes it
        // as a constructor argument.
        presenter = new CostCenterPresenter(this);
        // findViews must run before setupListeners, which attaches listeners to the fields it
        // fills.
        findViews();
        setupListeners();

        // A caller that passes no mode gets the plain NORMAL list.
        int pageMode = getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode());
        // When the extra is absent this is -1, and the presenter stores it as is; select mode uses
        // it to look up the custodian's team.
        long custodianProjectUserId = getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1);
        // initPage is called last because it immediately loads data and calls notifyChangeData,
        // which needs the adapter set up in setupListeners.
        presenter.initPage(pageMode, custodianProjectUserId);
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        layoutSearch.setOnClickListener(this::onSearchClick);
        // Every edit of the search field re-filters the list through the presenter.
        searchToolbar.setOnChangeText(this::onSearchTextChanged);
        backToolbarSearch.setOnClickListener(this::onBackSearchClick);
        adapter = new CostCenterAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        // Only the vertical delta is forwarded; the presenter hides the keyboard when it is
        // positive.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                presenter.onListScrolled(dy);
            }
        });
        addButton.setOnClickListener(this::onAddButtonClick);
    }

    private void onAddButtonClick(View view) {
        presenter.onAddClick();
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutSearch = findViewById(R.id.layoutSearch);
        // The search button is forced visible here regardless of its state in the layout.
        layoutSearch.setVisibility(View.VISIBLE);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        backToolbarSearch = findViewById(R.id.backToolbarLayout);
        searchToolbar = findViewById(R.id.searchToolbar);
        recyclerData = findViewById(R.id.recyclerData);
        addButton = findViewById(R.id.addElement);
        emptyState = findViewById(R.id.emptyState);
        searchEmptyState = findViewById(R.id.searchEmptyState);
        emptyStateText = findViewById(R.id.emptyStateText);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        presenter.openSearch();
    }

    private void onSearchTextChanged() {
        // requireNonNull turns a null text into an immediate NullPointerException instead of
        // passing null to the presenter.
        presenter.applySearchQuery(Objects.requireNonNull(searchToolbar.getText()).toString());
    }

    private void onBackSearchClick(View view) {
        presenter.closeSearch();
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void startAddCostCenter(long id, Long custodianProjectUserId, ActivityPageModeEnum mode) {
        Intent intent = new Intent(this, AddCostCenterActivity.class);
        // The presenter passes 0 here for a new cost center and the existing id for an edit; the
        // caller's page mode and custodian id travel along unchanged.
        intent.putExtra("id_edit", id);
        intent.putExtra(PAGE_MODE_KEY, mode.getMode());
        intent.putExtra(CUSTODIAN_PROJECT_USER_KEY, custodianProjectUserId);
        startActivityForResult(intent, CODE_COST_CENTER);
    }

    @Override
    public void selectCostCenter(Long costCenterId) {
        Intent intent = new Intent();
        // The caller reads the chosen id from COST_CENTER_ID_KEY in the RESULT_OK intent;
        // finishing right after setResult closes the picker.
        intent.putExtra(COST_CENTER_ID_KEY, costCenterId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void notifyChangeData() {
        // Any exception from the refresh is printed and swallowed, so a failed refresh leaves the
        // list as it was without crashing.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyState(String message) {
        emptyState.setVisibility(View.VISIBLE);
        emptyStateText.setText(message);
    }

    @Override
    public void hideEmptyState() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void showEmptySearch() {
        searchEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptySearch() {
        searchEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchToolbar);
    }

    @Override
    public void setTextSearch(String textSearch) {
        searchToolbar.setText(textSearch);
    }

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add/edit return with data is handled; a cancelled editor leaves the
        // list untouched.
        if (requestCode == CODE_COST_CENTER && resultCode == Activity.RESULT_OK && data != null) {
            // A missing "id_submit" extra yields 0. The presenter then finds no cost center and
            // falls back to reloading the list.
            long addedOrUpdatedCostCenterId = data.getLongExtra("id_submit", 0);
            presenter.onEditResult(addedOrUpdatedCostCenterId);
        }
    }
}
