/*
 * Shows promo codes in a RecyclerView whose count and contents come from the presenter. Each bind
 * installs a click listener and a callback tied to the row, then asks the presenter to fill that
 * position. Tapping a card sends its position to the presenter's copy action.
 */
package com.rallavan.valvatec.user_account.user_account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class DiscountCodeAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final UserAccountPresenter presenter;

    DiscountCodeAdapter(Activity activity, UserAccountPresenter presenter) {
        super();
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getPromoCodeCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.discount_code_item, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder data = (ItemViewHolder) holder;
        // bindItem registers the row callback before bindPromoCodeItem runs, so the presenter's
        // name, code and date writes reach this holder; keep this order.
        bindItem(data, position);
        presenter.bindPromoCodeItem(position);
    }

    private void bindItem(ItemViewHolder holder, int position) {
        // The listener captures the position given at bind time, and a later rebind replaces it
        // with the current one.
        holder.layoutCode.setOnClickListener(event -> onCodeClick(position, event));
        presenter.setItemDiscountCodeView(new UserAccountInterface.ItemDiscountCodeView() {
            @Override
            public void setNameCode(String name) {
                holder.nameCode.setText(name);
            }

            @Override
            public void setCode(String code) {
                holder.code.setText(code);
            }

            @Override
            public void setDate(String endDate) {
                // Prefixes the end date with the credit_up_to string and one space, so the caller
                // passes only the date part.
                holder.date.setText(activity.getString(R.string.credit_up_to) + " " + endDate);
            }

            @Override
            public void showDate() {
                // showDate and hideDate toggle between VISIBLE and GONE, so a hidden date also
                // frees its space in the layout.
                holder.date.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideDate() {
                holder.date.setVisibility(View.GONE);
            }
        });
    }

    private void onCodeClick(int position, View event) {
        presenter.copyPromoCode(position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView layoutCode;
        DCTextView code, nameCode, date;

        ItemViewHolder(View itemView) {
            super(itemView);

            layoutCode = itemView.findViewById(R.id.layoutCode);
            code = itemView.findViewById(R.id.code);
            nameCode = itemView.findViewById(R.id.codeName);
            date = itemView.findViewById(R.id.codeDate);
        }
    }
}
