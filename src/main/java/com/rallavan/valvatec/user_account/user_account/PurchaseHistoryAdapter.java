/*
 * Renders the payment history rows of the account screen and lets the presenter drive each row. On
 * every bind, the adapter builds an ItemPurchaseHistoryView that writes into that row's holder and
 * registers it with the presenter. It then asks the presenter to fill the row for that position.
 * The row count also comes from the presenter. Status colors are resolved once up front and
 * applied by the success and failure callbacks, and a tap on a row goes back to the presenter with
 * the bound position.
 */
package com.rallavan.valvatec.user_account.user_account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Used as the Context for inflating rows and for looking up the label strings placed in the
     * row text.
     */
    private final Activity activity;
    private final UserAccountPresenter presenter;
    /**
     * The four colors are looked up once here rather than on every bind; the callbacks below only
     * apply these stored ints.
     */
    private final int backgroundColorSuccess;
    private final int backgroundColorFailure;
    private final int textColorSuccess;
    private final int textColorFailure;

    PurchaseHistoryAdapter(Activity activity, UserAccountPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.backgroundColorSuccess = ContextCompat.getColor(activity, R.color.primary_050);
        this.backgroundColorFailure = ContextCompat.getColor(activity, R.color.error_050);
        this.textColorSuccess = ContextCompat.getColor(activity, R.color.primary_600);
        this.textColorFailure = ContextCompat.getColor(activity, R.color.error_450);
    }

    /**
     * The callback object captures this holder, so any presenter call on it edits only this row.
     * The click listener keeps the position passed at bind time, not a position looked up when the
     * tap happens.
     */
    private void bindHolder(ItemViewHolder holder, int position) {
        holder.layoutPaymentPremium.setOnClickListener(view -> onItemClick(position, view));

        presenter.setItemPurchaseHistoryView(new UserAccountInterface.ItemPurchaseHistoryView() {
            @Override
            public void hideDash() {
                holder.dashView.setVisibility(View.GONE);
            }

            @Override
            public void setAmount(String amount) {
                // Joins the label, a space, the amount, a space and the currency label; for amount
                // "120,000" the text reads as the purchase amount label, then 120,000, then the
                // toman string.
                holder.amount.setText(activity.getString(R.string.purchase_amount_with_colon) + " " + amount + " " + activity.getString(R.string.toman));
            }

            @Override
            public void setDate(String date) {
                holder.date.setText(activity.getString(R.string.purchase_date_with_colon) + " " + date);
            }

            @Override
            public void setFailureStyle() {
                // Each style callback sets both the card background and the text color, so
                // whichever one runs last on a recycled row decides its look.
                holder.paymentStatusLayout.setCardBackgroundColor(backgroundColorFailure);
                holder.paymentStatusText.setTextColor(textColorFailure);
            }

            @Override
            public void setPaymentStatusText(String paymentStatusText) {
                holder.paymentStatusText.setText(paymentStatusText);
            }

            @Override
            public void setSuccessStyle() {
                holder.paymentStatusLayout.setCardBackgroundColor(backgroundColorSuccess);
                holder.paymentStatusText.setTextColor(textColorSuccess);
            }

            @Override
            public void showDash() {
                holder.dashView.setVisibility(View.VISIBLE);
            }
        });

    }

    private void onItemClick(int position, View view) {
        presenter.openPurchaseHistory(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getPaymentHistoryCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order matters: the row's view is registered first so that bindPaymentHistoryItem, called
        // next for the same position, has this holder to write into. The cast holds because
        // onCreateViewHolder only returns ItemViewHolder.
        bindHolder((ItemViewHolder) holder, position);
        presenter.bindPaymentHistoryItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        final View view = LayoutInflater.from(activity).inflate(R.layout.item_payment_premium_history, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Non-static inner class that holds the views looked up once per inflated row, so later binds
     * do not search the view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutPaymentPremium;
        DCTextView date, amount;
        View dashView;
        DCTextView paymentStatusText;
        MaterialCardView paymentStatusLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            layoutPaymentPremium = itemView.findViewById(R.id.layoutPaymentPremium);
            date = itemView.findViewById(R.id.datePardakht);
            amount = itemView.findViewById(R.id.amountPardakht);
            dashView = itemView.findViewById(R.id.dashView);
            paymentStatusText = itemView.findViewById(R.id.paymentStatusText);
            paymentStatusLayout = itemView.findViewById(R.id.paymentStatusLayout);
        }
    }
}
