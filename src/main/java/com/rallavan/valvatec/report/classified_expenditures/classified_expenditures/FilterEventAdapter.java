/*
 * Feeds a horizontal-style list of filter chips from ClassifiedExpenditurePresenter, which owns
 * the filter list and its count. On each bind the adapter hands the presenter a one-method
 * callback aimed at that row's holder, then asks the presenter to bind the position, so chip text
 * travels from presenter to callback to textFilter. Tapping a chip asks the presenter to remove
 * that filter.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FilterEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final ClassifiedExpenditurePresenter presenter;

    FilterEventAdapter(Activity activity, ClassifiedExpenditurePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The row count always comes from the presenter, so the adapter must be notified after the
        // presenter's filter list changes.
        return presenter.getFilterEventCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemFilterViewHolder) holder, position);

        // Runs after bindViewHolder so the callback registered there is already in place when the
        // presenter pushes this row's text.
        presenter.bindFilterEvent(position);
    }

    private void bindViewHolder(ItemFilterViewHolder holder, int position) {
        // The lambda captures the position given at bind time, not the holder's current adapter
        // position.
        holder.layoutFilter.setOnClickListener(v -> onItemClick(position, v));

        presenter.setFilterEventView(text -> setFilterText(holder, text));
    }

    private void onItemClick(int position, View v) {
        presenter.removeFilterEvent(position);
    }

    private static void setFilterText(ItemFilterViewHolder holder, String text) {
        holder.textFilter.setText(text);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutFilter = itemView.findViewById(R.id.layoutFilter);
            textFilter = itemView.findViewById(R.id.textFilter);
        }
    }
}
