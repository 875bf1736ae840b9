/*
 * Screen for adding or editing one cost center, serving as the passive view of
 * AddCostCenterPresenter. onCreate builds the widgets and routes clicks and text changes to
 * presenter calls. It then passes the intent extras to loadCostCenter, which fills the form
 * through the MainView methods. Name and description reach the presenter as they are typed, while
 * the coding and the team selection stay in their widgets until the presenter reads them back. The
 * saved id goes back to the caller through setResults.
 */
package com.rallavan.valvatec.widget.cost_center.add_cost_center;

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

public class AddCostCenterActivity extends BaseActivity implements AddCostCenterInterface.MainView {
    /**
     * Result extra key under which setResults returns the id of the saved cost center.
     */
    public static final String ID_SUBMIT = "id_submit";
    public static final String ID_EDIT = "id_edit";
    public static final String PAGE_MODE_KEY = "page_mode";
    /**
     * Extra holding the custodian project user id; onCreate defaults it to -1, which the presenter
     * turns into null.
     */
    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";

    private TextInputLayout  layoutName, layoutDescription;
    private GlobalSelectCustodianTeams layoutCustodianTeams;
    private DCTextView title;
    private MaterialCardView layoutSubmit, layoutSubmitAndNew, layoutCancel;
    private DCEditText name, description;
    private GlobalCoding layoutCoding;
    private AddCostCenterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cost_center_activity);

        presenter = new AddCostCenterPresenter(this);

        initViews();
        bindListeners();

        // Runs last because loading calls straight back into the title, fields and widgets that
        // initViews sets. Missing extras default to id 0, custodian user -1 and NORMAL mode.
        presenter.loadCostCenter(
                getIntent().getLongExtra(ID_EDIT, 0),
                getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1),
                getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode())
        );
    }

    private void bindListeners() {
        // Both submit buttons run the same validation; only the flag that decides whether the form
        // resets afterwards differs.
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutSubmitAndNew.setOnClickListener(this::onSubmitAndNewClick);
        layoutCancel.setOnClickListener(this::onCancelClick);

        // Each edit is pushed to the presenter, so its cost center holds the typed name and
        // description for validation and change detection.
        name.setOnChangeText(this::onNameChanged);
        description.setOnChangeText(this::onDescriptionChanged);
    }

    private void initViews(){

        title = findViewById(R.id.title);

        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutSubmitAndNew = findViewById(R.id.layoutSubmitAndNew);
        // Shown by default; loadCostCenter then shows or hides it based on the page mode and
        // whether an existing cost center was found.
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
        layoutCancel = findViewById(R.id.layoutCancel);

        layoutName = findViewById(R.id.layoutName);
        name = findViewById(R.id.name);

        // SINGLE mode wraps the layoutCoding container, and getCoding later reads only its first
        // coding.
        layoutCoding = new GlobalCoding(getActivity(), findViewById(R.id.layoutCoding), getString(R.string.cost_center_code), getString(R.string.hint_cost_center_contact_coding),CodingMode.SINGLE);
        layoutCustodianTeams = new GlobalSelectCustodianTeams(getActivity(), findViewById(R.id.layoutCustodianTeams), getString(R.string.hint_cost_center_teams));


        layoutDescription = findViewById(R.id.layoutDescription);
        description = findViewById(R.id.description);
    }

    private void onSubmitClick(View v) {
        presenter.validateAndSave(false);
    }

    private void onSubmitAndNewClick(View v) {
        presenter.validateAndSave(true);
    }

    private void onCancelClick(View v) {
        presenter.handleBack();
    }

    private void onNameChanged() {
        // requireNonNull turns a null Editable into a NullPointerException rather than passing
        // null to the presenter.
        presenter.changeName(Objects.requireNonNull(name.getText()).toString());
    }

    private void onDescriptionChanged() {
        presenter.changeDescription(Objects.requireNonNull(description.getText()).toString());
    }

    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.add_cost_center));
    }

    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_cost_center));
    }

    @Override
    public void showAddAndNew() {
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddAndNew() {
        layoutSubmitAndNew.setVisibility(View.GONE);
    }

    @Override
    public void updateName(String value) {
        name.setText(value == null ? "" : value);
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
    public void updateDescription(String value) {
        description.setText(value == null ? "" : value);
    }

    @Override
    public void updateCoding(Coding value) {
        layoutCoding.setCoding(value);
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
    public void startSelectCustodianTeams(List<CustodianTeam> custodianTeams, List<CustodianTeam> selectCustodianTeams, Long currentCustodianProjectUserId) {
        // Gives the picker all accessible teams, the preselected subset and the custodian project
        // user id. That id is null when editing or when none was given.
        layoutCustodianTeams.setTeams(custodianTeams, selectCustodianTeams, currentCustodianProjectUserId);
    }

    /**
     * The presenter calls this only when adding, so the keyboard opens on the name field of an
     * empty form.
     */
    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, name);
    }

    @Override
    public void setResults(long id) {
        Intent intent = new Intent();
        intent.putExtra(ID_SUBMIT, id);
        this.setResult(RESULT_OK, intent);
    }

    /**
     * Does not call super, so the system back key cannot close the screen directly. The presenter
     * either finishes it or asks for confirmation when there are unsaved changes.
     */
    @Override
    public void onBackPressed() {
        presenter.handleBack();
    }

    @Override
    public void showErrorName(String message) {
        layoutName.setErrorEnabled(true);
        layoutName.setError(message);
    }

    @Override
    public void hideErrorName() {
        layoutName.setErrorEnabled(false);
    }

    @Override
    public Coding getCoding() {
        return layoutCoding.getFirstCoding();
    }

    @Override
    public List<CustodianTeam> getSelectCustodianTeams() {
        return layoutCustodianTeams.getSelectCustodianTeams();
    }

    @Override
    public boolean validCoding() {
       return layoutCoding.validate();
    }
}
