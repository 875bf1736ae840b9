/*
 * Screen listing draft transactions, with a sync button, a connectivity banner and an empty state.
 * onCreate creates the presenter, finds the views and wires the adapter before handing control to
 * presenter.initialize; from then on the presenter drives the screen through MainView.
 * Connectivity broadcasts become onNetworkChanged calls on the presenter, which then picks the
 * banner's look. startServiceSending queues SendToServerService work only while a network is
 * connected. Opening a draft shows its transaction summary for a result, and an OK result makes
 * the presenter refresh.
 */
package com.rallavan.valvatec.payment_receive.draft;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.dialog.offline_info.OfflineInfoDialog;
import com.rallavan.valvatec.payment_receive.draft_utils.CheckConnectionReceiver;
import com.rallavan.valvatec.payment_receive.draft_utils.ConnectionStatusEnum;
import com.rallavan.valvatec.payment_receive.draft_utils.NetworkUtils;
import com.rallavan.valvatec.payment_receive.draft_utils.SendToServerService;
import com.rallavan.valvatec.payment_receive.transaction_summary.TransactionSummaryActivity;

import ir.valvatec.dcfontview.DCTextView;

public class DraftActivity extends BaseActivity implements DraftInterface.MainView {
    /**
     * Request code that ties startSummary to the check in onActivityResult.
     */
    private static final int CODE_SUMMARY = 28;
    private MaterialCardView layoutSyncDraft;
    private MaterialCardView layoutBackButton;
    private DraftPresenter draftPresenter;
    private DCTextView title;
    private RelativeLayout banner;
    private DCTextView tvConnectionStatus;
    private RecyclerView recyclerData;
    private View emptyState;
    private DraftAdapter adapter;
    private CheckConnectionReceiver checkConnectionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draft_activity);
        initPresenter();
        bindViews();
        setupAdapter();
        draftPresenter.initialize();
    }

    private void setupAdapter() {
        adapter = new DraftAdapter(this, draftPresenter);
        recyclerData.setLayoutManager(new LinearLayoutManager(this));
        recyclerData.setAdapter(adapter);

        layoutSyncDraft.setOnClickListener(this::onSyncClicked);
        layoutBackButton.setOnClickListener(this::onBackClicked);
    }

    private void initPresenter() {
        draftPresenter = new DraftPresenter(this);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        layoutSyncDraft = findViewById(R.id.layoutSyncDraft);
        // Made visible in code, so this screen shows the sync button whatever visibility the
        // layout sets.
        layoutSyncDraft.setVisibility(View.VISIBLE);
        layoutBackButton = findViewById(R.id.layoutBackButton);
        banner = findViewById(R.id.banner);
        tvConnectionStatus = findViewById(R.id.connectionStatusText);
        recyclerData = findViewById(R.id.recyclerData);
        emptyState = findViewById(R.id.emptyState);
        ((DCTextView) findViewById(R.id.emptyStateText)).setText(getString(R.string.draft_empty_state));
    }

    @Override
    public void setTitle() {
        title.setText(getString(R.string.draft));
    }

    private void onSyncClicked(View v) {
        draftPresenter.syncDrafts();
    }

    private void onBackClicked(View v) {
        draftPresenter.closeScreen();
    }

    @Override
    public void registerNetworkConnection() {
        try {
            // The field stays null until the presenter asks for registration; onDestroy catches
            // any failure from unregistering when this never ran.
            checkConnectionReceiver = new CheckConnectionReceiver();
            checkConnectionReceiver.setListener(this::onConnectionChanged);
            // Listens for the system connectivity-change broadcast action; each broadcast reaches
            // the presenter through onConnectionChanged.
            registerReceiver(checkConnectionReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridges the receiver's callback to the presenter; the boolean is the connection state the
     * receiver reports.
     */
    private void onConnectionChanged(boolean connected) {
        draftPresenter.onNetworkChanged(connected);
    }

    @Override
    public void showBanner() {
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        banner.setVisibility(View.GONE);
    }

    @Override
    public void internetAvailable() {
        // Colour and label come from the same enum constant, so the banner's text and background
        // stay in step.
        banner.setBackgroundColor(ConnectionStatusEnum.INTERNET_AVAILABLE.getBackgroundColor());
        tvConnectionStatus.setText(ConnectionStatusEnum.INTERNET_AVAILABLE.getState());
    }

    @Override
    public void internetNotAvailable() {
        banner.setBackgroundColor(ConnectionStatusEnum.INTERNET_NOT_AVAILABLE.getBackgroundColor());
        tvConnectionStatus.setText(ConnectionStatusEnum.INTERNET_NOT_AVAILABLE.getState());
    }

    @Override
    public void startServiceSending() {
        // Work is queued only if a network is connected at the moment of the call; otherwise
        // nothing is queued and nothing is retried here.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            Intent intent = new Intent(this, SendToServerService.class);
            SendToServerService.enqueueWork(getApplicationContext(), intent);
        }
    }

    @Override
    public void notifyChangeData() {
        try {
            // Exceptions, such as a call made before the adapter exists, are printed rather than
            // thrown.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        try {
            // Posted to the UI thread, so callers on any thread can request a single-row refresh.
            runOnUiThread(() -> refreshItem(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void startDialogInfoOffline() {
        OfflineInfoDialog offlineInfoDialog = new OfflineInfoDialog();
        offlineInfoDialog.show(getSupportFragmentManager(), "info_offline_dialog");
    }

    @Override
    public void showEmptyState() {
        emptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        emptyState.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled summary leaves the list untouched.
        if (requestCode == CODE_SUMMARY && resultCode == RESULT_OK) {
            draftPresenter.refresh();
        }
    }

    @Override
    public void startSummary(int typeShow, Long id) {
        Intent intent = new Intent(this, TransactionSummaryActivity.class);
        // The summary screen receives the draft flag, the display type and the record id under
        // these three keys.
        intent.putExtra("is_draft", true);
        intent.putExtra("type_show", typeShow);
        intent.putExtra("id", id);
        startActivityForResult(intent, CODE_SUMMARY);
    }

    @Override
    protected void onDestroy() {
        try {
            // Wrapped in try because Android throws when unregistering a receiver that was never
            // registered.
            unregisterReceiver(checkConnectionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
