/*
 * RecyclerView adapter for the monthly budget form, with three kinds of row chosen by the
 * presenter's getItemViewType: a year and month picker, one row per budget line with an amount
 * field and remove button, and a footer with the sum, an empty-state text and a button to add an
 * account title. Each bind first gives the presenter a small view interface wrapping the holder
 * and then asks it to bind, so the presenter writes into the holder registered last. User input
 * goes the other way: picker changes, amount edits, removes and add clicks reach the presenter
 * together with the bound position. Row count and order are known only to the presenter.
 */
package com.rallavan.valvatec.report.monthly.add_monthly_budget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.rallavan.valvatec.R;
import com.rallavan.valvatec.custom_view.CustomSmallNumberPicker;

import ir.valvatec.dcfontview.DCEditText;
import ir.valvatec.dcfontview.DCTextView;

public class AddMonthlyAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final AddMonthlyBudgetPresenter presenter;

    AddMonthlyAdapter(Activity activity, AddMonthlyBudgetPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Footer row: the title is set here, while unit, sum and empty-state visibility are pushed
     * later by the presenter through AddView in updateSummary.
     */
    private void bindAddView(ViewHolderAdd holder) {
        holder.sumTitle.setText(activity.getString(R.string.budget_sum_with_colon));
        holder.layoutAddAccountTitle.setOnClickListener(this::onAddAccountClick);
        presenter.setAddView(new AddMonthlyBudgetInterface.AddView() {
            @Override
            public void setSumUnit(String unit) {
                holder.sumUnit.setText(unit);
            }

            @Override
            public void setSumAmount(String amount) {
                holder.sumAmount.setText(amount);
            }

            @Override
            public void showEmpty() {
                holder.textEmptyState.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideEmpty() {
                holder.textEmptyState.setVisibility(View.GONE);
            }
        });
    }

    private void bindItemView(final ViewHolderItem holder, final int position) {
        // The lambda captures the bind-time position and reads the field's number string on each
        // change, passing both to the presenter.
        holder.amount.setOnChangeText(() -> onAmountChanged(position, holder));

        holder.remove.setOnClickListener(v -> onRemoveClick(position, v));

        presenter.setItemView(new AddMonthlyBudgetInterface.ItemView() {
            @Override
            public void setAccountTitleName(String name) {
                holder.dataItem.setText(name);
            }

            @Override
            public void setAmount(String amount, String unit) {
                // The hint joins the localized amount label and the unit in parentheses, for
                // example "Amount (USD)".
                holder.layoutAmount.setHint(activity.getString(R.string.amount) + " (" + unit + ")");
                holder.amount.setText(amount);
            }
        });
    }

    private void bindNumberView(ViewHolderNumber holder) {
        // Only the new picker value reaches the presenter; the old value is ignored.
        holder.yearPicker.setOnValueChangedListener(this::onYearChanged);
        holder.monthPicker.setOnValueChangedListener(this::onMonthChanged);

        presenter.setNumberView(new AddMonthlyBudgetInterface.NumberView() {
            @Override
            public void setValueMonth(int currentMonth) {
                holder.monthPicker.setValue(currentMonth);
            }

            @Override
            public void setValueYear(int currentYear) {
                holder.yearPicker.setValue(currentYear);
            }

            @Override
            public void setMinValueYear(int start) {
                holder.yearPicker.setMinValue(start);
                // NumberPicker recalculates wrapping whenever a bound changes, so it is turned off
                // again after each one to keep the year from wrapping from last to first.
                holder.yearPicker.setWrapSelectorWheel(false);
            }

            @Override
            public void setMaxValueYear(int end) {
                holder.yearPicker.setMaxValue(end);
                holder.yearPicker.setWrapSelectorWheel(false);
            }

            @Override
            public void setMinValueMonth(int min) {
                holder.monthPicker.setMinValue(min);
            }

            @Override
            public void setMaxValueMonth(int max) {
                holder.monthPicker.setMaxValue(max);
            }

            @Override
            public void setDisplayedValuesYear(String[] years) {
                // NumberPicker needs one label for every value from min to max and rejects a
                // shorter array, so the range has to match these labels.
                holder.yearPicker.setDisplayedValues(years);
            }

            @Override
            public void setDisplayedValuesMonth(String[] months) {
                holder.monthPicker.setDisplayedValues(months);
            }
        });
    }

    private void onAddAccountClick(View v) {
        // The footer button asks the presenter to start choosing an account title for a new budget
        // line.
        presenter.onSelectAccountTitleClick();
    }

    private void onAmountChanged(int position, ViewHolderItem holder) {
        presenter.setItemAmount(position, holder.amount.getNumberString());
    }

    private void onRemoveClick(int position, View v) {
        presenter.removeItem(position);
    }

    private void onYearChanged(NumberPicker picker, int oldVal, int newVal) {
        presenter.setBudgetYear(newVal);
    }

    private void onMonthChanged(NumberPicker picker, int oldVal, int newVal) {
        presenter.setBudgetMonth(newVal);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The presenter decides every row's type, and the NUMBER, ITEM and ADD values here must
        // match those checked in onCreateViewHolder.
        return presenter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is read again and the holder cast to match; a holder of a different kind at
        // this position would throw ClassCastException.
        int viewType = presenter.getItemViewType(position);
        if (viewType == TypeViewHolderEnum.NUMBER.getType()) {
            ViewHolderNumber vh = (ViewHolderNumber) holder;
            bindNumberView(vh);
            presenter.bindNumberView();
        } else if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            ViewHolderItem vh = (ViewHolderItem) holder;
            bindItemView(vh, position);
            presenter.bindItem(position);
        } else if (viewType == TypeViewHolderEnum.ADD.getType()) {
            ViewHolderAdd vh = (ViewHolderAdd) holder;
            bindAddView(vh);
            // The footer has no position of its own, so the presenter recomputes the summary.
            presenter.updateSummary();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TypeViewHolderEnum.NUMBER.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.monthly_budget_number_item, parent, false);
            return new ViewHolderNumber(view);
        } else if (viewType == TypeViewHolderEnum.ITEM.getType()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.petty_cash_budget_item, parent, false);
            return new ViewHolderItem(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.petty_cash_budget_add_item, parent, false);
            return new ViewHolderAdd(view);
        }
    }

    public class ViewHolderNumber extends RecyclerView.ViewHolder {
        CustomSmallNumberPicker yearPicker, monthPicker;

        public ViewHolderNumber(View v) {
            super(v);
            yearPicker = v.findViewById(R.id.yearPicker);
            monthPicker = v.findViewById(R.id.monthPicker);
            // The year wheel stops at its ends, while the month wheel wraps from its last value
            // back to its first.
            yearPicker.setWrapSelectorWheel(false);
            monthPicker.setWrapSelectorWheel(true);
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        TextInputLayout layoutAmount;
        DCEditText amount;
        MaterialCardView remove;
        DCTextView dataItem;

        public ViewHolderItem(View v) {
            super(v);
            layoutAmount = v.findViewById(R.id.layoutAmount);
            amount = v.findViewById(R.id.amount);
            remove = v.findViewById(R.id.remove);
            dataItem = v.findViewById(R.id.dataItem);
        }
    }

    public class ViewHolderAdd extends RecyclerView.ViewHolder {
        LinearLayout layoutAddAccountTitle;
        DCTextView sumUnit, sumAmount, sumTitle;
        DCTextView textEmptyState;

        public ViewHolderAdd(View v) {
            super(v);
            layoutAddAccountTitle = v.findViewById(R.id.layoutAddAccountTitle);
            sumUnit = v.findViewById(R.id.sumUnit);
            sumAmount = v.findViewById(R.id.sumAmount);
            textEmptyState = v.findViewById(R.id.textEmptyState);
            sumTitle = v.findViewById(R.id.sumTitle);
        }
    }
}
