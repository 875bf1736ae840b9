/*
 * Hosts the petty cash summary screen as the view half of a presenter pair. onCreate reads the
 * petty cash id and the came-from-add flag from the intent, builds the presenter, wires the views
 * and the list adapter, and then starts presenter setup. The presenter drives the screen back
 * through the MainView methods: the title, the calculating overlay, adapter refreshes, and
 * launching other screens. Every launched screen uses the request code CODE_CHANGE. A RESULT_OK
 * reply with that code makes the presenter refresh, and setResultOK reports a change to whoever
 * opened this screen.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.manager_confirm_reject_petty_cash.ConfirmRejectPettyCashActivity;
import com.rallavan.valvatec.model.database_local_v2.petty_cash.db.PettyCash;
import com.rallavan.valvatec.model.database_local_v2.sms_bank.converter.TransactionTypeEnum;
import com.rallavan.valvatec.payment_receive.transaction_summary.TransactionSummaryActivity;
import com.rallavan.valvatec.petty_cash.add_petty_cash.AddPettyCashActivity;
import com.rallavan.valvatec.petty_cash.edit_print_info.PrintInfoPettyCashActivity;
import com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review.ClassifiedExpendituresReviewActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.value_added_review.ValueAddedReviewActivity;

import ir.valvatec.dcfontview.DCTextView;

public class PettyCashSummaryActivity extends BaseActivity implements PettyCashSummaryInterface.MainView {

    private DCTextView title;
    private MaterialCardView backButton, menu, print;

    private RecyclerView recyclerData;
    /**
     * This key is used both to read the incoming id and to pass the id to the print info screen.
     */
    public static final String PETTY_CASH_ID = "petty_cash_id";
    public static final String FROM_ADD_PETTY_CASH = "from_add_petty_cash";
    private PettyCashSummaryPresenter presenter;
    private PettyCashSummaryAdapter adapter;
    private View calculating;
    /**
     * This one request code is shared by all sub-screens, so onActivityResult cannot tell which
     * screen returned. Any of them returning RESULT_OK triggers the same refresh.
     */
    private final static int CODE_CHANGE = 2020;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.petty_cash_summary);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initListeners, because the adapter built there takes it.
        presenter = new PettyCashSummaryPresenter(this);
        initViews();
        initListeners();
        // A missing extra yields an id of -1 and a fromAdd of false.
        long pettyCashId = getIntent().getLongExtra(PETTY_CASH_ID, -1);
        boolean fromAdd = getIntent().getBooleanExtra(FROM_ADD_PETTY_CASH, false);
        // Setup is called last, so the views and the adapter are already in place when the
        // presenter starts calling back into this screen.
        presenter.setupPettyCash(pettyCashId, fromAdd);
    }

    private void initListeners() {
        menu.setOnClickListener(this::onMenuClicked);
        backButton.setOnClickListener(this::onBackClicked);
        print.setOnClickListener(this::onPrintClicked);
        adapter = new PettyCashSummaryAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void initViews() {
        title = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);
        print = findViewById(R.id.layoutExport);
        print.setVisibility(View.VISIBLE);
        menu = findViewById(R.id.layoutThreeDot);
        menu.setVisibility(View.VISIBLE);
        recyclerData = findViewById(R.id.recyclerData);
        calculating = findViewById(R.id.calculating);
    }

    private void onMenuClicked(View view) {
        presenter.showMenu();
    }

    private void onBackClicked(View view) {
        presenter.closeScreen();
    }

    private void onPrintClicked(View view) {
        presenter.showFileExportMenu();
    }

    @Override
    public void setResultOK() {
        setResult(RESULT_OK);
    }

    @Override
    public void hideCalculatingLayout() {
        calculating.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String pettyCashNumber) {
        // The parts are joined with single spaces. For a number "12", the result is the summary
        // label, then the number label, then "12".
        title.setText(getString(R.string.petty_cash_summary) + " " + getString(R.string.number) + " " + pettyCashNumber);
    }

    @Override
    public void showCalculatingLayout() {
        calculating.setVisibility(View.VISIBLE);
    }

    @Override
    public void startClassifiedExpenditureReview(ReportFilter filter) {
        Bundle bundle = new Bundle();
        // The filter is serialized into an inner Bundle under "filter", and that bundle travels as
        // the "bundle" extra. The value-added review below uses the same layout.
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, ClassifiedExpendituresReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startValueAddedReview(ReportFilter filter) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, ValueAddedReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditPettyCash(long id) {
        Intent intent = new Intent(getApplicationContext(), AddPettyCashActivity.class);
        // The id travels under the literal key "id petty cash", not PETTY_CASH_ID, so the add
        // screen has to read that exact key.
        intent.putExtra("id petty cash", id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startTransactionSummary(TransactionTypeEnum type, long id) {
        Intent intent = new Intent(PettyCashSummaryActivity.this, TransactionSummaryActivity.class);
        // The enum is passed as its getValue() result, not as the enum itself.
        intent.putExtra("type_show", type.getValue());
        intent.putExtra("id", id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startEditPrintSettingPettyCash(Long id) {
        Intent intent = new Intent(PettyCashSummaryActivity.this, PrintInfoPettyCashActivity.class);
        intent.putExtra(PETTY_CASH_ID, id);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    public void startConfirmReject(PettyCash pettyCash, int type) {
        Intent intent = new Intent(this, ConfirmRejectPettyCashActivity.class);
        Bundle bundle = new Bundle();
        // The whole PettyCash object is serialized into a Bundle under "petty_cash_date". The
        // action type goes separately as the int extra "action_type".
        bundle.putSerializable("petty_cash_date", pettyCash);
        intent.putExtra("bundle", bundle);
        intent.putExtra("action_type", type);
        startActivityForResult(intent, CODE_CHANGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns, and any other request code, leave the screen as it is.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.refreshAfterResult();
        }
    }

    @Override
    public void notifyAdapter(int dateViewPosition) {
        // An exception from the notify call is caught and printed, so the screen keeps running and
        // the row may simply not redraw.
        try {
            adapter.notifyItemChanged(dateViewPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter() {
        try {
            // Redraws every row, and is used when the presenter cannot name a single changed
            // position.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
