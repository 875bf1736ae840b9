/*
 * Shows and edits the accounting codes tied to one project user. onCreate inflates the layout,
 * creates the presenter, wraps the views, wires the buttons and then asks the presenter to load
 * data for the id passed in the intent. The activity is the passive side of the pair: the
 * presenter pushes text and codings in through the MainView setters. When Submit is pressed, the
 * presenter pulls the edited codings and validation results back through the getters. Both Cancel
 * and the back key end in presenter.cancel, and RESULT_OK is set only on the presenter's success
 * path.
 */
package com.rallavan.valvatec.my_team.custodian_accounting_code;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.custom_view.global_coding.CodingMode;
import com.rallavan.valvatec.custom_view.global_coding.GlobalCoding;
import com.rallavan.valvatec.custom_view.global_show_info.GlobalShowInfo;
import com.rallavan.valvatec.model.database_local_v2.widget.db.Coding;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

public class CustodianAccountingCodeActivity extends BaseActivity implements
        CustodianAccountingCodeInterface.MainView {

    /**
     * Intent extra holding the project user id as a long; when it is absent, getLongExtra yields
     * 0, which is passed on to loadData unchanged.
     */
    public static final String PROJECT_USER_ID_KEY = "project_user_id";

    private DCTextView title;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private GlobalShowInfo project;
    private GlobalShowInfo userName;
    private GlobalShowInfo phoneNumber;
    private GlobalShowInfo custodianTeams;
    private GlobalCoding layoutCoding;
    private GlobalCoding layoutCustodianCode;
    private CustodianAccountingCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custodian_accounting_code_activity);
        // The presenter is created first, but loadData runs last because it calls back into the
        // view setters, which need the fields assigned in bindViews.
        presenter = new CustodianAccountingCodePresenter(this);
        bindViews();
        bindListeners();
        presenter.loadData(
                getIntent().getLongExtra(PROJECT_USER_ID_KEY, 0)
        );
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        layoutCancel = findViewById(R.id.layoutCancel);
        project = new GlobalShowInfo(findViewById(R.id.project));
        userName = new GlobalShowInfo(findViewById(R.id.userName));
        phoneNumber = new GlobalShowInfo(findViewById(R.id.phoneNumber));
        custodianTeams = new GlobalShowInfo(findViewById(R.id.custodianTeams));
        // The two coding widgets differ in mode: the accounting codes use
        // CodingMode.ALWAYS_CONSTANT and are read back as a list, while the custodian code uses
        // CodingMode.SINGLE and is read back as its first coding.
        layoutCoding = new GlobalCoding(
                getActivity(),
                findViewById(R.id.layoutCoding),
                getString(R.string.custodian_accounting_code),
                getString(R.string.custodian_codings_in_financial_system),
                CodingMode.ALWAYS_CONSTANT);
        layoutCustodianCode = new GlobalCoding(
                getActivity(),
                findViewById(R.id.layoutCustodianCode),
                getString(R.string.custodian_code),
                getString(R.string.custodian_coding_in_sub_system),
                CodingMode.SINGLE);
    }

    private void bindListeners() {
        layoutCancel.setOnClickListener(this::onCancelClick);
        layoutSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void onCancelClick(View v) {
        presenter.cancel();
    }

    private void onSubmitClick(View v) {
        presenter.submit();
    }

    @Override
    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    @Override
    public void setProjectName(String projectNameStr) {
        project.setInfo(
                getString(R.string.project_name_with_colon), projectNameStr);
    }

    @Override
    public void setUserName(String userNameStr) {
        userName.setInfo(
                getString(R.string.user_name_with_colon), userNameStr);
    }

    @Override
    public void setPhoneNumber(String phoneNumberStr) {
        phoneNumber.setInfo(
                getString(R.string.phone_number_with_colon)
                        , phoneNumberStr);
    }

    @Override
    public void updateAccountingCodes(List<Coding> accountingCodes) {
        layoutCoding.setCodings(accountingCodes);
    }

    @Override
    public void updateCustodianCode(Coding custodianCode) {
        layoutCustodianCode.setCoding(custodianCode);
    }

    /**
     * The presenter passes the team name first and the label second, so the arguments are swapped
     * when handed to setInfo, which takes the label first.
     */
    @Override
    public void showCustodianTeams(String teams, String title) {
        custodianTeams.setVisibility(View.VISIBLE);
        custodianTeams.setInfo(title, teams);
    }

    @Override
    public void hideCustodianTeams() {
        custodianTeams.setVisibility(View.GONE);
    }

    @Override
    public List<Coding> getAccountingCodes() {
        return layoutCoding.getCodings();
    }

    @Override
    public Coding getSingleCode() {
        return layoutCustodianCode.getFirstCoding();
    }

    /**
     * Called by the presenter's submit together with validCustodianCode; only when both return
     * true are the codings read and sent.
     */
    @Override
    public boolean validAccountingCode() {
        return layoutCoding.validate();
    }

    @Override
    public boolean validCustodianCode() {
        return layoutCustodianCode.validate();
    }

    /**
     * Called only from the presenter's success callback, just before finishActivity, so the caller
     * sees RESULT_OK only after a successful send; other exits leave Android's default
     * RESULT_CANCELED.
     */
    @Override
    public void setResultActivity() {
        setResult(RESULT_OK);
    }

    /**
     * Does not call super, so back goes through the presenter's cancel path exactly like the
     * Cancel card.
     */
    @Override
    public void onBackPressed() {
        presenter.cancel();
    }
}
