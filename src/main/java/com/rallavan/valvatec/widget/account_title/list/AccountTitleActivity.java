/*
 * Shows a list of account titles in a RecyclerView and passes every user action to an
 * AccountTitlePresenter, which drives the screen back through the MainView methods: toolbar and
 * search bar visibility, empty states, keyboard and navigation. onCreate builds the presenter
 * first, then binds views and wires listeners, then starts the presenter with the page mode and
 * custodian project user id taken from the launching intent. Screens opened for a result report
 * back in onActivityResult, where each request code maps to a different presenter refresh or
 * selection call.
 */
package com.rallavan.valvatec.widget.account_title.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.select_custodian_teams.SelectCustodianTeamsDialog;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;
import com.rallavan.valvatec.widget.account_title.account_title_summary.AccountTitleSummaryActivity;
import com.rallavan.valvatec.widget.account_title.add_account_title.AddAccountTitleActivity;
import com.rallavan.valvatec.widget.account_title.default_account_title.DefaultAccountTitleActivity;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.List;
import java.util.Objects;

public class AccountTitleActivity extends BaseActivity implements AccountTitleInterface.MainView {

    /**
     * Extra key under which selectAccountTitle hands the chosen id back to the calling screen.
     */
    public static final String ACCOUNT_TITLE_ID_KEY = "id_account_title";
    /**
     * Read in onCreate with -1 as the default when absent, and also forwarded to
     * AddAccountTitleActivity in startAddAccountTitle.
     */
    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";
    /**
     * Read in onCreate; startAddAccountTitle writes the same string as a literal rather than
     * through this constant, so renaming one does not rename the other.
     */
    public static final String PAGE_MODE_KEY = "page_mode";

    /**
     * Request codes tell onActivityResult which launched screen a result belongs to, so the four
     * values must stay distinct.
     */
    private static final int CODE_ACCOUNT_TITLE = 66;
    private static final int CODE_DEFAULT_ACCOUNT_TITLE = 11;
    private static final int CODE_ACCOUNT_TITLE_SUMMARY = 21;
    private static final int CODE_EDIT_PROJECT = 4445;

    private View toolbarLayout;
    private View toolbarSearchLayout;
    private DCTextView title;
    private MaterialCardView layoutSearch, layoutBackButton, backToolbarSearch;
    private DCEditText searchToolbar;
    private RecyclerView recyclerData;
    private FloatingActionButton addButton;
    private View emptyState, searchEmptyState;
    private DCTextView emptyStateText;
    private MaterialCardView emptyButton;

