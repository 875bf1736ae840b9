/*
 * Shows the active filter events as a row of tappable chips whose count and text come from the
 * shared SmsTransactionsPresenter. For each bound row the adapter first hands the presenter a
 * FilterEventView that writes into that row's text, then asks the presenter to bind the position,
 * so the presenter can fill the row through the callback it was just given. Tapping a chip asks
 * the presenter to remove that filter event, and the activity redraws the chips by calling
 * notifyDataSetChanged on this adapter.
 */
package com.rallavan.valvatec.payment_receive.sms_transactions.sms_transactions;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SmsFilterEventAdapter extends RecyclerView.Adapter<SmsFilterEventAdapter.ItemFilterViewHolder> {

    private final Activity activity;
    private final SmsTransactionsPresenter presenter;

    SmsFilterEventAdapter(Activity activity, SmsTransactionsPresenter presenter) {

        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public ItemFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.filter_event_item,
                parent,
                false);
        return new ItemFilterViewHolder(view);
    }

    // ══ ViewHolder — only findViewById, no logic ═════════════════════════════
    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutFilter = itemView.findViewById(R.id.layoutFilter);
            textFilter = itemView.findViewById(R.id.textFilter);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemFilterViewHolder holder, int position) {

      // The FilterEventView is handed over before presenter.bindFilterEvent(position), so the view
      // the presenter holds during that call belongs to this holder.
      this.bindFilterItem(holder, position);
      presenter.bindFilterEvent(position);
    }

    @Override
    public int getItemCount() {

        // The count is read from the presenter, so the chip list changes size only after this
        // adapter is notified.
        return presenter.getFilterEventCount();
    }

    // ══ Private methods ══════════════════════════════════════════════════════
    private void bindFilterItem(ItemFilterViewHolder holder, int position) {

        // The listener captures the position from this bind, and it is replaced whenever the
        // recycled holder is bound again.
        holder.layoutFilter.setOnClickListener(v ->
                 onFilterClick(position, v));

        presenter.setFilterEventView(new SmsTransactionsInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    private void onFilterClick(int position, View view) {

       presenter.removeFilterEvent(position);
    }
}
