/*
 * Screen where the user picks which account titles, contacts, cost centers or hashtags belong to a
 * custodian team. It is a passive view: clicks, search text and back presses are forwarded to the
 * presenter. The presenter calls back into the MainView methods to set the title, counter,
 * select-all box, empty state and search visibility, and to refresh the list. The team id and
 * widget kind arrive as intent extras and reach the presenter only after the views and the adapter
 * exist.
 */
package com.rallavan.valvatec.custodian_team.manage_custodian_team_widget;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class ManageCustodianTeamWidgetActivity extends BaseActivity implements ManageCustodianTeamWidgetInterface.MainView {
    /**
     * Intent extra key for the team id; when the extra is absent, onCreate passes 0 to the
     * presenter.
     */
    public static final String CUSTODIAN_TEAM_ID = "custodian_team_id";
    private DCTextView title;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private RecyclerView recyclerData;
    private View emptyState;
    private RelativeLayout layoutCheckbox;
    private DCCheckBox checkBox;
    private DCTextView emptyStateText;
    private DCTextView showSelectedNumber;
    private MaterialCardView infoLayout;
    private TextInputLayout layoutSearch;
    private DCEditText search;
    private ManageCustodianTeamWidgetPresenter presenter;
    private ManageCustodianTeamWidgetAdapter adapter;
    /**
     * Intent extra key for the widget kind, an int that the presenter converts with
     * TeamWidgetModelEnum.fromModel; when the extra is absent, 0 is passed.
     */
    public static final String WIDGET_TYPE = "widget_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_custodian_team_widget_activity);
        // The presenter must exist before initListeners runs, because the adapter built there
        // keeps a reference to it.
        presenter = new ManageCustodianTeamWidgetPresenter(this);
        initViews();
        initListeners();
        // Runs last because initialize loads data and at once calls view methods and notifyData,
        // which need the views from initViews and the adapter from initListeners.
        presenter.initialize(getIntent().getLongExtra(CUSTODIAN_TEAM_ID, 0), getIntent().getIntExtra(WIDGET_TYPE, 0));
    }

    @Override
    public void notifyData() {
        // Exceptions from the full refresh are printed and swallowed, so a failed refresh does not
        // close the screen.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyData(int position) {
        // Redraws one row; position is an index into the presenter's filtered list, the same index
        // the adapter binds with.
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners() {
        layoutCancel.setOnClickListener(this::onCancelClicked);
        layoutSubmit.setOnClickListener(this::onSubmitClicked);
        layoutCheckbox.setOnClickListener(this::onCheckBoxClicked);
        infoLayout.setOnClickListener(this::onInfoClicked);
        search.setOnChangeText(this::onSearchTextChanged);
        // The adapter uses the activity to inflate rows and the presenter for the row count,
        // binding and taps.
        adapter = new ManageCustodianTeamWidgetAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void initViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        recyclerData = findViewById(R.id.recyclerData);
        emptyState = findViewById(R.id.emptyState);
        // The message text view is looked up inside the empty-state view, not in the whole layout.
        emptyStateText = emptyState.findViewById(R.id.emptyStateText);
        layoutCheckbox = findViewById(R.id.layoutCheckbox);
        checkBox = findViewById(R.id.checkBox);
        showSelectedNumber = findViewById(R.id.showSelectedNumber);
        infoLayout = findViewById(R.id.infoLayout);
        layoutSearch = findViewById(R.id.layoutSearch);
        search = findViewById(R.id.search);
    }


    private void onCancelClicked(View view) {
        presenter.onBack();
    }

    private void onSubmitClicked(View view) {
        presenter.submitSelection();
    }

    private void onCheckBoxClicked(View view) {
        presenter.toggleSelectAll();
    }

    private void onInfoClicked(View view) {
        presenter.showSearchHint();
    }

    /**
     * Each text change sends the full current text, so the presenter refilters from scratch every
     * time.
     */
    private void onSearchTextChanged() {
        presenter.onSearchChanged(search.getText().toString());
    }

    @Override
    public void hideEmptyStateView() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    public void hideSearchBox() {
        layoutSearch.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        presenter.onBack();
    }

    @Override
    public void setCheckBox(boolean isCheck) {
        checkBox.setChecked(isCheck);
    }

    @Override
    public void setResults() {
        // The presenter calls this only after a successful submit, just before the screen
        // finishes.
        setResult(RESULT_OK);
    }

    @Override
    public void setSectionTitle(String text) {
        // The section title is shown as the label of the select-all checkbox.
        checkBox.setText(text);
    }

    @Override
    public void setSelectOfAll(String text) {
        showSelectedNumber.setText(text);
    }

    @Override
    public void setTitle(String data) {
        title.setText(data);
    }

    @Override
    public void showEmptyStateView(String message) {
        emptyState.setVisibility(View.VISIBLE);
        emptyStateText.setText(message);
    }

    @Override
    public void showSearchBox() {
        layoutSearch.setVisibility(View.VISIBLE);
    }
}
