/*
 * Runs the add/edit project screen. The activity binds its views, forwards every click and text
 * change to AddProjectPresenter, and implements MainView so the presenter can set titles, errors,
 * selected values and checkboxes, and can open picker screens. In onCreate the presenter must
 * exist before the listeners are attached and before loadProject runs, because listeners call into
 * it and loadProject calls straight back into the view. Each picker is opened with
 * startActivityForResult under its own request code. onActivityResult passes the returned id and
 * name to the presenter, which updates its project and asks the view to redisplay.
 */
package com.rallavan.valvatec.project.add_project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.task.select_assignee.SelectAssigneeType;
import com.rallavan.valvatec.calendar_event.task.select_task_project.SelectTaskProjectActivity;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.project.city.CityActivity;
import com.rallavan.valvatec.project.company_type.CompanyTypeActivity;
import com.rallavan.valvatec.project.currency.CurrencyActivity;
import com.rallavan.valvatec.project.province.ProvinceActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class AddProjectActivity extends BaseActivity implements AddProjectInterface.MainView {

    /**
     * Intent extra key for the id of the project to edit. When the extra is absent, onCreate
     * passes 0, and the presenter treats any id the repository cannot resolve as a new project.
     */
    public static final String ID_PROJECT_EDIT = "id_project_edit";

    /**
     * Request codes tell onActivityResult which picker is returning, so all five must stay
     * distinct from each other.
     */
    private static final int CODE_CITY = 3232;
    private static final int CODE_STATE = 33;
    private static final int CODE_SELECT_PROJECT_COPY = 21211;
    private static final int CODE_UNIT_MONEY = 432;
    private static final int CODE_COMPANY_TYPE = 4333;

    private DCTextView title;

    private MaterialCardView layoutBackButton;
    private MaterialCardView confirm;

    private TextInputLayout layoutProjectName;

    private DCEditText projectName;

    private AddProjectPresenter presenter;

    private GlobalSelectView layoutSelectCity;
    private GlobalSelectView layoutSelectUnit;
    private GlobalSelectView layoutSelectCompanyType;
    private GlobalSelectView layoutSelectCopyCompany;

    private View layoutShowCopy;
    private DCTextView titleCopyFrom;
    private MaterialCardView removeCopyFrom;

    private LinearLayout layoutAccountTitle;
    private LinearLayout layoutCostCenter;
    private LinearLayout layoutHashtag;
    private LinearLayout layoutContact;

    private DCCheckBox checkBoxAccountTitle;
    private DCCheckBox checkBoxCostCenter;
    private DCCheckBox checkBoxHashtag;
    private DCCheckBox checkBoxContact;

    /**
     * Must run after setContentView, because every lookup resolves against the inflated layout.
     * Note that the project name field has the layout id userName.
     */
    private void bindViews() {
        title = findViewById(R.id.title);

        layoutBackButton = findViewById(R.id.layoutCancel);
        confirm = findViewById(R.id.layoutSubmit);

        layoutProjectName = findViewById(R.id.layoutProjectName);

        projectName = findViewById(R.id.userName);

        layoutShowCopy = findViewById(R.id.layoutShowCopy);
        titleCopyFrom = findViewById(R.id.titleCopyFrom);
        removeCopyFrom = findViewById(R.id.removeCopyFrom);

        layoutAccountTitle = findViewById(R.id.layoutAccountTitle);
        layoutCostCenter = findViewById(R.id.layoutCostCenter);
        layoutHashtag = findViewById(R.id.layoutHashtag);
        layoutContact = findViewById(R.id.layoutContact);

        checkBoxAccountTitle = findViewById(R.id.checkBoxAccountTitle);
        checkBoxCostCenter = findViewById(R.id.checkBoxCostCenter);
        checkBoxHashtag = findViewById(R.id.checkBoxHashtag);
        checkBoxContact = findViewById(R.id.checkBoxContact);
    }

    private void setButtonListeners() {
        confirm.setOnClickListener(view -> onConfirmClick(view));
        layoutBackButton.setOnClickListener(view -> onBackClick(view));
    }

    /**
     * All four GlobalSelectView pickers are built here. Their clear actions are empty, so a
     * selected value can only be replaced by picking again. City selection goes through the
     * province screen first, and the city screen opens only after a province comes back.
     */
    private void setListeners() {

        projectName.setOnChangeText(() -> onProjectNameChanged());
        removeCopyFrom.setOnClickListener(view -> onRemoveCopyClick(view));
        layoutAccountTitle.setOnClickListener(view -> onAccountTitleClick(view));
        layoutCostCenter.setOnClickListener(view -> onCostCenterClick(view));
        layoutHashtag.setOnClickListener(view -> onHashtagClick(view));
        layoutContact.setOnClickListener(view -> onContactClick(view));

        layoutSelectCity = new GlobalSelectView(findViewById(R.id.layoutSelectCity),
                false,
                getString(R.string.city_with_colon),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.selectProvince();
                    }

                    @Override
                    public void clickClear() {
                    }
                });

        layoutSelectUnit = new GlobalSelectView(findViewById(R.id.layoutSelectUnit),
                false,
                getString(R.string.project_currency_with_colon),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.selectCurrency();
                    }

                    @Override
                    public void clickClear() {
                    }
                });

        layoutSelectCompanyType = new GlobalSelectView(findViewById(R.id.layoutSelectCompanyType),
                false,
                getString(R.string.project_type_with_colon),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.selectCompanyType();
                    }

                    @Override
                    public void clickClear() {
                    }
                });

        layoutSelectCopyCompany = new GlobalSelectView(findViewById(R.id.layoutSelectCopyCompany),
                false,
                getString(R.string.title_copy_basic_info_from_project),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.selectProjectForCopy();
                    }

                    @Override
                    public void clickClear() {
                    }
                });
        // The copy picker shows no selected value of its own. Once a source project is chosen, the
        // presenter hides this picker and shows layoutShowCopy with that project's name instead.
        layoutSelectCopyCompany.hideDataItem();
    }

    /**
     * Each text change pushes the whole current text to the presenter, which stores it in the
     * project and clears any name error.
     */
    private void onProjectNameChanged() {
        presenter.setProjectName(projectName.getText().toString());
    }

    private void onRemoveCopyClick(View view) {
        presenter.clearCopy();
    }

    /**
     * Tapping anywhere on the row flips the presenter's flag. The presenter then re-sets all four
     * checkboxes from its own fields, so the checkbox state always mirrors the presenter rather
     * than the other way round.
     */
    private void onAccountTitleClick(View view) {
        presenter.toggleAccountTitleCopy();
    }

    private void onCostCenterClick(View view) {
        presenter.toggleCostCenterCopy();
    }

    private void onHashtagClick(View view) {
        presenter.toggleHashtagCopy();
    }

    private void onContactClick(View view) {
        presenter.toggleContactCopy();
    }

    /**
     * Validation and sending both happen in the presenter. The screen closes only when the server
     * reports success.
     */
    private void onConfirmClick(View view) {
        presenter.validateAndSave();
    }

    private void onBackClick(View view) {
        presenter.handleBack();
    }

    /**
     * The order of steps matters: setContentView, then create the presenter, then bind views, then
     * attach listeners, then load. If loadProject ran earlier, its view calls would reach views
     * that are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_poroject_activity);
        presenter = new AddProjectPresenter(this);

        bindViews();
        setButtonListeners();
        setListeners();

        // A missing extra yields 0, which sends the presenter down the "new project" path.
        presenter.loadProject(getIntent().getLongExtra(ID_PROJECT_EDIT, 0L));
    }

    @Override
    public void setTitleAdd() {
        title.setText(getString(R.string.add_project));
    }

    @Override
    public void setTitleEdit() {
        title.setText(getString(R.string.edit_project_property));
    }

    @Override
    public void hideErrorName() {
        layoutProjectName.setErrorEnabled(false);
    }

    /**
     * Enabling the error before setting the text makes the message appear. hideErrorName disables
     * it again on the next edit of the name.
     */
    @Override
    public void showErrorName(String error) {
        layoutProjectName.setErrorEnabled(true);
        layoutProjectName.setError(error);
    }

    @Override
    public void showInfoCopy() {
        layoutShowCopy.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInfoCopy() {
        layoutShowCopy.setVisibility(View.GONE);
    }

    @Override
    public void showSelectCopy() {
        layoutSelectCopyCompany.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSelectCopy() {
        layoutSelectCopyCompany.setVisibility(View.GONE);
    }

    @Override
    public void setTitleCopyFrom(String text) {
        titleCopyFrom.setText(text);
    }

    @Override
    public void setCheckBoxAccountTitle(boolean isChecked) {
        checkBoxAccountTitle.setChecked(isChecked);
    }

    @Override
    public void setCheckBoxCostCenter(boolean isChecked) {
        checkBoxCostCenter.setChecked(isChecked);
    }

    @Override
    public void setCheckBoxHashtag(boolean isChecked) {
        checkBoxHashtag.setChecked(isChecked);
    }

    @Override
    public void setCheckBoxContact(boolean isChecked) {
        checkBoxContact.setChecked(isChecked);
    }

    /**
     * Opens the shared project list in copy-selection mode through the "type_page" extra. The
     * chosen project comes back under "project_id".
     */
    @Override
    public void startProjectActivity() {
        Intent intent = new Intent(this, SelectTaskProjectActivity.class);
        intent.putExtra("type_page", SelectAssigneeType.SELECT_PROJECT_FOR_COPY.getType());
        startActivityForResult(intent, CODE_SELECT_PROJECT_COPY);
    }

    @Override
    public void setName(String name) {
        projectName.setText(name);
    }

    @Override
    public void setProvinceCityName(String value) {
        layoutSelectCity.setData(value);
    }

    /**
     * The presenter calls this only after a successful save, just before finishing, so the caller
     * receives RESULT_OK only when something was saved.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void setCurrency(String currencyName) {
        layoutSelectUnit.setData(currencyName);
    }

    @Override
    public void setTextTypeCompany(String name) {
        layoutSelectCompanyType.setData(name);
    }

    @Override
    public void upKeyboard() {
        ActivityUtils.showKeyboard(this, projectName);
    }

    /**
     * The system back button goes to the presenter instead of finishing directly, so unsaved
     * changes or a chosen copy source can trigger a confirmation dialog first.
     */
    @Override
    public void onBackPressed() {
        presenter.handleBack();
    }

    @Override
    public void showErrorCity(String text) {
        layoutSelectCity.showError(text);
    }

    @Override
    public void showErrorCurrency(String text) {
        layoutSelectUnit.showError(text);
    }

    @Override
    public void showErrorCompanyType(String text) {
        layoutSelectCompanyType.showError(text);
    }

    @Override
    public void startSelectProvince() {
        Intent intent = new Intent(this, ProvinceActivity.class);
        startActivityForResult(intent, CODE_STATE);
    }

    /**
     * Passes the province id that just came back, so the city list is limited to that province.
     */
    @Override
    public void startSelectCity(long provinceId) {
        Intent goCity = new Intent(this, CityActivity.class);
        goCity.putExtra("province_id", provinceId);
        startActivityForResult(goCity, CODE_CITY);
    }

    @Override
    public void startCompanyTypeActivity() {
        Intent intent = new Intent(this, CompanyTypeActivity.class);
        startActivityForResult(intent, CODE_COMPANY_TYPE);
    }

    @Override
    public void startCurrencyActivity() {
        Intent intent = new Intent(this, CurrencyActivity.class);
        startActivityForResult(intent, CODE_UNIT_MONEY);
    }

    /**
     * Every branch requires RESULT_OK and non-null data, so a cancelled picker leaves the form
     * unchanged. Ids missing from the result default to 0, or to -1 for the copy project. For
     * example, a province result with id 5 makes the presenter store the province, blank the city,
     * and immediately call startSelectCity(5).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_STATE && resultCode == RESULT_OK && data != null) {
            presenter.onProvinceResult(
                    data.getLongExtra("province_id", 0L),
                    data.getStringExtra("province_name"));

        } else if (requestCode == CODE_CITY && resultCode == RESULT_OK && data != null) {
            presenter.onCityResult(
                    data.getLongExtra("city_id", 0L),
                    data.getStringExtra("city_name"));

        } else if (requestCode == CODE_SELECT_PROJECT_COPY && resultCode == RESULT_OK && data != null) {
            // The id is looked up locally by the presenter. If that lookup yields null, the copy
            // state stays as it was.
            presenter.onCopyProjectResult(data.getLongExtra("project_id", -1));

        } else if (requestCode == CODE_UNIT_MONEY && resultCode == RESULT_OK && data != null) {
            presenter.onCurrencyResult(
                    data.getLongExtra("currency_id", 0L),
                    data.getStringExtra("currency_name")
            );

        } else if (requestCode == CODE_COMPANY_TYPE && resultCode == RESULT_OK && data != null) {
            presenter.onCompanyTypeResult(
                    data.getLongExtra("company_type_id", 0L),
                    data.getStringExtra("company_type_name")
            );
        }
    }
}
