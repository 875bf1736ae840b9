/*
 * Screen for creating or editing one contact, acting as the passive view for AddContactPresenter.
 * onCreate builds the widgets and wires the click and text listeners, then hands the intent extras
 * to the presenter, which fills the fields back through the MainView methods. Name and phone edits
 * are pushed to the presenter as they are typed. Coding and custodian team choices stay in their
 * widgets until the presenter pulls them with the getters on save or back. Submit, submit-and-new,
 * cancel and the system back key all go to the presenter, which decides when to set the result and
 * finish.
 */
package com.rallavan.valvatec.widget.contact.add_contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_coding.CodingMode;
import com.rallavan.valvatec.custom_view.global_coding.GlobalCoding;
import com.rallavan.valvatec.custom_view.global_select_custodian_teams.GlobalSelectCustodianTeams;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.List;
import java.util.Objects;

public class AddContactActivity extends BaseActivity implements AddContactInterface.MainView {

    private AddContactPresenter presenter;
    private GlobalSelectCustodianTeams layoutCustodianTeams;
    private DCEditText name, phoneNumber;
    private MaterialCardView layoutSubmit, layoutSubmitAndNew, layoutCancel;
    private GlobalCoding layoutSingleCoding, layoutSerialCoding;
    private DCTextView title;
    private TextInputLayout layoutName;

    /**
     * PAGE_MODE_KEY, ID_EDIT and CUSTODIAN_PROJECT_USER_KEY are read in onCreate, and ID_SUBMIT
     * carries the saved contact's id back in the result intent.
     */
    public static final String PAGE_MODE_KEY = "page_mode";
    public static final String ID_SUBMIT = "id_submit";
    public static final String ID_EDIT = "id_edit";
    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";


    @Override
    protected void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contact_activity);

        presenter = new AddContactPresenter(this);

        // initViews must run before loadContact, because the presenter immediately calls back into
        // these widgets to set the title, fields, codings and teams.
        initViews();
        setListeners();

        // Missing extras fall back to id 0, custodian user -1 (which the presenter drops as
        // non-positive) and normal page mode; when no contact is found the presenter starts a new
        // one.
        presenter.loadContact(
            getIntent().getLongExtra(ID_EDIT, 0),
            getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1),
            getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode())
        );
    }

    private void setListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutSubmitAndNew.setOnClickListener(this::onSubmitAndNewClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        name.setOnChangeText(this::onNameTextChanged);
        phoneNumber.setOnChangeText(this::onPhoneNumberTextChanged);
    }

    private void initViews() {
        title = findViewById(R.id.title);

        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutSubmitAndNew = findViewById(R.id.layoutSubmitAndNew);
        // Shown by default; the presenter hides it through hideAddAndNew when editing or in select
        // mode.
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
        layoutCancel = findViewById(R.id.layoutCancel);


        layoutName = findViewById(R.id.layoutName);
        name = findViewById(R.id.name);


        // Each GlobalCoding wraps an included layout and keeps its own coding state, which the
        // presenter reads through getSingleCoding and getSerialCoding rather than through change
        // callbacks.
        layoutSingleCoding = new GlobalCoding(
            getActivity(),
            findViewById(R.id.layoutSingleCoding),
            getString(R.string.contact_single_code_in_sub_system),
            getString(R.string.hint_cost_center_contact_coding),
            CodingMode.SINGLE
        );

        layoutSerialCoding = new GlobalCoding(
            getActivity(),
            findViewById(R.id.layoutSerialCoding),
            getString(R.string.contact_serial_code),
            getString(R.string.hint_contact_serial_coding),
            CodingMode.ALWAYS_CONSTANT
        );

        layoutCustodianTeams = new GlobalSelectCustodianTeams(
            getActivity(),
            findViewById(R.id.layoutCustodianTeams),
            getString(R.string.hint_contact_teams)
        );

        phoneNumber = findViewById(R.id.phoneNumber);
    }


    private void onSubmitClick(
        @SuppressWarnings("unused") View view
    ) {
        presenter.saveContact(false);
    }

    private void onSubmitAndNewClick(
        @SuppressWarnings("unused") View view
    ) {
        presenter.saveContact(true);
    }


    private void onCancelClick(
        @SuppressWarnings("unused") View view
    ) {
        presenter.handleBackPressed();
    }

    private void onNameTextChanged() {
        // requireNonNull throws if the editable text is null instead of passing a null name on;
        // the presenter also clears any name error on each change.
        presenter.updateContactName(Objects.requireNonNull(name.getText()).toString());
    }

    private void onPhoneNumberTextChanged() {
        presenter.updateContactPhoneNumber(phoneNumber.getNumberString());
    }

    /**
     * Called by the presenter when checking for unsaved changes and before sending, so the current
     * widget selection is what gets compared and saved.
     */
    @Override
    public List<CustodianTeam> getSelectCustodianTeams() {
        return layoutCustodianTeams.getSelectCustodianTeams();
    }

    @Override
    public List<Coding> getSerialCoding() {
        return layoutSerialCoding.getCodings();
    }

    @Override
    public Coding getSingleCoding() {
        return layoutSingleCoding.getFirstCoding();
    }

    @Override
    public void hideAddAndNew() {
        layoutSubmitAndNew.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorName() {
        layoutName.setErrorEnabled(false);
    }

    @Override
    public void hideSelectCustodianTeams() {
        layoutCustodianTeams.setVisibility(View.GONE);
    }


    /**
     * Replaces the default back handling so unsaved changes can prompt a confirmation; super is
     * not called, so the screen closes only when the presenter calls finishActivity.
     */
    @Override
    public void onBackPressed() {
        presenter.handleBackPressed();
    }

    @Override
    public void setResults(
        long idContact
    ) {
        // Only records the result. Closing is left to the presenter, which either finishes or
        // reloads a blank form for submit-and-new.
        Intent intent = new Intent();
        intent.putExtra(ID_SUBMIT, idContact);
        setResult(Activity.RESULT_OK, intent);
    }


    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.add_contact));
    }

    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_contact));
    }

    @Override
    public void showAddAndNew() {
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorName(
        String error
    ) {
        layoutName.setErrorEnabled(true);
        layoutName.setError(error);
    }

    @Override
    public void showSelectCustodianTeams() {
        layoutCustodianTeams.setVisibility(View.VISIBLE);
    }

    @Override
    public void startSelectCustodianTeams(
        List<CustodianTeam> custodianTeams,
        List<CustodianTeam> selectCustodianTeams,
        Long enableCustodianProjectUserId
    ) {
        layoutCustodianTeams.setTeams(
            custodianTeams,
            selectCustodianTeams,
            enableCustodianProjectUserId
        );
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, name);
    }

    @Override
    public void updateName(
        String name
    ) {
        // A null name becomes an empty string, so the field is cleared instead of keeping earlier
        // text.
        this.name.setText(name == null ? "" : name);
    }

    @Override
    public void updatePhoneNumber(
        String phoneNumber
    ) {
        this.phoneNumber.setText(phoneNumber);
    }

    @Override
    public void updateSerialCoding(
        List<Coding> codings
    ) {
        layoutSerialCoding.setCodings(codings);
    }

    @Override
    public void updateSingleCoding(
        Coding coding
    ) {
        layoutSingleCoding.setCoding(coding);
    }

    @Override
    public boolean validSerialCoding() {
        return layoutSerialCoding.validate();
    }

    @Override
    public boolean validSingleCoding() {
        return layoutSingleCoding.validate();
    }
}
