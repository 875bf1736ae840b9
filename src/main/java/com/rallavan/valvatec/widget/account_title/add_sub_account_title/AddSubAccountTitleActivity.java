/*
 * Screen for adding or editing a sub account title. It reads the parent id, the id to edit and a
 * page mode from its intent, builds its views, and hands those values to the presenter, which sets
 * the title, the button visibility and the field contents. User actions go one way, from click and
 * text-change listeners into presenter calls, and the presenter drives the screen back through the
 * MainView methods. The back key and the cancel button both go through the presenter's back
 * handling, which may ask for confirmation before closing.
 */
package com.rallavan.valvatec.widget.account_title.add_sub_account_title;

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
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class AddSubAccountTitleActivity extends BaseActivity implements AddSubAccountTitleInterface.MainView {

    private AddSubAccountTitlePresenter presenter;

    private MaterialCardView layoutSubmitAndNew;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private DCTextView title;
    private TextInputLayout layoutName;
    private DCEditText name;
    private GlobalCoding layoutCoding;
    private TextInputLayout layoutDescription;
    private DCEditText description;
    private GlobalSelectCustodianTeams layoutCustodianTeams;


    /**
     * Intent extra holding the page mode as an int; when it is absent, NORMAL is used.
     */
    public final static String PAGE_MODE_KEY = "page_mode";
    /**
     * Intent extra with the parent's id as a long, defaulting to 0; the presenter assigns it to
     * each new record.
     */
    public final static String PARENT_ID = "parent_id";
    /**
     * Intent extra with the id of the record to edit, read as a long that is 0 when absent.
     */
    public final static String ID_EDIT = "id_edit";
    /**
     * Result extra carrying the id the server returned for the saved record.
     */
    public final static String ID_SUBMIT = "id_submit";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_account_title_activity);

        presenter = new AddSubAccountTitlePresenter(this);

        // Views must be found before listeners are bound and before the presenter writes into
        // them, or these calls would hit null fields.
        initViews();
        bindListeners();
        presenter.loadData(getIntent().getLongExtra(PARENT_ID, 0), getIntent().getLongExtra(ID_EDIT, 0), getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode()));
    }

    private void bindListeners() {
        layoutSubmitAndNew.setOnClickListener(this::onSubmitAndNewClick);
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutCancel.setOnClickListener(this::onCancelClick);

        name.setOnChangeText(this::onNameTextChanged);
        description.setOnChangeText(this::onDescriptionTextChanged);
    }

    private void initViews() {
        title = findViewById(R.id.title);

        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutSubmitAndNew = findViewById(R.id.layoutSubmitAndNew);

        layoutName = findViewById(R.id.layoutName);
        layoutName.setHint(getString(R.string.sub_account_title_name));
        name = findViewById(R.id.name);
        // The coding widget wraps the layoutCoding view in single mode, and getCoding reads its
        // first coding back.
        layoutCoding = new GlobalCoding(getActivity(), findViewById(R.id.layoutCoding), getString(R.string.sub_account_title_code), getString(R.string.hint_sub_account_title_coding), CodingMode.SINGLE);
        layoutDescription = findViewById(R.id.layoutDescription);
        description = findViewById(R.id.description);

        layoutCustodianTeams = new GlobalSelectCustodianTeams(getActivity(), findViewById(R.id.layoutCustodianTeams), getString(R.string.hint_account_title_teams));
        // The custodian team picker is built but stays hidden on this screen.
        layoutCustodianTeams.setVisibility(View.GONE);
    }

    private void onSubmitAndNewClick(View view) {
        // Passing true keeps the screen open after a successful save and reloads it for another
        // entry.
        presenter.submit(true);
    }

    private void onSubmitClick(View view) {
        presenter.submit(false);
    }

    private void onCancelClick(View view) {
        presenter.onBackRequested();
    }

    private void onNameTextChanged() {
        // Every edit is pushed into the presenter's record at once, which also clears the name
        // error. A null text throws here rather than passing null on.
        presenter.updateName2(Objects.requireNonNull(name.getText()).toString());
    }

    private void onDescriptionTextChanged() {
        presenter.updateDescription(Objects.requireNonNull(description.getText()).toString());
    }

    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.add_sub_account_title));
    }

    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_sub_account_title));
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
    public void showDescription() {
        layoutDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDescription() {
        layoutDescription.setVisibility(View.GONE);
    }

    @Override
    public void showErrorName(String error) {
        layoutName.setErrorEnabled(true);
        layoutName.setError(error);
    }

    @Override
    public void hideErrorName() {
        layoutName.setErrorEnabled(false);
    }

    @Override
    public void updateName(String name) {
        // A null name is shown as an empty field.
        this.name.setText(name == null ? "" : name);
    }

    @Override
    public void updateDescription(String description) {
        this.description.setText(description == null ? "" : description);
    }

    @Override
    public void updateCoding(Coding coding) {
        layoutCoding.setCoding(coding);
    }

    @Override
    public Coding getCoding() {
        return layoutCoding.getFirstCoding();
    }

    @Override
    public boolean validCoding() {
        return layoutCoding.validate();
    }

    /**
     * The presenter calls this only in add mode, to start typing in the name field.
     */
    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, name);
    }

    /**
     * Each successful save replaces the previous result. After several save-and-new rounds, the
     * caller receives only the last saved id, with RESULT_OK.
     */
    @Override
    public void setResults(long id) {
        Intent intent = new Intent();
        intent.putExtra(ID_SUBMIT, id);
        setResult(RESULT_OK, intent);
    }

    /**
     * Back is routed through the presenter instead of the default finish, so unsaved changes can
     * bring up a confirmation.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackRequested();
    }
}
