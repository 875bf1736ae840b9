/*
 * Lists a ticket's messages, one card per message, with ShowTicketPresenter supplying the count
 * and the content. Each bind hands the presenter an ItemView callback tied to that row's holder
 * and then asks it to bind the row. The presenter thus decides direction, card color, texts, the
 * panel user detail and whether images show. When images are wanted, notifyImage nests a
 * three-column ImageAdapter for the same message position that shares this presenter.
 */
package com.rallavan.valvatec.miscellanies.ticket.show_ticket;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ShowTicketAdapter extends RecyclerView.Adapter {
    /**
     * Card color for user messages, applied by setRTL, while colorPanel goes with setLTR; both are
     * read once in the constructor.
     */
    private final int colorUser;
    private final int colorPanel;
    private final Activity activity;
    private final ShowTicketPresenter presenter;

    ShowTicketAdapter(Activity activity,
                      ShowTicketPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        colorUser = ContextCompat.getColor(activity, R.color.primary_050);
        colorPanel = ContextCompat.getColor(activity, R.color.secondary_050);
    }

    private void bindItem(ViewHolderItem holder, int i) {
        // Set right before presenter.bindItem for this position, so the row content the presenter
        // sends during that call goes to this holder.
        presenter.setItemView(new ShowTicketInterface.ItemView() {
            @Override
            public void hideImage() {
                holder.recyclerImage.setVisibility(View.GONE);
            }

            @Override
            public void hidePanelUserDetail() {
                holder.detailPanelUser.setVisibility(View.GONE);
            }

            @Override
            public void notifyImage() {
                try {
                    holder.recyclerImage.setVisibility(View.VISIBLE);
                    // A fresh ImageAdapter is built on each call, carrying message position i so
                    // its count, binds and clicks refer to this message.
                    ImageAdapter adapter = new ImageAdapter(activity, presenter, i);
                    // With nested scrolling off, the outer message list handles all scrolling;
                    // making the grid non-focusable keeps focus from moving into it.
                    holder.recyclerImage.setNestedScrollingEnabled(false);
                    holder.recyclerImage.setFocusable(false);
                    // Three columns: five images, for example, fill one row of three and a second
                    // row of two.
                    holder.recyclerImage.setLayoutManager(new GridLayoutManager(activity, 3));
                    holder.recyclerImage.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setDateTime(String text) {
                holder.dateTime.setText(text);
            }

            @Override
            public void setDescription(String text) {
                holder.description.setText(text);
            }

            @Override
            public void setLTR() {
                // Direction and color change together, LTR with the panel color and RTL with the
                // user color, because a recycled card keeps whatever the last bind set.
                holder.parentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                holder.parentClick.setCardBackgroundColor(colorPanel);
            }

            @Override
            public void setPanelUserName(String userName) {
                // Prefixes the name with the expert_with_semicolon string and a space.
                holder.panelUserName.setText(activity.getString(R.string.expert_with_semicolon) + " " + userName);
            }

            @Override
            public void setRTL() {
                holder.parentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                holder.parentClick.setCardBackgroundColor(colorUser);
            }

            @Override
            public void showPanelUserDetail() {
                holder.detailPanelUser.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getMessageCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderItem item = (ViewHolderItem) holder;
        bindItem(item, position);
        presenter.bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_ticket_message, parent, false);
        return new ViewHolderItem(v);
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        MaterialCardView parentClick;
        LinearLayout parentLayout;
        DCTextView dateTime;
        DCTextView description;
        RecyclerView recyclerImage;
        LinearLayout detailPanelUser;
        DCTextView panelUserName;

        public ViewHolderItem(View itemView) {
            super(itemView);
            parentClick = itemView.findViewById(R.id.parentClick);
            parentLayout = itemView.findViewById(R.id.parentLayout);

            dateTime = itemView.findViewById(R.id.dateTime);
            description = itemView.findViewById(R.id.description);

            recyclerImage = itemView.findViewById(R.id.recyclerImage);

            detailPanelUser = itemView.findViewById(R.id.detailPanelUser);
            panelUserName = itemView.findViewById(R.id.panelUserName);
        }
    }
}
