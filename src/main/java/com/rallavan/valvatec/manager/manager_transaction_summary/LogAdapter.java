/*
 * Lists the transaction's log entries, each with a date, a bold user name followed by an action,
 * an optional bold-labelled reason and a dash separator. The row count and content come from
 * ManagerTransactionSummaryPresenter. On every bind the adapter registers a LogView callback tied
 * to that holder and then calls presenter.bindLog with the position. As a result, any LogView
 * calls the presenter makes during that bind land on the right row.
 */
package com.rallavan.valvatec.manager.manager_transaction_summary;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        DCTextView dateTime;
        DCTextView userName;
        DCTextView reason;
        View layoutDash;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTime = itemView.findViewById(R.id.dateTime);
            userName = itemView.findViewById(R.id.userName);
            reason = itemView.findViewById(R.id.reason);
            layoutDash = itemView.findViewById(R.id.layoutDash);
        }

    }

    private final Activity activity;
    private final ManagerTransactionSummaryPresenter presenter;

    LogAdapter(Activity activity, ManagerTransactionSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Reason and dash visibility change only through hideReason/showReason and hideDash/showDash.
     * A recycled holder therefore keeps the previous row's state unless one of them is called for
     * the new row.
     */
    private void bindLog(ItemViewHolder holder) {

        presenter.setLogView(new ManagerTransactionSummaryInterface.LogView() {
            @Override
            public void hideDash() {
                holder.layoutDash.setVisibility(View.GONE);
            }

            @Override
            public void hideReason() {
                holder.reason.setVisibility(View.GONE);
            }


            @Override
            public void setDateTime(String date) {
                holder.dateTime.setText(date);
            }

            // Both strings are concatenated into HTML and parsed, so any markup characters inside
            // them are interpreted. For user U and action A the source is "<b>U</b> A", which
            // renders U in bold.
            @Override
            public void setUserName(String userName, String action) {
                String text = "<b>" + userName + "</b> " + action;
                holder.userName.setText(Html.fromHtml(text));
            }

            @Override
            public void showDash() {
                holder.layoutDash.setVisibility(View.VISIBLE);
            }

            // Makes the reason view visible before filling it. A label R with text T becomes
            // "<b>R:</b> T", bolding the label and its colon.
            @Override
            public void showReason(String reason, String textReason) {
                holder.reason.setVisibility(View.VISIBLE);
                String text = "<b>" + reason + ":</b> " + textReason;
                holder.reason.setText(Html.fromHtml(text));
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getLogCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Registration precedes presenter.bindLog so that callbacks during the bind target this
        // holder. The cast holds because only ItemViewHolder is ever created.
        bindLog((ItemViewHolder) holder);
        presenter.bindLog(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.log_item, parent, false);
        return new ItemViewHolder(view);
    }
}
