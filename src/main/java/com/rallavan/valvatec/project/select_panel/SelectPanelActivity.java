/*
 * Shows one project's active users as a list of panels to choose from. The presenter loads the
 * project, fills the title and hint, and the adapter draws each row by asking the presenter.
 * onCreate must create the presenter, find the views and attach the adapter before loadProject,
 * because loading calls setTitle, setHint and notifyAdapter on this view.
 */
package com.rallavan.valvatec.project.select_panel;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectPanelActivity extends BaseActivity implements SelectPanelInterface.MainView {

    public static final String PROJECT_ID_KEY = "project_id";

    private SelectPanelPresenter presenter;

    private RecyclerView recyclerData;
    private DCTextView hint;
    private DCTextView title;
    private MaterialCardView backButton;

    private SelectPanelAdapter adapter;


    /**
     * The adapter receives the presenter, so the presenter has to exist before this runs; the back
     * card is wired here as well.
     */
    private void setupRecycler() {

        backButton.setOnClickListener(this::onBackClicked);

        adapter = new SelectPanelAdapter(this, presenter);

        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);

    }

    private void findViews() {
        title = findViewById(R.id.title);
        hint = findViewById(R.id.hint);
        backButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
    }

    /**
     * The back card and the system back key both go through presenter.closeView, so each ends
     * through finishActivity.
     */
    private void onBackClicked(View view) {
        presenter.closeView();
    }

    @Override
    public void notifyAdapter() {
        try {
            // A failure in the refresh is caught and printed, and the list keeps its current rows.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_project_user_activity);

        presenter = new SelectPanelPresenter(this);

        findViews();

        setupRecycler();

        // A missing extra reads as 0L; loadProject closes the screen when the repository finds no
        // project for the id or there is no current user.
        presenter.loadProject(getIntent().getLongExtra(PROJECT_ID_KEY, 0L));

    }

    @Override
    public void setHint(String hint) {
        this.hint.setText(hint);
    }

    /**
     * Overloads Activity.setTitle(CharSequence) and writes the layout's title view; a call with a
     * String argument resolves here.
     */
    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void onBackPressed() {
        presenter.closeView();
    }

}
