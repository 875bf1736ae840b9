/*
 * Renders the petty cash list rows without holding any data: the row count, view types and values
 * all come from CurrentPettyCashPresenter. Row 0 is a summary, row 1 a header and every later row
 * an account title item, as presenter.getItemType decides. For each bind the adapter gives the
 * presenter a small view callback wrapping the holder, then asks the presenter to bind. The
 * presenter then pushes formatted text and visibility back through that callback. Item clicks are
 * forwarded to the presenter with the bound position.
 */
package com.rallavan.valvatec.petty_cash.current_petty_cash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallavan.valvatec.R;

import ir.valvatec.dcfontview.DCTextView;

public class CurrentPettyCashAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list state and formatting; the adapter only forwards calls to it.
     */
    private final CurrentPettyCashPresenter presenter;
    /**
     * Used for inflating row layouts and reading string resources.
     */
    private final Activity activity;

    CurrentPettyCashAdapter(Activity activity, CurrentPettyCashPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * get your list count
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // This is zero while a calculation runs, and two plus the item count otherwise, so an
        // empty result still shows the summary and header rows.
        return presenter.getListCount();
    }

    /**
     * get type of view base on type enum
     *
     * @param position of list
     * @return type view
     */

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemType(position);
    }

    /**
     * bind views with list
     *
     * @param holder   used viewholder
     * @param position item position
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is read again from the presenter instead of from the holder; it picks the same
        // branch that onCreateViewHolder used for this position.
        int type = presenter.getItemType(position);

        if (type == TypeViewHolder.SUMMARY.getType()) {
            SummeryViewHolder currentHolder = (SummeryViewHolder) holder;
            // The callback has to be registered before the presenter's bind call, because the
            // presenter writes through whichever callback was set last.
            bindSummeryViewHolder(currentHolder);
            // The presenter keeps one callback per row kind, and each bind replaces it. So this
            // call only reaches the holder that was just registered.
            presenter.bindSummeryView();
        } else if (type == TypeViewHolder.HEADER_ACCOUNT_TITLE.getType()) {
            HeaderViewHolder currentHolder = (HeaderViewHolder) holder;
            bindHeaderViewHolder(currentHolder);
            presenter.bindHeaderView();
        } else if (type == TypeViewHolder.ITEM_ACCOUNT_TITLE.getType()) {
            ItemAccountTitleViewHolder currentHolder = (ItemAccountTitleViewHolder) holder;
            bindItemViewHolder(currentHolder, position);
            presenter.bindItemView(position);
        }

    }

    /**
     * get type of view and provide view holder
     *
     * @param parent   group for view holder
     * @param viewType used for view holder define
     * @return class type your ViewHolder and view for bind
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than summary or header falls through to the account title item
        // layout.
        if (viewType == TypeViewHolder.SUMMARY.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.summery_current_petty_cash, parent, false);
            return new SummeryViewHolder(view);
        } else if (viewType == TypeViewHolder.HEADER_ACCOUNT_TITLE.getType()) {
                View view = LayoutInflater.from(activity).inflate(R.layout.header_transaction_summary_petty_cash, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.petty_cash_summary_account_title_item, parent, false);
            return new ItemAccountTitleViewHolder(view);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="SummeryViewHolder">

    /**
     * bind your viewholder with filed and event
     *
     * @param holder used viewholder
     */
    private void bindSummeryViewHolder(SummeryViewHolder holder) {
        presenter.setSummeryView(new CurrentPettyCashInterface.SummeryView() {
            @Override
            public void setUnitAmount(String amount) {
                // The currency unit is the same for all three summary figures, so one value fills
                // every unit label.
                holder.budgetUnit.setText(amount);
                holder.deviationUnit.setText(amount);
                holder.allExpenseUnit.setText(amount);
            }

            @Override
            public void setBudgetSum(String number) {
                holder.budgetAmount.setText(number);
            }

            @Override
            public void setDeviationSum(String number) {
                holder.deviationAmount.setText(number);
            }

            @Override
            public void setAllExpenseSum(String number) {
                holder.allExpenseAmount.setText(number);
            }

        });
    }

    /**
     * Holds the six text views of the summary row: an amount and a unit label for each of budget,
     * deviation and all expenses.
     */
    public class SummeryViewHolder extends RecyclerView.ViewHolder {
        DCTextView budgetUnit;
        DCTextView budgetAmount;
        DCTextView deviationUnit;
        DCTextView deviationAmount;
        DCTextView allExpenseAmount;
        DCTextView allExpenseUnit;

        public SummeryViewHolder(View view) {
            super(view);
            budgetUnit = view.findViewById(R.id.budgetUnit);
            budgetAmount = view.findViewById(R.id.budgetAmount);
            deviationUnit = view.findViewById(R.id.deviationUnit);
            deviationAmount = view.findViewById(R.id.deviationAmount);
            allExpenseAmount = view.findViewById(R.id.allExpenseAmount);
            allExpenseUnit = view.findViewById(R.id.allExpenseUnit);
        }
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="HeaderViewHolder">

    /**
     * bind your viewholder with filed and event
     *
     * @param holder used viewholder
     */
    private void bindHeaderViewHolder(HeaderViewHolder holder) {
        presenter.setHeaderView(new CurrentPettyCashInterface.HeaderView() {
            @Override
            public void setTextAccountTitle() {
                // The header text is a fixed string resource; the presenter only triggers when it
                // is set.
                holder.textHeader.setText(activity.getString(R.string.expenses_based_on_account_title));
            }

        });
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        DCTextView textHeader;

        public HeaderViewHolder(View view) {
            super(view);
            textHeader = view.findViewById(R.id.textHeader);

        }
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ItemViewHolder">

    /**
     * bind your viewholder with filed and event
     *
     * @param holder   used viewholder
     * @param position item position
     */
    private void bindItemViewHolder(ItemAccountTitleViewHolder holder, int position) {

        // The lambda captures the position at bind time, and onItemClick passes it to the
        // presenter, which maps it to list index position minus 2.
        holder.layoutData.setOnClickListener(v -> onItemClick(position, v));

        presenter.setAccountTitleItemView(new CurrentPettyCashInterface.AccountTitleItemView() {
            @Override
            public void setName(String name) {
                holder.accountTitleName.setText(name);
            }

            @Override
            public void setAmount(String amount) {
                holder.amount.setText(amount);
            }

            // Budget and deviation blocks are hidden or shown on every bind, because a recycled
            // holder may keep the visibility from its previous row.
            @Override
            public void hideBudget() {
                holder.layoutBudget.setVisibility(View.GONE);
            }

            @Override
            public void showBudget() {
                holder.layoutBudget.setVisibility(View.VISIBLE);
            }

            @Override
            public void setBudgetAmount(String amount) {
                holder.budgetAmount.setText(amount);
            }

            @Override
            public void hideDeviation() {
                holder.layoutDeviation.setVisibility(View.GONE);
            }

            @Override
            public void showDeviation() {
                holder.layoutDeviation.setVisibility(View.VISIBLE);
            }

            @Override
            public void setDeviationAmount(String amount) {
                holder.deviationAmount.setText(amount);
            }

            @Override
            public void setUnitAmount(String unit) {
                // One unit string fills all three unit labels of the row.
                holder.unitAmount.setText(unit);
                holder.unitDeviationAmount.setText(unit);
                holder.unitBudgetAmount.setText(unit);
            }


        });
    }

    /**
     * Holds the account title row: name, expense, budget and deviation amounts with their unit
     * labels, plus the clickable container and the two optional blocks.
     */
    public class ItemAccountTitleViewHolder extends RecyclerView.ViewHolder {

        DCTextView accountTitleName, amount, unitAmount, budgetAmount, unitBudgetAmount, deviationAmount, unitDeviationAmount;
        LinearLayout layoutData, layoutBudget, layoutDeviation;

        public ItemAccountTitleViewHolder(View view) {
            super(view);
            accountTitleName = view.findViewById(R.id.accountTitleName);
            amount = view.findViewById(R.id.amount);
            unitAmount = view.findViewById(R.id.unitAmount);
            budgetAmount = view.findViewById(R.id.budgetAmount);
            unitBudgetAmount = view.findViewById(R.id.unitBudgetAmount);
            deviationAmount = view.findViewById(R.id.deviationAmount);
            unitDeviationAmount = view.findViewById(R.id.unitDeviationAmount);
            layoutData = view.findViewById(R.id.layoutData);
            layoutBudget = view.findViewById(R.id.layoutBudget);
            layoutDeviation = view.findViewById(R.id.layoutDeviation);
        }
    }

    /**
     * implement your click item view
     */

    private void onItemClick(int position, View view) {
        // The clicked view is not used; the presenter works only from the position.
        presenter.onItemClicked(position);
    }

    //</editor-fold>


}
