/*
 * Lists a month's transaction reviews together with a totals row, with the presenter deciding each
 * position's view type, the row count and every value shown. An item position gets a transaction
 * row and a sum position gets the totals layout. In both cases the adapter hands the presenter a
 * callback wrapping the holder's views and then asks it to bind, so text and visibility arrive
 * through that callback. Tapping a transaction row passes its position back to the presenter to
 * open that transaction's summary.
 */
package com.rallavan.valvatec.report.monthly.month_review;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class DetailAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final MonthlyReviewPresenter presenter;

    DetailAdapter(@NonNull Activity activity, MonthlyReviewPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // The presenter is asked for the type both here and in onBindViewHolder, so its answer for
        // a position must not change between creating and binding a holder.
        return presenter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only ITEM is tested; every other type value gets the totals layout.
        if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            // attachToRoot is false because RecyclerView attaches the row itself, while the parent
            // still supplies the layout params.
            final View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_item, parent, false);
            return new ViewHolderItem(view);
        } else {
            final View view = LayoutInflater.from(activity).inflate(R.layout.transaction_review_sum_item, parent, false);
            return new ViewHolderSum(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        int type = presenter.getItemViewType(position);
        // The holder is cast by the freshly fetched type, so a mismatch with the type used at
        // creation throws ClassCastException.
        if (type == TypeViewHolderEnum.ITEM.getType()) {
            // bindItem registers this holder's callback before bindDetailItem, so the values for
            // this position are written into this holder.
            bindItem((ViewHolderItem) holder, position);
            presenter.bindDetailItem(position);
        } else if (type == TypeViewHolderEnum.SUM.getType()) {
            bindSum((ViewHolderSum) holder);
            presenter.bindSumView();
        }
    }

    @Override
    public int getItemCount() {
        // No list is kept here; the count, including any totals row, is read from the presenter on
        // each call.
        return presenter.getDetailCount();
    }

    private void bindItem(ViewHolderItem holder,
                          int position) {
        // The listener captures this bind's position, and that value is what the tap hands to the
        // presenter.
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));
        // A new callback object is created on every bind and given to the presenter, and it writes
        // only into this holder's views.
        presenter.setDetailItemView(new MonthlyReviewInterface.DetailItemView() {

            @Override
            public void setDescription(@NonNull String description) {
                holder.description.setText(description);
            }

            @Override
            public void setDate(@NonNull String text) {
                holder.date.setText(text);
            }

            @Override
            public void setAmount(@NonNull String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void setUnit(@NonNull String text) {
                holder.unitAmount.setText(text);
            }

            @Override
            public void setRawCount(@NonNull String text) {
                holder.textRow.setText(text);
            }

            @Override
            public void setImageCount(@NonNull String text) {
                holder.textCountImage.setText(text);
            }

            @Override
            public void setTextPettyCashNumber(@NonNull String text) {
                holder.textPettyCashNumber.setText(text);
            }

            // Visibility comes as show/hide pairs so the presenter sets each state explicitly;
            // because holders are reused, a row keeps the previous row's state for any pair the
            // presenter leaves uncalled.
            @Override
            public void hideLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.GONE);
            }

            @Override
            public void showLayoutPettyCash() {
                holder.layoutPettyCashDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideNegativeImage() {
                holder.negativeSign.setVisibility(View.GONE);
            }

            @Override
            public void showNegativeImage() {
                holder.negativeSign.setVisibility(View.VISIBLE);
            }

            @Override
            public void hidePositiveImage() {
                holder.positiveSign.setVisibility(View.GONE);
            }

            @Override
            public void showPositiveImage() {
                holder.positiveSign.setVisibility(View.VISIBLE);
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

    /**
     * Looks up each view of a transaction row once when the holder is created, so binding only
     * sets values.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout layoutData;
        DCTextView date;
        LinearLayout icAttach;
        DCTextView description;
        DCTextView amount;
        ImageView checkBox;
        LinearLayout layoutPettyCashDetail;
        DCTextView textRow;
        DCTextView textPettyCashNumber;
        ImageView negativeSign;
        ImageView positiveSign;
        DCTextView unitAmount;
        DCTextView textCountImage;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            layoutData = itemView.findViewById(R.id.layoutData);
            date = itemView.findViewById(R.id.date);
            icAttach = itemView.findViewById(R.id.icAttach);
            description = itemView.findViewById(R.id.description);
            amount = itemView.findViewById(R.id.amount);
            textRow = itemView.findViewById(R.id.textRow);
            textPettyCashNumber = itemView.findViewById(R.id.textPettyCashNumber);
            layoutPettyCashDetail = itemView.findViewById(R.id.layoutPettyCashDetail);
            negativeSign = itemView.findViewById(R.id.negativeSign);
            positiveSign = itemView.findViewById(R.id.positiveSign);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            checkBox = itemView.findViewById(R.id.checkBox);
            textCountImage = itemView.findViewById(R.id.textCountImage);
        }
    }

    /**
     * Holds the totals row: payment and receipt sums plus opening and total balance blocks, each
     * an amount with a unit view and, for the balances, an icon.
     */
    public class ViewHolderSum extends RecyclerView.ViewHolder {
        LinearLayout openingBalanceLayout, totalBalanceLayout;
        DCTextView paymentsAmount, receiveAmounts, openingBalanceAmount, totalBalanceAmount;
        ImageView icOpeningBalance, icTotalBalance;
        DCTextView paymentsUnit, receivesUnit, openingBalanceUnit, totalBalanceUnit;

        ViewHolderSum(@NonNull View itemView) {
            super(itemView);
            openingBalanceLayout = itemView.findViewById(R.id.openingBalanceLayout);
            totalBalanceLayout = itemView.findViewById(R.id.totalBalanceLayout);
            icOpeningBalance = itemView.findViewById(R.id.icOpeningBalance);
            icTotalBalance = itemView.findViewById(R.id.icTotalBalance);
            paymentsAmount = itemView.findViewById(R.id.paymentsAmount);
            receiveAmounts = itemView.findViewById(R.id.receiveAmounts);
            openingBalanceAmount = itemView.findViewById(R.id.openingBalanceAmount);
            totalBalanceAmount = itemView.findViewById(R.id.totalBalanceAmount);

            paymentsUnit = itemView.findViewById(R.id.paymentsUnit);
            receivesUnit = itemView.findViewById(R.id.receivesUnit);
            openingBalanceUnit = itemView.findViewById(R.id.openingBalanceUnit);
            totalBalanceUnit = itemView.findViewById(R.id.totalBalanceUnit);
        }
    }

    private void bindSum(ViewHolderSum holder) {
        presenter.setDetailSumView(new MonthlyReviewInterface.DetailSumView() {
            @Override
            public void setUnit(@NonNull String text) {
                // One unit string goes to the payments, receipts and opening balance unit views.
                holder.paymentsUnit.setText(text);
                holder.receivesUnit.setText(text);
                holder.openingBalanceUnit.setText(text);
            }

            @Override
            public void setTextPaymentSum(@NonNull String text) {
                holder.paymentsAmount.setText(text);
            }

            @Override
            public void setTextReceiveSum(@NonNull String text) {
                holder.receiveAmounts.setText(text);
            }

            @Override
            public void hideLayoutBalance() {
                holder.openingBalanceLayout.setVisibility(View.GONE);
                holder.totalBalanceLayout.setVisibility(View.GONE);
            }
        });
    }

    private void onItemClick(int position, View view) {
        this.presenter.openTransactionSummary(position);
    }
}
