/*
 * Shows each custodian's balance on the manager home screen, taking its data and count from
 * ManagerHomePresenter. The flow mirrors the project list. For each bind it builds an anonymous
 * CustodiansBalanceView around the holder, registers it with presenter.setCustodiansBalanceView,
 * and then calls presenter.bindCustodianBalance with only the position. That ordering is required:
 * the registered view is the presenter's only link to the row's views. The presenter chooses
 * whether the amount is shown in green or red. A tap forwards the bound position to
 * openCustodianTransactions.
 */
package com.rallavan.valvatec.main.manager_home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class CustodiansBalanceAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ManagerHomePresenter presenter;
    /**
     * The two colours are resolved once in the constructor from color resources, so binds do not
     * look them up again.
     */
    private final int redColor;
    private final int greenColor;

    CustodiansBalanceAdapter(Context context, ManagerHomePresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        redColor = ContextCompat.getColor(context, R.color.error_450);
        greenColor = ContextCompat.getColor(context, R.color.primary_600);
    }

    private void bindCustodianItem(final ItemViewHolder holder, final int position) {

        // The click handler reuses the position from this bind, and the View argument goes unused
        // when it forwards.
        holder.custodianLayout.setOnClickListener(view -> onCustodianClick(position, view));

        // A new anonymous view is made for each bind, so the presenter's callbacks land on this
        // holder and not on one bound earlier.
        presenter.setCustodiansBalanceView(new ManagerHomeInterface.CustodiansBalanceView() {
            @Override
            public void setUnit(String text) {
                holder.custodianUnit.setText(text);
            }

            @Override
            public void hideCustodianTeam() {
                // GONE removes the team label from the layout. The presenter's show and hide calls
                // set it explicitly either way, because a recycled holder would otherwise keep the
                // previous custodian's state.
                holder.custodianTeam.setVisibility(View.GONE);
            }

            @Override
            public void setCustodianName(String text) {

                holder.custodianName.setText(text);
            }

            @Override
            public void setCustodianTeamName(String text) {
                holder.custodianTeam.setText(text);
            }

            @Override
            public void setBalance(String text) {
                // The balance arrives as text already formatted by the presenter. The unit is a
                // separate string, set through setUnit.
                holder.custodianAmount.setText(text);
            }

            @Override
            public void setGreenView() {
                // Only the amount text changes colour; the name, team and unit keep their layout
                // colours. The colour has to be set on every bind, or a reused row would keep the
                // previous custodian's green or red.
                holder.custodianAmount.setTextColor(greenColor);
            }

            @Override
            public void setRedView() {
                holder.custodianAmount.setTextColor(redColor);
            }

            @Override
            public void showCustodianTeam() {
                holder.custodianTeam.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onCustodianClick(int position, View view) {
        presenter.openCustodianTransactions(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the presenter's list, so this adapter holds no copy of the data.
        return presenter.getCustodiansBalanceCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCustodianItem((ItemViewHolder) holder, position);
        // Must run after bindCustodianItem so that the presenter writes into the view registered
        // for this holder.
        presenter.bindCustodianBalance(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custodians_balance_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The views are found once for each holder. custodianIc is looked up but not changed during
     * binding.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView custodianIc;
        MaterialCardView custodianLayout;
        DCTextView custodianName;
        DCTextView custodianTeam;
        DCTextView custodianAmount;
        DCTextView custodianUnit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            custodianLayout = itemView.findViewById(R.id.custodianLayout);
            custodianIc = itemView.findViewById(R.id.custodianIc);
            custodianName = itemView.findViewById(R.id.custodianName);
            custodianTeam = itemView.findViewById(R.id.custodianTeam);
            custodianAmount = itemView.findViewById(R.id.custodianAmount);
            custodianUnit = itemView.findViewById(R.id.custodianUnit);
        }
    }
}
