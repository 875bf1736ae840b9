/*
 * Screen that links a project to an accounting software. The activity holds the views and forwards
 * clicks, back presses and picker results to AccountingSettingPresenter, which keeps the setting
 * entity and calls back into the MainView methods here. Data enters and leaves in the same shape:
 * an intent extra named BUNDLE holds a Bundle, and that Bundle holds the serialized entity under
 * DATA. The software and sub-system pickers are separate activities opened for a result and told
 * apart by two request codes. The coding editors are created only when the presenter calls
 * createCodingLayout.
 */
package com.rallavan.valvatec.project.accounting_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_coding.CodingMode;
import com.rallavan.valvatec.custom_view.global_coding.GlobalCoding;
import com.rallavan.valvatec.custom_view.global_select.GlobalSelectView;
import com.rallavan.valvatec.custom_view.global_select.OnActionGlobalSelect;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;
import com.rallavan.valvatec.project.accounting_software.AccountingSoftwareActivity;
import com.rallavan.valvatec.project.entity.AccountingSettingEntity;
import com.rallavan.valvatec.project.sub_accounting_software.SubAccountingSoftwareActivity;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

/**
 * View half of the accounting-setting pair; it makes no decisions and passes every user action to
 * the presenter.
 */
public class AccountingSettingActivity extends BaseActivity implements AccountingSettingInterface.MainView {

    // ==================== Constants ====================

    public static final String BUNDLE = "bundle";
    /**
     * Key of the serializable entity inside the nested bundle, used both for the incoming setting
     * and for the picker and submit results.
     */
    public static final String DATA = "data";

    /**
     * Request code for the software picker; onActivityResult matches it to route the result to
     * onSoftwareResult.
     */
    private static final int CODE_SOFT_WARE = 23;
    /**
     * Request code for the sub-system picker, routed to onSubSoftwareResult.
     */
    private static final int CODE_SUB_SOFT_WARE = 26;

    // ==================== Presenter ====================

    private AccountingSettingPresenter presenter;

    // ==================== Views ====================

    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private DCTextView title;
    private GlobalCoding layoutCoding;
    private GlobalCoding layoutVATCoding;
    private GlobalSelectView layoutSelectSoftware;
    private GlobalSelectView layoutSelectSubSoftware;

    // ==================== Lifecycle Methods ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accounting_setting_activity);

        presenter = new AccountingSettingPresenter(this);

        // ریفرنس ویوها رو از XML پیدا کن
        initViews();
        // Must run after initViews, since it sets listeners on layoutCancel and layoutSubmit,
        // which initViews assigns.
        initSelectViews();

