/*
 * Shows the active report filters as a horizontal row of chips, and tapping a chip removes its
 * filter. The item count, the chip text and the removal all go through the shared presenter. For
 * each bound row, a small FilterEventView that wraps that row's text is handed to the presenter
 * just before bindFilterEvent is called for the same position.
 */
package com.rallavan.valvatec.manager.manager_value_added_review;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class FilterEventAdapter extends RecyclerView.Adapter<FilterEventAdapter.ItemFilterViewHolder> {

    private final Activity activity;
    private final ManagerValueAddedReviewPresenter presenter;

    FilterEventAdapter(Activity activity, ManagerValueAddedReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterEventCount();
    }

    @Override
    public void onBindViewHolder(ItemFilterViewHolder holder, final int position) {
        // bindItem must run first. That way the presenter already holds this holder's view when
        // bindFilterEvent fills in the text for the position.
        bindItem(holder, position);
        presenter.bindFilterEvent(position);
    }

    @Override
    public ItemFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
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

    private void bindItem(ItemFilterViewHolder holder, final int position) {
        // The listener keeps the position the row had when it was bound, and a tap passes that
        // position to the presenter's removeFilterEvent.
        holder.layoutFilter.setOnClickListener(v -> onFilterClick(position, v));

        presenter.setFilterEventView(new ManagerValueAddedReviewInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    private void onFilterClick(int position, View v) {
        presenter.removeFilterEvent(position);
    }

}
