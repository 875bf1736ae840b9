/*
 * RecyclerView adapter for the month list that holds no row data itself; the item count and each
 * row's contents come from MonthListPresenter. For each bind it gives the presenter an ItemView
 * that writes into that row's ViewHolderItem, then asks the presenter to fill that position, so
 * text, colours and the sign are set through that callback. Clicks are passed to the presenter
 * with the row position.
 */
package com.rallavan.valvatec.report.monthly.list_month;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;
import com.rallavan.valvatec.utils.ShowNumberUtils;

import ir.valvatec.dcfontview.DCTextView;

public class MonthListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final MonthListActivity activity;
    private final MonthListPresenter mPresenter;

    /**
     * Colours are resolved once here for the net amount: green for a non-negative balance and red
     * for a negative one.
     */
    private final int colorGreen;
    private final int colorRed;

    MonthListAdapter(MonthListActivity activity, MonthListPresenter mPresenter) {
        this.activity = activity;
        this.mPresenter = mPresenter;

        colorGreen = ContextCompat.getColor(this.activity, R.color.primary_800);
        colorRed = ContextCompat.getColor(this.activity, R.color.error_450);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_month_list, parent, false);
        return new ViewHolderItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The ItemView must be installed before bindItem, because the presenter keeps only the
        // latest ItemView and writes the row through it. Swapping these two lines would fill the
        // previously bound row.
        bindViewHolder((ViewHolderItem) holder, position);
        mPresenter.bindItem(position);
    }

    private void bindViewHolder(final ViewHolderItem holder, final int position) {
        // The listener captures the position at bind time, and the presenter uses it to index its
        // data list.
        holder.itemLayout.setOnClickListener(v -> onItemClicked(position, v));

        mPresenter.setItemView(new MonthListInterface.ItemView() {

            @Override
            public void setName(String name) {
                holder.textName.setText(name);
            }

            @Override
            public void setCountReceive(int countReceive) {
                // Wraps the formatted count and the localized receive label in parentheses,
                // separated by a space; the payment setter below does the same with its label.
                holder.countReceive.setText(
                        "(" + ShowNumberUtils.formatNumber(countReceive)
                                + " " + activity.getString(R.string.receive) + ")"
                );
            }

            @Override
            public void setCountPayment(int countPayment) {
                holder.countPayment.setText(
                        "(" + ShowNumberUtils.formatNumber(countPayment)
                                + " " + activity.getString(R.string.payment) + ")"
                );
            }

            @Override
            public void setAmountReceive(String amountReceive) {
                holder.amountReceive.setText(amountReceive);
            }

            @Override
            public void setAmountPayment(String amountPayment) {
                holder.amountPayment.setText(amountPayment);
            }

            @Override
            public void setAmount(String amount) {
                holder.amountSum.setText(amount);
            }

            @Override
            public void setUnitAmount(String text) {
                // The currency unit is shown in parentheses after the net amount.
                holder.unitSum.setText("(" + text + ")");
            }

            @Override
            public void setTextColorGreen() {
                // A non-negative balance clears the sign text, so a recycled row that was red
                // loses its minus sign.
                holder.amountSum.setTextColor(colorGreen);
                holder.signSum.setText("");
                holder.signSum.setTextColor(colorGreen);
            }

            @Override
            public void setTextColorRed() {
                // The presenter passes the absolute value of a negative balance, so the minus
                // appears only through signSum.
                holder.amountSum.setTextColor(colorRed);
                holder.signSum.setText("-");
                holder.signSum.setTextColor(colorRed);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the presenter's data list, which is cleared at the start of each calculation and
        // replaced when it finishes.
        return mPresenter.getDataCount();
    }

    private void onItemClicked(int position, View v) {
        mPresenter.onItemClicked(position);
    }

    /**
     * Holds the views of item_month_list; unitSum is bound to the sumUnit id.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        DCTextView textName;
        DCTextView amountReceive;
        DCTextView countReceive;
        DCTextView countPayment;
        DCTextView amountPayment;
        DCTextView unitSum;
        DCTextView amountSum;
        DCTextView signSum;

        public ViewHolderItem(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layoutData);

            textName = itemView.findViewById(R.id.textName);
            amountReceive = itemView.findViewById(R.id.amountReceive);
            countReceive = itemView.findViewById(R.id.countReceive);
            countPayment = itemView.findViewById(R.id.countPayment);
            amountPayment = itemView.findViewById(R.id.amountPayment);
            unitSum = itemView.findViewById(R.id.sumUnit);
            amountSum = itemView.findViewById(R.id.amountSum);
            signSum = itemView.findViewById(R.id.signSum);
        }
    }
}
