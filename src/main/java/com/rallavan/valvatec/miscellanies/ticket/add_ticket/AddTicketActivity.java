/*
 * Hosts the screen for composing a ticket, with a title, a description and a grid of attached
 * images, and hands every user action to an AddTicketPresenter. onCreate inflates the layout,
 * creates the presenter, binds the views and wires listeners, and only then asks the presenter to
 * initialise the ticket from the launching intent's extras, since that setup calls back into the
 * bound views. Text edits flow to the presenter, which keeps the ticket state. The presenter
 * drives the activity back through the MainView methods to show or hide fields, errors and the
 * hint, and to refresh the image grid. Back and Cancel both go through the presenter's back
 * handling instead of closing directly.
 */
package com.rallavan.valvatec.miscellanies.ticket.add_ticket;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

import java.util.Objects;

public class AddTicketActivity extends BaseActivity implements AddTicketInterface.MainView {

    /**
     * Intent extra keys read in onCreate. An absent id defaults to 0, which the presenter treats
     * as a new ticket, and absent flags default to false.
     */
    public static final String KEY_IS_SMS = "is_sms";
    public static final String KEY_IS_SOFTWARE = "is_software";
    public static final String KEY_ID_EDIT = "id_edit";

    private DCTextView title;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;

    private TextInputLayout ticketTitleLayout;
    private DCEditText ticketTitle;

    private TextInputLayout layoutDescription;
    private DCEditText description;

    private DCTextView hint;

    private RecyclerView recyclerImage;
    private AddTicketPresenter presenter;
    private ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_ticket_activity);
        // The presenter must exist before setupListeners, because the image adapter is built with
        // it.
        presenter = new AddTicketPresenter(this);
        bindViews();
        setupListeners();
        // Runs last because it sets the title, hint, focus and field visibility on views bound
        // above, and creates the ticket entity that the text listeners and the adapter read.
        presenter.initTicket(
                getIntent().getLongExtra(KEY_ID_EDIT, 0L),
                getIntent().getBooleanExtra(KEY_IS_SMS, false),
                getIntent().getBooleanExtra(KEY_IS_SOFTWARE, false)
        );
    }

    private void setupListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClicked);
        layoutCancel.setOnClickListener(this::onCancelClicked);
        ticketTitle.setOnChangeText(this::onTitleChanged);
        description.setOnChangeText(this::onDescriptionChanged);
        recyclerImage.setNestedScrollingEnabled(false);
        recyclerImage.setFocusable(false);
        // Four image cells per row.
        recyclerImage.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter holds no list of its own; its counts, view types and image loading all come
        // from the presenter.
        imageAdapter = new ImageAdapter(this, presenter);
        recyclerImage.setAdapter(imageAdapter);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSubmit = findViewById( R.id.layoutSubmit);
        layoutCancel = findViewById( R.id.layoutCancel);
        ticketTitleLayout = findViewById( R.id.ticketTitleLayout);
        ticketTitle = findViewById( R.id.ticketTitle);
        layoutDescription = findViewById( R.id.layoutDescription);
        description = findViewById( R.id.description);
        hint = findViewById( R.id.hint);
        recyclerImage = findViewById( R.id.recyclerImage);
    }

    private void onSubmitClicked(View view) {
        presenter.onSubmit();
    }

    private void onCancelClicked(View view) {
        presenter.handleBack();
    }

    private void onTitleChanged() {
        // requireNonNull throws if the field returns null text, rather than passing null on as the
        // title.
        presenter.updateTitle(Objects.requireNonNull(ticketTitle.getText()).toString());
    }

    private void onDescriptionChanged() {
        presenter.updateDescription(Objects.requireNonNull(description.getText()).toString());
    }

    @Override
    public void showLayoutTitleTicket() {
        ticketTitleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutTitleTicket() {
        ticketTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public void focusDescription() {
        // Opens the keyboard on the description via ActivityUtils; the presenter calls this or
        // focusTitleTicket to choose which field gets the cursor on open.
        ActivityUtils.showKeyboard(this, description);
    }

    @Override
    public void focusTitleTicket() {
        ActivityUtils.showKeyboard(this, ticketTitle);
    }

    @Override
    public void hideDescriptionError() {
        // The presenter calls this from updateDescription, so the error clears as soon as the text
        // changes.
        layoutDescription.setErrorEnabled(false);
    }

    @Override
    public void hideTitleError() {
        ticketTitleLayout.setErrorEnabled(false);
    }

    @Override
    public void setResultOk() {
        // The presenter sets this only after a successful send, just before it finishes the
        // screen.
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.add_ticket));
    }

    @Override
    public void showTitleError(String error) {
        ticketTitleLayout.setErrorEnabled(true);
        ticketTitleLayout.setError(error);
    }

    @Override
    public void showDescriptionError(String error) {
        layoutDescription.setErrorEnabled(true);
        layoutDescription.setError(error);
    }

    @Override
    public void setTicketTitle(String title) {
        ticketTitle.setText(title);
    }

    @Override
    public void showHint(String text) {
        hint.setVisibility(View.VISIBLE);
        hint.setText(text);
    }

    @Override
    public void hideHint() {
        hint.setVisibility(View.GONE);
    }

    @Override
    public void notifyImages() {
        // Failures while refreshing are printed and swallowed rather than thrown.
        try {
            imageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the presenter either finishes at once or asks for
        // confirmation when the ticket was edited.
        presenter.handleBack();
    }
}
