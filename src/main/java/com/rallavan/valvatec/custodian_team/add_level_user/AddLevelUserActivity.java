/*
 * Lists project users that can be added as approvers to a custodian team level. onCreate binds the
 * views, wires the back button and attaches an adapter that reads rows from the presenter, then
 * calls presenter.init with the ids and already-selected user ids from the intent. The presenter
 * reports the title, empty state and data refresh through MainView. Tapping a row makes the
 * presenter send that user to the server, and on success it sets RESULT_OK and finishes.
 */
package com.rallavan.valvatec.custodian_team.add_level_user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class AddLevelUserActivity extends BaseActivity implements AddLevelUserInterface.MainView {

    private AddLevelUserPresenter presenter;
    private AddLevelUserAdapter adapter;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private View emptyState;
    private RecyclerView recyclerData;

    /**
     * The ids default to 0 when absent. SELECTED_USERS is read with getLongArrayExtra, which gives
     * null when the extra is missing.
     */
    public static final String PROJECT_ID = "project_id";
    public static final String CUSTODIAN_TEAM_ID = "custodian_team_id";
    public static final String LEVEL_ID = "level_id";
    public static final String SELECTED_USERS = "selected_users";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_level_user_activity);

        presenter = new AddLevelUserPresenter(this);

        bindViews();
        // setupRecycler must run before init, because init calls notifyData, which uses the
        // adapter.
        setupRecycler();

        // Presenter Implement
        presenter.init(
                getIntent().getLongExtra(PROJECT_ID, 0),
                getIntent().getLongExtra(CUSTODIAN_TEAM_ID, 0),
                getIntent().getLongExtra(LEVEL_ID, 0),
                getIntent().getLongArrayExtra(SELECTED_USERS)
        );

    }

    /**
     * For field {@link AddLevelUserActivity#title}
     **/
    @Override
    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    /**
     * For field {@link AddLevelUserActivity#emptyState}
     **/
    @Override
    public void showEmptyState() {
        emptyState.setVisibility(View.VISIBLE);
    }

    /**
     * For field {@link AddLevelUserActivity#emptyState}
     **/
    @Override
    public void hideEmptyState() {
        emptyState.setVisibility(View.GONE);
    }

    /**
     * For field {@link AddLevelUserActivity#recyclerData}
     **/
    @Override
    public void notifyData() {
        try {

            // Rebinds every row, and each rebind calls presenter.bindUser. Any exception is only
            // logged.
            adapter.notifyDataSetChanged();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Binding Views ...
     *
     **/
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        emptyState = findViewById(R.id.emptyState);
        // The empty-state text is set once here, and the presenter only toggles the view's
        // visibility.
        DCTextView emptyStateText = findViewById(R.id.emptyStateText); emptyStateText.setText(getString(R.string.text_empty_add_user_levels));
        recyclerData = findViewById(R.id.recyclerData);
    }

    /**
     * Set On Back Button Click and the list adapter ...
     *
     **/
    private void setupRecycler() {
        layoutBackButton.setOnClickListener(this::onBackClick);

        // The adapter holds only the presenter, so the row count and row contents come from
        // presenter.getUserCount and bindUser at bind time.
        adapter = new AddLevelUserAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    /**
     * Set On Back Button Click ...
     *
     * @param view clicked view (unused, required by the listener)
     **/
    private void onBackClick(View view) {
        // Finishes without setting a result, so the caller gets RESULT_OK only after a successful
        // approval.
        presenter.onBackClick();
    }

    /**
     * To set results
     **/
    @Override
    public void setResults(){
        // Called only from the presenter's success callback, just before finishing.
        setResult(Activity.RESULT_OK);
    }

}
