/*
 * Shows a list of petty cash budget number entries that arrive in the launching intent and returns
 * the chosen entry's id as the activity result. onCreate creates the presenter, binds and colors
 * the views, builds the adapter and then hands the intent's bundle to the presenter. The presenter
 * fills its list and calls back setTitle and notifyData. A row tap, the toolbar back button and
 * the system back key all go through the presenter, which calls setOutput and then the view's
 * finishActivity.
 */
package com.rallavan.valvatec.manager.select_budget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCTextView;

public class SelectBudgetActivity extends BaseActivity implements SelectBudgetInterface.MainView {

    /**
     * Key inside the BUNDLE extra under which the presenter reads the serialized list of budget
     * entries.
     */
    public static final String DATA = "data";
    public static final String BUNDLE = "bundle";
    /**
     * Key under which the result intent carries the selected entry's id, or -1 when the user backs
     * out.
     */
    public static final String ID_SELECT_BUDGET = "id_select_budget";

    private SelectBudgetPresenter presenter;

    //Colors Resources
    private int colorDefaultAdmin;

    //Views
    private View viewToolbar;
    private MaterialCardView layoutBackButton;
    private DCTextView title;
    private RecyclerView recyclerData;

    //Adapter
    private SelectBudgetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_budget_activity);

        // The presenter must exist before setupViews runs, because the adapter is built around it.
        presenter = new SelectBudgetPresenter(this);

        //Map views
        bindViews();

        //Init Colors
        initColors();

        //Init Views
        setupViews();

        // Loading runs last because it ends in notifyData, which needs the adapter from
        // setupViews. If the extra is absent the presenter catches the failure and the list stays
        // empty.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        presenter.loadEntities(bundle);

    }

    private void setupViews() {
        viewToolbar.setBackgroundColor(colorDefaultAdmin);
        ActivityUtils.setStatusBarColorAdmin(this);
        // The toolbar back button goes through the same presenter.cancel path as the system back
        // key.
        layoutBackButton.setOnClickListener(this::onBackClick);

        adapter = new SelectBudgetAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    /**
     * Init Colors Resource
     */
    private void initColors() {
        colorDefaultAdmin = ContextCompat.getColor(this, R.color.admin_primary_700);
    }

    /**
     * Map views to java object
     */
    private void bindViews() {
        viewToolbar = findViewById(R.id.viewToolbar);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);

        recyclerData = findViewById(R.id.recyclerData);
    }

    private void onBackClick(View view) {
        presenter.cancel();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_budget));
    }

    @Override
    public void notifyData() {
        // Refresh failures are logged and ignored, so a failed refresh leaves the old rows on
        // screen.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOutput(Long idSelectBudget) {
        Intent intent = new Intent();

        intent.putExtra(ID_SELECT_BUDGET, idSelectBudget);

        // Only records the result; the presenter finishes the activity right after calling this.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing always passes through cancel, which stores -1 with
        // RESULT_OK before finishing.
        presenter.cancel();
    }
}
