/*
 * Feeds a horizontal list of active filter chips and holds no data itself: size and content come
 * from the review presenter. For each bound position the adapter first registers a FilterEventView
 * that writes into that holder. It then asks the presenter to bind that position, so the text the
 * presenter pushes lands on the right chip. Tapping a chip asks the presenter to remove the filter
 * at that position.
 */
package com.rallavan.valvatec.manager.manager_classified_expenditures_review;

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
    private final ManagerClassifiedExpendituresReviewPresenter presenter;

    FilterEventAdapter(Activity activity,
                       ManagerClassifiedExpendituresReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutFilter;
        public DCTextView textFilter;

        public ItemFilterViewHolder(View itemView) {
            super(itemView);
            layoutFilter = (LinearLayout) itemView.findViewById(R.id.layoutFilter);
            textFilter = (DCTextView) itemView.findViewById(R.id.textFilter);
        }

    }

    /**
     * The click listener captures the position as it was at bind time, so a tap reports that index
     * until the row is bound again.
     */
    private void bindFilterItem(final ItemFilterViewHolder holder, final int position) {
        holder.layoutFilter.setOnClickListener(view -> onFilterItemClicked(position, view));
        presenter.setFilterEventView(new ManagerClassifiedExpendituresReviewInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    private void onFilterItemClicked(int position, View view) {
        presenter.removeFilterEvent(position);
    }

    /**
     * The count is read from the presenter on every call, so after notifyFilterEventAdapter the
     * strip matches the presenter's current list.
     */
    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);

        return new ItemFilterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindFilterItem(((ItemFilterViewHolder) holder), position);
        presenter.bindFilterEvent(position);
    }
}
