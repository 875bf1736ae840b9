/*
 * Shows a list of log entries through a RecyclerView, with the data and count held by
 * TransactionSummaryPresenter. On each bind, the adapter registers a
 * ManagerTransactionSummaryInterface.LogView tied to the holder and then calls presenter.bindLog
 * for the position. The presenter then fills in the date, user and action line, and reason, and
 * toggles the dash.
 */
package com.rallavan.valvatec.payment_receive.transaction_summary;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.manager.manager_transaction_summary.ManagerTransactionSummaryInterface;

import ir.valvatec.dcfontview.DCTextView;

public class LogAdapter extends RecyclerView.Adapter {

    private final Activity activity;

    private final TransactionSummaryPresenter presenter;

    LogAdapter(Activity activity, TransactionSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        DCTextView dateTime;
        DCTextView userName;
        DCTextView reason;

        /**
         * The dash view's visibility is set by the presenter through showDash and hideDash.
         */
        View layoutDash;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            dateTime = itemView.findViewById(R.id.dateTime);
            userName = itemView.findViewById(R.id.userName);
            reason = itemView.findViewById(R.id.reason);

            layoutDash = itemView.findViewById(R.id.layoutDash);
        }
    }

    /**
     * A new LogView is handed to the presenter on every bind, so its calls during bindLog update
     * this holder only.
     */
    private void bindItem(ItemViewHolder holder) {

        presenter.setLogView(new ManagerTransactionSummaryInterface.LogView() {
            @Override
            public void setDateTime(String jalaliDateTime) {
                holder.dateTime.setText(jalaliDateTime);
            }

            @Override
            public void setUserName(String userName, String action) {
                // The user name is wrapped in bold tags and the action follows after a space. For
                // a user "Admin" and action "approved", the text is "<b>Admin</b> approved", which
                // shows the name in bold. Html.fromHtml parses any tags inside either string as
                // well.
                String fullText = "<b>" + userName + "</b> " + action;

                holder.userName.setText(Html.fromHtml(fullText));
            }

            @Override
            public void showDash() {
                holder.layoutDash.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideDash() {
                holder.layoutDash.setVisibility(View.GONE);
            }

            @Override
            public void showReason(String label, String msg) {
                // The reason view is made visible before it is filled, because a recycled holder
                // may have had it hidden by hideReason.
                holder.reason.setVisibility(View.VISIBLE);

                // For label "Reason" and message "late", the text is "<b>Reason:</b> late", so
                // only the label and its colon are bold.
                String fullText = "<b>" + label + ":</b> " + msg;

                holder.reason.setText(Html.fromHtml(fullText));

            }

            @Override
            public void hideReason() {
                holder.reason.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getLogCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder. bindItem must run
        // before bindLog so that the presenter writes into this holder.
        bindItem((ItemViewHolder) viewHolder);
        presenter.bindLog(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the single log_item layout, inflated without attaching to the parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.log_item, parent, false);

        return new ItemViewHolder(view);
    }

}
