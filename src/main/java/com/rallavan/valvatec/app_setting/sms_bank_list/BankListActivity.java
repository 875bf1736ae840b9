/*
 * Shows a screen that lists banks. onCreate inflates the layout and creates the presenter. It then
 * looks up the views and wires the back button and a vertical RecyclerView whose adapter reads its
 * rows from that same presenter. Last, it calls start2, so the presenter sets the title, loads the
 * sorted banks and asks this activity, as its MainView, to refresh through notifyData.
 */
package com.rallavan.valvatec.app_setting.sms_bank_list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class BankListActivity extends BaseActivity implements BankListInterface.MainView {
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;

    private BankListPresenter presenter;


    private BankListAdapter adapter;


    // init
    private void initRecyclerView() {
        // The listener is attached here rather than in initViews, so initViews must already have
        // run or layoutBackButton would still be null.
        layoutBackButton.setOnClickListener(this::onBackClick);

        // The adapter keeps this presenter reference for row count and binding, which is why the
        // presenter is created before this method runs.
        adapter = new BankListAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bank_list_activity);
        presenter = new BankListPresenter(this);

        // The order matters: initViews fills the view fields that initRecyclerView uses, and
        // start2 comes last because it ends in notifyData, which needs the adapter.
        initViews();
        initRecyclerView();
        presenter.start2();
    }

    private void initViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        recyclerData = findViewById(R.id.recyclerData);
    }


    private void onBackClick(View v) {
        finish();
    }



    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void notifyData() {
        // Any exception from the refresh is printed and swallowed, so the list simply keeps
        // whatever rows it showed before.
        try {
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
