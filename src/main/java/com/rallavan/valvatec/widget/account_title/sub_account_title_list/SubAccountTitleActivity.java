/*
 * Shows the child account titles under one parent title and acts as the passive view for
 * SubAccountTitlePresenter. It reads the page mode, parent id and custodian project user id from
 * its launching intent. It forwards clicks, search text and scroll events to the presenter, and
 * applies the presenter's show and hide calls to the toolbar, search bar, empty states and list.
 * Adding or editing a child opens AddSubAccountTitleActivity for a result, and the submitted id
 * from that result goes back to the presenter. In select mode the chosen id is returned to the
 * caller under SELECT_SUB_ACCOUNT_TITLE_ID_KEY and the screen closes.
 */
package com.rallavan.valvatec.widget.account_title.sub_account_title_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.widget.account_title.add_sub_account_title.AddSubAccountTitleActivity;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class SubAccountTitleActivity extends BaseActivity implements SubAccountTitleInterface.MainView {

    /**
     * Request code that links results from AddSubAccountTitleActivity to onActivityResult; results
     * with any other request code are ignored there.
     */
    private static final int CODE_ACCOUNT_TITLE = 66;

    /**
     * Intent keys a caller uses to launch this screen; onCreate falls back to NORMAL mode, parent
     * id 0 and custodian project user id -1 when an extra is missing.
     */
    public static final String PAGE_MODE_KEY = "page_mode";

    public static final String PARENT_ID_KEY = "parent_id";

    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";

    /**
     * Result extra key under which the chosen child's id is returned in select mode.
     */
    public static final String SELECT_SUB_ACCOUNT_TITLE_ID_KEY = "select_sub_account_title_id";

    private SubAccountTitlePresenter presenter;

    private DCTextView title;
    private RecyclerView recyclerData;
    private MaterialCardView layoutBackButton;
    private MaterialCardView layoutSearch;
    private View toolbarLayout;

    private View toolbarSearchLayout;
    private MaterialCardView backToolbarSearch;
    private DCEditText searchToolbar;

    private View emptyState;
    private View searchEmptyState;
    private DCTextView emptyStateText;

    private FloatingActionButton addButton;

    /**
     * Created in setupListeners; its rows and item count come from the presenter's filtered list.
     */
    private SubAccountTitleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_account_title_activity);
        // The presenter is built before setupListeners because the adapter and every listener hold
        // a reference to it.
        presenter = new SubAccountTitlePresenter(this);
        initViews();
        setupListeners();
        int pageMode = getIntent().getIntExtra(
                PAGE_MODE_KEY,
                ActivityPageModeEnum.NORMAL.getMode()
        );
        long parentId = getIntent().getLongExtra(PARENT_ID_KEY, 0);
        long custodianProjectUserId = getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1);
        // initialize runs last because it already calls back into the view: setTitle needs the
        // title view from initViews, and loading the list calls notifyChangeData, which needs the
        // adapter from setupListeners.
        presenter.initialize(pageMode, parentId, custodianProjectUserId);
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClicked);
        layoutSearch.setOnClickListener(this::onSearchClicked);
        // Every text change re-filters the list with the whole current text; the callback receives
        // no arguments, so the text is read back from the field.
        searchToolbar.setOnChangeText(this::onSearchTextChanged);
        backToolbarSearch.setOnClickListener(this::onBackSearchClicked);

        adapter = new SubAccountTitleAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        // Scroll deltas go to the presenter, which hides the keyboard only when dy is positive.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                presenter.hideKeyboardIfNotEmpty(dy);
            }
        });
        addButton.setOnClickListener(this::onAddClicked);
    }

    private void initViews() {
        title = findViewById(R.id.title);
        layoutSearch = findViewById(R.id.layoutSearch);
        // The search button is forced visible here, whatever the layout declares.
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

    private void onBackClicked(View v) {
        finish();
    }

    private void onSearchClicked(View v) {
        presenter.onSearchClick();
    }

    private void onSearchTextChanged() {
        // requireNonNull turns a null text into a NullPointerException instead of passing null to
        // the search.
        presenter.applySearch(Objects.requireNonNull(
                searchToolbar.getText()
        ).toString());
    }

    private void onBackSearchClicked(View v) {
        presenter.clearSearch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a data intent is handled, so cancelling the add screen leaves the
        // list untouched. A missing id_submit reads as 0 and is still passed on; the presenter
        // reloads the list when no title has that id.
        if (requestCode == CODE_ACCOUNT_TITLE && resultCode == RESULT_OK && data != null) {
            long idSubmit = data.getLongExtra("id_submit", 0);
            presenter.handleSubmittedAccountTitle(idSubmit);
        }
    }

    private void onAddClicked(View view) {
        presenter.onAddClick();
    }

    @Override
    public void notifyChangeData() {
        // Exceptions from the refresh are printed and not rethrown.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    @Override
    public void hideEmptySearch() {
        searchEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyState() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void hideSearchBar() {
        toolbarSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void selectSubAccountTitle(Long id) {
        Intent intent = new Intent();
        intent.putExtra(
                SELECT_SUB_ACCOUNT_TITLE_ID_KEY,
                id
        );
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setTextSearch(String subAccountTitle) {
        searchToolbar.setText(subAccountTitle);
    }

    @Override
    public void showEmptySearch() {
        searchEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState(String message) {
        emptyState.setVisibility(View.VISIBLE);
        emptyStateText.setText(message);
    }

    @Override
    public void showSearchBar() {
        toolbarSearchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startAddSubAccountTitle(Long parentId, Long id, ActivityPageModeEnum mode) {
        Intent intent = new Intent(this, AddSubAccountTitleActivity.class);
        intent.putExtra("id_edit", id);
        intent.putExtra("page_mode", mode.getMode());
        intent.putExtra("parent_id", parentId);
        startActivityForResult(intent, CODE_ACCOUNT_TITLE);
    }


    @Override
    public void upKeyboardForSearch() {
        // Called after the presenter swaps the toolbar for the search bar, so the keyboard comes
        // up for the search field.
        ActivityUtils.showKeyboard(this, searchToolbar);
    }
}
