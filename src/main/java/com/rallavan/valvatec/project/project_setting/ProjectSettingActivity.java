/*
 * Shows a project's settings page as a passive view: it binds the widgets, wires the clicks and
 * five list adapters, then lets ProjectSettingPresenter drive the page through the
 * ProjectSettingInterface.MainView methods implemented here. The page has sections for basic info,
 * custodian teams, accounting software, form settings, plan, consumption and the sub-account
 * title. Each section is a container whose visibility and content the presenter sets with hide,
 * show, set and notify calls. User clicks go to the presenter unchanged. When the presenter asks
 * for a sub-screen, that screen is started for a result, and onActivityResult maps its request
 * code back to a presenter reload.
 */
package com.rallavan.valvatec.project.project_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custodian_team.add_custodian_team.AddCustodianTeamActivity;
import com.rallavan.valvatec.custodian_team.show_custodian_team.ShowCustodianTeamActivity;
import com.rallavan.valvatec.custom_view.global_show_info.GlobalShowInfo;
import com.rallavan.valvatec.project.accounting_setting.AccountingSettingActivity;
import com.rallavan.valvatec.project.add_project.AddProjectActivity;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;
import com.rallavan.valvatec.project.form_setting.FormSettingActivity;

import ir.valvatec.dcfontview.DCTextView;

public class ProjectSettingActivity extends BaseActivity implements ProjectSettingInterface.MainView {

    /**
     * Request codes tie each startActivityForResult call to one branch in onActivityResult.
     * CODE_EDIT_CUSTODIAN_TEAM is used by both the add-team and the show-team screens, so
     * returning from either one runs reloadCustodianTeams.
     */
    private static final int CODE_EDIT_PROJECT = 43;
    private static final int CODE_EDIT_SOFTWARE_SETTING = 45;
    private static final int CODE_EDIT_FORM_SETTING = 52;
    private static final int CODE_EDIT_CUSTODIAN_TEAM = 53;

    /**
     * Created in onCreate before setupListeners, because every adapter built there receives this
     * instance.
     */
    private ProjectSettingPresenter presenter;

    private DCTextView title;
    private MaterialCardView layoutBackButton;

    private GlobalShowInfo projectName;
    private GlobalShowInfo ownerName;
    private GlobalShowInfo projectLocation;
    private GlobalShowInfo projectCurrency;
    private GlobalShowInfo projectType;
    private View dashBtnProjectInfo;
    private MaterialCardView btnEditProjectInfo;

    private View viewCustodianTeam;
    private RecyclerView recyclerCustodianTeams;
    private MaterialCardView btnAddCustodianTeam;
    private ImageView icPremiumAddCustodianTeam;
    private CustodianTeamAdapter custodianTeamAdapter;

    private View viewAccountingSoftWare;
    private View softwareSettingNormalView;
    private View softwareSettingSendingView;
    private View softwareSettingErrorView;
    private DCTextView errorGetSoftware;
    private MaterialCardView refreshSoftware;
    private LinearLayout softwareLayout;
    private DCTextView accountingSoftwareName;
    private LinearLayout codeTemplateLayout;
    private LinearLayout vatCodingLayout;
    private RecyclerView recyclerCodeTemplate;
    private TemplateCodeAdapter templateCodeAdapter;
    private VatCodingAdapter vatCodingAdapter;
    private RecyclerView recyclerVatCoding;
    private MaterialCardView btnEditAccountingSoftware;

    private View viewFormSetting;
    private GlobalShowInfo showImage;
    private GlobalShowInfo showInvoiceNumber;
    private GlobalShowInfo showContact;
    private GlobalShowInfo showHashtag;
    private GlobalShowInfo showAddedValue;
    private GlobalShowInfo addedValue;
    private MaterialCardView btnEditFormSetting;

    private View ownerPlan;
    private DCTextView myPlanTitle;
    private RecyclerView recyclerPlanUser;
    private PlanAdapter planAdapter;
    private View viewSendingPlan;
    private View viewErrorPlan;
    private DCTextView textErrorGetDataPlan;
    private MaterialCardView refreshButtonPlan;

