/*
 * Hosts the ticket list screen and implements its MainView by toggling the normal, loading, error
 * and empty layouts for TicketPresenter. onCreate builds the presenter, binds views, wires the
 * click handlers and the RecyclerView adapter, then starts the first load. Adding or opening a
 * ticket starts a child screen with CODE_CHANGE_DATA, and when that screen returns RESULT_OK the
 * list is fetched again.
 */
package com.rallavan.valvatec.miscellanies.ticket.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.miscellanies.ticket.add_ticket.AddTicketActivity;
import com.rallavan.valvatec.miscellanies.ticket.show_ticket.ShowTicketActivity;

import ir.valvatec.dcfontview.DCTextView;

public class TicketActivity extends BaseActivity implements TicketInterface.MainView {
    private DCTextView textErrorGetData;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView refreshButton;
    private View layoutNormal;
    private View layoutError;
    private View layoutSending;
    private FloatingActionButton addTicket;
    private TicketPresenter presenter;
    private TicketAdapter adapter;
    private RecyclerView recyclerData;
    private View viewEmptyState;

    /**
     * Request code shared by the add-ticket and show-ticket screens; it only has to match the
     * check in onActivityResult.
     */
    private static final int CODE_CHANGE_DATA = 326;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_activity);
        // Created before setupListeners because the adapter takes the presenter, and
        // loadInitialTickets runs last since it touches the views bound in between.
        presenter = new TicketPresenter(this);
        bindViews();
        setupListeners();
        presenter.loadInitialTickets();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a child screen started here reports OK; any other result leaves the
        // list as it was.
        if (requestCode == CODE_CHANGE_DATA && resultCode == RESULT_OK) {
            try {
                presenter.reloadTicketList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        textErrorGetData = findViewById(R.id.textErrorGetData);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        refreshButton = findViewById(R.id.refreshButton);
        layoutNormal = findViewById(R.id.layoutNormal);
        addTicket = findViewById(R.id.addTicket);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        viewEmptyState = findViewById(R.id.viewEmptyState);
        recyclerData = findViewById(R.id.recyclerData);
        // وقتی لیست خالی است، بر اساس خالی بودن تاریخچه تیکت ها، متن معرفی این بخش نمایش داده می شود
        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(getString(R.string.ticket_empty_state));
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackButtonClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        addTicket.setOnClickListener(this::onAddTicketClick);
        // The adapter reads counts and row data from the presenter, so the screen and the list
        // share one ticket list.
        adapter = new TicketAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void onBackButtonClick(View v) {
        presenter.closeScreen();
    }

    private void onRefreshClick(View view) {
        presenter.refreshTickets();
    }

    private void onAddTicketClick(View v) {
        presenter.openAddTicket();
    }

    /**
     * The system back key goes through the presenter, the same path as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        presenter.closeScreen();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.tickets_archive));
    }

    @Override
    public void hideNormalView() {
        layoutNormal.setVisibility(View.GONE);
    }

    @Override
    public void showNormalView() {
        layoutNormal.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String error) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startAddTicket() {
        Intent intent = new Intent(this, AddTicketActivity.class);
        startActivityForResult(intent, CODE_CHANGE_DATA);
    }

    @Override
    public void startShowTicket(long ticketId) {
        Intent intent = new Intent(this, ShowTicketActivity.class);
        // The id is passed under the key ticket_id, which the show-ticket screen has to read under
        // the same key.
        intent.putExtra("ticket_id", ticketId);
        startActivityForResult(intent, CODE_CHANGE_DATA);
    }

    @Override
    public void hideEmptyState() {
        viewEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        viewEmptyState.setVisibility(View.VISIBLE);
    }
}
