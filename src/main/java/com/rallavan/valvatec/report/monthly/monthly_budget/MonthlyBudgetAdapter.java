/*
 * Shows one row per presenter entry in the budget list. Each bind first points the presenter at an
 * ItemView backed by that row's holder and then asks the presenter to fill it, so the presenter
 * writes into the row during the same onBindViewHolder call. Row clicks pass the bound position to
 * the presenter, which opens the matching budget.
 */
package com.rallavan.valvatec.report.monthly.monthly_budget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class MonthlyBudgetAdapter extends RecyclerView.Adapter {


    private final MonthlyBudgetActivity activity;
    private final MonthBudgetPresenter presenter;

    MonthlyBudgetAdapter(MonthlyBudgetActivity activity, MonthBudgetPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * There is one view type, so every row inflates the same item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_monthly_budget, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The order matters: setItemView must come before bindItem, or the presenter would
            // write into the previously bound row.
            bindItemView(((ViewHolderItem) holder), position);
            presenter.bindItem(position);
    }


    private void bindItemView(final ViewHolderItem holder, int position) {
        // The position is captured at bind time, and the listener is replaced on each rebind of a
        // recycled row.
        holder.itemLayout.setOnClickListener((v) -> onItemClicked(position, v));

        presenter.setItemView(new MonthlyBudgetInterface.ItemView() {
            @Override
            public void setName(String name) {
                holder.textName.setText(name);
            }

            @Override
            public void setUnitAmount(String unit) {
                // Each unit is wrapped in parentheses, so a unit of "USD" shows as "(USD)" under
                // budget, expense and deviation.
                holder.budgetUnit.setText("(" + unit + ")");
                holder.expenseUnit.setText("(" + unit + ")");
                holder.deviationUnit.setText("(" + unit + ")");
            }

            @Override
            public void showBudget(String amount) {
                holder.layoutBudget.setVisibility(View.VISIBLE);
                holder.budgetAmount.setText(amount);
            }


            @Override
            public void hideExpense() {
                // Expense and deviation are set visible or gone on every bind, so a recycled row
                // never keeps the previous entry's state.
                holder.layoutExpense.setVisibility(View.GONE);
            }

            @Override
            public void showExpense(String amount) {
                holder.layoutExpense.setVisibility(View.VISIBLE);
                holder.expenseAmount.setText(amount);
            }

            @Override
            public void hideDeviation() {

                // The dash is hidden together with the deviation block and shown again with it.
                holder.layoutDeviation.setVisibility(View.GONE);
                holder.dashDeviation.setVisibility(View.GONE);
            }

            @Override
            public void showDeviation(String amount) {

                holder.layoutDeviation.setVisibility(View.VISIBLE);
                holder.dashDeviation.setVisibility(View.VISIBLE);

                holder.deviationAmount.setText(amount);
            }
        });

    }

    private void onItemClicked(int position, View view) {
        presenter.openBudget(position);
    }

    /**
     * The count is delegated to the presenter, so it follows the current data list.
     */
    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }


    /**
     * Caches the row's view lookups once per inflated row, so rebinding does not search the layout
     * again.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;

        DCTextView textName;

        LinearLayout layoutBudget;

        DCTextView budgetAmount;

        DCTextView budgetUnit;

        LinearLayout layoutExpense;

        DCTextView expenseAmount;

        DCTextView expenseUnit;

        View dashDeviation;

        LinearLayout layoutDeviation;

        DCTextView deviationAmount;

        DCTextView deviationUnit;

        public ViewHolderItem(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.layoutData);
            textName = itemView.findViewById(R.id.textName);
            layoutBudget = itemView.findViewById(R.id.layoutBudget);
            budgetAmount = itemView.findViewById(R.id.budgetAmount);
            budgetUnit = itemView.findViewById(R.id.budgetUnit);

            layoutExpense = itemView.findViewById(R.id.layoutExpense);
            expenseAmount = itemView.findViewById(R.id.expenseAmount);
            expenseUnit = itemView.findViewById(R.id.expenseUnit);

            dashDeviation = itemView.findViewById(R.id.dashDeviation);
            layoutDeviation = itemView.findViewById(R.id.layoutDeviation);
            deviationAmount = itemView.findViewById(R.id.deviationAmount);
            deviationUnit = itemView.findViewById(R.id.deviationUnit);


        }
    }

}
