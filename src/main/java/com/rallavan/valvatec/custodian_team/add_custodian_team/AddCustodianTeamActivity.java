/*
 * Screen for adding or editing a custodian team within a project, driven by
 * AddCustodianTeamPresenter. onCreate inflates the layout, builds the coding and team-selection
 * widgets, and wires submit, cancel and name edits to the presenter. It then calls init with ids
 * from the intent extras. The presenter drives titles, name, errors and widgets through MainView
 * and reads the coding and selected teams back when closing or submitting. On success setResults
 * returns the saved team id under ID_SUBMIT.
 */
package com.rallavan.valvatec.custodian_team.add_custodian_team;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.List;
import java.util.Objects;

public class AddCustodianTeamActivity extends BaseActivity implements AddCustodianTeamInterface.MainView {

    /**
     * ID_PROJECT and ID_EDIT are read from the starting intent; ID_SUBMIT carries the saved team
     * id back in the result.
     */
    public static final String ID_PROJECT = "id_project";
    public static final String ID_EDIT = "id_edit";
    public static final String ID_SUBMIT = "id_submit";

    private DCTextView title;
    private MaterialCardView layoutSubmit, layoutCancel;
    private TextInputLayout layoutName;

    private DCEditText name;
    private GlobalCoding layoutCoding;
    private GlobalSelectCustodianTeams layoutCustodianTeams;

    private AddCustodianTeamPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_custodian_team_activity);

        // The presenter and views must exist before init, because init calls back into the view
        // straight away.
        presenter = new AddCustodianTeamPresenter(this);
        initViews();
        bindListeners();

        // A missing extra becomes 0. The presenter closes the screen when no project is found for
        // the id, and treats a missing team as add mode.
        presenter.init(getIntent().getLongExtra(ID_PROJECT, 0L), getIntent().getLongExtra(ID_EDIT, 0L));
    }

    private void bindListeners() {
        layoutSubmit.setOnClickListener(view -> onSubmitClicked(view));
        layoutCancel.setOnClickListener(view -> onCancelClicked(view));
        name.setOnChangeText(() -> onNameChanged());
    }

    private void initViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutName = findViewById(R.id.layoutName);
        name = findViewById(R.id.name);

        // SINGLE mode pairs with getCoding, which returns only the first coding.
        layoutCoding = new GlobalCoding(getActivity(), findViewById(R.id.layoutCoding), getString(R.string.custodian_team_code), getString(R.string.hint_custodian_team_coding),
                CodingMode.SINGLE);
        layoutCustodianTeams = new GlobalSelectCustodianTeams(getActivity(), findViewById(R.id.layoutCustodianTeams),
                getString(R.string.title_show_widgets_teams), getString(R.string.hint_show_widgets_teams));
    }

    private void onSubmitClicked(View view) {
        presenter.validateAndSubmit();
    }

    private void onCancelClicked(View view) {
        presenter.onCloseRequested();
    }

    private void onNameChanged() {
        Editable text = name.getText();
        // Every name edit goes straight into the presenter's team. A null Editable throws here.
        presenter.setName(Objects.requireNonNull(text).toString());
    }

    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.add_custodian_team));
    }

    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_custodian_team));
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, name);
    }

    @Override
    public void updateName(String name) {
        // A null name is shown as an empty field.
        this.name.setText(name == null ? "" : name);
    }

    @Override
    public void showSelectCustodianTeams() {
        layoutCustodianTeams.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSelectCustodianTeams() {
        layoutCustodianTeams.setVisibility(View.GONE);
    }

    @Override
    public void startSelectCustodianTeams(List<CustodianTeam> custodianTeams, List<CustodianTeam> selectCustodianTeams) {
        // The presenter passes its own selection list as the preselected teams.
        layoutCustodianTeams.setTeams(custodianTeams, selectCustodianTeams, null);
    }

    @Override
    public void updateCoding(Coding coding) {
        layoutCoding.setCoding(coding);
    }

    @Override
    public boolean validCoding() {
        return layoutCoding.validate();
    }

    @Override
    public void hideErrorName() {
        layoutName.setErrorEnabled(false);
    }

    @Override
    public void showErrorName(String message) {
        layoutName.setErrorEnabled(true);
        layoutName.setError(message);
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
    public void setResults(long idCustodianTeam) {
        Intent intent = new Intent();
        intent.putExtra(ID_SUBMIT, idCustodianTeam);
        // Only sets the result; the presenter finishes the activity separately after calling this.
        setResult(RESULT_OK, intent);
    }

    /**
     * super is not called, so back closes the screen only through the presenter's unsaved-changes
     * check.
     */
    @Override
    public void onBackPressed() {
        presenter.onCloseRequested();
    }
}
