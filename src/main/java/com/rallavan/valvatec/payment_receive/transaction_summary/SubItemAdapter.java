/*
 * Shows the read-only sub items of a transaction summary, with the count and content of each row
 * supplied by TransactionSummaryPresenter. Each bind first sets click handlers that send the row
 * position to the presenter's review openers for account title, sub account title and cost center.
 * It then registers a TransactionSummaryInterface.SubItemView tied to the holder. Finally it calls
 * presenter.bindSubItem, which fills amounts and names and toggles the VAT and sub account title
 * sections through that view.
 */
package com.rallavan.valvatec.payment_receive.transaction_summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SubItemAdapter extends RecyclerView.Adapter {

    private final TransactionSummaryPresenter presenter;

    private final Context context;

    SubItemAdapter(Context context, TransactionSummaryPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * The names and amounts sit in separate DCTextViews from the clickable MaterialCardViews that
     * hold them.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCTextView amount;
        DCTextView unitAmount;
        /**
         * vatLayout and subAccountTitleLayout are whole sections whose visibility the presenter
         * switches per row.
         */
        LinearLayout vatLayout;
        LinearLayout subAccountTitleLayout;
        DCTextView vatAmount;
        DCTextView vatUnitAmount;
        MaterialCardView accountTitle;
        DCTextView accountTitleName;
        MaterialCardView subAccountTitle;
        DCTextView subAccountTitleName;
        MaterialCardView costCenter;
        DCTextView costCenterName;
        DCTextView description;

        ViewHolderItem(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.amount);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            vatLayout = itemView.findViewById(R.id.vatLayout);
            subAccountTitleLayout = itemView.findViewById(R.id.subAccountTitleLayout);
            vatAmount = itemView.findViewById(R.id.vatAmount);
            vatUnitAmount = itemView.findViewById(R.id.vatUnitAmount);
            accountTitle = itemView.findViewById(R.id.accountTitle);
            accountTitleName = itemView.findViewById(R.id.accountTitleName);
            subAccountTitle = itemView.findViewById(R.id.subAccountTitle);
            subAccountTitleName = itemView.findViewById(R.id.subAccountTitleName);
            costCenter = itemView.findViewById(R.id.costCenter);
            costCenterName = itemView.findViewById(R.id.costCenterName);
            description = itemView.findViewById(R.id.description);
        }
    }


    /**
     * The three click lambdas capture the bind-time position. After the list changes, rows must be
     * rebound for the clicks to reach the right sub item.
     */
    private void bindItem(ViewHolderItem holder, int position) {
        holder.accountTitle.setOnClickListener(v -> onAccountTitleClick(position, v));
        holder.subAccountTitle.setOnClickListener(v -> onSubAccountTitleClick(position, v));
        holder.costCenter.setOnClickListener(v -> onCostCenterClick(position, v));

        // The presenter is given a new view for this holder before bindSubItem runs, so its calls
        // during that bind land on this row.
        presenter.setSubItemView(new TransactionSummaryInterface.SubItemView() {
            @Override
            public void setAmount(String amount, String unitAmount) {
                holder.amount.setText(amount);
                holder.unitAmount.setText(unitAmount);
            }

            @Override
            public void showVatAmount(String amount, String unitAmount) {
                // Showing VAT both reveals the section and writes its amount and unit in one call.
                // The hidden state needs no text, so hideVatAmount only changes visibility.
                holder.vatLayout.setVisibility(View.VISIBLE);
                holder.vatAmount.setText(amount);
                holder.vatUnitAmount.setText(unitAmount);
            }

            @Override
            public void hideVatAmount() {
                holder.vatLayout.setVisibility(View.GONE);
            }

            @Override
            public void setAccountTitleName(String accountTitleName) {
                holder.accountTitleName.setText(accountTitleName);
            }

            @Override
            public void setSubAccountTitleName(String subAccountTitleName) {
                holder.subAccountTitleName.setText(subAccountTitleName);
            }

            @Override
            public void hideSubAccountTitle() {
                // Only visibility is changed here, so the old sub account title text stays in the
                // hidden view until it is set again.
                holder.subAccountTitleLayout.setVisibility(View.GONE);
            }

            @Override
            public void showSubAccountTitle() {
                holder.subAccountTitleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void setCostCenterName(String costCenterName) {
                holder.costCenterName.setText(costCenterName);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }
        });
    }

    /**
     * Each click handler ignores the clicked view and passes only the position on, so the
     * presenter chooses what to open for that sub item.
     */
    private void onAccountTitleClick(int position, View view) {
        presenter.openAccountTitleClassifiedReview(position);
    }

    private void onSubAccountTitleClick(int position, View view) {
        // The sub account title card opens the presenter's sub item review for the position.
        presenter.openSubItemClassifiedReview(position);
    }

    private void onCostCenterClick(int position, View view) {
        presenter.openCostCenterClassifiedReview(position);
    }

    @Override
    public int getItemCount() {
        // The presenter owns the sub item list, and this adapter keeps no copy of it.
        return presenter.getSubItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only returns ViewHolderItem. The view must be
        // registered by bindItem before bindSubItem fills it.
        bindItem((ViewHolderItem) viewHolder, position);
        presenter.bindSubItem(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the single sub_item_summary_item layout, inflated with the parent for
        // layout params but not attached to it.
        View view = LayoutInflater.from(context).inflate(R.layout.sub_item_summary_item, parent, false);

        return new ViewHolderItem(view);
    }

}
