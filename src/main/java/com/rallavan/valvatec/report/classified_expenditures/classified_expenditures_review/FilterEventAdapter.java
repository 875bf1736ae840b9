/*
 * RecyclerView adapter for the active filter chips, whose count and text come from the presenter.
 * On each bind it attaches a click listener for that position and registers an anonymous
 * FilterEventView that writes to the bound holder. presenter.bindFilterEvent then fills the text
 * through it. A chip click asks the presenter to remove that condition and recalculate.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures_review;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FilterEventAdapter extends RecyclerView.Adapter {
    private final ClassifiedExpendituresReviewPresenter presenter;
    private final Activity activity;

    FilterEventAdapter(Activity activity, ClassifiedExpendituresReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Registration must come before bindFilterEvent, or the text would go to the previously
        // bound holder.
        bindFilterItem((ItemFilterViewHolder) holder, position);
        presenter.bindFilterEvent(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(itemView);
    }

    private void bindFilterItem(ItemFilterViewHolder holder, int position) {
        // The position is captured at bind time, and it is what the presenter uses to pick the
        // chip to remove.
        holder.layoutFilter.setOnClickListener(view -> onItemClick(position, view));

        presenter.setFilterEventView(new ClassifiedExpendituresReviewInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    private void onItemClick(int position, View view) {
        presenter.onFilterEventClick(position);
    }

    /**
     * Caches the chip's clickable layout and its text view, looked up once per inflated row.
     */
    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(View itemView) {
            super(itemView);

            layoutFilter = itemView.findViewById(R.id.layoutFilter);
            textFilter = itemView.findViewById(R.id.textFilter);
        }
    }
}