    /**
     * Owns the list state; the adapter reads its item count and row content from this same
     * instance.
     */
    private AccountTitlePresenter presenter;
    private AccountTitleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_title_activity);

        // Must be created before setupListeners, because the adapter and every listener capture
        // this reference.
        presenter = new AccountTitlePresenter(this);
        bindViews();
        setupListeners();

        // Without extras the presenter starts in NORMAL mode with -1 as the custodian project user
        // id.
        presenter.initWithMode(
                getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode()),
                getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1)
        );
    }

    /**
     * Looks up every view used later; nothing here is null-checked, so each id must exist in
     * account_title_activity.
     */
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSearch = findViewById(R.id.layoutSearch);
        // The search entry is made visible explicitly here, whatever the layout sets.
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
        emptyButton = findViewById(R.id.emptyButton);
        ((DCTextView) findViewById(R.id.textEmptyButton))
                .setText(getString(R.string.use_default_account_titles));
    }

    /**
     * Only ever called after bindViews, since it attaches listeners to the views found there.
     */
    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClicked);
        layoutSearch.setOnClickListener(this::onSearchLayoutClicked);
        // Fires on each edit of the search text, so the presenter sees every intermediate query,
        // not just a final one.
        searchToolbar.setOnChangeText(this::onSearchQueryChanged);
        backToolbarSearch.setOnClickListener(this::onBackFromSearch);

        adapter = new AccountTitleAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);

        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the vertical delta is forwarded; horizontal scrolling is ignored.
                presenter.onScrolled(dy);
            }
        });

        addButton.setOnClickListener(this::onAddClicked);
        emptyButton.setOnClickListener(this::onEmptyButtonClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSearchLayoutClicked(View view) {
        presenter.onSearchClick();
    }

    private void onSearchQueryChanged() {
        // requireNonNull throws NullPointerException if the field has no text object, instead of
        // passing null to the presenter.
        presenter.onSearchChanged(Objects.requireNonNull(searchToolbar.getText()).toString());
    }

    private void onBackFromSearch(View view) {
        presenter.clearSearch();
    }

    private void onAddClicked(View view) {
        presenter.onAddClick();
    }

    private void onEmptyButtonClicked(View view) {
        presenter.onAddDefaultRequested();
    }

    /**
     * Receives the ids chosen in SelectCustodianTeamsDialog, opened by startSelectTeams.
     */
    private void onTeamsSelected(long[] teamIds) {
        presenter.addDefaultTitle(teamIds);
    }

    /* ---- AccountTitleInterface.MainView ---- */

    @Override
    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    @Override
    public void notifyChangeData() {
        // Any exception from the refresh is printed and swallowed, so a failed refresh leaves the
        // list as it was rather than crashing the screen.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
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
    public void showEmptyButton() {
        emptyButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyButton() {
        emptyButton.setVisibility(View.GONE);
    }

    /**
     * Because id is a boxed Long, putExtra takes the Serializable overload, so a null id is stored
     * as null rather than unboxed.
     */
    @Override
    public void selectAccountTitle(Long id) {
        Intent intent = new Intent();
        intent.putExtra(ACCOUNT_TITLE_ID_KEY, id);
        setResult(Activity.RESULT_OK, intent);
        // Ending the screen here hands the RESULT_OK intent to whichever activity started this one
        // for a result.
        finish();
    }

    @Override
    public void startAccountTitleSummary(Long id) {
        Intent intent = new Intent(this, AccountTitleSummaryActivity.class);
        intent.putExtra("id_edit", id);
        startActivityForResult(intent, CODE_ACCOUNT_TITLE_SUMMARY);
    }

    @Override
    public void startAddAccountTitle(Long id, Long projectUserId, ActivityPageModeEnum projectUserState) {
        Intent intent = new Intent(this, AddAccountTitleActivity.class);
        intent.putExtra("id_edit", id);
        intent.putExtra(CUSTODIAN_PROJECT_USER_KEY, projectUserId);
        intent.putExtra("page_mode", projectUserState.getMode());
        startActivityForResult(intent, CODE_ACCOUNT_TITLE);
    }

    @Override
    public void startAddDefault(long[] custodianTeamIds) {
        Intent intent = new Intent(this, DefaultAccountTitleActivity.class);
        intent.putExtra("custodian_team_ids", custodianTeamIds);
        startActivityForResult(intent, CODE_DEFAULT_ACCOUNT_TITLE);
    }

    @Override
    public void startEditProject(Long projectId) {
        Intent intent = new Intent(this, AddProjectActivity.class);
        intent.putExtra("id_project_edit", projectId);
        startActivityForResult(intent, CODE_EDIT_PROJECT);
    }

    @Override
    public void startSelectTeams(List<CustodianTeam> teams) {
        SelectCustodianTeamsDialog dialog = new SelectCustodianTeamsDialog(teams);
        dialog.setOnSelectCustodianTeamsInterface(this::onTeamsSelected);
        dialog.show(getSupportFragmentManager(), "select_custodian_teams");
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchToolbar);
    }

    @Override
    public void hideKeyboard() {
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    public void setTextSearch(String value) {
        searchToolbar.setText(value);
    }

    /* ---- Activity Result ---- */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check on data applies only to this branch; if "id_submit" is missing,
        // selectById receives 0.
        if (requestCode == CODE_ACCOUNT_TITLE && resultCode == Activity.RESULT_OK && data != null) {
            presenter.selectById(data.getLongExtra("id_submit", 0));
        } else if (requestCode == CODE_DEFAULT_ACCOUNT_TITLE && resultCode == Activity.RESULT_OK) {
            presenter.reloadOnResume();
        } else if (requestCode == CODE_ACCOUNT_TITLE_SUMMARY && resultCode == Activity.RESULT_OK) {
            presenter.reload();
        } else if (requestCode == CODE_EDIT_PROJECT && resultCode == Activity.RESULT_OK) {
            presenter.prepare();
        }
    }
}
