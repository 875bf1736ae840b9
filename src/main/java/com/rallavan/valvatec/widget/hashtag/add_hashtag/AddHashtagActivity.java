/*
 * Drives the screen for adding or editing a hashtag as a passive view of AddHashtagPresenter,
 * which holds the hashtag state. onCreate builds the presenter, binds views and listeners, then
 * passes the intent extras to presenter.loadData, which calls back into this class to set the
 * title, name, color and team selector. User actions (submit, submit-and-new, cancel, back, name
 * typing, color pick) are forwarded to the presenter. The saved hashtag id goes back to the caller
 * through setResult under ID_SUBMIT.
 */
package com.rallavan.valvatec.widget.hashtag.add_hashtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.custom_view.global_select_custodian_teams.GlobalSelectCustodianTeams;
import com.rallavan.valvatec.dialog.hashtag_color.HashtagColorDialog;
import com.rallavan.valvatec.model.database_local_v2.account.db.CustodianTeam;
import com.rallavan.valvatec.utils.ActivityPageModeEnum;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.List;
import java.util.Objects;

public class AddHashtagActivity extends BaseActivity implements AddHashtagInterface.MainView {
    /**
     * Intent extra keys: the first three are read in onCreate, and ID_SUBMIT is written into the
     * result intent by setResults.
     */
    public static final String PAGE_MODE_KEY = "page_mode";
    public static final String ID_EDIT = "id_edit";
    public static final String CUSTODIAN_PROJECT_USER_KEY = "custodian_project_user";
    public static final String ID_SUBMIT = "id_submit";
    private DCTextView title;
    private MaterialCardView layoutSubmit, layoutSubmitAndNew, layoutCancel;
    private GlobalSelectView layoutSelectColor;
    private TextInputLayout layoutName;
    private DCEditText name;
    private AddHashtagPresenter presenter;
    private GlobalSelectCustodianTeams layoutCustodianTeams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_hashtag_activity);

        presenter = new AddHashtagPresenter(this);

        // Both calls must run before loadData, because loadData at once calls setTitleAdd,
        // updateName and setColorHashtag, which use the fields assigned here; called earlier they
        // would be null.
        findViews();
        setListeners();
        // Missing extras become id 0, custodian user -1 (the presenter turns any value <= 0 into
        // null) and NORMAL page mode.
        presenter.loadData(
                getIntent().getLongExtra(ID_EDIT, 0),
                getIntent().getLongExtra(CUSTODIAN_PROJECT_USER_KEY, -1),
                getIntent().getIntExtra(PAGE_MODE_KEY, ActivityPageModeEnum.NORMAL.getMode()));
    }

    // find views
    private void findViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutSubmitAndNew = findViewById(R.id.layoutSubmitAndNew);
        // Shown by default; loadData then hides it when editing or in SELECT mode.
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
        layoutCancel = findViewById(R.id.layoutCancel);
        layoutName = findViewById(R.id.layoutName);
        name = findViewById(R.id.name);
        // The team selector wraps the layout view; the presenter toggles its visibility and fills
        // it in loadCustodianTeams.
        layoutCustodianTeams = new GlobalSelectCustodianTeams(getActivity(), findViewById(R.id.layoutCustodianTeams), getString(R.string.hint_hashtag_teams));
    }

    // set listeners
    private void setListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutSubmitAndNew.setOnClickListener(this::onSubmitAndNewClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        name.setOnChangeText(this::onNameChanged);

        // Created here rather than in findViews, but still before loadData, whose refreshColor
        // renders into it; tapping it asks the presenter to open the color dialog.
        layoutSelectColor = new GlobalSelectView(findViewById(R.id.layoutSelectColor),
                false, getString(R.string.hashtag_color), null, new OnActionGlobalSelect() {
            @Override
            public void clickItem() {
                presenter.onSelectColor();
            }

            @Override
            public void clickClear() {

            }
        });
        layoutSelectColor.hideDataItem();
        layoutSelectColor.setShowIcNext(false);
    }

    // click handlers
    private void onSubmitClick(View view) {
        presenter.onSubmit(false);
    }

    private void onSubmitAndNewClick(View view) {
        // Saves like submit, but on success the presenter reloads an empty form instead of
        // finishing.
        presenter.onSubmit(true);
    }

    private void onCancelClick(View view) {
        presenter.onClose();
    }

    private void onNameChanged() {
        // Each edit is pushed to the presenter, which stores the name and clears any name error;
        // requireNonNull throws if the field returns null text.
        presenter.changeName(Objects.requireNonNull(name.getText()).toString());
    }

    private void onColorPicked(String color) {
        presenter.changeColor(color);
    }

    /**
     * super is not called, so back only closes through the presenter, which asks for confirmation
     * when there are unsaved changes.
     */
    @Override
    public void onBackPressed() {
        presenter.onClose();
    }

    @Override
    public void hideErrorName() {
        layoutName.setErrorEnabled(false);
    }

    @Override
    public void showErrorName(String text) {
        layoutName.setErrorEnabled(true);
        layoutName.setError(text);
    }

    /**
     * Sets the result without finishing. After several submit-and-new saves, each call replaces
     * the last, so the caller receives only the most recent id.
     */
    @Override
    public void setResults(long id) {
        Intent intent = new Intent();
        intent.putExtra(ID_SUBMIT, id);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.aad_hashtag));
    }

    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_hashtag));
    }

    @Override
    public void updateName(String name) {
        this.name.setText(name);
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, name);
    }

    @Override
    public void startSelectColor() {
        // The picked color travels onColorPicked -> presenter.changeColor -> refreshColor ->
        // setColorHashtag.
        HashtagColorDialog hashtagColorDialog = new HashtagColorDialog();
        hashtagColorDialog.setOnSelectColor(this::onColorPicked);
        hashtagColorDialog.show(getSupportFragmentManager(), "hashtag_color_dialog");
    }

    @Override
    public void setColorHashtag(int color) {
        // Any exception from rendering the color is printed and ignored, so it cannot close the
        // screen.
        try {
            layoutSelectColor.setColorCategory(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void hideAddAndNew() {
        layoutSubmitAndNew.setVisibility(View.GONE);
    }

    @Override
    public void showAddAndNew() {
        layoutSubmitAndNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void startSelectCustodianTeams(List<CustodianTeam> allCustodianTeams, List<CustodianTeam> selectCustodianTeams, Long currentCustodianProjectUserId) {
        layoutCustodianTeams.setTeams(allCustodianTeams, selectCustodianTeams, currentCustodianProjectUserId);
    }

    @Override
    public List<CustodianTeam> getSelectCustodianTeams() {
        return layoutCustodianTeams.getSelectCustodianTeams();
    }
}
