/*
 * A screen where a manager picks hashtags from a list loaded from the server, plus a use-and flag,
 * and then opens the hashtag report review. Each click is passed to ManagerSelectHashtagPresenter,
 * which holds the list, the selection and the flag. The activity implements the MainView callbacks
 * that the presenter drives to show or hide the loading, error and use-and layouts and to refresh
 * the list. Submitting builds a ManagerReportFilter and passes it in a bundle to
 * ManagerHashtagReportReviewActivity.
 */
package com.rallavan.valvatec.manager.report.hashtag.select_hashtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.manager.entity.ManagerReportFilter;
import com.rallavan.valvatec.manager.report.hashtag.hashtag_review.ManagerHashtagReportReviewActivity;
import com.rallavan.valvatec.utils.ActivityUtils;

import ir.valvatec.dcfontview.DCCheckBox;
import ir.valvatec.dcfontview.DCTextView;

public class ManagerSelectHashtagActivity extends BaseActivity implements ManagerSelectHashtagInterface.MainView {
    /**
     * Created in onCreate before any views are wired, because the adapter built in setOnClick
     * needs this same instance to read rows and report clicks.
     */
    private ManagerSelectHashtagPresenter presenter;

    private RelativeLayout toolbarView;
    private MaterialCardView layoutSubmit;
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private RecyclerView recyclerData;
    /**
     * Holds no data of its own: the item count, row contents and taps all go through the
     * presenter.
     */
    private ManagerSelectHashtagsAdapter adapter;
    private DCCheckBox checkBoxUseAnd;
    private View layoutUseAnd;
    private View layoutErrorSendToServer;
    private View layoutSendingToServer;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;

    /**
     * Admin toolbar colour, resolved once by loadColors and applied in setOnClick.
     */
    private int colorDefaultAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: presenter, views, colours, listeners and adapter, and
        // only then start9, whose callbacks touch all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_select_hashtag);
        presenter = new ManagerSelectHashtagPresenter(this);
        findView();
        // Must run before setOnClick, which paints the toolbar with colorDefaultAdmin; if it ran
        // later the int field would still be 0.
        loadColors();
        setOnClick();
        // Runs last because setTitle, show/hide and notifyData dereference the views and the
        // adapter assigned above.
        presenter.start9();
    }

    private void loadColors() {
        colorDefaultAdmin = ContextCompat.getColor(ManagerSelectHashtagActivity.this, R.color.admin_primary_700);
    }

    private void findView() {
        toolbarView = findViewById(R.id.toolbarView);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutCancel);
        recyclerData = findViewById(R.id.recyclerData);
        checkBoxUseAnd = findViewById(R.id.checkBoxUseAnd);
        layoutUseAnd = findViewById(R.id.layoutUseAnd);
        // Stays hidden until the first successful load calls showLayoutUseAnd, so the option
        // cannot be toggled before hashtags exist.
        layoutUseAnd.setVisibility(View.GONE);
        layoutErrorSendToServer = findViewById(R.id.layoutErrorSendToServer);
        layoutSendingToServer = findViewById(R.id.layoutSendingToServer);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
    }

    private void setOnClick() {
        // Besides the listeners, this also applies the admin colours to the toolbar and the status
        // bar.
        toolbarView.setBackgroundColor(colorDefaultAdmin);

        ActivityUtils.setStatusBarColorAdmin(this);

        checkBoxUseAnd.setOnClickListener(this::onUseAndClicked);
        layoutSubmit.setOnClickListener(this::onSubmitClicked);
        layoutBackButton.setOnClickListener(this::onBackClicked);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        adapter = new ManagerSelectHashtagsAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void onUseAndClicked(View view) {
        // The checkbox is not read here; the presenter flips its own flag and writes it back
        // through setValueUseAnd.
        presenter.toggleUseAnd();
    }

    private void onSubmitClicked(View view) {
        presenter.submitSelection();
    }

    private void onBackClicked(View view) {
        presenter.close();
    }

    private void onRefreshClicked(View view) {
        presenter.refreshData();
    }

    @Override
    public void finishActivity() {
        // Same effect as finishTask; the presenter's close routes here.
        finish();
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.select_hashtags));
    }

    @Override
    public void finishTask() {
        finish();
    }

    @Override
    public void notifyData() {
        try {
            // Any exception from the refresh is printed and swallowed, so a callback arriving late
            // cannot crash the screen.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setValueUseAnd(boolean value) {
        checkBoxUseAnd.setChecked(value);
    }

    @Override
    public void startManagerHashtagReview(ManagerReportFilter filter) {
        Bundle bundleFilter = new Bundle();
        // The receiver must read extra "bundle" first and then key "filter" inside it.
        bundleFilter.putSerializable("filter", filter);

        Intent i = new Intent(this, ManagerHashtagReportReviewActivity.class);
        i.putExtra("bundle", bundleFilter);
        // Started with the request code CODE_CHANGE (79).
        startActivityForResult(i, CODE_CHANGE);
    }

    @Override
    public void showLayoutUseAnd() {
        layoutUseAnd.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSendingToServer() {
        layoutSendingToServer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayoutError(String error) {
        // The error text is shown together with its layout; hideLayoutError hides the layout but
        // leaves the old text in place.
        layoutErrorSendToServer.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void hideSendingToServer() {
        layoutSendingToServer.setVisibility(View.GONE);
    }

    @Override
    public void hideLayoutError() {
        layoutErrorSendToServer.setVisibility(View.GONE);
    }

    @Override
    public void setResults() {
        // Sets RESULT_OK for whichever caller started this screen; it takes effect when the
        // activity finishes.
        setResult(RESULT_OK);
    }

    private static final int CODE_CHANGE = 79;
}
