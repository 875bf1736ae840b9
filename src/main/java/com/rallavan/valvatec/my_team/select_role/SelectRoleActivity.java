/*
 * Shows a screen for choosing which role (custodian, manager or admin) to give a user in a
 * project, and passes every decision to SelectRolePresenter, acting only as its view. onCreate
 * builds the presenter, binds the views and listeners, then calls presenter.init with the user
 * bundle, owner id and project id from the launching intent, so views must be bound before init
 * shows or hides them. Clicks and the back key go straight to the presenter, which calls back into
 * this activity to toggle role cards, open a follow-up screen, or set the result and close.
 */
package com.rallavan.valvatec.my_team.select_role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.manage_manager_access.ManageManagerAccessActivity;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsActivity;

import ir.valvatec.dcfontview.DCTextView;

public class SelectRoleActivity extends BaseActivity implements SelectRoleInterface.MainView {
    private DCTextView title, hint;
    private MaterialCardView layoutBackButton, custodian, admin, manager;
    private ImageView managerPremium, adminPremium;
    private SelectRolePresenter presenter;
    /**
     * Both child screens use this one request code, so onActivityResult handles a successful
     * return from either in the same way.
     */
    private static final int CHANGE_CODE = 540;

    /**
     * These keys read this screen's own input in onCreate and also pass the user and project on to
     * the child screens; the presenter reads USER_KEY from the bundle.
     */
    public static final String PROJECT_ID_KEY = "project_id";
    public static final String USER_BUNDLE_KEY = "user_bundle";
    public static final String USER_KEY = "user";
    public static final String OWNER_ID_KEY = "owner_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_role_activity);

        presenter = new SelectRolePresenter(this);
        bindViews();
        setListeners();
        // Missing ids fall back to 0; a missing bundle makes the presenter's read of the user
        // throw, which it catches, leaving the user null so it finishes the screen.
        presenter.init(getIntent().getBundleExtra(USER_BUNDLE_KEY), getIntent().getLongExtra(OWNER_ID_KEY, 0), getIntent().getLongExtra(PROJECT_ID_KEY, 0));
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_role));
    }

    /**
     * A second listener on the same view replaces the first, so the back card ends up calling
     * onBackButtonClick; both handlers forward to presenter.onBackClick.
     */
    private void setListeners() {
        layoutBackButton.setOnClickListener(this::onBackLayoutClick);
        layoutBackButton.setOnClickListener(this::onBackButtonClick);
        custodian.setOnClickListener(this::onCustodianButtonClick);
        manager.setOnClickListener(this::onManagerButtonClick);
        admin.setOnClickListener(this::onAdminButtonClick);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        hint = findViewById(R.id.hint);
        custodian = findViewById(R.id.custodian);
        manager = findViewById(R.id.manager);
        admin = findViewById(R.id.admin);
        managerPremium = findViewById(R.id.managerPremium);
        adminPremium = findViewById(R.id.adminPremium);
    }

    @Override
    public void setHint(String hint) {
        this.hint.setText(hint);
    }

    private void onBackButtonClick(View view) {
        presenter.onBackClick();
    }

    private void onCustodianButtonClick(View view) {
        presenter.onCustodianClick();
    }

    private void onManagerButtonClick(View view) {
        presenter.onManagerClick();
    }

    private void onAdminButtonClick(View view) {
        presenter.onAdminClick();
    }

    private void onBackLayoutClick(View view) {
        presenter.onBackClick();
    }

    @Override
    public void hideAdmin() {
        admin.setVisibility(View.GONE);
    }

    @Override
    public void hideCustodian() {
        custodian.setVisibility(View.GONE);
    }

    @Override
    public void hideManager() {
        manager.setVisibility(View.GONE);
    }

    @Override
    public void showAdmin() {
        admin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustodian() {
        custodian.setVisibility(View.VISIBLE);
    }

    @Override
    public void showManager() {
        manager.setVisibility(View.VISIBLE);
    }

    @Override
    public void showManagerAdminPremium() {
        managerPremium.setVisibility(View.VISIBLE);
        adminPremium.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideManagerAdminPremium() {
        managerPremium.setVisibility(View.GONE);
        adminPremium.setVisibility(View.GONE);
    }

    /**
     * Only sets RESULT_OK; the presenter calls finishActivity separately afterwards, so the caller
     * gets this result when the screen closes.
     */
    @Override
    public void setResultActivity() {
        setResult(RESULT_OK);
    }

    /**
     * The user travels inside a nested Bundle under USER_BUNDLE_KEY, the same shape this screen
     * reads in onCreate; selectType marks whether a custodian or a manager is being added.
     */
    @Override
    public void startSelectCustodianTeams(User user, Long projectId, int selectType) {
        Intent intent = new Intent(this, SelectCustodianTeamsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        intent.putExtra(USER_BUNDLE_KEY, bundle);
        intent.putExtra(PROJECT_ID_KEY, projectId);
        intent.putExtra("select_type", selectType);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startManageAccessAddManager(User user, Long projectId, long[] custodianTeamsId, int selectType) {
        Intent intent = new Intent(this, ManageManagerAccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        intent.putExtra(USER_BUNDLE_KEY, bundle);
        intent.putExtra(PROJECT_ID_KEY, projectId);
        intent.putExtra("custodian_teams_id", custodianTeamsId);
        intent.putExtra("select_type", selectType);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancel, leaves this screen open so another role can be
        // picked.
        if (requestCode == CHANGE_CODE && resultCode == RESULT_OK) {
            presenter.onActivityResultOk();
        }
    }

    /**
     * Does not call super, so the system back key goes through the presenter just like the back
     * card.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackClick();
    }
}
