/*
 * Shows the report rows in a RecyclerView while holding no row data of its own: the row count and
 * each row's contents come from the presenter. On each bind it attaches click listeners that
 * capture the position, installs an ItemView that writes into that row's views, and then asks the
 * presenter to bind the position. The presenter fills the row by calling methods on that ItemView.
 * Taps go back to the presenter by index.
 */
package com.rallavan.valvatec.report.classified_expenditures.classified_expenditures;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ClassifiedExpenditureAdapter extends RecyclerView.Adapter {

    private final ClassifiedExpenditureActivity activity;
    private final ClassifiedExpenditurePresenter presenter;
    /**
     * Colors and icons are resolved once in the constructor and shared by every row.
     */
    private final int redColor;
    private final int blackColor;
    private final Drawable icAccountTitle;
    private final Drawable icCostCenter;

    ClassifiedExpenditureAdapter(ClassifiedExpenditureActivity activity, ClassifiedExpenditurePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;

        redColor = ContextCompat.getColor(this.activity, R.color.error_450);
        blackColor = ContextCompat.getColor(this.activity, R.color.gray_700);

        icAccountTitle = ContextCompat.getDrawable(this.activity, R.drawable.ic_account_title);
        icCostCenter = ContextCompat.getDrawable(this.activity, R.drawable.ic_cost_center);
    }

    /**
     * The count comes from the presenter's search-filtered data, so the activity's notifyAdapter
     * must run after that data changes.
     */
    @Override
    public int getItemCount() {
        return presenter.getSearchDataCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.classified_expenditures_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The ItemView has to be installed before presenter.bindItem, so that the presenter's
        // callbacks write into this holder; in the reverse order they would write into the
        // previously bound row.
        bindItem((ItemViewHolder) holder, position);
        presenter.bindItem(position);
    }

    private void bindItem(ItemViewHolder holder, int position) {
        // The position is captured at bind time, so the listeners stay correct only while every
        // data change is followed by a full rebind.
        holder.layoutData.setOnClickListener(view -> onDataClick(position, view));
        holder.layoutDetail.setOnClickListener(view -> onDetailClick(position, view));

        // A new ItemView is created on every bind; it holds this holder until the next bind
        // replaces it.
        presenter.setItemView(new ClassifiedExpenditureInterface.ItemView() {
            @Override
            public void setName(String value) {
                holder.textName.setText(value);
            }

            @Override
            public void setAmount(String value) {
                holder.amount.setText(value);
            }

            @Override
            public void setUnitAmount(String value) {
                holder.unit.setText(value);
            }

            // Holders are recycled, so the presenter must pick red or black on every bind;
            // otherwise a recycled row keeps the color of the row it showed before.
            @Override
            public void setRedAmount() {
                holder.amount.setTextColor(redColor);
            }

            @Override
            public void setBlackAmount() {
                holder.amount.setTextColor(blackColor);
            }

            @Override
            public void hideDetailLayout() {
                holder.layoutDetail.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the detail card's space in the row, while GONE collapses it.
            @Override
            public void invisibleDetailLayout() {
                holder.layoutDetail.setVisibility(View.INVISIBLE);
            }

            @Override
            public void showDetailLayout() {
                holder.layoutDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void setAccountTitleDrawable() {
                holder.ic.setImageDrawable(icAccountTitle);
            }

            @Override
            public void setCostCenterDrawable() {
                holder.ic.setImageDrawable(icCostCenter);
            }
        });
    }

    /**
     * Tapping the row body opens the review for that index; tapping the detail card calls
     * onItemClick instead.
     */
    private void onDataClick(int index, View view) {
        presenter.onItemReviewClick(index);
    }

    private void onDetailClick(int index, View view) {
        presenter.onItemClick(index);
    }

    /**
     * Looks up the six child views once per inflated row so that binds do not search the hierarchy
     * again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ic;
        DCTextView textName;
        DCTextView amount;
        DCTextView unit;
        MaterialCardView layoutDetail;
        LinearLayout layoutData;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ic = itemView.findViewById(R.id.ic);
            textName = itemView.findViewById(R.id.textName);
            amount = itemView.findViewById(R.id.amount);
            unit = itemView.findViewById(R.id.unit);
            layoutDetail = itemView.findViewById(R.id.layoutDetail);
            layoutData = itemView.findViewById(R.id.layoutData);
        }
    }
}
