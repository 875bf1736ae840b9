/*
 * Shows the user's hashtags as a checkable list, lets the user choose some and whether they are
 * combined with "and", and opens a hashtag review screen with the resulting filter. The activity
 * only displays state: every click goes to SelectHashtagsPresenter, which holds the list, the
 * selection and the flag, and calls back through MainView to refresh rows, set the checkbox or
 * launch the review. onCreate must create the presenter before initListeners, because the adapter
 * is built there around it, and initView runs last so the bound views exist when the presenter
 * fills them.
 */
package com.rallavan.valvatec.report.hashtag.select_hashtags;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.report.entity.ReportFilter;
import com.rallavan.valvatec.report.hashtag.hashtag_review.HashtagReviewActivity;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCTextView;

public class SelectHashtagsActivity extends BaseActivity implements SelectHashtagsInterface.MainView {
    /**
     * Request code that ties startHashtagReview to onActivityResult; only a result carrying it
     * together with RESULT_OK reloads the list.
     */
    private static final int CODE_CHANGE = 78;
    private RecyclerView recyclerData;
    private MaterialCardView layoutSubmit;
    private MaterialCardView layoutCancel;
    private DCCheckBox checkBoxUseAnd;
    private LinearLayout layoutUseAnd;
    private SelectHashtagsAdapter adapter;
    private DCTextView title;
    private SelectHashtagsPresenter presenter;
    private MaterialCardView infoAdd;

    @Override
    public void notifyAdapter(int position) {
        // Any exception from the refresh is printed and swallowed, so a failed refresh leaves the
        // list as it was instead of closing the screen.
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initListeners() {
        layoutSubmit.setOnClickListener(this::onSubmitClick);
        layoutUseAnd.setOnClickListener(this::onUseAndClick);
        infoAdd.setOnClickListener(this::onAddClick);
        layoutCancel.setOnClickListener(this::onCancelClick);
        // The adapter takes its row count and row contents from the presenter, so the presenter
        // must already exist here.
        adapter = new SelectHashtagsAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void bindViews() {
        layoutSubmit = findViewById(R.id.layoutSubmit);
        recyclerData = findViewById(R.id.recyclerData);
        layoutUseAnd = findViewById(R.id.layoutUseAnd);
        checkBoxUseAnd = findViewById(R.id.checkBoxUseAnd);
        layoutCancel = findViewById(R.id.layoutCancel);
        title = findViewById(R.id.title);
        infoAdd = findViewById(R.id.infoAdd);
    }

    private void onSubmitClick(View view) {
        presenter.onConfirmSelection();
    }

    private void onUseAndClick(View view) {
        presenter.toggleUseAnd();
    }

    /**
     * The info card only shows the message that explains the "and" option.
     */
    private void onAddClick(View view) {
        presenter.showUseAndInfo();
    }

    /**
     * Finishes without calling setResult itself, so the caller sees RESULT_OK only if a review
     * already returned successfully.
     */
    private void onCancelClick(View view) {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful review the presenter marks this screen's result OK and reloads the
        // hashtags, which clears the selection.
        if (requestCode == CODE_CHANGE && resultCode == RESULT_OK) {
            presenter.onReturnFromReview();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_hashtags_activity);
        presenter = new SelectHashtagsPresenter(this);
        bindViews();
        initListeners();
        presenter.initView();
    }

    @Override
    public void setResults() {
        // Once set, RESULT_OK stays for the rest of this activity's life, so a later cancel still
        // reports OK to the caller.
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_hashtags));
    }

    @Override
    public void setValueUseAnd(boolean useAnd) {
        checkBoxUseAnd.setChecked(useAnd);
    }

    @Override
    public void startHashtagReview(ReportFilter filter) {
        Bundle bundle = new Bundle();
        // The filter travels inside a nested Bundle: key "filter" inside the extra "bundle", and
        // the review screen has to unpack both levels.
        bundle.putSerializable("filter", filter);
        Intent intent = new Intent(this, HashtagReviewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, CODE_CHANGE);
    }
}
