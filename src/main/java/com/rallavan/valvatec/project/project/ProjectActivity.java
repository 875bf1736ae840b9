/*
 * Screen that lists projects and lets the user search, add, open or switch them, acting as the
 * view half of a presenter pair. onCreate binds the views and wires each click and text listener
 * to a ProjectPresenter call. It then hands the launch mode to the presenter, which drives the
 * screen back through the MainView methods: toggling the loading, error, empty, search and list
 * panels, setting the title and starting other screens. The list rows come from ProjectAdapter,
 * which reads counts and types from the same presenter instance. Results from the edit-user and
 * add-project screens come back through onActivityResult and are passed to the presenter.
 */
package com.rallavan.valvatec.project.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;
import com.rallavan.valvatec.project.select_panel.SelectPanelActivity;
import com.rallavan.valvatec.user_account.edit_user_info.EditUserInfoActivity;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class ProjectActivity extends BaseActivity implements ProjectInterface.MainView {

    private View toolbarLayout;
    private DCTextView title;
    private MaterialCardView backButton;
    private MaterialCardView search;
    private View toolbarSearchLayout;
    private DCEditText searchToolbarText;
    private MaterialCardView backSearchToolbar;
    private View normalView;
    private RecyclerView recyclerData;
    private FloatingActionButton addProject;
    private View emptyState;
    private DCTextView emptyStateText;
    private View emptySearchState;
    private View layoutErrorSendToServer;
    private DCTextView textErrorGetData;
    private MaterialCardView refreshButton;
    private View layoutSendingToServer;
    private ProjectAdapter adapter;
    /**
     * Intent extra key for the page mode. Callers store an ActivityPageModeEnum mode value under
     * it, and NORMAL is used when it is absent.
     */
    public static final String MODE_PROJECT_KEY = "mode_key";
    /**
     * Request code for the edit-user screen. It must differ from CODE_ADD_PROJECT so
     * onActivityResult can tell the two results apart.
     */
    private static final int CODE_EDIT_USER = 44;
    private ProjectPresenter presenter;
    private static final int CODE_ADD_PROJECT = 22232;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poroject_activity);
        // The presenter is created before setupListeners because the adapter built there takes it
        // in its constructor and would otherwise receive null.
        presenter = new ProjectPresenter(this);
        bindViews();
        setupListeners();
        int mode = getIntent().getIntExtra(MODE_PROJECT_KEY, ActivityPageModeEnum.NORMAL.getMode());
        // initialize runs last, after the views and adapter exist, so any view method the
        // presenter calls back into finds its fields already bound.
        presenter.initialize(mode);
    }

    private void bindViews() {
        toolbarLayout = findViewById(R.id.toolbarLayout);
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        search = findViewById(R.id.layoutSearch);
        // The search button is made visible here whatever visibility the layout gives it.
        search.setVisibility(View.VISIBLE);
        toolbarSearchLayout = findViewById(R.id.toolbarSearchLayout);
        searchToolbarText = findViewById(R.id.searchToolbar);
        backSearchToolbar = findViewById(R.id.backToolbarLayout);
        normalView = findViewById(R.id.normalView);
        recyclerData = findViewById(R.id.recyclerData);
        addProject = findViewById(R.id.addProject);
        emptyState = findViewById(R.id.emptyState);
        emptyStateText = findViewById(R.id.emptyStateText);
        emptySearchState = findViewById(R.id.emptySearchState);
        layoutErrorSendToServer = findViewById(R.id.layoutErrorSendToServer);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        refreshButton = findViewById(R.id.refreshButton);
        layoutSendingToServer = findViewById(R.id.layoutSendingToServer);
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackButtonClick);
        search.setOnClickListener(this::onSearchClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        addProject.setOnClickListener(this::onAddProjectClick);
        searchToolbarText.setOnChangeText(this::onSearchTextChanged);
        backSearchToolbar.setOnClickListener(this::onBackSearchClick);

        // The adapter shares this presenter, so row counts, row types and row clicks all go
        // through the same state the screen uses.
        adapter = new ProjectAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    // EVENT HANDLERS
    private void onBackButtonClick(View view) {
        presenter.onBackPressed();
    }

    private void onSearchClick(View view) {
        presenter.onSearchClicked();
    }

    private void onRefreshClick(View view) {
        presenter.refreshData();
    }

    private void onAddProjectClick(View view) {
        presenter.onAddProjectClicked();
    }

    /**
     * Forwards the whole current query on every text change. requireNonNull throws a
     * NullPointerException if the field returns null text, rather than passing null on.
     */
    private void onSearchTextChanged() {
        presenter.onSearchChanged(
                Objects.requireNonNull(searchToolbarText.getText()).toString()
        );
    }

    private void onBackSearchClick(View view) {
        presenter.clearSearch();
    }

    /**
     * super is not called, so the back press does not finish the activity here; whether the screen
     * closes is left to the presenter.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    /**
     * Only RESULT_OK for the two known request codes is acted on, and cancelled results or other
     * codes are ignored. After user info is edited the presenter goes on to add a project; after a
     * project is added the presenter finishes with a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_EDIT_USER && resultCode == RESULT_OK) {
            presenter.addProject();
        } else if (requestCode == CODE_ADD_PROJECT && resultCode == RESULT_OK) {
            presenter.finishWithResult();
        }
    }

    @Override
    public void showLoadingView() {
        layoutSendingToServer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        layoutSendingToServer.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String message) {
        layoutErrorSendToServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(message);
    }

    @Override
    public void hideErrorView() {
        layoutErrorSendToServer.setVisibility(View.GONE);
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
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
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
    public void showEmptyState(String message) {
        emptyState.setVisibility(View.VISIBLE);
        emptyStateText.setText(message);
    }

    @Override
    public void hideEmptyState() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void showSearchEmpty() {
        emptySearchState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchEmpty() {
        emptySearchState.setVisibility(View.GONE);
    }

    @Override
    public void startChangeAccountName() {
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        startActivityForResult(intent, CODE_EDIT_USER);
    }

    /**
     * A boxed Long selects the Serializable overload of putExtra, so the receiving screen must
     * read it as a Serializable, and a null id is stored as null instead of being unboxed.
     */
    @Override
    public void startAddProject(Long projectId) {
        Intent intent = new Intent(this, AddProjectActivity.class);
        intent.putExtra("id_project_edit", projectId);
        startActivityForResult(intent, CODE_ADD_PROJECT);
    }

    /**
     * Started without a request code, so nothing SelectPanelActivity returns reaches
     * onActivityResult.
     */
    @Override
    public void startSelectTeamProject(Long projectId) {
        Intent intent = new Intent(this, SelectPanelActivity.class);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
    }

    /**
     * Any exception thrown by notifyDataSetChanged is printed and swallowed, so the presenter's
     * call returns normally even if the refresh fails.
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
    public void setTextSearch(String text) {
        searchToolbarText.setText(text);
    }

    @Override
    public void upKeyboardForSearch() {
        ActivityUtils.showKeyboard(this, searchToolbarText);
    }

    @Override
    public void setTitleSelectProject() {
        title.setText(getString(R.string.select_project));
    }

    /**
     * Sets RESULT_OK for the activity that started this one; the caller receives it once this
     * activity finishes.
     */
    @Override
    public void setResultOK() {
        setResult(RESULT_OK);
    }

    @Override
    public void setTitleListProject() {
        title.setText(getString(R.string.projects_list));
    }

    /**
     * finish() after starting the start page removes this screen, so pressing back there does not
     * return here.
     */
    @Override
    public void startStartPage() {
        startActivity(new Intent(this, StartPageActivity.class));
        finish();
    }
}
