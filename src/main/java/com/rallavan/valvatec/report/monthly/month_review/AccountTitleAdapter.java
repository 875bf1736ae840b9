/*
 * Shows the month's account-title totals as a list of cards whose count, text and amount colour
 * all come from the presenter. For each row the adapter first sets the parts that are the same
 * everywhere: the tap listener, the shared icon and the hidden detail card. It then hands the
 * presenter a callback wrapping that row's views, and only after that asks the presenter to bind
 * the position, so the name, amount, unit and colour arrive through that callback. A tap passes
 * the row's position back to the presenter to open that account title's review.
 */
package com.rallavan.valvatec.report.monthly.month_review;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class AccountTitleAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final MonthlyReviewPresenter presenter;
    private final int redColor, blackColor;
    private final Drawable icAccountTitle;


    AccountTitleAdapter(Context context, MonthlyReviewPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        // Both colours and the icon are resolved once here and shared by every row, so binding a
        // row does no resource lookups.
        redColor = ContextCompat.getColor(context, R.color.error_450);
        blackColor = ContextCompat.getColor(context, R.color.gray_700);
        icAccountTitle = ContextCompat.getDrawable(context, R.drawable.ic_account_title);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.classified_expenditures_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // bindItem must run first because it registers the callback for this holder, and
        // bindAccountTitleItem then writes this position's values through it.
        bindItem((ItemViewHolder) holder, position);
        this.presenter.bindAccountTitleItem(position);
    }


    @Override
    public int getItemCount() {
        // The adapter keeps no list of its own; the count is read from the presenter on each call.
        return presenter.getAccountTitleCount();
    }

    private void bindItem(ItemViewHolder holder,
                          int position) {
        // The listener captures this bind's position, and that value is what the click hands to
        // the presenter.
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));
        holder.ic.setImageDrawable(icAccountTitle);
        // Hidden on every bind because holders are reused, so no row in this list shows its detail
        // card.
        holder.layoutDetail.setVisibility(View.GONE);
        presenter.setAccountTitleItemView(new MonthlyReviewInterface.AccountTitleItemView() {
            @Override
            public void setName(@NonNull String text) {
                holder.textName.setText(text);
            }

            @Override
            public void setAmount(@NonNull String text) {
                holder.amount.setText(text);
            }

            @Override
            public void setUnitAmount(@NonNull String text) {
                holder.unit.setText(text);
            }

            // The presenter picks black or red per row; since holders are reused, a row keeps the
            // previous row's colour unless one of the two is called.
            @Override
            public void setBlackAmount() {
                holder.amount.setTextColor(blackColor);

            }

            @Override
            public void setRedAmount() {
                holder.amount.setTextColor(redColor);
            }
        });
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutData;
        ImageView ic;
        DCTextView textName;
        DCTextView amount;
        DCTextView unit;
        MaterialCardView layoutDetail;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ic = itemView.findViewById(R.id.ic);
            textName = itemView.findViewById(R.id.textName);
            amount = itemView.findViewById(R.id.amount);
            unit = itemView.findViewById(R.id.unit);
            layoutDetail = itemView.findViewById(R.id.layoutDetail);
            layoutData = itemView.findViewById(R.id.layoutData);
        }
    }


    private void onItemClick(int position, View view) {
        presenter.openAccountTitleReview(position);
    }
}
