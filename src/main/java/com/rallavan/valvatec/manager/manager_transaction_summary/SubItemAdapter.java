/*
 * Feeds the sub-item list of the transaction summary screen from the presenter, which owns both
 * the data and the item count. Each bind first wires the click listeners and registers a fresh
 * SubItemView that writes into that row's holder. It then asks the presenter to fill that
 * position, so the presenter writes through whichever row was registered last. Taps on the account
 * title, sub account title and cost center cards go to the presenter with the row position.
 */
package com.rallavan.valvatec.manager.manager_transaction_summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class SubItemAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The adapter keeps no list of its own; it reads both the count and the content of each row
     * from this presenter.
     */
    private final ManagerTransactionSummaryPresenter presenter;

    SubItemAdapter(Context context, ManagerTransactionSummaryPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. Passing
        // parent lets the layout params from the XML apply.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.sub_item_summary_item, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's view must be registered before presenter.bindSubItem runs. Swapping these two
        // lines would send the presenter's output to the previously bound row.
        bindSubItem((ViewHolderItem) holder, position);
        presenter.bindSubItem(position);
    }

    @Override
    public int getItemCount() {
        // RecyclerView queries this on layout and after notifyDataSetChanged, so positions 0 to
        // count-1 are the ones passed to bindSubItem.
        return presenter.getSubItemCount();
    }

    /**
     * Caches the row's widgets once at creation, so binds skip the findViewById lookups.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {
        DCTextView amount, unitAmount, vatAmount, vatUnitAmount;
        LinearLayout vatLayout, subAccountTitleLayout;
        DCTextView description, costCenterName, accountTitleName, subAccountTitleName;
        MaterialCardView costCenter, accountTitle, subAccountTitle;

        ViewHolderItem(View view) {
            super(view);
            amount = view.findViewById(R.id.amount);
            unitAmount = view.findViewById(R.id.unitAmount);
            vatLayout = view.findViewById(R.id.vatLayout);
            subAccountTitleLayout = view.findViewById(R.id.subAccountTitleLayout);
            vatAmount = view.findViewById(R.id.vatAmount);
            vatUnitAmount = view.findViewById(R.id.vatUnitAmount);
            accountTitle = view.findViewById(R.id.accountTitle);
            accountTitleName = view.findViewById(R.id.accountTitleName);
            subAccountTitle = view.findViewById(R.id.subAccountTitle);
            subAccountTitleName = view.findViewById(R.id.subAccountTitleName);
            costCenter = view.findViewById(R.id.costCenter);
            costCenterName = view.findViewById(R.id.costCenterName);
            description = view.findViewById(R.id.description);
        }
    }

    private void bindSubItem(ViewHolderItem holder, int pos) {

        // Listeners are set again on every bind because holders are reused. Each lambda captures
        // the position as it was at this bind.
        holder.accountTitle.setOnClickListener(v -> onAccountTitleClick(pos, v));
        holder.subAccountTitle.setOnClickListener(v -> onSubAccountTitleClick(pos, v));
        holder.costCenter.setOnClickListener(v -> onCostCenterClick(pos, v));

        // A new anonymous view is built on each bind and closes over this holder. The presenter
        // keeps only the latest one it was given.
        presenter.setSubItemView(new ManagerTransactionSummaryInterface.SubItemView() {
            @Override
            public void setAmount(String number, String unit) {
                holder.amount.setText(number);
                holder.unitAmount.setText(unit);
            }

            @Override
            public void setDescription(String description) {
                holder.description.setText(description);
            }

            @Override
            public void setCostCenterName(String costCenterName) {
                holder.costCenterName.setText(costCenterName);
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
            public void showSubAccountTitle() {
                holder.subAccountTitleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideSubAccountTitle() {
                // GONE rather than INVISIBLE, so the hidden sub account title takes no space in
                // the row.
                holder.subAccountTitleLayout.setVisibility(View.GONE);
            }

            @Override
            public void showVatAmount(String amount, String unit) {
                // Visibility is set together with the values, so a reused row whose VAT block had
                // been hidden shows it again here.
                holder.vatLayout.setVisibility(View.VISIBLE);
                holder.vatAmount.setText(amount);
                holder.vatUnitAmount.setText(unit);
            }

            @Override
            public void hideVatAmount() {
                holder.vatLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The tapped view is not used; only the position reaches the presenter.
     */
    private void onAccountTitleClick(int position, View v) {
        presenter.openAccountTitleReview(position);
    }

    private void onSubAccountTitleClick(int position, View v) {
        presenter.openSubAccountTitleReview(position);
    }

    private void onCostCenterClick(int position, View v) {
        presenter.openCostCenterReview(position);
    }
}
