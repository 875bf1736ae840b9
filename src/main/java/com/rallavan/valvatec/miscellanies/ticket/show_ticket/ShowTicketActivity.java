/*
 * Screen that shows one ticket and its messages, reading the ticket id from the launching intent
 * and handing it to ShowTicketPresenter. The presenter drives the screen through the MainView
 * methods here: it toggles the normal, error and sending layouts, sets the title, enables or
 * disables the response button and refreshes ShowTicketAdapter. Replying opens AddTicketActivity
 * for a result, and a RESULT_OK answer makes the presenter reload the ticket. Image clicks end in
 * showFullImage, which opens ShowImageActivity.
 */
package com.rallavan.valvatec.miscellanies.ticket.show_ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.miscellanies.ticket.add_ticket.AddTicketActivity;
import com.rallavan.valvatec.payment_receive.show_image.ShowImageActivity;

import ir.valvatec.dcfontview.DCTextView;

public class ShowTicketActivity extends BaseActivity implements ShowTicketInterface.MainView {

    /**
     * Request code that ties the AddTicketActivity result back to onActivityResult; any other
     * request code is ignored there.
     */
    private static final int CODE_RESPONSE = 4547;
    public static final String TICKET_ID = "ticket_id";
    private DCTextView title;
    private ShowTicketPresenter presenter;
    private MaterialCardView layoutBackButton;
    private MaterialCardView refreshButton;
    //error
    private DCTextView textErrorGetData;
    private RecyclerView recyclerData;
    private View layoutError;
    private View layoutSending;
    private View normalView;
    private ShowTicketAdapter adapter;

    private MaterialCardView btnResponse;
    private DCTextView textResponse;
    private int colorActive;
    private int colorInactive;

    @Override
    public void notifyAdapter() {
        // Exceptions from the adapter, for example a null adapter if called before initListeners
        // has run, are printed and dropped rather than ending the screen.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter(int position) {
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        btnResponse.setOnClickListener(this::onResponseClick);

        adapter = new ShowTicketAdapter(this, presenter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Stacking from the end lays the list out from the bottom, so the last message is in view
        // when the screen opens, and a short list sits against the bottom edge.
        manager.setStackFromEnd(true);
        recyclerData.setLayoutManager(manager);
        recyclerData.setAdapter(adapter);
    }

    private void initColors() {
        colorActive = ContextCompat.getColor(this, R.color.primary_600);
        colorInactive = ContextCompat.getColor(this, R.color.gray_600);
    }

    private void initViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);

        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        normalView = findViewById(R.id.normalView);
        btnResponse = findViewById(R.id.btnSubmit);
        textResponse = findViewById(R.id.textSubmit);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefreshClick(View view) {
        presenter.showLoadingAndFetch();
    }

    private void onResponseClick(View view) {
        presenter.openResponse();
    }

    @Override
    public void disableBtnResponse(String text) {
        // Grayed out and unclickable, with the caller's text replacing the usual prompt;
        // enableBtnResponse restores both the color and the prompt.
        btnResponse.setCardBackgroundColor(colorInactive);
        btnResponse.setClickable(false);
        textResponse.setText(text);
    }

    @Override
    public void enableBtnResponse() {
        btnResponse.setCardBackgroundColor(colorActive);
        btnResponse.setClickable(true);
        textResponse.setText(R.string.response_to_this_message);
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void hideNormalView() {
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void hideSendingView() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK, so a canceled reply screen leaves the shown ticket as it
        // is; reload errors are printed and swallowed.
        if (requestCode == CODE_RESPONSE && resultCode == -1) {
            try {
                presenter.reloadTicket();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_ticket_activity);

        presenter = new ShowTicketPresenter(this);

        // Order matters: views must be found before listeners are set on them, colors read before
        // the button is toggled, and the presenter must exist before initListeners passes it to
        // the adapter.
        initViews();
        initColors();
        initListeners();
        // A missing TICKET_ID extra reaches loadTicket as 0.
        presenter.loadTicket(getIntent().getLongExtra(TICKET_ID, 0));
    }

    @Override
    public void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle(String name) {
        // Takes a String, so presenter calls resolve to this overload rather than Activity's
        // CharSequence one; it writes the custom title view, not the window title.
        title.setText(name);
    }

    @Override
    public void showErrorView(String message) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(message);
    }

    @Override
    public void showFullImage(String imageName, String imageNameClick, String[] nameArray) {
        Intent intent = new Intent(this, ShowImageActivity.class);
        // The clicked image name goes under images_path_click and every name under paths,
        // alongside the description.
        intent.putExtra("description", imageName);
        intent.putExtra("images_path_click", imageNameClick);
        intent.putExtra("paths", nameArray);
        startActivity(intent);
    }

    @Override
    public void showNormalView() {
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSendingView() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void startResponse(Long ticketId) {
        Intent intent = new Intent(this, AddTicketActivity.class);
        // The ticket id travels under id_edit, and starting for a result with CODE_RESPONSE brings
        // the outcome back to onActivityResult.
        intent.putExtra("id_edit", ticketId);
        startActivityForResult(intent, CODE_RESPONSE);
    }

}