    private View ownerConsumption;
    private DCTextView consumptionStatusTitle;
    private RecyclerView recyclerConsumption;
    private ConsumptionAdapter consumptionAdapter;

    private LinearLayout subAccountTitleView;
    private MaterialCardView subAccountTitle;
    private DCTextView textSwitchSubAccountTitle;
    private SwitchCompat switchSubAccountTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_setting_activity);
        // The presenter must exist before setupListeners, which passes it to the adapters and to
        // the click lambdas.
        presenter = new ProjectSettingPresenter(this);
        // bindViews must run before setupListeners, which dereferences the fields it fills;
        // calling them the other way round throws a NullPointerException.
        bindViews();
        setupListeners();
        // Runs last, so every view field and adapter is already in place if the presenter calls
        // back into the view methods during loading.
        presenter.loadAllSections();
    }

    /**
     * Builds the adapters, gives each RecyclerView a vertical LinearLayoutManager, and routes each
     * click to a private handler that forwards it to the presenter.
     */
    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        btnEditProjectInfo.setOnClickListener(view -> onEditProjectClick(view));

        // Each adapter gets the activity and the presenter, never a list. The notify* view methods
        // therefore only call notifyDataSetChanged and pass no data.
        custodianTeamAdapter = new CustodianTeamAdapter(this, presenter);
        recyclerCustodianTeams.setLayoutManager(new LinearLayoutManager(this));
        recyclerCustodianTeams.setAdapter(custodianTeamAdapter);
        btnAddCustodianTeam.setOnClickListener(view -> onAddCustodianTeamClick(view));

        templateCodeAdapter = new TemplateCodeAdapter(this, presenter);
        recyclerCodeTemplate.setLayoutManager(new LinearLayoutManager(this));
        recyclerCodeTemplate.setAdapter(templateCodeAdapter);
        vatCodingAdapter = new VatCodingAdapter(this, presenter);
        recyclerVatCoding.setLayoutManager(new LinearLayoutManager(this));
        recyclerVatCoding.setAdapter(vatCodingAdapter);
        btnEditAccountingSoftware.setOnClickListener(view -> onEditAccountingSoftwareClick(view));
        // The refresh button sits inside the software error view, so it can only be pressed while
        // showSoftwareError has made that view visible.
        refreshSoftware.setOnClickListener(view -> onRefreshSoftwareClick(view));

        btnEditFormSetting.setOnClickListener(view -> onEditFormSettingClick(view));

        planAdapter = new PlanAdapter(this, presenter);
        recyclerPlanUser.setLayoutManager(new LinearLayoutManager(this));
        recyclerPlanUser.setAdapter(planAdapter);
        refreshButtonPlan.setOnClickListener(view -> onRefreshPlanClick(view));

        consumptionAdapter = new ConsumptionAdapter(this, presenter);
        recyclerConsumption.setLayoutManager(new LinearLayoutManager(this));
        recyclerConsumption.setAdapter(consumptionAdapter);

        // Tapping the card is the only trigger for sendAccountTitleLevel. The switch itself has no
        // listener; its checked state and label come only from setSwitchSubAccountTitle and the
        // active/inactive text setters.
        subAccountTitle.setOnClickListener(view -> onSubAccountTitleClick(view));
    }

    /**
     * Looks up all widgets once and wraps the label/value rows in GlobalShowInfo. It also sets the
     * fixed captions of the section buttons, which the presenter never changes.
     */
    private void bindViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);

        projectName = new GlobalShowInfo(findViewById(R.id.userName));
        ownerName = new GlobalShowInfo(findViewById(R.id.ownerName));
        projectLocation = new GlobalShowInfo(findViewById(R.id.projectLocation));
        projectCurrency = new GlobalShowInfo(findViewById(R.id.projectCurrency));
        projectType = new GlobalShowInfo(findViewById(R.id.projectType));
        dashBtnProjectInfo = findViewById(R.id.dashBtnProjectInfo);
        View viewBtnProjectInfo = findViewById(R.id.viewBtnProjectInfo);
        // Several sections reuse a button layout with the same ids (btnSetting, textBtnSetting,
        // icPremiumBtnSetting). Each lookup is scoped to its own container view, because
        // findViewById on the activity would return the first match in the whole hierarchy.
        btnEditProjectInfo = viewBtnProjectInfo.findViewById(R.id.btnSetting);
        ((DCTextView) viewBtnProjectInfo.findViewById(R.id.textBtnSetting)).setText(getString(R.string.edit_basic_info));

        viewCustodianTeam = findViewById(R.id.viewCustodianTeam);
        recyclerCustodianTeams = findViewById(R.id.recyclerCustodianTeams);
        // Nested scrolling and focus are turned off for the embedded lists, so they neither take
        // focus nor run their own nested scroll.
        recyclerCustodianTeams.setNestedScrollingEnabled(false);
        recyclerCustodianTeams.setFocusable(false);
        View viewBtnCustodianTeam = findViewById(R.id.viewBtnCustodianTeam);
        btnAddCustodianTeam = viewBtnCustodianTeam.findViewById(R.id.btnSetting);
        icPremiumAddCustodianTeam = viewBtnCustodianTeam.findViewById(R.id.icPremiumBtnSetting);
        ((DCTextView) viewBtnCustodianTeam.findViewById(R.id.textBtnSetting)).setText(getString(R.string.add_custodian_team));

        viewAccountingSoftWare = findViewById(R.id.viewAccountingSoftWare);
        softwareSettingNormalView = findViewById(R.id.softwareSettingNormalView);
        softwareSettingSendingView = findViewById(R.id.softwareSettingSendingView);
        softwareSettingErrorView = findViewById(R.id.softwareSettingErrorView);
        // The software error view and viewErrorPlan share the ids textErrorGetData and
        // refreshButton, so both lookups are scoped to their container.
        errorGetSoftware = softwareSettingErrorView.findViewById(R.id.textErrorGetData);
        refreshSoftware = softwareSettingErrorView.findViewById(R.id.refreshButton);

        softwareLayout = findViewById(R.id.softwareLayout);
        accountingSoftwareName = findViewById(R.id.accountingSoftwareName);
        codeTemplateLayout = findViewById(R.id.codeTemplateLayout);
        vatCodingLayout = findViewById(R.id.vatCodingLayout);
        recyclerCodeTemplate = findViewById(R.id.recyclerCodeTemplate);
        // The VAT list is bound to the view whose id is recyclerCodeVatTemplate.
        recyclerVatCoding = findViewById(R.id.recyclerCodeVatTemplate);
        recyclerCodeTemplate.setNestedScrollingEnabled(false);
        recyclerCodeTemplate.setFocusable(false);
        recyclerVatCoding.setNestedScrollingEnabled(false);
        recyclerVatCoding.setFocusable(false);
        View viewBtnAccountingSoftware = findViewById(R.id.viewBtnAccountingSoftware);
        btnEditAccountingSoftware = viewBtnAccountingSoftware.findViewById(R.id.btnSetting);
        ((DCTextView) viewBtnAccountingSoftware.findViewById(R.id.textBtnSetting)).setText(getString(R.string.edit_setting));

        viewFormSetting = findViewById(R.id.viewFormSetting);
        showImage = new GlobalShowInfo(findViewById(R.id.showImage));
        showInvoiceNumber = new GlobalShowInfo(findViewById(R.id.showInvoiceNumber));
        showContact = new GlobalShowInfo(findViewById(R.id.showContact));
        showHashtag = new GlobalShowInfo(findViewById(R.id.showHashtag));
        showAddedValue = new GlobalShowInfo(findViewById(R.id.showAddedValue));
        addedValue = new GlobalShowInfo(findViewById(R.id.addedValue));
        View viewBtnFormSetting = findViewById(R.id.viewBtnFormSetting);
        btnEditFormSetting = viewBtnFormSetting.findViewById(R.id.btnSetting);
        ((DCTextView) viewBtnFormSetting.findViewById(R.id.textBtnSetting)).setText(getString(R.string.edit_form_setting));

        ownerPlan = findViewById(R.id.ownerPlan);
        myPlanTitle = findViewById(R.id.myPlanTitle);
        recyclerPlanUser = findViewById(R.id.recyclerPlanUser);
        recyclerPlanUser.setNestedScrollingEnabled(false);
        recyclerPlanUser.setFocusable(false);
        viewSendingPlan = findViewById(R.id.viewSendingPlan);
        viewErrorPlan = findViewById(R.id.viewErrorPlan);
        textErrorGetDataPlan = viewErrorPlan.findViewById(R.id.textErrorGetData);
        refreshButtonPlan = viewErrorPlan.findViewById(R.id.refreshButton);

        ownerConsumption = findViewById(R.id.ownerConsumption);
        consumptionStatusTitle = findViewById(R.id.consumptionStatusTitle);
        recyclerConsumption = findViewById(R.id.recyclerConsumption);

        // The sub-account row follows the same pattern: btnSetting, switchSetting and
        // textSwitchSetting are found inside viewSwitchSubAccountTitle. subAccountTitleView is the
        // outer container that is shown or hidden.
        View viewSwitchSubAccountTitle = findViewById(R.id.viewSwitchSubAccountTitle);
        subAccountTitleView = findViewById(R.id.subAccountTitle);
        subAccountTitle = viewSwitchSubAccountTitle.findViewById(R.id.btnSetting);
        switchSubAccountTitle = viewSwitchSubAccountTitle.findViewById(R.id.switchSetting);
        textSwitchSubAccountTitle = viewSwitchSubAccountTitle.findViewById(R.id.textSwitchSetting);
    }

    /**
     * The click handlers take a View only to fit the listener signature; the view is ignored.
     */
    private void onBackClick(View view) {
        presenter.onBackClick();
    }

    private void onEditProjectClick(View view) {
        presenter.onEditProjectClick();
    }

    private void onAddCustodianTeamClick(View view) {
        presenter.onAddCustodianTeamClick();
    }

    private void onEditAccountingSoftwareClick(View view) {
        presenter.onEditSoftwareClick();
    }

    private void onRefreshSoftwareClick(View view) {
        presenter.reloadSoftwareSection();
    }

    private void onEditFormSettingClick(View view) {
        presenter.onFormSettingClick();
    }

    private void onRefreshPlanClick(View view) {
        presenter.reloadMyOwnerPlan();
    }

    private void onSubAccountTitleClick(View view) {
        presenter.sendAccountTitleLevel();
    }

    /**
     * super is not called, so the system back action never closes the screen by itself. Leaving is
     * up to presenter.onBackClick, the same path the on-screen back button takes.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or with a result code other than RESULT_OK, change
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // A failure in any branch is caught and only printed, so a bad result never crashes the
        // screen but also triggers no reload. Example: a null data Intent on the software branch
        // throws a NullPointerException here.
        try {
            if (requestCode == CODE_EDIT_PROJECT && resultCode == RESULT_OK)
                presenter.reloadProjectInfo();
            else if (requestCode == CODE_EDIT_SOFTWARE_SETTING && resultCode == RESULT_OK) {
                // Reads the edited setting back under the same "bundle" key that startEditSoftware
                // used to send it.
                presenter.restoreSettingFromBundle(data.getBundleExtra("bundle"));
            } else if (requestCode == CODE_EDIT_FORM_SETTING && resultCode == RESULT_OK) {
                presenter.reloadFormSetting();
            } else if (requestCode == CODE_EDIT_CUSTODIAN_TEAM && resultCode == RESULT_OK) {
                presenter.reloadCustodianTeams();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * main view
     */

    @Override
    public void setTitle() {
        title.setText(getString(R.string.general_project_settings));
    }

    @Override
    public void setSwitchSubAccountTitle(boolean isActiveAccountTitle) {
        switchSubAccountTitle.setChecked(isActiveAccountTitle);
    }

    @Override
    public void setTextInactiveSubAccountTitle() {
        textSwitchSubAccountTitle.setText(getString(R.string.inactive));
    }

    @Override
    public void setTextActiveSubAccountTitle() {
        textSwitchSubAccountTitle.setText(getString(R.string.active));
    }

    @Override
    public void setProjectName(String projectNameText) {
        // setInfo takes the row label, read from a string resource, and the value given by the
        // presenter.
        projectName.setInfo(getString(R.string.project_name), projectNameText);
    }

    @Override
    public void setOwnerName(String ownerNameText) {
        ownerName.setInfo(getString(R.string.project_owner), ownerNameText);
    }

    @Override
    public void setProjectLocation(String locationText) {
        projectLocation.setInfo(getString(R.string.project_location), locationText);
    }

    @Override
    public void setProjectCurrency(String currency) {
        projectCurrency.setInfo(getString(R.string.project_currency), currency);
    }

    @Override
    public void setProjectType(String type) {
        projectType.setInfo(getString(R.string.project_type), type);
    }

    @Override
    public void hideBtnEditProject() {
        // The dash and the edit button are always hidden or shown together, so the divider never
        // appears without the button.
        dashBtnProjectInfo.setVisibility(View.GONE);
        btnEditProjectInfo.setVisibility(View.GONE);
    }

    @Override
    public void showBtnEditProject() {
        dashBtnProjectInfo.setVisibility(View.VISIBLE);
        btnEditProjectInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCustodianTeams() {
        viewCustodianTeam.setVisibility(View.GONE);
    }

    @Override
    public void showCustodianTeams() {
        viewCustodianTeam.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyCustodianTeam() {
        // Failures while refreshing an adapter are caught and printed, so the call is safe to make
        // even when the adapter cannot redraw.
        try {
            custodianTeamAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideIcPremiumAddCustodianTeam() {
        // Toggles the small premium icon inside the add-team button, separately from the button
        // itself.
        icPremiumAddCustodianTeam.setVisibility(View.GONE);
    }

    @Override
    public void showIcPremiumAddCustodianTeam() {
        icPremiumAddCustodianTeam.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAccountingSoftware() {
        viewAccountingSoftWare.setVisibility(View.GONE);
    }

    @Override
    public void showAccountingSoftware() {
        viewAccountingSoftWare.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSoftwareName() {
        // Hiding leaves the old name text in place; showSoftwareName replaces it the next time the
        // layout is shown.
        softwareLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSoftwareName(String name) {
        softwareLayout.setVisibility(View.VISIBLE);
        accountingSoftwareName.setText(name);
    }

    @Override
    public void hideTemplate() {
        codeTemplateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTemplate() {
        codeTemplateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyTemplate() {
        try {
            templateCodeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideVatCoding() {
        vatCodingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showVatCoding() {
        vatCodingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyVatCoding() {
        try {
            vatCodingAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The software section has three state views: normal data, sending and error. Each has its own
     * hide/show pair, and nothing here keeps them mutually exclusive. The presenter must hide the
     * other two when it shows one.
     */
    @Override
    public void hideSoftwareData() {
        softwareSettingNormalView.setVisibility(View.GONE);
    }

    @Override
    public void showSoftwareData() {
        softwareSettingNormalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSoftwareLoading() {
        softwareSettingSendingView.setVisibility(View.GONE);
    }

    @Override
    public void showSoftwareLoading() {
        softwareSettingSendingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSoftwareError() {
        softwareSettingErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showSoftwareError(String error) {
        // The message is set before the view becomes visible, so an old error text is never shown.
        errorGetSoftware.setText(error);
        softwareSettingErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFormSetting() {
        viewFormSetting.setVisibility(View.GONE);
    }

    @Override
    public void showFormSetting() {
        viewFormSetting.setVisibility(View.VISIBLE);
    }

    /**
     * Each form-setting row shows a localized label and whatever display string the presenter
     * passes.
     */
    @Override
    public void setShowImage(String ok) {
        showImage.setInfo(getString(R.string.show_image), ok);
    }

    @Override
    public void setShowInvoiceNumber(String ok) {
        showInvoiceNumber.setInfo(getString(R.string.show_invoice_number), ok);
    }

    @Override
    public void setShowContact(String ok) {
        showContact.setInfo(getString(R.string.show_contact), ok);
    }

    @Override
    public void setShowHashtag(String ok) {
        showHashtag.setInfo(getString(R.string.show_hashtag), ok);
    }

    @Override
    public void setShowAddedValue(String ok) {
        showAddedValue.setInfo(getString(R.string.show_added_value), ok);
    }

    @Override
    public void setAddedValue(String value) {
        addedValue.setInfo(getString(R.string.added_value_percent), value);
    }

    @Override
    public void hideMyOwnerPlan() {
        ownerPlan.setVisibility(View.GONE);
    }

    @Override
    public void showMyOwnerPlan() {
        ownerPlan.setVisibility(View.VISIBLE);
    }

    /**
     * The plan list is toggled apart from the whole plan section in ownerPlan. The list can be
     * hidden while the loading or error view of the same section is shown.
     */
    @Override
    public void hidePlanUsers() {
        recyclerPlanUser.setVisibility(View.GONE);
    }

    @Override
    public void showPlanUsers() {
        recyclerPlanUser.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyAdapterPlanUser() {
        try {
            planAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMyOwnerPlanTitle(String text) {
        myPlanTitle.setText(text);
    }

    @Override
    public void hideGettingDataPlan() {
        viewSendingPlan.setVisibility(View.GONE);
    }

    @Override
    public void showGettingDataPlan() {
        viewSendingPlan.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorDataPlan() {
        viewErrorPlan.setVisibility(View.GONE);
    }

    @Override
    public void showErrorDataPlan(String text) {
        // Here the view is made visible before its text is set, unlike showSoftwareError; both
        // order the same two calls in the same frame.
        viewErrorPlan.setVisibility(View.VISIBLE);
        textErrorGetDataPlan.setText(text);
    }

    @Override
    public void hideMyOwnerConsumption() {
        ownerConsumption.setVisibility(View.GONE);
    }

    @Override
    public void showMyOwnerConsumption() {
        ownerConsumption.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMyOwnerConsumptionTitle(String number) {
        // Despite the parameter name, the value is shown as plain text in the consumption title.
        consumptionStatusTitle.setText(number);
    }

    @Override
    public void notifyAdapterConsumption() {
        try {
            consumptionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideSubAccountTitleView() {
        subAccountTitleView.setVisibility(View.GONE);
    }

    @Override
    public void showSubAccountTitleView() {
        subAccountTitleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startEditProjectActivity(Long id) {
        // The extra keys put on these intents are the contract with the started screens, which
        // must read the same names.
        Intent intent = new Intent(this, AddProjectActivity.class);
        intent.putExtra("id_project_edit", id);
        startActivityForResult(intent, CODE_EDIT_PROJECT);
    }

    @Override
    public void startAddCustodianTeam(Long idProject) {
        Intent intent = new Intent(this, AddCustodianTeamActivity.class);
        intent.putExtra("id_project", idProject);
        startActivityForResult(intent, CODE_EDIT_CUSTODIAN_TEAM);
    }

    @Override
    public void startShowCustodianTeam(Long account) {
        Intent intent = new Intent(this, ShowCustodianTeamActivity.class);
        intent.putExtra("team_id_key", account);
        // Uses the same request code as startAddCustodianTeam, so either screen's RESULT_OK
        // reloads the team list.
        startActivityForResult(intent, CODE_EDIT_CUSTODIAN_TEAM);
    }

    @Override
    public void startEditSoftware(AccountingSettingEntity accounting) {
        // The entity is sent inside a Bundle under "data", and the Bundle under "bundle". The
        // edited result is read back from the returned Intent's "bundle" extra in
        // onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", accounting);
        Intent intent = new Intent(this, AccountingSettingActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_EDIT_SOFTWARE_SETTING);
    }

    @Override
    public void startFormSetting() {
        // No extras are sent; on RESULT_OK the result only triggers reloadFormSetting.
        Intent intent = new Intent(this, FormSettingActivity.class);
        startActivityForResult(intent, CODE_EDIT_FORM_SETTING);
    }


}
