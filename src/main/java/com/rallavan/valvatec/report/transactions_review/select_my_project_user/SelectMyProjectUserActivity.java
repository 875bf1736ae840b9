/*
 * Lists the current user's project users, minus the active one, and returns the chosen project
 * user's id to the calling screen. onCreate builds the presenter, wires the views and the adapter,
 * then asks the presenter to load. The presenter then drives the title, empty state, list refresh
 * and result through the MainView callbacks, while the adapter reads its rows from the same
 * presenter.
 */
package com.rallavan.valvatec.report.transactions_review.select_my_project_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Activity for selecting one of my project users for copy transactions.
 * Shows empty state when no users available.
 */
public class SelectMyProjectUserActivity extends BaseActivity
        implements SelectMyProjectUserInterface.MainView {

    /**
     * Intent extra key under which setResult stores the selected project user id as a Long.
     */
    public static final String ID_SELECT_PROJECT = "id_select_project";

    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;
    private SelectMyProjectUserAdapter adapter;
    private SelectMyProjectUserPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_my_project_user_activity);
        // The presenter must exist before setupRecyclerView because the adapter is built around
        // it, and load runs last because it calls notifyChangeData on that adapter.
        presenter = new SelectMyProjectUserPresenter(this);
        findViews();
        setupRecyclerView();
        presenter.load();
    }

    private void setupRecyclerView() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        adapter = new SelectMyProjectUserAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void findViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(R.string.select_project_for_copy_empty_state);
        // emptyStateLayout is declared further down; assigning it here lets showEmptyState and
        // hideEmptyState toggle it once load runs.
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void setTitle() {
        this.title.setText(R.string.title_copy_to_project);
    }

    @Override
    public void notifyChangeData() {
        try {
            // Any exception from the refresh is printed and swallowed, so the screen stays open.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View emptyStateLayout;

    @Override
    public void showEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void setResult(Long projectUserId) {
        Intent result = new Intent();
        result.putExtra(ID_SELECT_PROJECT, projectUserId);
        // This qualified call goes to the framework's two-argument setResult, not to this
        // one-argument overload; the presenter finishes the activity right after, so RESULT_OK
        // with the id reaches the caller.
        SelectMyProjectUserActivity.this.setResult(RESULT_OK, result);
    }
}
