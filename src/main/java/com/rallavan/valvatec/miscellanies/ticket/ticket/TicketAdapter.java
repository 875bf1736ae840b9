/*
 * Renders the ticket list from TicketPresenter, which supplies the item count and row data. For
 * each bound row the adapter installs an ItemView that writes into that row's views and then asks
 * the presenter to fill it, so the presenter always fills the most recently installed ItemView.
 * Tapping a row asks the presenter to open the ticket at that position.
 */
package com.rallavan.valvatec.miscellanies.ticket.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class TicketAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final TicketPresenter presenter;

    TicketAdapter(Context context, TicketPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getTicketCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Must run before bindTicketItem because it points the presenter's shared itemView at this
        // holder; otherwise the data would land in the previously bound row.
        bindViewHolder((ViewHolderItem) holder, position);
        //set data
        presenter.bindTicketItem(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ticket_item, parent, false);
        return new ViewHolderItem(view);
    }

    private void bindViewHolder(ViewHolderItem holder, int position) {
        // The listener captures the position at bind time and is replaced each time the holder is
        // bound again.
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));
        presenter.setItemView(new TicketInterface.ItemView() {
            @Override
            public void hideUnread() {
                holder.layoutUnreadCount.setVisibility(View.GONE);
            }

            @Override
            public void setDateTime(String date) {
                holder.date.setText(date);
            }

            @Override
            public void setState(String state) {
                holder.state.setText(state);
            }

            @Override
            public void setTitle(String title) {
                holder.title.setText(title);
            }

            @Override
            public void showUnread(String count) {
                holder.layoutUnreadCount.setVisibility(View.VISIBLE);
                holder.countUnread.setText(count);
            }
        });
    }

    private void onItemClick(int position, View view) {
        presenter.openTicket(position);
    }

    /**
     * Holds the views of one inflated ticket_item row so binds do not look them up again.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        MaterialCardView layoutData;
        MaterialCardView layoutUnreadCount;
        DCTextView date;
        DCTextView state;
        DCTextView countUnread;
        DCTextView title;

        public ViewHolderItem(@NonNull View view) {
            super(view);
            layoutData = view.findViewById(R.id.layoutData);
            layoutUnreadCount = view.findViewById(R.id.layoutUnreadCount);
            date = view.findViewById(R.id.date);
            state = view.findViewById(R.id.state);
            countUnread = view.findViewById(R.id.countUnread);
            title = view.findViewById(R.id.title);
        }
    }

}