        // If the extra is missing, getBundleExtra yields null, loadData's catch leaves the entity
        // null, and initialize then finishes the activity.
        presenter.initialize(getIntent().getBundleExtra(BUNDLE));
    }

    // ==================== Initialization ====================

    private void initViews() {
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
    }

    private void initSelectViews() {
        layoutCancel.setOnClickListener(this::onCancelClick);
        layoutSubmit.setOnClickListener(this::onSubmitClick);

        // Clearing the software field goes through the presenter, which also resets the sub-system
        // and hides its field.
        layoutSelectSoftware = new GlobalSelectView(
                findViewById(R.id.layoutSelectSoftware),
                true,
                getString(R.string.accounting_software_with_colon),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.onSelectSoftwareClick();
                    }

                    @Override
                    public void clickClear() {
                        presenter.clearSoftwareSelection();
                    }
                });

        // The sub-system field is built here, but the presenter shows or hides it depending on
        // whether a software is chosen.
        layoutSelectSubSoftware = new GlobalSelectView(
                findViewById(R.id.layoutSelectSubSystem),
                false,
                getString(R.string.sub_system_accounting_software_with_colon),
                null,
                new OnActionGlobalSelect() {
                    @Override
                    public void clickItem() {
                        presenter.onSelectSubSoftwareClick();
                    }

                    // Clearing the sub-system field does nothing here; the sub-system is reset
                    // only when the software is cleared or changed.
                    @Override
                    public void clickClear() {
                    }
                });
    }

    // ==================== Click Handlers ====================

    private void onCancelClick(View v) {
        // Cancel uses the same path as the back key, so unsaved edits trigger the same
        // confirmation.
        presenter.handleBack();
    }

    private void onSubmitClick(View v) {
        presenter.validateAndSubmit();
    }

    // ==================== Activity Results ====================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception thrown while handling a picker result is printed, and the current
        // selection stays as it was.
        try {
            // A result with another result code or with no data, for example when the user leaves
            // the picker without choosing, is ignored.
            if (requestCode == CODE_SOFT_WARE && resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra(BUNDLE);
                presenter.onSoftwareResult(bundle);

            } else if (requestCode == CODE_SUB_SOFT_WARE && resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra(BUNDLE);
                presenter.onSubSoftwareResult(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== MainView Implementation ====================

    @Override
    public void onBackPressed() {
        // super is not called: the presenter decides whether to finish, possibly after asking for
        // confirmation.
        presenter.handleBack();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.link_to_accounting_software));
    }

    @Override
    public void createCodingLayout(boolean isUserOwner) {
        // Creates both coding editors. Until this runs, layoutCoding and layoutVATCoding are null,
        // so updateCoding, getCodings and the validators depend on the presenter calling this
        // first. The template editor uses TEMPLATE mode, the VAT editor uses FULL mode, and both
        // receive the owner flag.
        layoutCoding = new GlobalCoding(
                getActivity(),
                findViewById(R.id.layoutCoding),
                getString(R.string.account_title_code_template),
                getString(R.string.hint_pattern_coding),
                CodingMode.TEMPLATE,
                isUserOwner);

        layoutVATCoding = new GlobalCoding(
                getActivity(),
                findViewById(R.id.layoutVATCoding),
                getString(R.string.account_title_code_vat),
                getString(R.string.hint_vat_coding),
                CodingMode.FULL,
                isUserOwner);
    }

    @Override
    public void updateCoding(List<Coding> codingList) {
        layoutCoding.setCodings(codingList);
    }

    @Override
    public void updateVatCoding(List<Coding> codingList) {
        layoutVATCoding.setCodings(codingList);
    }

    @Override
    public void setSoftwareName(String software) {
        layoutSelectSoftware.setData(software);
    }

    @Override
    public void showSubSoftware() {
        layoutSelectSubSoftware.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubSoftware() {
        layoutSelectSubSoftware.setVisibility(View.GONE);
    }

    @Override
    public void setSubSoftwareName(String subSoftware) {
        layoutSelectSubSoftware.setData(subSoftware);
    }

    @Override
    public List<Coding> getCodings() {
        return layoutCoding.getCodings();
    }

    @Override
    public List<Coding> getVatCodings() {
        return layoutVATCoding.getCodings();
    }

    /**
     * The picker's reply arrives in onActivityResult under CODE_SOFT_WARE.
     */
    @Override
    public void startSelectSoftware() {
        Intent intent = new Intent(this, AccountingSoftwareActivity.class);
        startActivityForResult(intent, CODE_SOFT_WARE);
    }

    @Override
    public void startSelectSubSoftware(Long softwareId) {
        // The picker receives the chosen software's id under "software_id" so it can offer that
        // software's sub-systems.
        Intent intent = new Intent(this, SubAccountingSoftwareActivity.class);
        intent.putExtra("software_id", softwareId);
        startActivityForResult(intent, CODE_SUB_SOFT_WARE);
    }

    @Override
    public void showSubSoftwareError(String message) {
        layoutSelectSubSoftware.showError(message);
    }

    @Override
    public boolean validVatCoding() {
        // Each validator returns false on failure, and the presenter combines both results with
        // the sub-system check.
        return layoutVATCoding.validate();
    }

    @Override
    public boolean validCoding() {
        return layoutCoding.validate();
    }

    /**
     * Packs the saved entity in the same BUNDLE/DATA shape the screen was opened with. setResult
     * alone does not close the screen; the presenter calls finishActivity afterwards.
     */
    @Override
    public void setResults(AccountingSettingEntity accountingSettingEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, accountingSettingEntity);

        Intent intent = new Intent();
        intent.putExtra(BUNDLE, bundle);

        setResult(RESULT_OK, intent);
    }
}
