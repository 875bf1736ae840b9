/*
 * Renders the budget summary list for RecyclerView and leaves all data and counts to the
 * presenter. The presenter reports the item count and a view type per position, and each type gets
 * its own layout and holder. On every bind the adapter gives the presenter a new callback object
 * that wraps the holder, then asks the presenter to fill it, so the presenter sets text and
 * visibility through the callback and never touches the views directly. Clicks on account-title
 * rows go back to the presenter by position.
 */
package com.rallavan.valvatec.report.monthly.monthly_expense_budget_summary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class MonthlyBudgetSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the context for inflating layouts and for reading string resources.
     */
    private final Activity activity;
    private final MonthlyBudgetSummaryPresenter presenter;

    MonthlyBudgetSummaryAdapter(Activity activity, MonthlyBudgetSummaryPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type numbers come from TypeViewHolder; any value other than SUMMARY or
        // HEADER_ACCOUNT_TITLE falls through to the account-title item layout.
        if (viewType == TypeViewHolder.SUMMARY.getType()) {
            View views = LayoutInflater.from(activity).inflate(R.layout.summery_item_monthly_budget, parent, false);
            return new SummeryViewHolder(views);
        } else if (viewType == TypeViewHolder.HEADER_ACCOUNT_TITLE.getType()) {
            View views = LayoutInflater.from(activity).inflate(R.layout.header_transaction_summary_petty_cash, parent, false);
            return new HeaderViewHolder(views);
        } else {
            View views = LayoutInflater.from(activity).inflate(R.layout.petty_cash_summary_account_title_item, parent, false);
            return new ItemView(views);
        }
    }

    @Override
    public int getItemCount() {
        // Row count and row types both come from the presenter, so the list follows its data and
        // is redrawn when notifyAdapter is called.
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is the same type that onCreateViewHolder used, so each cast below matches the
        // holder that was created for it.
        int type = getItemViewType(position);
        if (type == TypeViewHolder.SUMMARY.getType()) {
            // The callback for this holder is installed first, so the presenter's bind call that
            // follows writes into this holder and not into one bound earlier.
            bindSummeryHolder((SummeryViewHolder) holder);
            presenter.bindSummary();
        } else if (type == TypeViewHolder.HEADER_ACCOUNT_TITLE.getType()) {
            bindHeaderHolder((HeaderViewHolder) holder);
            presenter.updateHeaderAccountTitle();
        } else if (type == TypeViewHolder.ITEM_ACCOUNT_TITLE.getType()) {
            bindItemHolder((ItemView) holder, position);
            presenter.bindAccountTitleItem(position);
        }
    }

    private void bindSummeryHolder(SummeryViewHolder holder) {
        // Each set call makes its row visible and each hide call removes it with GONE; the budget
        // row has a setter but no hide call, so nothing here hides it.
        presenter.setSummeryView(new MonthlyBudgetSummaryInterface.SummeryView() {
            @Override
            public void setAllExpenseSum(String s) {
                holder.allExpenseLayout.setVisibility(View.VISIBLE);
                holder.allExpenseAmount.setText(s);
            }

            @Override
            public void setBudgetSum(String s) {
                holder.budgetLayout.setVisibility(View.VISIBLE);
                holder.budgetAmount.setText(s);
            }

            @Override
            public void setUnitAmount(String s) {
                // One unit string labels all three sums.
                holder.allExpenseUnit.setText(s);
                holder.budgetUnit.setText(s);
                holder.deviationUnit.setText(s);
            }

            @Override
            public void hideAllExpenseSum() {
                holder.allExpenseLayout.setVisibility(View.GONE);
            }

            @Override
            public void setDeviationSum(String s) {
                holder.deviationLayout.setVisibility(View.VISIBLE);
                holder.deviationAmount.setText(s);
            }

            @Override
            public void hideDeviationSum() {
                holder.deviationLayout.setVisibility(View.GONE);
            }
        });
    }

    private void bindHeaderHolder(HeaderViewHolder holder) {
        presenter.setHeaderView(new MonthlyBudgetSummaryInterface.HeaderView() {
            @Override
            public void setTextAccountTitle() {
                holder.textHeader.setText(
                        activity.getString(R.string.account_titles));
            }
        });
    }

    private void bindItemHolder(ItemView holder, int position) {
        // The listener captures the position at bind time and is replaced on every rebind, so a
        // recycled holder reports its new position.
        holder.layoutData.setOnClickListener(view -> onItemClicked(position, view));
        presenter.setAccountTitleItemView(new MonthlyBudgetSummaryInterface.AccountTitleItemView() {
            @Override
            public void setName(String name) {
                holder.accountTitleName.setText(name);
            }

            @Override
            public void setAmount(String s) {
                holder.amount.setText(s);
            }

            @Override
            public void setUnitAmount(String s) {
                // One unit string labels the amount, budget and deviation columns.
                holder.unitAmount.setText(s);
                holder.unitBudgetAmount.setText(s);
                holder.unitDeviationAmount.setText(s);
            }

            @Override
            public void setBudgetAmount(String s) {
                holder.budgetAmount.setText(s);
            }

            @Override
            public void setDeviationAmount(String s) {
                holder.deviationAmount.setText(s);
            }

            @Override
            public void hideBudget() {
                // Both show and hide calls exist because holders are reused: a row hidden for one
                // account stays hidden for the next one unless the presenter shows it again.
                holder.layoutBudget.setVisibility(View.GONE);
            }

            @Override
            public void hideDeviation() {
                holder.layoutDeviation.setVisibility(View.GONE);
            }

            @Override
            public void showBudget() {
                holder.layoutBudget.setVisibility(View.VISIBLE);
            }

            @Override
            public void showDeviation() {
                holder.layoutDeviation.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onItemClicked(int position, View view) {
        presenter.onItemClicked(position);
    }

    /**
     * Holder for header rows; its text is set through the HeaderView callback.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        DCTextView textHeader;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            textHeader = itemView.findViewById(R.id.textHeader);
        }
    }

    /**
     * Holder for the summary row: each sum has a layout that is toggled for visibility, plus its
     * amount and unit texts.
     */
    public class SummeryViewHolder extends RecyclerView.ViewHolder {
        DCTextView budgetUnit, budgetAmount, deviationUnit, deviationAmount, allExpenseAmount, allExpenseUnit;
        LinearLayout budgetLayout, deviationLayout, allExpenseLayout;

        public SummeryViewHolder(@NonNull View itemView) {
            super(itemView);
            budgetUnit = itemView.findViewById(R.id.budgetUnit);
            budgetAmount = itemView.findViewById(R.id.budgetAmount);
            deviationUnit = itemView.findViewById(R.id.deviationUnit);
            deviationAmount = itemView.findViewById(R.id.deviationAmount);
            allExpenseAmount = itemView.findViewById(R.id.allExpenseAmount);
            allExpenseUnit = itemView.findViewById(R.id.allExpenseUnit);
            budgetLayout = itemView.findViewById(R.id.budgetLayout);
            deviationLayout = itemView.findViewById(R.id.deviationLayout);
            allExpenseLayout = itemView.findViewById(R.id.allExpenseLayout);
        }
    }

    /**
     * Holder for one account-title row; layoutData takes the clicks, while layoutBudget and
     * layoutDeviation are the parts the presenter shows or hides.
     */
    public class ItemView extends RecyclerView.ViewHolder {
        DCTextView accountTitleName, amount, unitAmount, budgetAmount, unitBudgetAmount,
                deviationAmount, unitDeviationAmount;
        LinearLayout layoutBudget, layoutData, layoutDeviation;

        public ItemView(@NonNull View itemView) {
            super(itemView);
            accountTitleName = itemView.findViewById(R.id.accountTitleName);
            amount = itemView.findViewById(R.id.amount);
            unitAmount = itemView.findViewById(R.id.unitAmount);
            layoutBudget = itemView.findViewById(R.id.layoutBudget);
            budgetAmount = itemView.findViewById(R.id.budgetAmount);
            unitBudgetAmount = itemView.findViewById(R.id.unitBudgetAmount);
            deviationAmount = itemView.findViewById(R.id.deviationAmount);
            unitDeviationAmount = itemView.findViewById(R.id.unitDeviationAmount);
            layoutData = itemView.findViewById(R.id.layoutData);
            layoutDeviation = itemView.findViewById(R.id.layoutDeviation);
        }
    }
}
