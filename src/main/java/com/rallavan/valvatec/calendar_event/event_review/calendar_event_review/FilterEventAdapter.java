/*
 * Renders the list of active filter chips and takes both the item count and each label from
 * CalendarEventReviewPresenter instead of holding data of its own. On each bind it registers an
 * anonymous FilterEventView with the presenter and then asks the presenter for that position's
 * text, so the label arrives through the callback. Tapping a row passes its position back to the
 * presenter through selectFilterEntity.
 */
package com.rallavan.valvatec.calendar_event.event_review.calendar_event_review;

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
    private final CalendarEventReviewPresenter presenter;

    FilterEventAdapter(Activity activity, CalendarEventReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.filter_event_item, parent, false);
        return new ItemFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row is registered first so that setFilterText, called next, reaches this holder's
        // text view through the callback.
        bindFilterItem((ItemFilterViewHolder) holder,position);
        presenter.setFilterText(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getFilterCount();
    }


    private void bindFilterItem(ItemFilterViewHolder holder,int position) {
        // The listener keeps the position captured at bind time. The presenter decides what
        // selecting that index does.
        holder.layoutFilter.setOnClickListener(v -> {
            onFilterClicked(position,v);
        });

        presenter.setFilterEventView(new CalendarEventReviewInterface.FilterEventView() {
            @Override
            public void setText(String text) {
                holder.textFilter.setText(text);
            }
        });
    }

    private void onFilterClicked(int position,View view) {
        presenter.selectFilterEntity(position);
    }




    /**
     * Holds the row's clickable container and its text view, each looked up once when the row is
     * inflated.
     */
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
