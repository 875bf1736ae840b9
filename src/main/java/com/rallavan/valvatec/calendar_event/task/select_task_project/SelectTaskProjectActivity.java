/*
 * Shows a list of projects for a task and returns the chosen project's id to the caller as a
 * result extra under PROJECT_ID. The activity only builds views and forwards events. The presenter
 * owns the project list, picks the title and hint from the page type read from TYPE_PAGE, and
 * calls back into this view. Views must be bound and the adapter attached before the presenter is
 * initialized, because initialization sets the title and hint and refreshes the adapter.
 */
package com.rallavan.valvatec.calendar_event.task.select_task_project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectTaskProjectActivity extends BaseActivity implements SelectTaskProjectInterface.MainView {

    public static final String PROJECT_ID = "project_id";
    public static final String TYPE_PAGE = "type_page";
    private SelectTaskProjectPresenter presenter;
    private MaterialCardView layoutBackButton;
    private DCTextView title;
    private RecyclerView recyclerData;
    private DCTextView textHint;
    private SelectTaskProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_task_project_activity);

        presenter = new SelectTaskProjectPresenter(this);
        initViews();
        initToolbar();
        // Runs last because initialize loads the list and at once calls setTitle, showHint or
        // hideHint and notifyAdapter, which would hit null fields if the views were not yet bound.
        // If the intent has no page type, 1 is used.
        presenter.initialize(getIntent().getIntExtra(TYPE_PAGE, 1));
    }

    @Override
    public void setTitle(String string) {
        title.setText(string);
    }

    @Override
    public void setResults(Long projectId) {
        Intent result = new Intent();
        result.putExtra(PROJECT_ID, projectId);
        // Only stores the result, and the presenter finishes the activity right after calling
        // this.
        setResult(RESULT_OK, result);
    }

    @Override
    public void showHint(String message) {
        textHint.setVisibility(View.VISIBLE);
        textHint.setText(message);
    }

    @Override
    public void hideHint() {
        textHint.setVisibility(View.GONE);
    }

    private void initViews() {
        title = findViewById(R.id.title);
        textHint = findViewById(R.id.textHint);
        recyclerData = findViewById(R.id.recyclerData);
        recyclerData.setNestedScrollingEnabled(false);
        recyclerData.setFocusable(false);
        layoutBackButton = findViewById(R.id.layoutBackButton);
    }

    private void initToolbar() {
        adapter = new SelectTaskProjectAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
        layoutBackButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        presenter.closeScreen();
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
