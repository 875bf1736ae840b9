/*
 * Screen that shows one team member's project, name, phone number and optional custodian teams,
 * and lets three access checkboxes be toggled. onCreate binds the views, wires the clicks and then
 * hands the intent extras to ManageManagerAccessPresenter. Every click, including back, is
 * forwarded to the presenter, which updates the display through the MainView setters below. The
 * checkboxes are written only through those setters.
 */
package com.rallavan.valvatec.my_team.manage_manager_access;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_show_info.GlobalShowInfo;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsTypeEnum;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCTextView;

public class ManageManagerAccessActivity extends BaseActivity implements ManageManagerAccessInterface.MainView {
    public static final String USER_KEY = "user";
    public static final String PROJECT_ID_KEY = "project_id";
    public static final String CUSTODIAN_TEAMS_ID_KEY = "custodian_teams_id";
    public static final String SELECT_TYPE_KEY = "select_type";
    public static final String PROJECT_USER_ID_KEY = "project_user_id";
    /**
     * The user data travels as a nested Bundle under this key rather than as flat extras.
     */
    public static final String USER_BUNDLE_KEY = "user_bundle";
    private ManageManagerAccessPresenter presenter;
    private LinearLayout layoutAdminTransactionAccess, layoutFinalizedPettyCashAccess, layoutBasicAccess;
    private MaterialCardView layoutSubmit, layoutCancel, infoBasic, infoFinalizedPettyCash, infoAdminTransaction;
    private GlobalShowInfo userName, phoneNumber, project, custodianTeams;
    private DCCheckBox checkBoxAdminTransactionAccess, checkBoxFinalizedPettyCashAccess, checkBoxBasicAccess;
    private DCTextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_manager_access_activity);
        // The presenter is built before the views are found, but loadArguments runs only after
        // initViews and setClickListeners, so any setter it reaches finds its field bound.
        presenter = new ManageManagerAccessPresenter(this);
        initViews();
        // Missing extras fall back to 0 for both ids and to ADD_NEW_CUSTODIAN's type. A missing
        // team id array arrives as null, which is what getLongArrayExtra returns when the extra is
        // absent.
        setClickListeners();
        // load argument
        presenter.loadArguments(getIntent().getBundleExtra(USER_BUNDLE_KEY),
                getIntent().getLongExtra(PROJECT_ID_KEY, 0L),
                getIntent().getLongArrayExtra(CUSTODIAN_TEAMS_ID_KEY),
                getIntent().getIntExtra(SELECT_TYPE_KEY, SelectCustodianTeamsTypeEnum.ADD_NEW_CUSTODIAN.getType()),
                getIntent().getLongExtra(PROJECT_USER_ID_KEY, 0L)
        );
    }

    /**
     * A click anywhere on a row, not just on its checkbox, goes to the presenter's toggle for that
     * row. The info card beside each row asks the presenter for that access level's explanation.
     */
    private void setClickListeners() {
        layoutCancel.setOnClickListener(v -> presenter.close());
        layoutSubmit.setOnClickListener(v -> presenter.submit());
        layoutBasicAccess.setOnClickListener(v -> presenter.toggleBasicAccess());
        infoBasic.setOnClickListener(v -> presenter.showBasicAccessInfo());
        layoutFinalizedPettyCashAccess.setOnClickListener(v -> presenter.toggleFinalizedAccess());
        infoFinalizedPettyCash.setOnClickListener(v -> presenter.showFinalizedAccessInfo());
        layoutAdminTransactionAccess.setOnClickListener(v -> presenter.toggleTransactionAccess());
        infoAdminTransaction.setOnClickListener(v -> presenter.showTransactionAccessInfo());
    }

    /**
     * The shared info rows are wrapped in GlobalShowInfo so each can later take a label and a
     * value; the header text is set once here.
     */
    private void initViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        project = new GlobalShowInfo(findViewById(R.id.project));
        userName = new GlobalShowInfo(findViewById(R.id.userName));
        phoneNumber = new GlobalShowInfo(findViewById(R.id.phoneNumber));
        DCTextView headerText = findViewById(R.id.headerText);
        headerText.setText(getString(R.string.access_level));
        custodianTeams = new GlobalShowInfo(findViewById(R.id.custodianTeams));

        layoutBasicAccess = findViewById(R.id.layoutBasicAccess);
        checkBoxBasicAccess = findViewById(R.id.checkBoxBasicAccess);
        infoBasic = findViewById(R.id.infoBasic);
        layoutFinalizedPettyCashAccess = findViewById(R.id.layoutFinalizedPettyCashAccess);
        checkBoxFinalizedPettyCashAccess = findViewById(R.id.checkBoxFinalizedPettyCashAccess);
        infoFinalizedPettyCash = findViewById(R.id.infoFinalizedPettyCash);
        layoutAdminTransactionAccess = findViewById(R.id.layoutAdminTransactionAccess);
        checkBoxAdminTransactionAccess = findViewById(R.id.checkBoxAdminTransactionAccess);
        infoAdminTransaction = findViewById(R.id.infoAdminTransaction);
    }

    @Override
    public void setTitle(String value) {
        title.setText(value);
    }

    @Override
    public void setProjectName(String value) {
        // The labels for these rows come from string resources, unlike the custodian teams row.
        project.setInfo(getString(R.string.project_name_with_colon), value);

    }

    @Override
    public void setUserName(String value) {
        userName.setInfo(getString(R.string.user_name_with_colon), value);
    }

    @Override
    public void setPhoneNumber(String value) {
        phoneNumber.setInfo(getString(R.string.phone_number_with_colon), value);
    }

    @Override
    public void showCustodianTeams(String value, String title) {
        // The row is made visible before it is filled, so an earlier hideCustodianTeams is undone.
        // Its label is supplied by the presenter.
        custodianTeams.setVisibility(View.VISIBLE);
        custodianTeams.setInfo(title, value);
    }

    @Override
    public void hideCustodianTeams() {
        custodianTeams.setVisibility(View.GONE);
    }

    @Override
    public void setValueBasicAccess(boolean isSelect) {
        checkBoxBasicAccess.setChecked(isSelect);
    }

    @Override
    public void setValueFinalizedAccess(boolean isSelect) {
        checkBoxFinalizedPettyCashAccess.setChecked(isSelect);
    }

    @Override
    public void setValueTransactionAccess(boolean isSelect) {
        checkBoxAdminTransactionAccess.setChecked(isSelect);
    }

    @Override
    public void setResultActivity() {
        // This only marks the result as RESULT_OK; it does not finish the activity itself.
        setResult(RESULT_OK);
    }

    /**
     * Back does not call super, so the screen closes only if the presenter's close does so, the
     * same path as the cancel button.
     */
    @Override
    public void onBackPressed() {
        presenter.close();
    }
}
