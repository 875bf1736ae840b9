/*
 * A RecyclerView adapter that takes its row count, view types and row content from the presenter.
 * Position 0 is the header with the budget total and currency unit, and every later position is a
 * budget item. For each bind, it first gives the presenter a new callback object that wraps that
 * holder's text views. It then asks the presenter to bind, so the presenter writes into the holder
 * it was given most recently.
 */
package com.rallavan.valvatec.petty_cash.petty_cash_budget_summary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class PettyCashBudgetSummaryAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final PettyCashBudgetSummaryPresenter presenter;

    PettyCashBudgetSummaryAdapter(Activity activity, PettyCashBudgetSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * The anonymous callback captures this holder, so the presenter's setters change only this
     * row's text views.
     */
    private void bindItem(ItemView holder) {
        presenter.setItemView(new PettyCashBudgetSummaryInterface.ItemView() {
            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void setName(String name) {
                holder.accountTitleName.setText(name);
            }

            @Override
            public void setUnitAmount(String unit) {
                holder.unitAmount.setText(unit);
            }
        });
    }

    private void bindInfo(SummeryViewHolder holder) {
        presenter.setInfoView(new PettyCashBudgetSummaryInterface.InfoView() {
            @Override
            public void setBudgetSum(String sum) {
                holder.budgetAmount.setText(sum);
            }

            @Override
            public void setUnitAmount(String unit) {
                holder.budgetUnit.setText(unit);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is asked again from the presenter, so the cast matches the holder class that
        // onCreateViewHolder made for that type.
        if (presenter.getViewType(position) == ViewHolderTypeEnum.INFO.getType()) {
            bindInfo((SummeryViewHolder) holder);
            // setInfoView must come before bindInfoView, or the presenter would write into an
            // earlier holder's views, or into null on the first bind.
            presenter.bindInfoView();
        }
        else {
            bindItem((ItemView) holder);
            // The position goes to the presenter unchanged, and the presenter subtracts 1 for the
            // header.
            presenter.bindItemView(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The INFO type inflates the header layout, and any other type inflates the item layout.
        if (viewType == ViewHolderTypeEnum.INFO.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.summery_item_petty_cash_budget, parent, false);
            return new SummeryViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(activity).inflate(R.layout.budget_summary_item, parent, false);
            return new ItemView(view);
        }
    }

    /**
     * This is a row holder for budget items, separate from the ItemView callback interface that
     * bindItem builds around it.
     */
    public class ItemView extends RecyclerView.ViewHolder {
        DCTextView accountTitleName;
        DCTextView amount;
        DCTextView unitAmount;

        public ItemView(@NonNull View view) {
            super(view);
            accountTitleName = view.findViewById(R.id.accountTitleName);
            amount = view.findViewById(R.id.amount);
            unitAmount = view.findViewById(R.id.unitAmount);
        }
    }

    /**
     * This holder is for the header row and holds the total and currency unit views.
     */
    public class SummeryViewHolder extends RecyclerView.ViewHolder {
        DCTextView budgetAmount;
        DCTextView budgetUnit;

        public SummeryViewHolder(@NonNull View view) {
            super(view);
            budgetAmount = view.findViewById(R.id.budgetAmount);
            budgetUnit = view.findViewById(R.id.budgetUnit);
        }
    }
}
