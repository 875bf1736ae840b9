/*
 * Shows the notification list screen as the passive view of NotificationPresenter. onCreate builds
 * the presenter, finds the views, and sets up the RecyclerView with its adapter and scroll
 * listener before it lets the presenter start. After that the presenter drives the screen through
 * show and hide calls on the normal, data, error and sending areas and on an empty-state panel. It
 * also calls navigation methods that open the announcement, ticket or start-page screens. Back
 * presses, refresh taps, scrolling and a return from a ticket all flow back into presenter
 * methods.
 */
package com.rallavan.valvatec.miscellanies.notification.notification;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.base.base_activity.BaseActivity;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.miscellanies.firebase.entity.FirebaseEntity;
import com.rallavan.valvatec.miscellanies.notification.detail.DetailFirebaseActivity;
import com.rallavan.valvatec.miscellanies.ticket.show_ticket.ShowTicketActivity;

import ir.valvatec.dcfontview.DCTextView;

import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationInterface.MainView {

    /**
     * Request code for the ticket screen; onActivityResult reacts only to results that carry it.
     */
    private static final int CODE_CHANGE = 123;
    private RelativeLayout emptyStateLayout;
    private MaterialCardView backButton, refreshButton;
    private RecyclerView recyclerData;
    private NotificationAdapter adapter;
    private DCTextView titleToolbar, textErrorGetData;
    private View normalView, layoutData, layoutError, layoutSending;
    private NotificationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        // The presenter must exist before initRecycler runs, because the adapter is built with it.
        presenter = new NotificationPresenter(this);
        initViews();
        initRecycler();
        // init runs last, once every view field and the adapter are assigned, so any view call it
        // makes finds them in place.
        presenter.init();
    }

    private void initViews() {
        titleToolbar = findViewById(R.id.title);
        backButton = findViewById(R.id.layoutBackButton);

        normalView = findViewById(R.id.normalView);
        layoutData = findViewById(R.id.layoutData);
        layoutError = findViewById(R.id.layoutError);
        layoutSending = findViewById(R.id.layoutSending);
        refreshButton = findViewById(R.id.refreshButton);
        textErrorGetData = findViewById(R.id.textErrorGetData);
        recyclerData = findViewById(R.id.recyclerData);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        DCTextView emptyStateText = findViewById(R.id.emptyStateText);
        emptyStateText.setText(R.string.notifications_empty_state);
    }

    private void initRecycler() {
        // These listeners need initViews to have run first; otherwise backButton and refreshButton
        // would still be null.
        backButton.setOnClickListener(this::onBackClick);
        refreshButton.setOnClickListener(this::onRefreshClick);
        adapter = new NotificationAdapter(presenter, this);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);
        // Every scroll callback passes three values from the layout manager to the presenter. It
        // fires many times during a fling, so onScroll has to stay cheap.
        recyclerData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();
                presenter.onScroll(visibleItemCount, totalItemCount, firstVisibleItem);
            }
        });
    }

    @Override
    public void hideEmptyStateView() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    @Override
    public void copyToClipboard(String str) {
        // The clip gets an empty label. Any failure is printed and swallowed, and since the info
        // message comes after setPrimaryClip, it appears only when the copy succeeded.
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", str);
            clipboard.setPrimaryClip(clip);
            showInfoMessage(getString(R.string.discount_code_copied));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at most 10 running tasks as a raw List and leaves their meaning to the presenter.
     */
    @Override
    public List getListRunningTask() {
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        return am.getRunningTasks(10);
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
    public void hideViewData() {
        layoutData.setVisibility(View.GONE);
    }

    /**
     * The notify calls are wrapped so a failure, such as one thrown while the RecyclerView is
     * computing layout, is printed instead of crashing.
     */
    @Override
    public void notifyAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyItemAdapter(int position) {
        try {
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only RESULT_OK from the ticket screen, opened under CODE_CHANGE by startShowTicket, triggers
     * onResultsChanged. Other codes and cancellations are ignored, and an exception from the
     * presenter is printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_CHANGE) {
            if (resultCode == RESULT_OK) {
                try {
                    presenter.onResultsChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * super.onBackPressed is not called, so the back key, like the toolbar button, closes the
     * screen only if the presenter does so.
     */
    @Override
    public void onBackPressed() {
        presenter.onClose();
    }

    private void onBackClick(View view) {
        presenter.onClose();
    }

    private void onRefreshClick(View view) {
        presenter.onRefresh();
    }

    /**
     * Marks the result as RESULT_OK for whichever screen started this one.
     */
    @Override
    public void setResults() {
        setResult(RESULT_OK);
    }

    @Override
    public void setTitle() {
        titleToolbar.setText(getString(R.string.notification));
    }

    @Override
    public void showEmptyStateView() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(String message) {
        layoutError.setVisibility(View.VISIBLE);
        textErrorGetData.setText(message);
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
    public void showViewData() {
        layoutData.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the announcement detail screen with the id as a long extra under id_firebase; no
     * result is awaited.
     */
    @Override
    public void startAnnouncementActivity(long id) {
        Intent intent = new Intent(this, DetailFirebaseActivity.class);
        intent.putExtra("id_firebase", id);
        startActivity(intent);
    }

    /**
     * The entity goes into a nested Bundle under firebase_entity, and that Bundle goes under
     * bundle, with from_notification set to true; the start page must read these exact keys.
     * putSerializable requires FirebaseEntity to be Serializable.
     */
    @Override
    public void startApplication(FirebaseEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("firebase_entity", entity);
        Intent intent = new Intent(this, StartPageActivity.class);
        intent.putExtra("from_notification", true);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Started for a result under CODE_CHANGE so that RESULT_OK on return reaches the presenter
     * through onActivityResult.
     */
    @Override
    public void startShowTicket(long ticketId) {
        Intent intent = new Intent(this, ShowTicketActivity.class);
        intent.putExtra("ticket_id", ticketId);
        startActivityForResult(intent, CODE_CHANGE);
    }

}
