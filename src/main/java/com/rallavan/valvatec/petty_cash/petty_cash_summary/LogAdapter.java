/*
 * Shows one activity-log row per entry in a RecyclerView, with the row count and content both
 * coming from PettyCashSummaryPresenter. On each bind, the adapter gives the presenter a LogView
 * callback wrapping that row's holder and then asks it to bind the entry at the position. The
 * presenter fills the row through the callback methods: date, bold user name with message, an
 * optional reason line, and an optional dash layout.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_summary;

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
    private final PettyCashSummaryPresenter presenter;

    /**
     * The presenter is the only data source for this adapter, so getItemCount and every bind go
     * through it.
     */
    LogAdapter(Activity activity, PettyCashSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.log_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The order matters: the LogView must be handed over first so that whatever bindLogItem
        // sets reaches this holder's widgets. A new anonymous LogView is created on every bind,
        // and each one captures only the current holder.
        bindLogView(holder);
        presenter.bindLogItem(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getActivityLogCount();
    }

    private void bindLogView(ItemViewHolder holder) {
        presenter.setLogView(new PettyCashSummaryInterface.LogView() {

            @Override
            public void setDateTime(String value) {
                holder.dateTime.setText(value);
            }

            @Override
            public void setUserName(String userName, String logMessage) {
                // Only the user name is wrapped in bold tags. For example, "Admin" and "approved"
                // become "<b>Admin</b> approved". Html.fromHtml parses any markup inside either
                // string as well.
                String userNamePlusLogMessage = "<b>" + userName + "</b>" + " " + logMessage;
                holder.userName.setText(Html.fromHtml(userNamePlusLogMessage));
            }

            @Override
            public void showReason(String reasonWord, String reason) {
                // Visibility is set explicitly because holders are recycled. A row that earlier
                // ran hideReason would otherwise stay GONE.
                holder.reason.setVisibility(View.VISIBLE);
                String reasonMessage = "<b>" + reasonWord + ":</b> " + reason;
                holder.reason.setText(Html.fromHtml(reasonMessage));
            }

            @Override
            public void hideReason() {
                holder.reason.setVisibility(View.GONE);
            }

            @Override
            public void showDash() {
                holder.layoutDash.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideDash() {
                holder.layoutDash.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up the four child views once per inflated row so that later binds do no findViewById
     * calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        DCTextView dateTime, userName, reason;
        View layoutDash;

        public ItemViewHolder(@NonNull View parent) {
            super(parent);
            dateTime = parent.findViewById(R.id.dateTime);
            userName = parent.findViewById(R.id.userName);
            reason = parent.findViewById(R.id.reason);
            layoutDash = parent.findViewById(R.id.layoutDash);
        }
    }
}
