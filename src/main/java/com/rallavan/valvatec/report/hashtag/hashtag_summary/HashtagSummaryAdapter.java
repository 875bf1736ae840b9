/*
 * RecyclerView adapter for the hashtag summary rows. Like the filter chip adapter it keeps no
 * data: the row count is the presenter's search result count. Each bind registers an ItemView that
 * writes into the holder, then asks the presenter to bind that position. Tapping a row opens the
 * hashtag review for its position through the presenter.
 */
package com.rallavan.valvatec.report.hashtag.hashtag_summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class HashtagSummaryAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final HashtagSummaryActivity activity;
    private final HashtagSummaryPresenter presenter;
    private final int colorGreen;
    private final int colorRed;
    HashtagSummaryAdapter(HashtagSummaryActivity activity, HashtagSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        // Both amount colors are resolved once here instead of on every bind.
        this.colorGreen = ContextCompat.getColor(activity, R.color.primary_600);
        this.colorRed = ContextCompat.getColor(activity, R.color.error_450);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_hashtag_summary, p1, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((ViewHolderItem) holder, position);
        // Called after bindItem, so the ItemView registered there is the one in place for this
        // position.
        presenter.bindItemView(position);
    }

    private void bindItem(ViewHolderItem holder, final int position) {
        holder.itemLayout.setOnClickListener(listener -> onItemClick(position, listener));
        presenter.setItemView(new HashtagSummaryInterface.ItemView() {
            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void setColor(int color) {
                holder.colorHashtag.setCardBackgroundColor(color);
            }

            @Override
            public void setName(String name) {
                holder.textName.setText(name);
            }

            // Despite the method name, this sets the amount text to the primary_600 color held in
            // colorGreen; setTextColorRed uses error_450.
            @Override
            public void setTextColorBlack() {
                holder.amount.setTextColor(getColorGreen());
            }

            @Override
            public void setTextColorRed() {
                holder.amount.setTextColor(getColorRed());
            }

            @Override
            public void setUnitAmount(String unitAmount) {
                holder.unit.setText(unitAmount);
            }
        });
    }

    private int getColorGreen() {
        return colorGreen;
    }

    private int getColorRed() {
        return colorRed;
    }

    /**
     * Uses the position captured at bind time, not the holder's current adapter position.
     */
    private void onItemClick(final int position, View view) {
        presenter.openHashtagReview(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getSearchDataCount();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        DCTextView textName;
        DCTextView amount;
        DCTextView unit;
        MaterialCardView colorHashtag;

        public ViewHolderItem(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layoutData);
            textName = itemView.findViewById(R.id.textName);
            amount = itemView.findViewById(R.id.amount);
            unit = itemView.findViewById(R.id.unit);
            colorHashtag = itemView.findViewById(R.id.colorHashtag);
        }


    }
}
