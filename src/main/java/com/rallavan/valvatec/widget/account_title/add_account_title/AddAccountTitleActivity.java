/*
 * Screen for adding or editing an account title, acting as the view half of a presenter pair.
 * onCreate binds the widgets, wires the click and text listeners, then hands the intent extras to
 * the presenter, which picks the mode and pushes values back through the MainView methods. Name
 * and description edits reach the presenter as they are typed. Submit, submit-and-new, cancel and
 * back all go through the presenter, which reports the saved id through setResults. The coding
 * widget exists only after the presenter calls createCodingLayout, so getCodings, validCoding and
 * updateCoding depend on that call having been made first.
 */
package com.rallavan.valvatec.widget.account_title.add_account_title;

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

public class AddAccountTitleActivity extends BaseActivity implements AddAccountTitleInterface.MainView {

    /**
     * Keys for the intent extras read in onCreate; ID_SUBMIT is the key under which the saved id
     * is returned in the result intent.
     */
    public static final String PAGE_MODE_KEY = "page_mode";
    public static final String ID_EDIT = "id_edit";
    public static final String ID_SUBMIT = "id_submit";
    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";

    private AddAccountTitlePresenter presenter;
    private DCTextView title;
    private MaterialCardView layoutSubmit, layoutSubmitAndNew, layoutCancel;
    private TextInputLayout layoutName, layoutDescription;
    private DCEditText name, description;
    private GlobalSelectCustodianTeams layoutCustodianTeams;
    private GlobalCoding layoutCoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_account_title_activity);
        presenter = new AddAccountTitlePresenter(this);
        // Views must be bound before loadAccountTitle runs, because the presenter immediately
        // calls updateName, the visibility methods and startSelectCustodianTeams, which all use
        // these fields.
        bindViews();
        setListeners();
        // When an extra is missing, the id falls back to 0, the custodian user to -1 (the
        // presenter drops it because it is not positive) and the page mode to NORMAL.
        presenter.loadAccountTitle(getIntent().getLongExtra(ID_EDIT, 0L), getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1L), getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode()));
    }

    @Override
    public void showDescription() {
        layoutDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDescription() {
        layoutDescription.setVisibility(View.GONE);
    }

    @Override
    public void updateName(String name) {
        // A null name becomes an empty string, so the field is cleared instead of keeping text
        // from an earlier load.
        this.name.setText(name != null ? name : "");
    }

    @Override
    public void updateDescription(String description) {
        this.description.setText(description != null ? description : "");
    }

    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.add_account_title));
    }

    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_account_title));
    }

    @Override
    public void showErrorName(String errorMessage) {
        layoutName.setErrorEnabled(true);
        layoutName.setError(errorMessage);
    }

    @Override
    public void hideErrorName() {
        layoutName.setErrorEnabled(false);
    }

    @Override
    public List<CustodianTeam> getSelectCustodianTeams() {
        return layoutCustodianTeams.getSelectCustodianTeams();
    }

    @Override
    public void hideSelectCustodianTeams() {
        layoutCustodianTeams.setVisibility(View.GONE);
    }

    @Override
    public void showSelectCustodianTeams() {
        layoutCustodianTeams.setVisibility(View.VISIBLE);
    }

    @Override
    public void startSelectCustodianTeams(List<CustodianTeam> allTeams, List<CustodianTeam> activeTeams, Long currentUserId) {
        layoutCustodianTeams.setTeams(allTeams, activeTeams, currentUserId);
    }

    @Override
    public List<Coding> getCodings() {
        return layoutCoding.getCodings();
    }

    @Override
    public boolean validCoding() {
        return layoutCoding.validate();
    }

    @Override
    public void updateCoding(List<Coding> coding) {
        layoutCoding.setCodings(coding);
    }

    @Override
    public void showAddAndNew() {
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddAndNew() {
        layoutSubmitAndNew.setVisibility(View.GONE);
    }

    /**
     * Back is routed to the presenter and super is not called, so back never closes the screen by
     * itself; the presenter closes it, or asks first when there are unsaved changes.
     */
    @Override
    public void onBackPressed() {
        presenter.handleClose();
    }

    /**
     * A new GlobalCoding replaces the field each time this is called, and the presenter calls it
     * on every load, including the reload after submit-and-new.
     */
    @Override
    public void createCodingLayout(boolean hasMultipleUsers) {
        layoutCoding = new GlobalCoding(
                getActivity(),
                findViewById(R.id.layoutCoding),
                getString(R.string.account_title_code),
                getString(R.string.hint_account_title_coding), CodingMode.FULL, hasMultipleUsers);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutSubmitAndNew = findViewById(R.id.layoutSubmitAndNew);
        // Shown by default; the presenter's load then hides it when editing or in select mode.
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutName = findViewById(R.id.layoutName);
        name = findViewById(R.id.name);
        // The team picker wraps the layout container and receives its team lists later, through
        // startSelectCustodianTeams.
        layoutCustodianTeams = new GlobalSelectCustodianTeams(getActivity(), findViewById(R.id.layoutCustodianTeams), getString(R.string.hint_account_title_teams));
        layoutDescription = findViewById(R.id.layoutDescription);
        description = findViewById(R.id.description);
    }

    private void setListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutSubmitAndNew.setOnClickListener(this::onSubmitAndNewClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        name.setOnChangeText(this::onNameTextChanged);
        description.setOnChangeText(this::onDescriptionTextChanged);
    }

    private void onSubmitClick(View v) {
        presenter.submit(false);
    }

    private void onSubmitAndNewClick(View v) {
        presenter.submit(true);
    }

    private void onCancelClick(View v) {
        presenter.handleClose();
    }

    private void onNameTextChanged() {
        // requireNonNull throws if the edit text ever returns null text, instead of passing null
        // to the presenter.
        presenter.onNameChanged(Objects.requireNonNull(name.getText()).toString());
    }

    private void onDescriptionTextChanged() {
        presenter.onDescriptionChanged(Objects.requireNonNull(description.getText()).toString());
    }

    /**
     * Sets the result without finishing. After submit-and-new the screen stays open, and each
     * later save replaces the result, so the caller receives the last saved id.
     */
    @Override
    public void setResults(long idSubmit) {
        Intent intent = new Intent();
        intent.putExtra(ID_SUBMIT, idSubmit);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void upKeyboard() {
        // Called by the presenter only for a new title, so the keyboard opens on the name field.
        ActivityUtils.showKeyboard(this, name);
    }
}
