/*
 * Shows a petty cash report's log entries in a RecyclerView, leaving all data to the presenter.
 * The item count comes from getLogCount. Each bind first installs a LogView callback tied to that
 * row's views, then asks the presenter to bind the position, and the presenter fills the row
 * through that callback. The adapter holds no log data itself.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_summary;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class LogAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final ManagerPettyCashSummaryPresenter presenter;

    /**
     * The activity serves only as the context for inflating rows.
     */
    LogAdapter(@NonNull Activity activity, ManagerPettyCashSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getLogCount();
    }

    private void bindLogView(ItemViewHolder holder) {
        // The callback captures this holder, so whatever the presenter writes through it reaches
        // only the row being bound.
        presenter.setLogView(new ManagerPettyCashSummaryInterface.LogView() {
            @Override
            public void setDateTime(String dateTime) {
                holder.dateTime.setText(dateTime);
            }

            @Override
            public void setUserName(String firstAndLastName, String action) {

                // Renders the name in bold, then a space and the action. For example, name X and
                // action Y show as bold X followed by " Y". Both strings are interpreted as HTML.
                String s = "<b>" + firstAndLastName + "</b>" + " " + action;
                holder.userName.setText(Html.fromHtml(s));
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
            public void showReason(String title, String reason) {
                holder.reason.setVisibility(View.VISIBLE);
                String s = "<b>" + title + ":</b> " + reason;
                holder.reason.setText(Html.fromHtml(s));
            }

            @Override
            public void hideReason() {
                // GONE rather than INVISIBLE, so a row with no reason collapses instead of keeping
                // an empty gap.
                holder.reason.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The callback must be set before bindLog, so the values for this position land in this
        // holder and not in the previously bound row.
        bindLogView((ItemViewHolder) holder);
        presenter.bindLog(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.log_item, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        DCTextView dateTime, userName, reason;
        View layoutDash;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTime = itemView.findViewById(R.id.dateTime);
            userName = itemView.findViewById(R.id.userName);
            reason = itemView.findViewById(R.id.reason);
            layoutDash = itemView.findViewById(R.id.layoutDash);
        }
    }
}
