/*
 * Renders the rows of the value-added report list, with all row data held in ValueAddedPresenter.
 * The row count comes from the presenter's search result count. Binding a row takes two steps: an
 * ItemView wrapping the row's holder is handed to the presenter, then the presenter is asked to
 * bind that position and writes text, colours and visibility through that ItemView. Tapping a row
 * asks the presenter to open the summary for that row's position.
 */
package com.rallavan.valvatec.report.value_added_review;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class ValueAddedReviewAdapter extends RecyclerView.Adapter {
    // Variable
    private final Activity activity;
    private final ValueAddedPresenter mPresenter;
    /**
     * The amount colours are resolved once in the constructor (gray_700 for black, error_450 for
     * red), so binding does no resource lookups.
     */
    private final int colorBlack;
    private final int colorRed;

    ValueAddedReviewAdapter(Activity activity, ValueAddedPresenter mPresenter) {
        this.activity = activity;
        this.mPresenter = mPresenter;
        this.colorBlack = ContextCompat.getColor(activity, R.color.gray_700);
        this.colorRed = ContextCompat.getColor(activity, R.color.error_450);
    }

    @Override
    public int getItemCount() {
        // The count follows the presenter's current search results, so the list changes size only
        // after notifyDataSetChanged is called.
        return mPresenter.getSearchResultCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: this holder's ItemView must be registered before bindItem, or the
        // presenter would write this position's data into the holder registered before it.
        bindItemView((ViewHolderItem) holder, position);
        mPresenter.bindItem(position);
    }

    private void bindItemView(ViewHolderItem holder, int position) {
        // The listener captures the position at bind time, and each rebind replaces it.
        holder.layoutData.setOnClickListener(view -> onItemClick(position, view));

        // Each bind creates a new anonymous ItemView that closes over this holder, so the
        // presenter's calls land on this row only.
        mPresenter.setItemView(new ValueAddedReviewInterface.ItemView() {
            @Override
            public void setTextPettyCashNumber(String text) {
                holder.textPettyCashNumber.setText(text);
            }

            @Override
            public void setRawCount(String text) {
                holder.textRow.setText(text);
            }

            @Override
            public void setImageCount(String text) {
                holder.textCountImage.setText(text);
            }

            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void setDate(String text) {
                holder.date.setText(text);
            }

            @Override
            public void setDescription(String text) {
                holder.description.setText(text);
            }

            @Override
            public void setAmount(String text) {
                holder.amount.setText(text);
            }

            @Override
            public void setUnit(String text) {
                holder.unitAmount.setText(text);
            }

            @Override
            public void setRedColor() {
                // Colour changes apply only to the amount text, not the unit or description.
                holder.amount.setTextColor(colorRed);
            }

            @Override
            public void setBlackColor() {
                holder.amount.setTextColor(colorBlack);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void hideAttach() {
                holder.icAttach.setVisibility(View.GONE);
            }

            @Override
            public void showAttach() {
                holder.icAttach.setVisibility(View.VISIBLE);
            }

        });
    }

    private void onItemClick(int position, View view) {
        mPresenter.openSummary(position);
    }

    /**
     * Looks up each row child once, at inflation, so bindItemView only has to set values.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutData;
        DCTextView date;
        DCTextView description;
        DCTextView amount;
        DCTextView unitAmount;
        ImageView checkBox;
        ImageView negativeSign;
        ImageView positiveSign;
        LinearLayout icAttach;
        LinearLayout layoutPettyCashDetail;
        DCTextView textRow;
        DCTextView textPettyCashNumber;
        DCTextView textCountImage;

        public ViewHolderItem(View view) {
            super(view);
            layoutData = view.findViewById(R.id.layoutData);
            date = view.findViewById(R.id.date);
            icAttach = view.findViewById(R.id.icAttach);
            description = view.findViewById(R.id.description);
            amount = view.findViewById(R.id.amount);
            textRow = view.findViewById(R.id.textRow);
            textPettyCashNumber = view.findViewById(R.id.textPettyCashNumber);
            layoutPettyCashDetail = view.findViewById(R.id.layoutPettyCashDetail);
            negativeSign = view.findViewById(R.id.negativeSign);
            positiveSign = view.findViewById(R.id.positiveSign);
            unitAmount = view.findViewById(R.id.unitAmount);
            checkBox = view.findViewById(R.id.checkBox);
            textCountImage = view.findViewById(R.id.textCountImage);
        }
    }
}
