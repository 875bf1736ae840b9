/*
 * Shows the list of the user's requested files. A FileHistoryPresenter drives the screen and calls
 * back through the MainView methods below to switch between the sending, empty, normal and error
 * layouts, to refresh the list, and to open or share a file. onCreate runs in a fixed order: it
 * creates the presenter, then finds the views, then attaches an adapter that reads its rows from
 * the presenter, and only then calls presenter.initView. The presenter's timer is cancelled both
 * in finish and in onDestroy.
 */
package com.rallavan.valvatec.report.file_history;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;

import ir.valvatec.dcfontview.DCTextView;

public class FileHistoryActivity extends BaseActivity implements FileHistoryInterface.MainView {

    /**
     * Found once in initViews. The MainView callbacks only change the visibility or text of these
     * views, so none of them may run before initViews.
     */
    private DCTextView title;
    private MaterialCardView layoutBackButton;
    private View layoutNormal;
    private RecyclerView recyclerData;
    private View layoutError;
    private View layoutSending;
    private View emptyStateLayout;
    private MaterialCardView refreshButton;
    private DCTextView textErrorGetData;

    /**
     * Built in setupListeners from the presenter, so it holds no list of its own. Item count, row
     * types and row content all come from the presenter.
     */
    private FileHistoryAdapter adapter;
    private FileHistoryPresenter presenter;

    /**
     * Every close path goes through here, including the back button, so the presenter's timer is
     * cancelled before the activity finishes. A destroy without finish, such as rotation, cancels
     * it in onDestroy.
     */
    @Override
    public void finish() {
        presenter.cancelTimer();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_history_activity);

        // Created before setupListeners because the adapter constructor takes it, and because
        // finish and onDestroy call cancelTimer on it.
        presenter = new FileHistoryPresenter(this);

        initViews();
        setupListeners();
        // Called last so that any view callback the presenter makes while starting finds the
        // fields and the adapter already set.
        presenter.initView();
    }

    private void initViews() {
        title = findViewById(R.id.title);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        layoutNormal = findViewById(R.id.layoutNormal);
        recyclerData = findViewById(R.id.recyclerData);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        // Kept as a local because its text is set only once, here, and never changed afterwards.
        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(getString(R.string.download_file_history_empty_state));
    }

    private void setupListeners() {
        layoutBackButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);

        adapter = new FileHistoryAdapter(this, presenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefreshClick(View view) {
        presenter.reloadData();
    }



    @Override
    public void setTitle() {
        title.setText(getString(R.string.download_file_history));
    }

    @Override
    public void showLayoutSending() {
        layoutSending.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutSending() {
        layoutSending.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutNoFile() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutNoFile() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLayoutNormal() {
        layoutNormal.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayoutNormal() {
        layoutNormal.setVisibility(View.GONE);
    }

    /**
     * Shows the error layout and sets its text without hiding the others. Each show or hide call
     * here touches a single layout, so the presenter has to combine them to reach one screen
     * state.
     */
    @Override
    public void showLayoutError(String error) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(error);
    }

    @Override
    public void hideLayoutError() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    public void notifyChangeData() {
        // Requests a full rebind. Every visible row runs onBindViewHolder again, which calls
        // presenter.bindItem for that row.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openFile(Uri uri, String mimeType) {
        try {
            // The read grant lets the receiving app open a content Uri it has no permission for.
            // If no app handles the type, the exception is caught and only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mimeType);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareFile(String fileDownloadUrl, String title) {
        try {
            // Shares the download URL as plain text with the title as the subject, not the file
            // itself. The chooser asks the user which app to use each time.
            Intent intentFile = new Intent(Intent.ACTION_SEND);
            intentFile.setType("text/plain");
            intentFile.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intentFile.putExtra(Intent.EXTRA_SUBJECT, title);
            intentFile.putExtra(Intent.EXTRA_TEXT, fileDownloadUrl);
            startActivity(Intent.createChooser(intentFile, getString(R.string.share_to)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.cancelTimer();
        super.onDestroy();
    }

}
