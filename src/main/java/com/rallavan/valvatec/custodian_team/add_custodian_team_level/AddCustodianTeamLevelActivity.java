/*
 * Shows a form for adding a custodian team level or renaming one. onCreate inflates the layout,
 * binds the views and wires the listeners, then hands the intent extras to the presenter. The
 * presenter chooses add or edit mode and drives the title, name text, name error and keyboard
 * through the MainView methods. Submit, cancel, back and each name edit are forwarded to the
 * presenter, which calls setResults just before finishing after a successful save.
 */
package com.rallavan.valvatec.custodian_team.add_custodian_team_level;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class AddCustodianTeamLevelActivity extends BaseActivity implements AddCustodianTeamLevelInterface.MainView {

    private AddCustodianTeamLevelPresenter presenter;

    private DCTextView title;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;

    private TextInputLayout layoutName;
    private DCEditText name;

    /**
     * Intent extra keys. The three ids are read as longs that default to 0 when absent, and an
     * ID_EDIT of 0 selects add mode in the presenter. LEVEL_NAME is used only in edit mode, and a
     * missing value arrives as null.
     */
    public static final String ID_PROJECT = "id_project";
    public static final String ID_TEAM = "id_team";
    public static final String ID_EDIT = "id_edit";
    public static final String LEVEL_NAME = "level_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before presenter.init, because init immediately calls setTitleAdd or
        // setTitleEdit, updateName and possibly upKeyboard, all of which touch the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_custodian_team_level_activity);

        // Initialize
        presenter = new AddCustodianTeamLevelPresenter(this);

        // Find Views
        bindViews();

        // ClickListener, TextChangeListener ...
        setListeners();

        // Presenter Implement
        presenter.init(
                getIntent().getLongExtra(ID_PROJECT, 0),
                getIntent().getLongExtra(ID_TEAM, 0),
                getIntent().getLongExtra(ID_EDIT, 0),
                getIntent().getStringExtra(LEVEL_NAME)
        );
    }

    private void setListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        // Every text change is copied into the presenter's levelName. Validation and the
        // unsaved-changes check read that copy, not the view.
        name.setOnChangeText(this::onNameChanged);
    }

    /**
     * For field {@link AddCustodianTeamLevelActivity#title}
     **/
    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.add_custodian_team_level));
    }

    /**
     * For field {@link AddCustodianTeamLevelActivity#title}
     **/
    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_custodian_team_level));
    }

    /**
     * For field {@link AddCustodianTeamLevelActivity#layoutName}
     **/
    @Override
    public void hideErrorName() {
        layoutName.setErrorEnabled(false);
    }

    /**
     * For field {@link AddCustodianTeamLevelActivity#layoutName}
     **/
    @Override
    public void showErrorName(String message) {
        layoutName.setErrorEnabled(true);
        // The error stays visible until the next keystroke, when presenter.onNameInput calls
        // hideErrorName.
        layoutName.setError(message);
    }

    /**
     * For field {@link AddCustodianTeamLevelActivity#name}
     **/
    @Override
    public void updateName(String levelName) {
        // A null name is shown as an empty field, so setText is never given null.
        name.setText(levelName == null ? "" : levelName);
    }

    /**
     * Binding Views ...
     *
     **/
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutName = findViewById(R.id.layoutName);
        name = findViewById(R.id.name);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The presenter finishes the screen directly, or first
        // asks for confirmation when the name differs from the value cached at init.
        presenter.onBackClick();
    }

    /**
     * Set On Submit Button Click ...
     *
     * @param view clicked view (unused, required by the listener)
     **/
    private void onSubmitClick(View view) {
        presenter.validateAndSave();
    }

    /**
     * Set On Cancel Button Click ...
     *
     * @param view clicked view (unused, required by the listener)
     **/
    private void onCancelClick(View view) {
        presenter.onBackClick();
    }

    /**
     * Set On Name Changed Listener ...
     *
     **/
    private void onNameChanged() {
        // requireNonNull throws if the field returns null text, rather than passing null on to the
        // presenter.
        presenter.onNameInput(Objects.requireNonNull(name.getText()).toString());
    }

    /**
     * For focus on field {@link AddCustodianTeamLevelActivity#name}
     **/
    @Override
    public void upKeyboard() {
        // Called by the presenter only in add mode, so editing an existing level does not open the
        // keyboard.
        ActivityUtils.showKeyboard(this, name);
    }

    /**
     * To set results
     **/
    @Override
    public void setResults(){
        // Called only from the presenter's success callback, right before finishActivity, so the
        // calling screen receives RESULT_OK only after a save.
        setResult(Activity.RESULT_OK);
    }
}
