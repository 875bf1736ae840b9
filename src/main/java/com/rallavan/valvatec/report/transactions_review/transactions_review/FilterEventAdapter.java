/*
 * Shows the presenter's filter events as tappable rows in a RecyclerView, and a tap asks the
 * presenter to remove that event. Binding has two steps: first a one-off FilterEventView wrapping
 * the holder's text is handed to the presenter, then the presenter is asked to bind that position.
 * The order of these calls therefore matters.
 */
package com.rallavan.valvatec.report.transactions_review.transactions_review;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FilterEventAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final TransactionsReviewPresenter presenter;

    FilterEventAdapter(Activity activity, TransactionsReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    private void bindHolder(@NonNull ItemFilterViewHolder holder, int position) {
        // The listener keeps the position from this bind, so removeFilterEvent gets that index.
        holder.layoutFilter.setOnClickListener(v -> {
            onItemClick(position, v);
        });
        // A new anonymous view is created on each bind and captures this holder, so the
        // bindFilterEvent call right after writes its text into the correct row.
        presenter.setFilterEventView(new TransactionReviewInterface.FilterEventView() {
            @Override
            public void setText(String textFilter) {
                holder.textFilter.setText(textFilter);
            }
        });
    }

    private void onItemClick(int position, View view) {
        presenter.removeFilterEvent(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemFilterViewHolder viewHolder = (ItemFilterViewHolder) holder;
        bindHolder(viewHolder, position);
        presenter.bindFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    /**
     * Holds the layout that takes taps and the text view the FilterEventView writes into.
     */
    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(View view) {
            super(view);
            layoutFilter = view.findViewById(R.id.layoutFilter);
            textFilter = view.findViewById(R.id.textFilter);
        }
    }
}
