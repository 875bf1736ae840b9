package com.rallavan.valvatec.report.hashtag.hashtag_review;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * CLASS: FilterEventAdapter
 * <p>
 * RecyclerView adapter for displaying clickable filter items.
 * <p>
 * - Renders list of active filters
 * - Tapping an item is delegated to the presenter
 * <p>
 * DESIGN PATTERN: Adapter Pattern
 * - Bridges between data model and view
 * - Implements RecyclerView adapter contract
 * <p>
 * VIEW STRUCTURE:
 * - filter_event_item: Container for filter item
 * - Shows filter text
 */
public class FilterEventAdapter extends RecyclerView.Adapter {

    /**
     * Used only to inflate item layouts.
     */
    private final Activity activity;              // Context for view inflation
    private final HashtagReviewPresenter presenter; // Business logic delegation

    /**
     * CONSTRUCTOR: FilterEventAdapter
     *
     * @param activity  Activity context for layout inflation
     * @param presenter Handles filter clicks and data binding
     */
    FilterEventAdapter(Activity activity, HashtagReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The order matters. The presenter keeps the last FilterEventView it was given, so
        // bindFilterEvent must follow the registration or it would write into the previous row.
        bindFilterItem((ItemFilterViewHolder) holder, position);
        presenter.bindFilterEvent(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    /**
     * METHOD: bindFilterItem
     * <p>
     * Configures filter item view.
     * <p>
     * BINDING:
     * - Sets click listener
     * - Registers View interface for presenter to set filter text
     *
     * @param holder   ViewHolder for filter item
     * @param position Item position
     */
    private void bindFilterItem(ItemFilterViewHolder holder, int position) {
        // The position is captured at bind time. After any removal the list must be rebound
        // (notifyAdapterClearFilter) so taps map to the right filter.
        holder.layoutFilter.setOnClickListener(v -> onFilterClicked(position, v));
        // This replaces the presenter's single view reference on every bind. It is only valid
        // until the next row is bound.
        presenter.setFilterEventView(new HashtagReviewInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    /**
     * HANDLER: onFilterClicked
     * <p>
     * Passes tapped filter position to presenter.
     *
     * @param position Clicked filter position
     * @param view     Clicked view
     */
    private void onFilterClicked(int position, View view) {
        // The tapped position goes to removeFilterEvent. The view argument is not used.
        presenter.removeFilterEvent(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the presenter, so any change there must be followed by
        // notifyDataSetChanged.
        return presenter.getFilterEventCount();
    }

    /**
     * CLASS: ItemFilterViewHolder
     * <p>
     * ViewHolder for filter item view components.
     * <p>
     * VIEW REFERENCES:
     * - layoutFilter: Container (clickable)
     * - textFilter: Filter text display
     */
    static class ItemFilterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutFilter;     // Filter container
        public DCTextView textFilter;        // Filter text display

        /**
         * CONSTRUCTOR: ItemFilterViewHolder
         *
         * @param itemView Inflated item layout view
         */
        public ItemFilterViewHolder(View itemView) {
            super(itemView);
            layoutFilter = itemView.findViewById(R.id.layoutFilter);
            textFilter = itemView.findViewById(R.id.textFilter);
        }
    }
}
