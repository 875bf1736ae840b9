/*
 * Hosts the summary screen for one account title and acts as the passive view its presenter
 * drives. onCreate builds the presenter, binds views, wires three list adapters that read from
 * that same presenter, then asks it to load the title whose id came in the intent. The presenter
 * decides visibility, titles and list refreshes through the MainView methods, and it is also
 * consulted for back and menu presses. Edit and add-sub-title screens are started with one shared
 * request code, and an OK result with data tells the presenter to react.
 */
package com.rallavan.valvatec.widget.account_title.account_title_summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.widget.account_title.add_account_title.AddAccountTitleActivity;
import com.rallavan.valvatec.widget.account_title.add_sub_account_title.AddSubAccountTitleActivity;

import ir.valvatec.dcfontview.DCTextView;

public class AccountTitleSummaryActivity extends BaseActivity implements AccountTitleSummaryInterface.MainView {

    /**
     * The same key is used both to read this screen's id and, as a literal, to pass ids to the
     * edit and add screens.
     */
    public static final String ACCOUNT_TITLE_ID = "id_edit";
    /**
     * One request code serves both child screens, so onActivityResult cannot tell which of them
     * returned.
     */
    private static final int CODE_CHANGED_DATA = 77;

    private AccountTitleSummaryPresenter presenter;
    private DCTextView title;
    private MaterialCardView option;
    private MaterialCardView layoutBackButton;
    private View accountTitleCodeAndTeam;
    private LinearLayout codingLayout;
    private RecyclerView recyclerCoding;
    private AccountTitleCodingAdapter codingAdapter;
    private LinearLayout custodianTeamRelatedLayout;
    private RecyclerView recyclerCustodianTeamRelated;
    private DCTextView custodianTeamRelatedEmptyState;
    private CustodianTeamRelatedAdapter custodianTeamAdapter;
    private RecyclerView recyclerSubAccountTitle;
    private SubAccountTitleAdapter subAccountTitleAdapter;
    private View subAccountTitleEmptyState;
    private MaterialCardView btnAddSubAccountTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_title_summary_activity);
        // The presenter has to exist before setListeners, because all three adapters are built
        // around it.
        presenter = new AccountTitleSummaryPresenter(this);
        bindViews();
        setListeners();

        // A missing extra yields 0, which is passed to the presenter like any other id.
        long accountTitleId = getIntent().getLongExtra(ACCOUNT_TITLE_ID, 0L);
        // Loading comes last so that every callback it triggers finds bound views and attached
        // adapters.
        presenter.reloadAccountTitle(accountTitleId);
    }

    private void setListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        option.setOnClickListener(this::onOptionClick);

        codingAdapter = new AccountTitleCodingAdapter(this, presenter);
        recyclerCoding.setLayoutManager(new LinearLayoutManager(this));
        recyclerCoding.setAdapter(codingAdapter);

        custodianTeamAdapter = new CustodianTeamRelatedAdapter(this, presenter);
        recyclerCustodianTeamRelated.setLayoutManager(new LinearLayoutManager(this));
        recyclerCustodianTeamRelated.setAdapter(custodianTeamAdapter);

        subAccountTitleAdapter = new SubAccountTitleAdapter(this, presenter);
        recyclerSubAccountTitle.setLayoutManager(new LinearLayoutManager(this));
        recyclerSubAccountTitle.setAdapter(subAccountTitleAdapter);

        btnAddSubAccountTitle.setOnClickListener(this::onAddSubAccountTitleClick);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        option = findViewById(R.id.layoutThreeDot);
        option.setVisibility(View.VISIBLE);
        layoutBackButton = findViewById(R.id.layoutBackButton);

        accountTitleCodeAndTeam = findViewById(R.id.accountTitleCodeAndTeam);

        codingLayout = findViewById(R.id.codingLayout);
        recyclerCoding = findViewById(R.id.recyclerAccountTitleCode);
        custodianTeamRelatedLayout = findViewById(R.id.custodianTeamRelatedLayout);
        recyclerCustodianTeamRelated = findViewById(R.id.recyclerCustodianTeamRelated);
        custodianTeamRelatedEmptyState = findViewById(R.id.custodianTeamRelatedEmptyState);
        recyclerSubAccountTitle = findViewById(R.id.recyclerSubAccountTitle);

        subAccountTitleEmptyState = findViewById(R.id.subAccountTitleEmptyState);
        // This lookup searches the whole layout and takes the first view with this id, unlike the
        // card lookup below, which is scoped to the empty-state container.
        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(R.string.sub_account_title_empty_state);
        MaterialCardView emptyStateCardView = subAccountTitleEmptyState.findViewById(R.id.emptyStateCardView);
        emptyStateCardView.setCardElevation(0f);

        View viewBtnCustodianTeam = findViewById(R.id.viewBtnCustodianTeam);
        // Scoping the lookup to this container returns the button nested inside it rather than
        // some other view with the same id.
        btnAddSubAccountTitle = viewBtnCustodianTeam.findViewById(R.id.btnSetting);
        DCTextView textBtnSetting = viewBtnCustodianTeam.findViewById(R.id.textBtnSetting);
        textBtnSetting.setText(getString(R.string.add_sub_account_title));
    }

    private void onBackClick(View view) {
        presenter.closeActivity();
    }

    private void onOptionClick(View view) {
        presenter.showAccountTitleMenu();
    }

    @Override
    public void setOkResult() {
        // No data intent is attached; only the result code tells the caller that something
        // changed.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed: a cancelled child, or one that returns OK without data,
        // leaves the screen untouched.
        if (requestCode == CODE_CHANGED_DATA && resultCode == RESULT_OK && data != null) {
            presenter.onEditResult();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not finish the screen by itself; closing
        // depends entirely on the presenter.
        presenter.closeActivity();
    }

    @Override
    public void setTitle(String value) {
        title.setText(value);
    }

    @Override
    public void showCoding() {
        codingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCoding() {
        codingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTeamAndCoding() {
        accountTitleCodeAndTeam.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTeamAndCoding() {
        accountTitleCodeAndTeam.setVisibility(View.GONE);
    }

    @Override
    public void notifyCodingAdapter() {
        // Any exception thrown while refreshing is printed and dropped, so a failed refresh leaves
        // the list showing stale rows without crashing.
        try {
            codingAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideCustodianTeam() {
        custodianTeamRelatedLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCustodianTeam() {
        custodianTeamRelatedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTeamEmptyState() {
        custodianTeamRelatedEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void showTeamEmptyState() {
        custodianTeamRelatedEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyTeamAdapter() {
        try {
            custodianTeamAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSubAccountTitleEmptyState() {
        subAccountTitleEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubAccountTitleEmptyState() {
        subAccountTitleEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void notifySubAccountTitleAdapter() {
        try {
            subAccountTitleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAddSubAccountTitleClick(View view) {
        presenter.addSubAccountTitle();
    }

    @Override
    public void startAddSubAccountTitle(Long accountTitleId, Long subAccountTitleId) {
        Intent intent = new Intent(this, AddSubAccountTitleActivity.class);
        // The sub title's own id goes under the edit key and the owning title's id under the
        // parent key, for example a new sub title under title 5 may pass null and 5.
        intent.putExtra("id_edit", subAccountTitleId);
        intent.putExtra("parent_id", accountTitleId);
        startActivityForResult(intent, CODE_CHANGED_DATA);
    }

    @Override
    public void startEditAccountTitle(Long accountTitleId) {
        Intent intent = new Intent(this, AddAccountTitleActivity.class);
        intent.putExtra("id_edit", accountTitleId);
        startActivityForResult(intent, CODE_CHANGED_DATA);
    }
}
