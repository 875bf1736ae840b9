/*
 * Screen where a phone number is entered to invite a team member. It forwards typing and clicks to
 * CheckPhoneNumberPresenter and implements the view callbacks the presenter uses to show a title,
 * hint and errors and to move to the next screen. Owner and project ids arrive as long intent
 * extras (0 when absent) and are handed to the presenter after the views and listeners are set up.
 * The role, project and custodian-team screens are started for a result, and a RESULT_OK from any
 * of them makes the presenter finish with a result. The member profile is started without waiting
 * for a result.
 */
package com.rallavan.valvatec.my_team.check_phone_number;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.my_team.member_project_profile.MemberProjectProfileActivity;
import com.rallavan.valvatec.my_team.select_custodian_teams.SelectCustodianTeamsActivity;
import com.rallavan.valvatec.my_team.select_project.SelectProjectActivity;
import com.rallavan.valvatec.my_team.select_role.SelectRoleActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class CheckPhoneNumberActivity extends BaseActivity implements CheckPhoneNumberInterface.MainView {

    private CheckPhoneNumberPresenter presenter;
    private DCTextView title, hint;
    private MaterialCardView layoutBackButton, btnSubmit;
    private TextInputLayout layoutPhoneNumber;
    private DCEditText phoneNumber;
    /**
     * One request code is shared by all three for-result launches, so onActivityResult handles
     * them alike and cannot tell which screen returned.
     */
    private static final int CHANGE_CODE = 540;

    /**
     * Extra names that callers use for the owner and project ids. Both are read with getLongExtra
     * and a default of 0.
     */
    public static final String OWNER_KEY = "owner";
    public static final String PROJECT_KEY = "project";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_activity);
        // The presenter is created before bindViews, but it is only called through listeners and
        // initialize, which run after the views exist.
        presenter = new CheckPhoneNumberPresenter(this);
        bindViews();
        setListeners();
        // Called last so that any view callback initialize triggers, such as setTitle or setHint,
        // finds the views already bound.
        presenter.initialize(getIntent().getLongExtra(OWNER_KEY, 0L), getIntent().getLongExtra(PROJECT_KEY, 0L));
    }

    private void setListeners() {
        layoutBackButton.setOnClickListener(this::onBackButtonClick);
        phoneNumber.setOnChangeText(this::onPhoneNumberChanged);
        btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        hint = findViewById(R.id.hint);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutPhoneNumber = findViewById(R.id.layoutPhoneNumber);
        phoneNumber = findViewById(R.id.phoneNumber);
        btnSubmit = findViewById(R.id.btnSubmit);
        // The submit label lives in the shared invite layout, so its text is replaced here with
        // the check-phone-number string.
        DCTextView submit = findViewById(R.id.textSubmit);
        submit.setText(getString(R.string.check_phone_number));
    }

    private void onBackButtonClick(View view) {
        presenter.close();
    }

    private void onPhoneNumberChanged() {
        // Sends the number on every edit, so the presenter always holds the current input before
        // onContinueClicked runs.
        presenter.setPhoneNumber(phoneNumber.getNumberString());
    }

    private void onSubmitClick(View view) {
        presenter.onContinueClicked();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.send_invitation));
    }

    @Override
    public void hideErrorPhoneNumber() {
        layoutPhoneNumber.setErrorEnabled(false);
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, phoneNumber);
    }

    @Override
    public void startSelectRole(User user, Long owner_id, Long project_id) {
        // The user goes in as a Serializable inside a nested bundle under "user_bundle". These
        // extra names are the contract with the started screen and must match what it reads.
        Intent intent = new Intent(CheckPhoneNumberActivity.this, SelectRoleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        intent.putExtra("user_bundle", bundle);
        intent.putExtra("owner_id", owner_id);
        intent.putExtra("project_id", project_id);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startMemberProjectProfile(Long user_id, Long project_id) {
        Intent intent = new Intent(this, MemberProjectProfileActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("project_id", project_id);
        // Started without a request code, so returning from the profile never sets this screen's
        // result.
        startActivity(intent);
    }

    @Override
    public void startSelectProject(User user, Long owner_id) {
        Intent intent = new Intent(this, SelectProjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        intent.putExtra("user_bundle", bundle);
        intent.putExtra("owner_id", owner_id);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void startSelectCustodianTeams(User user, Long project_id, int canSelectCustodians) {
        Intent intent = new Intent(this, SelectCustodianTeamsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        intent.putExtra("user_bundle", bundle);
        intent.putExtra("project_id", project_id);
        // Passes the presenter's int through unchanged as "select_type".
        intent.putExtra("select_type", canSelectCustodians);
        startActivityForResult(intent, CHANGE_CODE);
    }

    @Override
    public void setHint(String text) {
        hint.setText(text);
    }

    @Override
    public void showErrorPhoneNumber(String text) {
        layoutPhoneNumber.setErrorEnabled(true);
        layoutPhoneNumber.setError(text);
    }

    @Override
    public void setResultActivity() {
        // Only records RESULT_OK for whoever started this screen. Finishing is left to the caller.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other results are ignored and the screen stays open for another number.
        if (requestCode == CHANGE_CODE && resultCode == RESULT_OK)
            presenter.finishWithResult();
    }
}
