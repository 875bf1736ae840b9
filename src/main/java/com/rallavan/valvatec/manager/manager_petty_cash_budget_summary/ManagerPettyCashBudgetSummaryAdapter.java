/*
 * Renders a RecyclerView list that mixes one summary card type with account-title rows, while the
 * presenter holds all data, item counts, view types and click handling. The adapter inflates one
 * of two layouts by view type. On each bind it first hands the presenter a new InfoView or
 * ItemView callback that wraps the holder, then asks the presenter to fill it. So setInfoView or
 * setItemView must run before bindInfoView or bindItemView, and the presenter writes into
 * whichever callback was registered last. Row taps go back to the presenter by position.
 */
package com.rallavan.valvatec.manager.manager_petty_cash_budget_summary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder gets a plain ViewHolder and casts it
 * to the concrete type.
 */
public class ManagerPettyCashBudgetSummaryAdapter
        extends RecyclerView.Adapter {
    /**
     * Used only as the context for LayoutInflater.
     */
    private final Activity activity;
    /**
     * Supplies the count, the view types and the row content, and handles clicks. The adapter
     * keeps no list of its own.
     */
    private final ManagerPettyCashBudgetSummaryPresenter presenter;

    ManagerPettyCashBudgetSummaryAdapter(
            Activity activity,
            ManagerPettyCashBudgetSummaryPresenter presenter
    ) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type value other than INFO's gets the account-title layout. A new type returned by
        // the presenter would therefore be shown as an item row.
        if (viewType == ViewHolderTypeEnum.INFO.getType()) {
            View view = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.summery_item_petty_cash_budget_manager, parent, false);
            return new SummeryViewHolder(view);
        } else {
            View view = LayoutInflater
                    .from(activity)
                    .inflate(R.layout.petty_cash_summary_account_title_item, parent, false);
            return new ItemView(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is asked of the presenter again rather than taken from the holder. The casts
        // below hold only while the presenter reports the same type for this position as when the
        // holder was created.
        if (presenter.getItemViewType(position) == ViewHolderTypeEnum.INFO.getType()) {
            bindSummary((SummeryViewHolder) holder);
            // Runs after bindSummary, so the presenter fills the callback that wraps this holder.
            presenter.bindInfoView();
        } else {
            bindItem((ItemView) holder, position);
            // Runs after bindItem has registered the row's callback, so the presenter's calls land
            // in this holder.
            presenter.bindItemView(position);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    /**
     * Each bind builds a new anonymous InfoView that captures this holder. The callback writes to
     * that holder even after the holder is reused, so it matters only during the bind call.
     */
    private void bindSummary(SummeryViewHolder holder) {
        presenter.setInfoView(new ManagerPettyCashBudgetSummaryInterface.InfoView() {
            @Override
            public void setUserName(String userName) {
                holder.custodianName.setText(userName);
            }

            // Show and hide each toggle a whole section. Because holders are reused, the presenter
            // needs to call one of each pair on every bind, or a section's earlier visibility
            // carries over.
            @Override
            public void showCustodianTeam(String totalTeam) {
                holder.custodianTeamLayout.setVisibility(View.VISIBLE);

                holder.custodianTeam.setText(totalTeam);
            }

            @Override
            public void hideCustodianTeam() {
                holder.custodianTeamLayout.setVisibility(View.GONE);
            }

            @Override
            public void setBudgetSum(String budgetSum) {
                holder.budgetAmount.setText(budgetSum);
            }

            @Override
            public void showAllExpenseSum(String allExpenseSum) {
                holder.allCostsLayout.setVisibility(View.VISIBLE);

                holder.allExpenseAmount.setText(allExpenseSum);
            }

            @Override
            public void hideAllExpenseSum() {
                holder.allCostsLayout.setVisibility(View.GONE);
            }

            @Override
            public void showDeviation(String deviationSum) {
                holder.deviationLayout.setVisibility(View.VISIBLE);

                holder.deviationAmount.setText(deviationSum);
            }

            @Override
            public void hideDeviation() {
                holder.deviationLayout.setVisibility(View.GONE);
            }

            // One unit string labels all three amounts on the card: budget, deviation and all
            // expenses.
            @Override
            public void setUnitAmount(String unitAmount) {
                holder.budgetUnit.setText(unitAmount);
                holder.deviationUnit.setText(unitAmount);
                holder.allExpenseUnit.setText(unitAmount);
            }
        });
    }

    /**
     * Looks up every child view once, when the holder is created. The fields are package-private,
     * so the anonymous callbacks write to them directly.
     */
    public class SummeryViewHolder extends RecyclerView.ViewHolder {
        DCTextView custodianName;
        LinearLayout custodianTeamLayout;
        DCTextView custodianTeam;
        DCTextView budgetAmount;
        DCTextView budgetUnit;
        LinearLayout allCostsLayout;
        DCTextView allExpenseAmount;
        DCTextView allExpenseUnit;
        LinearLayout deviationLayout;
        DCTextView deviationAmount;
        DCTextView deviationUnit;

        public SummeryViewHolder(@NonNull View itemView) {
            super(itemView);

            custodianName = itemView.findViewById(R.id.custodianName);
            custodianTeamLayout = itemView.findViewById(R.id.custodianTeamLayout);
            custodianTeam = itemView.findViewById(R.id.custodianTeam);
            budgetAmount = itemView.findViewById(R.id.budgetAmount);
            budgetUnit = itemView.findViewById(R.id.budgetUnit);
            allCostsLayout = itemView.findViewById(R.id.allCostsLayout);
            allExpenseAmount = itemView.findViewById(R.id.allExpenseAmount);
            allExpenseUnit = itemView.findViewById(R.id.allExpenseUnit);
            deviationLayout = itemView.findViewById(R.id.deviationLayout);
            deviationAmount = itemView.findViewById(R.id.deviationAmount);
            deviationUnit = itemView.findViewById(R.id.deviationUnit);
        }
    }

    /**
     * Replaces the click listener on every bind and captures the position at bind time. A tap
     * reports the index the row had when it was last bound.
     */
    private void bindItem(ItemView holder, int position) {
        holder.layoutData.setOnClickListener(view -> onLayoutClick(position, view));

        // This new callback replaces the item callback registered by the previous row's bind.
        presenter.setItemView(new ManagerPettyCashBudgetSummaryInterface.ItemView() {
            @Override
            public void setName(String name) {
                holder.accountTitleName.setText(name);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            @Override
            public void showBudgetAmount(String budgetAmount) {
                holder.layoutBudget.setVisibility(View.VISIBLE);

                holder.budgetAmount.setText(budgetAmount);
            }

            @Override
            public void hideBudgetAmount() {
                holder.layoutBudget.setVisibility(View.GONE);
            }

            @Override
            public void showDeviationAmount(String deviationAmount) {
                holder.layoutDeviation.setVisibility(View.VISIBLE);

                holder.deviationAmount.setText(deviationAmount);
            }

            @Override
            public void hideDeviationAmount() {
                holder.layoutDeviation.setVisibility(View.GONE);
            }

            // The same unit string is applied to the amount, budget and deviation fields.
            @Override
            public void setUnitAmount(String unitAmount) {
                holder.unitAmount.setText(unitAmount);
                holder.unitBudgetAmount.setText(unitAmount);
                holder.unitDeviationAmount.setText(unitAmount);
            }
        });
    }

    /**
     * Only the position is passed on; the presenter chooses what to open.
     */
    private void onLayoutClick(int position, View view) {
        presenter.openItemReview(position);
    }

    /**
     * This holder shares its simple name with the interface ItemView. Inside the adapter the name
     * refers to this class, which is why the interface is always written in qualified form.
     */
    public class ItemView extends RecyclerView.ViewHolder {
        DCTextView accountTitleName;
        DCTextView amount;
        DCTextView unitAmount;
        LinearLayout layoutBudget;
        DCTextView budgetAmount;
        DCTextView unitBudgetAmount;
        DCTextView deviationAmount;
        DCTextView unitDeviationAmount;
        LinearLayout layoutData;
        LinearLayout layoutDeviation;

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
