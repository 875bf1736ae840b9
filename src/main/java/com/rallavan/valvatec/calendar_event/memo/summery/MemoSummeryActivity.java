/*
 * Shows a memo's subject, body and date in read-only form and offers edit and delete through a
 * three-dot menu. The presenter loads the memo by the id extra and fills the views. Edit starts
 * AddMemoActivity for a result, and a RESULT_OK return makes the presenter reload the memo. The
 * presenter sets RESULT_OK on this screen after an edit or delete so its own caller can refresh.
 */
package com.rallavan.valvatec.calendar_event.memo.summery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.calendar_event.memo.add.AddMemoActivity;

import ir.valvatec.dcfontview.DCTextView;

public class MemoSummeryActivity extends BaseActivity implements MemoSummeryInterface.MainView {

    private MemoSummeryPresenter presenter;
    private DCTextView subject, description, date, title;
    private MaterialCardView layoutBackButton;
    private MaterialCardView layoutThreeDot;

    public static final String MEMO_ID = "memo_id";
    /**
     * Request code for the edit screen; it links startAddMemoActivity to the check in
     * onActivityResult.
     */
    private static final int CHANGE_CODE = 23;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful save on the edit screen triggers a reload; a cancelled edit leaves the
        // shown data as is.
        if (requestCode == CHANGE_CODE && resultCode == RESULT_OK) {
            presenter.refreshAfterEdit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memo_summary_activity);

        presenter = new MemoSummeryPresenter(this);
        bindViews();
        setupListeners();

        // A missing id extra becomes -1L; the presenter closes the screen if no memo is found for
        // it.
        presenter.loadMemoById(
                getIntent().getLongExtra(MEMO_ID, -1L)
        );
    }

    // -------------------------------
    // View Binding
    // -------------------------------
    private void bindViews() {
        subject = findViewById(R.id.subject);
        description = findViewById(R.id.description);
        date = findViewById(R.id.date);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutThreeDot = findViewById(R.id.layoutThreeDot);

        // همیشه نمایش داده شود
        layoutThreeDot.setVisibility(View.VISIBLE);
    }

    // -------------------------------
    // Listeners
    // -------------------------------
    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        layoutThreeDot.setOnClickListener(this::onMenuClick);
    }

    private void onBackClick(View view) {
        presenter.onBackClick();
    }

    private void onMenuClick(View view) {
        presenter.showMenu();
    }

    // -------------------------------
    // View Methods
    // -------------------------------
    @Override
    public void hideDescription() {
        // GONE rather than INVISIBLE, so the layout closes the gap when a memo has no body text.
        description.setVisibility(View.GONE);
    }

    @Override
    public void setMemoDate(String date) {
        this.date.setText(date);
    }

    @Override
    public void setResultOK() {
        setResult(RESULT_OK);
    }

    @Override
    public void setSubject(String subject) {
        this.subject.setText(subject);
    }

    @Override
    public void setTitle() {
        this.title.setText(getString(R.string.memo_details));
    }

    @Override
    public void showDescription(String description) {
        // Visibility is restored here because a reload after editing may add a body to a memo
        // whose description was hidden.
        this.description.setVisibility(View.VISIBLE);
        this.description.setText(description);
    }

    @Override
    public void startAddMemoActivity(Long id) {
        Intent intent = new Intent(this, AddMemoActivity.class);
        intent.putExtra(AddMemoActivity.MEMO_ID, id);
        // Started for a result so the edit outcome comes back through onActivityResult with
        // CHANGE_CODE.
        startActivityForResult(intent, CHANGE_CODE);
    }
}
